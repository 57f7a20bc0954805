/*
 * Lets the user enter a new nickname beside a field that shows the old one, in a dialog 90% of the
 * screen wide. A TextWatcher on the new-nickname field shows its delete button only while the
 * field holds non-blank text. The button's click behaviour is supplied by the caller through
 * setOnDeleteListener. clearNewNickInput empties the field, which in turn makes the watcher hide
 * the button. Every setter and getter here reaches views assigned in onCreate, so the dialog must
 * be created before any of them is called.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;

public class PersonalEditNickDialog extends Dialog implements View.OnClickListener{

    private EditText edt_old,edt_new;
    private TextView tv_cancel,tv_define;
    private LinearLayout ll_delete_new;

    public PersonalEditNickDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        View view = getLayoutInflater().inflate(R.layout.dialog_personal_edit_nick, null);
        // Integer math on the width: a 1080 px screen gives 1080*9/10 = 972 px.
        setContentView(view,new LinearLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT));

        edt_old = (EditText)view.findViewById(R.id.dialog_personal_editNick_edt_old);
        edt_new = (EditText)view.findViewById(R.id.dialog_personal_editNick_edt_new);
        tv_cancel = (TextView)view.findViewById(R.id.dialog_personal_editNick_tv_cancel);
        tv_define = (TextView)view.findViewById(R.id.dialog_personal_editNick_tv_define);
        ll_delete_new = (LinearLayout)view.findViewById(R.id.dialog_personal_editNick_ll_delete_new);

        edt_new.addTextChangedListener(newTextWatcher);
        // Focus goes to the new-nickname field, so typing starts there rather than in the
        // old-nickname field.
        edt_new.requestFocus();

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dialog_editor_addLink_ll_delete_title:
                clearNewNickInput();
                break;
        }
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_cancel.setOnClickListener(listener);
        }
    }

    public void setOnDefineListener(View.OnClickListener listener) {
        if (listener != null) {
            tv_define.setOnClickListener(listener);
        }
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        if (listener != null) {
            ll_delete_new.setOnClickListener(listener);
        }
    }

    /**
     * Returns the raw, untrimmed text, so leading and trailing spaces reach the caller.
     */
    public String getNewNick(){
        return edt_new.getText().toString();
    }

    /**
     * Writes straight into the view instead of storing a field, so it needs onCreate to have run,
     * since edt_old is assigned there.
     */
    public void setOldNick(String nick){
        edt_old.setText(nick);
    }

    /**
     * The null check allows a call before creation. On an existing field, setText("") fires the
     * watcher, which hides the delete button.
     */
    public void clearNewNickInput(){
        if(edt_new != null)
            edt_new.setText("");
    }

    private TextWatcher newTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty, so "   " keeps the delete
            // button hidden.
            if(!TextUtils.isEmpty(edt_new.getText().toString().trim())){
                ll_delete_new.setVisibility(View.VISIBLE);
            }else{
                ll_delete_new.setVisibility(View.INVISIBLE);
            }
        }
    };
}
