/*
 * Confirmation dialog that shows a fixed layout with no changing content, without dimming the
 * screen behind it. It is placed by offsets from the top-left corner of the screen instead of
 * being centred by gravity.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.utils.StatusBarUtils;

public class SuggestSuccessDialog extends Dialog {

    public SuggestSuccessDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        View view = getLayoutInflater().inflate(R.layout.dialog_suggest_success, null);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Clearing this flag leaves the screen behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // With top-left gravity, x and y are offsets from that corner: on a 1080×1920 screen x
            // is 108 and y is 480, and because the width set below is 864 px, 108 px remain on
            // each side and the dialog sits horizontally centred.
            window.setGravity(Gravity.TOP | Gravity.LEFT);

            int screenWidthPx = StatusBarUtils.getScreenWidth(getContext());
            wl.x = screenWidthPx / 10;
            int screenHeightPx = StatusBarUtils.getScreenHeight(getContext());
            wl.y = screenHeightPx / 4;
        }

        setContentView(view, new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setCanceledOnTouchOutside(true);
    }

}
