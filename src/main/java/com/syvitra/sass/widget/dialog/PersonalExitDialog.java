/*
 * Shows a confirmation dialog four fifths of the screen wide, with a title and left and right
 * buttons. Texts come from the constructor or the setters and are applied in onCreate, so they
 * take effect only when set before the dialog is first created. The button listeners attach to
 * views found in onCreate and likewise need the dialog to be created first.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;

public class PersonalExitDialog extends Dialog{

    private TextView tv_title,tv_left,tv_right;
    private View view;
    private String title,content,left_btn_text,right_btn_text;

    public PersonalExitDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    public PersonalExitDialog(Context context, String title, String left_btn_text, String right_btn_text) {
        super(context, R.style.NormalDialogStyle);

        this.title = title;
        this.left_btn_text = left_btn_text;
        this.right_btn_text = right_btn_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        view = getLayoutInflater().inflate(R.layout.dialog_personal_exit, null);
        // Integer math on the width: a 1080 px screen gives 1080*4/5 = 864 px.
        setContentView(view,new LinearLayout.LayoutParams(width*4/5, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_title = (TextView)view.findViewById(R.id.dialog_exit_tv_title);
        tv_left = (TextView)view.findViewById(R.id.dialog_exit_btn_left);
        tv_right = (TextView)view.findViewById(R.id.dialog_exit_btn_right);

        // TextUtils.isEmpty covers both null and "", so either keeps the layout's default text.
        if(!TextUtils.isEmpty(title)){
        tv_title.setText(title);
        }

        if(!TextUtils.isEmpty(left_btn_text)){
            tv_left.setText(left_btn_text);
        }

        if(!TextUtils.isEmpty(right_btn_text)){
            tv_right.setText(right_btn_text);
        }

        setCanceledOnTouchOutside(true);
    }

    /**
     * Null or empty input is ignored, so a stored title can be replaced but not cleared. This
     * String overload is picked over Dialog.setTitle(CharSequence) and does not set the window
     * title.
     */
    public void setTitle(String msg){
        if(!TextUtils.isEmpty(msg)){
            title = msg;
        }
    }

    public void setContent(String msg){
        if(!TextUtils.isEmpty(msg)){
            content = msg;
        }
    }

    /**
     * Follows the same rule as the title: empty input leaves the previous button text in place.
     */
    public void setLeftButtonText(String msg){
        if(!TextUtils.isEmpty(msg)){
            left_btn_text = msg;
        }
    }

    public void setRightButtonText(String msg){
        if(!TextUtils.isEmpty(msg)){
            right_btn_text = msg;
        }
    }

    /**
     * Null listeners are ignored, so an existing listener cannot be cleared through these setters.
     */
    public void setOnLeftButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_left.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_right.setOnClickListener(listener);
        }
    }
}
