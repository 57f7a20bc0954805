/*
 * Reads the whole address JSON once in onCreate, fills the province wheel and then cascades:
 * refreshCities refills the city wheel from the current province and calls refreshDistricts, which
 * reads both current wheel values to fill the district wheel. The getters return the label shown
 * at each wheel's value, so they work only after show() has run onCreate. The two buttons get no
 * action here; they only do what the listeners passed by the caller do, and this class adds no
 * dismiss to them.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvitra.sass.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bottom sheet with three wheels: province, city, district, read from res/raw/widget_address.json
 * (an array of {name, cities: [{name, districts: [..]}]}). Turning a wheel refills the ones to its
 * right, starting at their first entry.
 */
public class AddressPickDialog extends Dialog {

    private TextView tv_left, tv_right;
    private NumberPicker np_province, np_city, np_district;
    private JSONArray provinces;

    public AddressPickDialog(Activity activity) {
        super(activity, R.style.BottomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_address_pick, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A full-width, content-high window pinned to the bottom edge makes the dialog a
            // bottom sheet.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        tv_left = (TextView) view.findViewById(R.id.dialog_address_pick_btn_left);
        tv_right = (TextView) view.findViewById(R.id.dialog_address_pick_btn_right);
        np_province = (NumberPicker) view.findViewById(R.id.dialog_address_pick_np_province);
        np_city = (NumberPicker) view.findViewById(R.id.dialog_address_pick_np_city);
        np_district = (NumberPicker) view.findViewById(R.id.dialog_address_pick_np_district);
        // Blocking descendant focus stops each wheel's inner text field from taking focus and
        // bringing up the keyboard, so values can only be scrolled.
        np_province.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_city.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_district.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // A read or parse failure throws here, so a broken resource makes onCreate fail instead of
        // showing empty wheels.
        provinces = readAddressData();
        setValues(np_province, names(provinces));
        // refreshCities reads np_province's value, so the province wheel must be filled first;
        // this call also fills the cities and districts of the first province.
        refreshCities();
        np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshCities();
            }
        });
        // Turning the city wheel refills only the districts, leaving the province and city as they
        // are.
        np_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDistricts();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    /**
     * Call after show(), because the buttons are looked up in onCreate. A null listener is
     * ignored.
     */
    public void setOnLeftButtonListener(View.OnClickListener l) {
        if (l != null) {
            tv_left.setOnClickListener(l);
        }
    }

    public void setOnRightButtonListener(View.OnClickListener l) {
        if (l != null) {
            tv_right.setOnClickListener(l);
        }
    }

    public String getProvince() {
        return selected(np_province);
    }

    public String getCity() {
        return selected(np_city);
    }

    public String getDistrict() {
        return selected(np_district);
    }

    private void refreshCities() {
        // Example: with province 2 chosen, the city wheel gets the names in provinces[2].cities,
        // starts at its first city, and the districts follow from that city.
        setValues(np_city, names(provinces.optJSONObject(np_province.getValue()).optJSONArray("cities")));
        refreshDistricts();
    }

    private void refreshDistricts() {
        JSONArray cities = provinces.optJSONObject(np_province.getValue()).optJSONArray("cities");
        // Both indices are read fresh, so this works from either listener; after a province change
        // the city value has already been reset to 0.
        JSONArray districts = cities.optJSONObject(np_city.getValue()).optJSONArray("districts");
        String[] values = new String[districts.length()];
        for (int i = 0; i < values.length; i++) {
            // Districts are plain strings, while provinces and cities are objects whose label is
            // their name field.
            values[i] = districts.optString(i);
        }
        setValues(np_district, values);
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    /**
     * The old labels are cleared first, because NumberPicker rejects a max value beyond the
     * labels it holds.
     */
    private static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Every refill puts the wheel back on its first entry, so an old index cannot point past a
        // shorter new list; 5 labels give the range 0 to 4 with value 0.
        picker.setValue(0);
    }

    private static String selected(NumberPicker picker) {
        // Returns the label text, not the index, taken from the array last passed to setValues.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private JSONArray readAddressData() {
        InputStream in = getContext().getResources().openRawResource(R.raw.widget_address);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded intact.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // Both read and parse errors become an unchecked exception carrying the original
            // cause.
            throw new IllegalStateException("res/raw/widget_address.json is unreadable", e);
        } finally {
            try {
                // Runs after success and failure alike; a close error is ignored because the data
                // has already been read or the real error is already being thrown.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
