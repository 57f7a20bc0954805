package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.syvitra.sass.R;

/**
 * Small dark box with a spinner and a line of text, "加载中..." unless setDialogText changes it.
 * Touching outside does not close it.
 */
public class BgLoadingDialog extends Dialog {

    private TextView dialog_bg_loading_tv;
    private String text = "加载中...";

    public BgLoadingDialog(Activity activity) {
        super(activity, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bg_loading);
        dialog_bg_loading_tv = (TextView) findViewById(R.id.dialog_bg_loading_tv);
        dialog_bg_loading_tv.setText(text);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Kept for the next show when the dialog has not been shown yet.
     */
    public void setDialogText(String text) {
        this.text = text;
        if (dialog_bg_loading_tv != null) {
            dialog_bg_loading_tv.setText(text);
        }
    }
}
