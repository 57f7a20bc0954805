package com.syvitra.sass.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitra.sass.R;
import com.syvitra.sass.entity.ArticleImgBean;
import com.syvitra.sass.mvp.normal.adapter.ArticleImgAdapter;
import com.syvitra.sass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of an article's images, each with a tick; all start ticked. The define button gets its
 * action from setOnDefineListener (after show()); cancel closes the dialog.
 */
public class DetailArticleImgDialog extends Dialog {

    private List<ArticleImgBean> images = new ArrayList<>();
    private ArticleImgAdapter adapter;
    private View dialog_detail_article_img_btn_define;

    public DetailArticleImgDialog(Activity activity, List<String> urls) {
        super(activity, R.style.NormalDialogStyle);
        for (String url : urls) {
            images.add(new ArticleImgBean(url, true));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        View view = getLayoutInflater().inflate(R.layout.dialog_detail_article_img, null);
        // Nine tenths of the screen width; the grid's own height is capped in the layout.
        setContentView(view, new LinearLayout.LayoutParams(displayMetrics.widthPixels * 9 / 10,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_detail_article_img_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ArticleImgAdapter(images);
        recyclerView.setAdapter(adapter);

        dialog_detail_article_img_btn_define = view.findViewById(R.id.dialog_detail_article_img_btn_define);
        view.findViewById(R.id.dialog_detail_article_img_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Call after show(), because the button is looked up in onCreate. A null listener is ignored.
     * While no image is ticked the button only asks for one and the dialog stays.
     */
    public void setOnDefineListener(final View.OnClickListener listener) {
        if (listener != null) {
            dialog_detail_article_img_btn_define.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSelectImgList().isEmpty()) {
                        ToastUtils.showToast("请至少选择一张图片");
                    } else {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * URLs of the ticked images, in article order.
     */
    public List<String> getSelectImgList() {
        return adapter.getCheckedUrls();
    }
}
