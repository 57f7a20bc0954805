/*
 * Fills a SimpleAdapter list from the two string arrays and hands the tapped row back as the
 * activity result. initView must run before initListener and initData, because both use the list
 * view it looks up. The names and codes arrays are filled in initData, the same method that sets
 * the adapter, so a row can only be tapped once the arrays exist. The back button's listener is
 * the only other handler.
 */
package com.syvitra.sass.utils.country;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of countries and regions with their dialling codes (string arrays widget_country_names and
 * widget_country_codes, same order). A tap returns RESULT_OK with "countryName" (e.g. "中国") and
 * "countryNumber" (e.g. "+86"); the back button returns RESULT_CANCELED.
 */
public class CountryActivity extends BaseActivity {

    private ListView act_country_pick_lv;
    /**
     * Kept as fields so the click handler can map a row position back to its name and code.
     */
    private String[] names;
    private String[] codes;

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_country_pick);
        act_country_pick_lv = (ListView) findViewById(R.id.act_country_pick_lv);
    }

    @Override
    public void initListener() {
        findViewById(R.id.act_country_pick_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        act_country_pick_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes both arrays directly, because the rows were built in array
                // order and the list has no header rows.
                data.putExtra("countryName", names[position]);
                data.putExtra("countryNumber", codes[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        names = getResources().getStringArray(R.array.widget_country_names);
        codes = getResources().getStringArray(R.array.widget_country_codes);
        List<Map<String, String>> rows = new ArrayList<>();
        // One row per name, with codes[i] read at the same index, so codes needs at least as many
        // entries as names or this loop throws.
        for (int i = 0; i < names.length; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("name", names[i]);
            row.put("code", codes[i]);
            rows.add(row);
        }
        // The key and view id arrays pair by position: "name" goes to the name TextView and "code"
        // to the code TextView.
        act_country_pick_lv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_country_pick,
                new String[]{"name", "code"},
                new int[]{R.id.item_country_pick_tv_name, R.id.item_country_pick_tv_code}));
    }
}
