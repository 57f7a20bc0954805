/*
 * Confirmation dialog with a title, a message and two text buttons, built from the save-article
 * layout. Texts are held in fields, set through the four-argument constructor or the setters, and
 * copied into the views only once, in onCreate, so they must be set before the dialog is first
 * shown. Click listeners go straight onto the button views, which exist only after onCreate has
 * run, so those calls must come after show. Null or empty values are ignored everywhere, which
 * leaves the layout's own text or an earlier value in place.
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

public class SaveArticleDialog extends Dialog {
    /**
     * Looked up in onCreate and null until then.
     */
    private TextView tv_title, tv_content, tv_left, tv_right;
    private View view;
    private String title, content,left_btn_text, right_btn_text;

    public SaveArticleDialog(Context context){
        super(context, R.style.NormalDialogStyle);
    }

    public SaveArticleDialog(Context context, String title, String left, String right){
        super(context, R.style.NormalDialogStyle);
        this.title = title;
        this.left_btn_text = left;
        this.right_btn_text = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        view = getLayoutInflater().inflate(R.layout.dialog_editor_save_article, null);
        // Width is four fifths of the screen, so a screen 1080 px wide gives 864 px; height
        // follows the content.
        setContentView(view,new LinearLayout.LayoutParams(displayMetrics.widthPixels*4/5,LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_title = (TextView) view.findViewById(R.id.dialog_save_article_tv_title);
        tv_content = (TextView) view.findViewById(R.id.dialog_save_article_tv_content);
        tv_left = (TextView) view.findViewById(R.id.dialog_save_article_btn_left);
        tv_right = (TextView) view.findViewById(R.id.dialog_save_article_btn_right);

        // Only non-empty values replace the text that the layout already carries.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            tv_content.setText(content);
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
     * Only stores the value for onCreate to read, so calling it after the dialog has been created
     * leaves the visible title unchanged.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            this.title = title;
        }
    }

    public void setContent(String content) {
        if(!TextUtils.isEmpty(content)){
            this.content = content;
        }
    }

    public void setLeftButtonText(String string){
        if(!TextUtils.isEmpty(string)){
            this.left_btn_text = string;
        }
    }

    public void setRightButtonText(String string){
        if(!TextUtils.isEmpty(string)){
            this.right_btn_text = string;
        }
    }

    /**
     * Attaches directly to the left button view, so onCreate must already have run; a null
     * listener keeps whatever listener was there.
     */
    public void setOnLeftButtonListener(View.OnClickListener l){
        if(l!=null){
            tv_left.setOnClickListener(l);
        }
    }

    public void setOnRightButtonListener(View.OnClickListener l){
        if(l!=null){
            tv_right.setOnClickListener(l);
        }
    }
}
