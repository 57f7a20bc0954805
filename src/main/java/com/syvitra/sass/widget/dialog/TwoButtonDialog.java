/*
 * General two-button confirmation dialog built on the normal dialog layout, with an optional
 * title, message and button labels. The constructor and setters only record values in fields, and
 * onCreate copies the non-empty ones into the views once, so texts must be supplied before the
 * first show. The button listener setters work on views that onCreate creates, so they need the
 * dialog to have been shown or created first.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;

public class TwoButtonDialog extends Dialog {

    /**
     * Assigned in onCreate; the listener setters dereference the two button views directly.
     */
    private TextView tv_title, tv_content, tv_left, tv_right;
    private View view;
    private String title, content, left_btn_text, right_btn_text;

    public TwoButtonDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    public TwoButtonDialog(Context context, String title, String left, String right) {
        super(context, R.style.NormalDialogStyle);
        this.title = title;
        this.left_btn_text = left;
        this.right_btn_text = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        view = getLayoutInflater().inflate(R.layout.dialog_normal, null);
        // The content view is 4/5 of the screen width, so a 720 px screen gives 576 px, with
        // height following the content.
        setContentView(view, new LinearLayout.LayoutParams(displayMetrics.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_title = (TextView) view.findViewById(R.id.dialog_normal_tv_title);
        tv_content = (TextView) view.findViewById(R.id.dialog_normal_tv_content);
        tv_left = (TextView) view.findViewById(R.id.dialog_normal_btn_left);
        tv_right = (TextView) view.findViewById(R.id.dialog_normal_btn_right);

        // Null or empty fields keep whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(left_btn_text)) {
            tv_left.setText(left_btn_text);
        }
        if (!TextUtils.isEmpty(right_btn_text)) {
            tv_right.setText(right_btn_text);
        }

        // A touch outside the dialog cancels it as well as the back key.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Ignores null or empty input, so an earlier title cannot be cleared this way; the value takes
     * effect only if it is set before onCreate.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
    }

    public void setLeftButtonText(String string) {
        if (!TextUtils.isEmpty(string)) {
            this.left_btn_text = string;
        }
    }

    public void setRightButtonText(String string) {
        if (!TextUtils.isEmpty(string)) {
            this.right_btn_text = string;
        }
    }

    public void setOnLeftButtonListener(View.OnClickListener l) {
        if (l != null) {
            tv_left.setOnClickListener(l);
        }
    }

    /**
     * Needs onCreate to have run, since tv_right is null before then; passing null leaves the
     * current listener in place.
     */
    public void setOnRightButtonListener(View.OnClickListener l) {
        if (l != null) {
            tv_right.setOnClickListener(l);
        }
    }

}
