package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.syvitra.sass.R;

/**
 * Small dark box with a spinner and "正在上传..." shown while an article and its files upload.
 * Touching outside does not close it.
 */
public class BgUploadingDialog extends Dialog {

    public BgUploadingDialog(Activity activity) {
        super(activity, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bg_uploading);
        setCanceledOnTouchOutside(false);
    }
}
