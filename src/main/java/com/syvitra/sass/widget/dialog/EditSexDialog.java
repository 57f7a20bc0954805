/*
 * Shows a bottom-anchored, full-width sheet with three text options and lets the caller attach a
 * click listener to each. onCreate inflates the layout, resizes the window and looks up the three
 * views. The setter methods then wire listeners onto those views, so they must be called after the
 * dialog has been created (by show() or create()); before that the fields are still null.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvitra.sass.R;

public class EditSexDialog extends Dialog {

    private TextView tv_man,tv_female,tv_cancel;
    private View view;

    public EditSexDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with a null root drops the XML root's layout params, so the width and height
        // are forced on the window below instead.
        view = getLayoutInflater().inflate(R.layout.dialog_edit_sex, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A MATCH_PARENT width combined with BOTTOM gravity makes the dialog span the screen
            // edge to edge along the bottom.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        tv_man = (TextView)view.findViewById(R.id.dialog_edit_sex_tv_man);
        tv_female = (TextView)view.findViewById(R.id.dialog_edit_sex_tv_female);
        tv_cancel = (TextView)view.findViewById(R.id.dialog_edit_sex_tv_cancel);

        setCanceledOnTouchOutside(true);
    }

    public void setOnManListener(View.OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one, so through these
        // setters a listener can only be replaced, never removed.
        if (listener != null) {
            tv_man.setOnClickListener(listener);
        }
    }

    public void setOnFemaleListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_female.setOnClickListener(listener);
        }
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_cancel.setOnClickListener(listener);
        }
    }
}
