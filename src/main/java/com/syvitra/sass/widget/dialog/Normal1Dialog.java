/*
 * Shows a bottom-anchored, full-width sheet with a title, two action buttons and a cancel button.
 * Texts come from the constructor or the setters but are copied into the views only in onCreate.
 * They must therefore be supplied before the dialog is first shown; later changes leave the views
 * untouched. Click listeners attach to views found in onCreate, so the dialog must be created
 * first.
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

public class Normal1Dialog extends Dialog {

    private TextView dialog_normal_1_tv_title,dialog_normal_1_tv_btnText1
            ,dialog_normal_1_tv_btnText2,dialog_normal_1_tv_cancel;
    private String title,btnText1,btnText2;
    private View view;

    /**
     * With this constructor all texts stay null, so the layout's own texts are shown unless
     * setters are called before creation.
     */
    public Normal1Dialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    public Normal1Dialog(Context context, String title, String btnText1, String btnText2) {
        super(context, R.style.BottomDialogStyle);

        this.title = title;
        this.btnText1 = btnText1;
        this.btnText2 = btnText2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = getLayoutInflater().inflate(R.layout.dialog_normal_1, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        dialog_normal_1_tv_title = (TextView)view.findViewById(R.id.dialog_normal_1_tv_title);
        dialog_normal_1_tv_btnText1 = (TextView)view.findViewById(R.id.dialog_normal_1_tv_btnText1);
        dialog_normal_1_tv_btnText2 = (TextView)view.findViewById(R.id.dialog_normal_1_tv_btnText2);
        dialog_normal_1_tv_cancel = (TextView)view.findViewById(R.id.dialog_normal_1_tv_cancel);

        // A null text keeps the layout's default, while an empty string is applied and blanks the
        // view.
        if(title != null){
            dialog_normal_1_tv_title.setText(title);
        }

        if(btnText1 != null){
            dialog_normal_1_tv_btnText1.setText(btnText1);
        }

        if(btnText2 != null){
            dialog_normal_1_tv_btnText2.setText(btnText2);
        }

        getWindow().setWindowAnimations(R.style.BottomDialogStyle);
        setCanceledOnTouchOutside(true);

    }

    /**
     * Because its parameter is a String, this overload is chosen over
     * Dialog.setTitle(CharSequence) for String arguments. It only stores the value and does not
     * touch the window title.
     */
    public void setTitle(String title){
        this.title = title;
    }

    /**
     * The value is only stored here; onCreate reads it once.
     */
    public void setBtnText1(String btnText1){
        this.btnText1 = btnText1;
    }

    public void setBtnText2(String btnText2){
        this.btnText2 = btnText2;
    }

    /**
     * Null listeners are ignored, so an existing listener cannot be cleared through these setters.
     */
    public void setOnButton1Listener(View.OnClickListener listener) {
        if (listener != null) {
            dialog_normal_1_tv_btnText1.setOnClickListener(listener);
        }
    }

    public void setOnButton2Listener(View.OnClickListener listener) {
        if (listener != null) {
            dialog_normal_1_tv_btnText2.setOnClickListener(listener);
        }
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            dialog_normal_1_tv_cancel.setOnClickListener(listener);
        }
    }

}
