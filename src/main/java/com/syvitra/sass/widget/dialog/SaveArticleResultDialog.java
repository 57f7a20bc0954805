/*
 * Progress dialog for saving an article that switches one layout between two states: a spinner
 * with a saving message, and an icon with a success message. The views are found in onCreate, so
 * the two mode methods change nothing until the dialog has been created, and the null checks make
 * earlier calls do nothing. Each mode method sets the visibility of both the spinner and the icon,
 * so the dialog can move from saving to success and back in either order.
 */
package com.syvitra.sass.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syvitra.sass.R;

public class SaveArticleResultDialog extends Dialog {
    private SpinKitView dialog_save_article_result_spin_kit;
    private ImageView dialog_save_article_result_iv;
    private TextView dialog_save_article_result_tv;

    public SaveArticleResultDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        View view = getLayoutInflater().inflate(R.layout.dialog_save_article_result, null);

        dialog_save_article_result_spin_kit = (SpinKitView) view.findViewById(R.id.dialog_save_article_result_spin_kit);
        dialog_save_article_result_iv = (ImageView) view.findViewById(R.id.dialog_save_article_result_iv);
        dialog_save_article_result_tv = (TextView) view.findViewById(R.id.dialog_save_article_result_tv);

        // Same sizing as the other dialogs: 4/5 of a 1080 px screen is 864 px wide, with height
        // wrapping the content.
        setContentView(view, new LinearLayout.LayoutParams(
                displayMetrics.widthPixels * 4 / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setCanceledOnTouchOutside(true);
    }

    public void setSaveArticleMoedel() {
        // The spinner serves as the sign that onCreate has run; while it is null, neither the icon
        // nor the text is touched.
        if (dialog_save_article_result_spin_kit != null) {
            if (dialog_save_article_result_iv != null) {
                dialog_save_article_result_iv.setVisibility(View.GONE);
            }
            if (dialog_save_article_result_tv != null) {
                dialog_save_article_result_tv.setText(getContext().getString(R.string.dialog_custom_isSave));
            }
            dialog_save_article_result_spin_kit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the spinner, shows the icon and replaces the message with the success string.
     */
    public void setSaveArticleSuccessModel() {
        if (dialog_save_article_result_spin_kit != null) {
            dialog_save_article_result_spin_kit.setVisibility(View.GONE);
            if (dialog_save_article_result_iv != null) {
                dialog_save_article_result_iv.setVisibility(View.VISIBLE);
            }
            if (dialog_save_article_result_tv != null) {
                dialog_save_article_result_tv.setText(getContext().getString(R.string.dialog_custom_save_success));
            }
        }
    }

}
