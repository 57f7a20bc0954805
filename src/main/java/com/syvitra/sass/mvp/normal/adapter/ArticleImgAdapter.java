/*
 * Shows article images as rows, each with a checkbox. Each toggle is written back onto its
 * ArticleImgBean, so getCheckedImages and getCheckedUrls can later collect the selection by
 * scanning the beans. Row taps go to an optional listener with the bean and its current adapter
 * position.
 */
package com.syvitra.sass.mvp.normal.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.entity.ArticleImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情的图片内容适配器
 */
public class ArticleImgAdapter extends c_2<ArticleImgBean, e_2> {



    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ArticleImgAdapter.OnItemClickListener onItemClickListener;

    private List<ArticleImgBean> images;

    //构造方法，参数是要显示的数据
    public ArticleImgAdapter(List<ArticleImgBean> images) {
        super(R.layout.item_article_img, images);
        // The list given at construction. getCheckedImages and getCheckedUrls scan the rows shown
        // (n()), which setImages replaces.
        this.images = images;
    }

    public void setImages(List<ArticleImgBean> images) {
        this.a(images);
    }

    public void addImages(List<ArticleImgBean> images) {
        this.b(images);
    }

    public void clearImages() {
        n().clear();
        notifyDataSetChanged();
    }

    public void replaceImage(ArticleImgBean image, int position) {
        // Remove then add at the same index keeps the size unchanged. A position outside the list
        // makes remove throw IndexOutOfBoundsException.
        n().remove(position);
        n().add(position, image);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 holder, final ArticleImgBean bean) {
        // The holder is marked not recyclable, so RecyclerView does not hand this row view to
        // another position while the flag stays false.
        holder.setIsRecyclable(false);
        ImageView imageIv = (ImageView) holder.e(R.id.item_article_img_iv);
        CheckBox mCheckBox = (CheckBox) holder.e(R.id.item_article_img_checkBox);

        ImageLoaderFactory.getImageLoader().loadImage(p,
                imageIv,
                bean.getUrl(),
                true,
                R.drawable.img_def, R.drawable.img_def,                  // 占位图
                ImageView.ScaleType.FIT_CENTER);

        Log.d("sass","isCheck------->"+bean.isCheck());
        // The saved state is applied before this bind sets its listener, so this setChecked call
        // cannot trigger the listener attached below.
        if (bean.isCheck()){
            mCheckBox.setChecked(true);
        }else{
            mCheckBox.setChecked(false);
        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection lives in the bean rather than in the view, which is what the
                // checked-item scans below read.
                bean.setCheck(isChecked);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later inserts and removals.
                    onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Returns checked beans in list order, or an empty list when none is checked.
     */
    public List<ArticleImgBean> getCheckedImages() {
        List<ArticleImgBean> list = new ArrayList<>();
        //利用for循环遍历数组，调用isCheck方法，返回值为True的添加到list
        for(int i=0;i<n().size();i++){
            if(n().get(i).isCheck()){
                list.add(n().get(i));
                }
        }
        Log.d("sass","select----->"+list.size());
        return list;
    }

    /**
     * Same scan as getCheckedImages, but it collects each checked bean's URL instead of the bean.
     */
    public List<String> getCheckedUrls() {
        List<String> list = new ArrayList<>();
        //利用for循环遍历数组，调用isCheck方法，返回值为True的添加到list
        for(int i=0;i<n().size();i++){
            if(n().get(i).isCheck()){
                list.add(n().get(i).getUrl());
            }
        }
        Log.d("sass","select----->"+list.size());
        return list;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleImgBean data, int position);
    }
}
