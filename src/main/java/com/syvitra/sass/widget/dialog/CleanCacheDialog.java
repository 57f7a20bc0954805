/*
 * Loading-style dialog that the caller moves between a cleaning look and a done look by calling
 * the two state methods in turn. It sets no timer and never dismisses itself, so closing it after
 * the success state is up to the caller. Both looks reuse the same three views, swapping which of
 * the spinner and the icon is visible and changing the text.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvitra.sass.R;

/**
 * The dialog has two states. Cleaning shows the spinner and text; success shows the icon and
 * text. The views exist only after onCreate, so both state methods do nothing before show().
 */
public class CleanCacheDialog extends Dialog {

    private ProgressBar dialog_clean_cache_progress;
    private ImageView dialog_clean_cache_iv;
    private TextView dialog_clean_cache_tv;

    public CleanCacheDialog(Activity activity) {
        super(activity, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_cache);
        dialog_clean_cache_progress = (ProgressBar) findViewById(R.id.dialog_clean_cache_progress);
        dialog_clean_cache_iv = (ImageView) findViewById(R.id.dialog_clean_cache_iv);
        dialog_clean_cache_tv = (TextView) findViewById(R.id.dialog_clean_cache_tv);
        // Only touches outside are blocked; the back key can still cancel, because cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setCleanModel() {
        // One null check stands for all three views, because onCreate assigns them together.
        if (dialog_clean_cache_progress != null) {
            // The other state's view is hidden first so that only one of the spinner and the icon
            // shows; before either call, the layout's own visibility settings decide what appears.
            dialog_clean_cache_iv.setVisibility(View.GONE);
            dialog_clean_cache_progress.setVisibility(View.VISIBLE);
            dialog_clean_cache_tv.setText(R.string.widget_clean_cache_cleaning);
        }
    }

    public void setCleanSuccessModel() {
        if (dialog_clean_cache_progress != null) {
            dialog_clean_cache_progress.setVisibility(View.GONE);
            dialog_clean_cache_iv.setVisibility(View.VISIBLE);
            dialog_clean_cache_tv.setText(R.string.widget_clean_cache_success);
        }
    }
}
