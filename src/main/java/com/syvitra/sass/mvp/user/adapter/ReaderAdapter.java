/*
 * Binds a row of reader avatars for one shared article: each WxaccountsBean becomes a circular
 * head image loaded by Glide from its head image URL. The adapter keeps its own readers list
 * alongside the list that n returns, and each mutating method updates both before notifying the
 * view. Row taps go to an optional OnItemClickListener with the bean and its position at tap time.
 */
package com.syvitra.sass.mvp.user.adapter;

import android.view.View;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分享达人 - 阅读者
 */

public class ReaderAdapter extends c_2<ShareEntity.MessageBean.ListBean.WxaccountsBean, e_2> {

    /**
     * Parallel reference to the reader list; the constructor and setData point it at the list
     * passed in.
     */
    private List<ShareEntity.MessageBean.ListBean.WxaccountsBean> readers = new ArrayList<>();

    public ReaderAdapter(List<ShareEntity.MessageBean.ListBean.WxaccountsBean> readers) {
        super(R.layout.item_share_reader, readers);
        this.readers = readers;
    }

    /**
     * After a runs, readers is repointed at dataList, so later edits through addData, clearData
     * and replaceItem act on that list.
     */
    public void setData(List<ShareEntity.MessageBean.ListBean.WxaccountsBean> dataList) {
        a(dataList);
        this.readers = dataList;
    }


    public void addData(List<ShareEntity.MessageBean.ListBean.WxaccountsBean> dataList) {
        b(dataList);
        // Built from a list, the adapter's data is that list itself, which b has already extended.
        if (this.readers != this.n()) {
            this.readers.addAll(dataList);
        }
    }


    /**
     * Clears both lists; when they are the same object the second clear finds nothing left to
     * remove.
     */
    public void clearData() {
        this.n().clear();
        this.readers.clear();
        notifyDataSetChanged();
    }

    //替换指定位置的item
    public void replaceItem(ShareEntity.MessageBean.ListBean.WxaccountsBean newBean, int position) {
        // Replaces the entry at position in both lists, so position must be valid in each of them.
        this.n().remove(position);
        this.n().add(position, newBean);
        this.readers.remove(position);
        this.readers.add(position, newBean);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 holder, final ShareEntity.MessageBean.ListBean.WxaccountsBean bean) {

        CircleImageView civHead = holder.e(R.id.item_share_reader_civ_head);
        // Glide loads the URL as a bitmap, caches both source and resized images on disk
        // (DiskCacheStrategy.ALL), and shows img_def while loading and on failure.
        Glide.with(p).load(bean.getHeadimgurl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.img_def)
                .placeholder(R.drawable.img_def)
                .into(civHead);

        //条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a listener; taps then do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    //条目点击事件
    private ReaderAdapter.OnItemClickListener itemClickListener;

    public void setItemClickListener(ReaderAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(ShareEntity.MessageBean.ListBean.WxaccountsBean bean, int position);
    }


    private OnClearListener clearListener;

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }
    /**
     * Single-method callback with no arguments, set through setClearListener.
     */
    public interface OnClearListener {
        void onClear();
    }

}
