/*
 * Loading dialog using FilterLoadingDialogStyle, with the dialog_filter_loading layout as content.
 * On creation its width is set to two fifths of the screen width and its height wraps the layout.
 */
package com.yalantis.ucrop.filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yalantis.ucrop.R;

/************************************************************
 * 加载框
 ***********************************************************/
public class FilterLoadingDialog extends Dialog {
    private View view;
    private ImageView dialog_loading_iv;

    public FilterLoadingDialog(Context context) {
        super(context, R.style.FilterLoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_filter_loading, null);
        // The multiplication happens before the division, so a 1080-pixel-wide screen gives 2160/5
        // = 432 pixels.
        setContentView(view,new LinearLayout.LayoutParams(dm.widthPixels * 2 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
