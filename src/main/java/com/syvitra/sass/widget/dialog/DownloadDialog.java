/*
 * Inflates dialog_download in onCreate, sizes it and looks up the download and cancel buttons
 * there, so both setters need show() to have run first, or tv_ok and tv_cancel are still null.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;

/**
 * Asks whether to download the new version, with cancel and download buttons. The buttons do
 * nothing until the setters below are called.
 */
public class DownloadDialog extends Dialog {

    private TextView tv_ok, tv_cancel;

    public DownloadDialog(Activity activity) {
        super(activity, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        View view = getLayoutInflater().inflate(R.layout.dialog_download, null);
        // Four fifths of the screen width, e.g. 864 px on a 1080 px screen; the height follows the
        // content.
        setContentView(view, new LinearLayout.LayoutParams(displayMetrics.widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_ok = (TextView) view.findViewById(R.id.dialog_download_btn_ok);
        tv_cancel = (TextView) view.findViewById(R.id.dialog_download_btn_cancel);

        setCanceledOnTouchOutside(false);
    }

    /**
     * A null listener leaves any listener set earlier in place.
     */
    public void setOnOkListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_ok.setOnClickListener(listener);
        }
    }

    /**
     * This overloads Dialog's setOnCancelListener, which takes a DialogInterface.OnCancelListener;
     * it does not replace it.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_cancel.setOnClickListener(listener);
        }
    }
}
