/*
 * Binds GeneralEntity list entries to rows of item_general_hot, each showing a title, read count,
 * relative time, preview image, up to three tags and collect, share and editor actions. Callers
 * change the rows through refreshData, loadMoreData, clearData and updateItem, and register
 * callbacks through the two setters. Taps on a row or on one of its tags go to the item listener,
 * while the three action layouts go to the action listener along with the tapped layout. On every
 * bind, the CacheManager given at construction is queried for the read-article record, which
 * decides the title colour.
 */
package com.syvitra.sass.mvp.sort.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.mvp.home.adapter.TagAdapter;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class GeneralHotAdapter extends c_2<GeneralEntity.MessageBean.ListBean, e_2> {


    /**
     * Both listeners are optional; every click handler checks for null, so taps before
     * registration are ignored.
     */
    private OnItemClickListener itemClickListener;
    private OnActionClickListener actionListener;
    /**
     * Source of the "cache_already_read" record that is read on every bind.
     */
    private CacheManager cacheHelper;

    public GeneralHotAdapter() {
        super(R.layout.item_general_hot, null);
    }

    public GeneralHotAdapter(CacheManager cacheHelper) {
        super(R.layout.item_general_hot, null);
        this.cacheHelper = cacheHelper;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<GeneralEntity.MessageBean.ListBean> data) {
        a(data);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData(List<GeneralEntity.MessageBean.ListBean> data) {
        b(data);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // notifyDataSetChanged follows the clear so that the RecyclerView drops rows it already
        // drew.
        n().clear();
        notifyDataSetChanged();
    }

    /**
     * 局部刷新数据
     */
    public void updateItem(GeneralEntity.MessageBean.ListBean data, int itemPosition) {
        // Removing and re-adding at the same index keeps every other entry in place, so only this
        // row is rebound with notifyItemChanged; itemPosition must address an existing entry.
        n().remove(itemPosition);
        n().add(itemPosition, data);
        notifyItemChanged(itemPosition);
    }


    @Override
    protected void a(final e_2 viewHolder, GeneralEntity.MessageBean.ListBean item) {
        // A null or literal "null" read count shows as "0". Counts above 9999 collapse, so "12345"
        // becomes "9999+" while "9999" stays as is. A non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        String readNum = item.getReaded() == null || "null".equals(item.getReaded()) ? "0" : item.getReaded();
        if (Integer.valueOf(readNum) > 9999) {
            readNum = "9999+";
        }
        String time = CommonUtils.formatTimeAgo(item.getTimestamp());
        // As with the read count, a null or "null" title is shown as an empty string.
        String title = item.getTitle() == null || "null".equals(item.getTitle()) ? "" : item.getTitle();
        List<String> tagList = new ArrayList<>();
        // Tags arrive as one '#'-separated string, and entries that ObjectUtils.isNotEmpty rejects
        // are skipped.
        String tag[] = item.getTag_id_list().split("#");
        for (int i = 0; i < tag.length; i++) {
            String itemTag = tag[i];
            if (ObjectUtils.isNotEmpty(itemTag)) {
                tagList.add(itemTag);
            }
        }
        // Only the first three tags are shown, so "a#b#c#d" displays a, b and c.
        if (tagList.size() > 3) {
            tagList = tagList.subList(0, 3);
        }
        RecyclerView tagView = viewHolder.e(R.id.item_general_rv_tag);
        //横向布局
        tagView.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false));
        //去除边界效果
        tagView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁止滑动事件
        tagView.setNestedScrollingEnabled(false);
        tagView.setFocusable(false);
        //设置适配器
        TagAdapter tagAdapter = new TagAdapter(tagList, true);
        tagView.setAdapter(tagAdapter);
        // Tapping a tag behaves like tapping the whole row and reports the same item.
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects where the row is
                    // now rather than where it was when bound.
                    itemClickListener.onItemClick(item, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.a(R.id.item_general_tv_read, readNum)
                .a(R.id.item_general_tv_time, time);
        //已读样式
        final ReadArticleEntity cacheBean = (ReadArticleEntity) cacheHelper.getAsObject("cache_already_read");
        // The item is marked read when its id, as a string, matches any entry in the cached read
        // list. When no cache record exists, the flag is reset to false.
        if (cacheBean != null) {
            List<String> data = cacheBean.getReadList();

            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (("" + item.getId()).equals(data.get(i))) {
                        item.setRead(true);
                        break;
                    }
                }
            }
        } else {
            item.setRead(false);
        }
        TextView titleTv = viewHolder.e(R.id.item_general_tv_title);
        titleTv.setText(title);
        // Read items get the hint colour, and unread ones get the main title colour.
        if (item.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(p, R.color.main_title_color));
        }

        final ImageView ivCollect = viewHolder.e(R.id.item_general_iv_collect);
        ImageView ivShare = viewHolder.e(R.id.item_general_iv_share);
        //加载图片
        ImageView ivImg = viewHolder.e(R.id.item_general_iv_img);
        ImageLoaderFactory.getImageLoader().loadImage(p, ivImg, item.getPreimg_url(), true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);
        //收藏
        final TextView tvCollect = viewHolder.e(R.id.item_general_tv_collect);
        final LinearLayout llCollect = viewHolder.e(R.id.item_general_ll_collect);
        // Only the exact string "true" counts as collected; any other value, null included, shows
        // the normal icon and text.
        if ("true".equals(item.getIs_collected())) {
            ivCollect.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_collect_selected));
            tvCollect.setText(p.getString(R.string.normal_act_detail_already_collect));
            tvCollect.setTextColor(ContextCompat.getColor(p, R.color.general_collect_select));
        } else {
            ivCollect.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_collect_naormal));
            tvCollect.setText(p.getString(R.string.normal_act_detail_collect));
            tvCollect.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        }
        //分享
        TextView tvShare = viewHolder.e(R.id.item_general_tv_share);
        // The same exact "true" check applies to the shared state, and a shared item uses the app
        // colour.
        if ("true".equals(item.getIs_shared())) {
            ivShare.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_share_selected));
            tvShare.setText(p.getString(R.string.normal_act_detail_already_share));
            tvShare.setTextColor(ContextCompat.getColor(p, R.color.app_color));
        } else {
            ivShare.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_share_normal));
            tvShare.setText(p.getString(R.string.normal_act_detail_share));
            tvShare.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        }
        //小编
        ImageView ivEditor = viewHolder.e(R.id.item_general_iv_editor);
        // Content type "2" disables the editor icon. Its layout still receives a click listener
        // below.
        if ("2".equals(item.getContent_type())) {
            ivEditor.setEnabled(false);
        } else {
            ivEditor.setEnabled(true);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, viewHolder.getAdapterPosition());
                }
            }
        });
        //收藏
        final LinearLayout collectLayout = viewHolder.e(R.id.item_general_ll_collect);
        // Collect uses NoDoubleClickListener so rapid repeated taps are filtered, while share and
        // editor use plain listeners.
        collectLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (actionListener != null) {
                    // The tapped layout is passed along, so the receiver can tell which of the
                    // three actions fired by comparing views.
                    actionListener.onActionClick(collectLayout, item, viewHolder.getAdapterPosition());
                }
            }
        });
        //分享
        final LinearLayout shareLayout = viewHolder.e(R.id.item_general_ll_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(shareLayout, item, viewHolder.getAdapterPosition());
                }
            }
        });
        //小编
        final LinearLayout editorLayout = viewHolder.e(R.id.item_general_ll_editor);
        editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(editorLayout, item, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * The position is the adapter position at the moment of the tap.
         */
        void onItemClick(GeneralEntity.MessageBean.ListBean itemBean, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns off row and tag click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * item Action点击事件
     */
    public interface OnActionClickListener {
        /**
         * The view is the collect, share or editor layout that was tapped.
         */
        void onActionClick(View view, GeneralEntity.MessageBean.ListBean itemBean, int position);
    }

    /**
     * Replaces any earlier listener; passing null makes all three action layouts do nothing.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
    }
}
