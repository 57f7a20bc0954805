/*
 * Collects a link and a title through two text fields in a dialog 90% of the screen wide. Each
 * field has a TextWatcher that shows its clear button only while the field holds non-blank text,
 * and the dialog handles those clear buttons itself by emptying the matching field. Cancel and
 * confirm clicks are left to the caller through the setters. Like getLink and getTitle, those
 * setters read views that only exist after onCreate has run. Touches outside the dialog do not
 * dismiss it, so the caller's listeners decide when it closes.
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

public class EditorAddLinkDialog extends Dialog implements View.OnClickListener{

    private EditText edt_link,edt_title;
    private LinearLayout ll_delete_link,ll_delete_title;
    private TextView tv_cancel,tv_define;

    public EditorAddLinkDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        View view = getLayoutInflater().inflate(R.layout.dialog_editor_add_link, null);
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
        // 1080*9/10 = 972 px, whereas width*(9/10) would be 0.
        setContentView(view,new LinearLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT));

        edt_link = (EditText)view.findViewById(R.id.dialog_editor_addLink_edt_link);
        edt_title = (EditText)view.findViewById(R.id.dialog_editor_addLink_edt_title);

        ll_delete_link = (LinearLayout)view.findViewById(R.id.dialog_editor_addLink_ll_delete_link);
        ll_delete_title = (LinearLayout)view.findViewById(R.id.dialog_editor_addLink_ll_delete_title);

        tv_cancel = (TextView)view.findViewById(R.id.dialog_editor_addLink_tv_cancel);
        tv_define = (TextView)view.findViewById(R.id.dialog_editor_addLink_tv_define);

        // The clear buttons' visibility changes only from afterTextChanged, so whatever the layout
        // sets initially stays until the first edit.
        edt_link.addTextChangedListener(linkTextWatcher);
        edt_title.addTextChangedListener(titleTextWatcher);

        ll_delete_link.setOnClickListener(this);
        ll_delete_title.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Dispatches by view id. Only the two clear buttons are registered with this listener, and any
     * other id falls through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dialog_editor_addLink_ll_delete_link:
                clearLinkInput();
                break;
            case R.id.dialog_editor_addLink_ll_delete_title:
                clearTitleInput();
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

    /**
     * Returns the raw, untrimmed text, so surrounding spaces and an empty string reach the caller
     * exactly as typed.
     */
    public String getLink(){
        return edt_link.getText().toString();
    }

    public String getTitle(){
        return edt_title.getText().toString();
    }

    /**
     * The null check lets this run before onCreate without failing. On an existing field,
     * setText("") fires the watcher, which hides the clear button.
     */
    public void clearLinkInput(){
        if(edt_link != null)
            edt_link.setText("");
    }

    public void clearTitleInput(){
        if(edt_title != null)
            edt_title.setText("");
    }

    private TextWatcher linkTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty: "  " hides the button, while "
            // a" shows it.
            if(!TextUtils.isEmpty(edt_link.getText().toString().trim())){
                ll_delete_link.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the space the button occupies in the layout.
                ll_delete_link.setVisibility(View.INVISIBLE);
            }
        }
    };

    private TextWatcher titleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same rule as the link field to the title field and its clear button.
            if(!TextUtils.isEmpty(edt_title.getText().toString().trim())){
                ll_delete_title.setVisibility(View.VISIBLE);
            }else{
                ll_delete_title.setVisibility(View.INVISIBLE);
            }
        }
    };
}
