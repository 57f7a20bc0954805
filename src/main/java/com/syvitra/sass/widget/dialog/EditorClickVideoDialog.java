/*
 * Presents three text actions (change, delete, cancel) in a full-width dialog and lets the caller
 * hook a click listener to each. onCreate inflates the layout and finds the views. The setters
 * attach listeners to those views, so they must run after the dialog is created. Touching outside
 * the dialog dismisses it.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;

public class EditorClickVideoDialog extends Dialog{

    private TextView tv_change,tv_delete,tv_cancel;
    private View view;

    public EditorClickVideoDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = getLayoutInflater().inflate(R.layout.dialog_editor_click_video, null);
        // The params ask for full width and content height; window gravity is left to the style.
        setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_change = (TextView)view.findViewById(R.id.dialog_click_video_change);
        tv_delete = (TextView)view.findViewById(R.id.dialog_click_video_delete);
        tv_cancel = (TextView)view.findViewById(R.id.dialog_click_video_cancel);

        setCanceledOnTouchOutside(true);
    }

    public void setOnChangeListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_change.setOnClickListener(listener);
        }
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_delete.setOnClickListener(listener);
        }
    }

    /**
     * This overload takes a View.OnClickListener for the cancel text. It is distinct from Dialog's
     * own setOnCancelListener(DialogInterface.OnCancelListener), which still fires when a touch
     * outside cancels the dialog.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_cancel.setOnClickListener(listener);
        }
    }
}
