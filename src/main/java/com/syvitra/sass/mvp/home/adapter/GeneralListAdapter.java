/*
 * Binds article list rows: read count, age, title, up to three tags, a preview image and the
 * collect, share and editor buttons. Each row's look comes from the bean's string flags and from
 * the read-id list cached under cache_already_read. Taps on the row or its tags go to
 * OnItemClickListener. The three buttons go to OnItemActionListener with the clicked view, so a
 * handler such as GeneralItemActions can switch on its id. updateItem replaces one bean in place
 * and rebinds that row, which is how collect toggles are redrawn.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：文章适配器
 */
public class GeneralListAdapter extends c_2<GeneralEntity.MessageBean.ListBean, e_2> {

    /**
     * Receives row and tag taps; when null, those taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Receives collect, share and editor taps; when null, those buttons do nothing.
     */
    private OnItemActionListener onActionListener;
    /**
     * Set by the one-argument constructor, else at the first bind from the list's context. Row
     * binding reads cache_already_read from it on every bind.
     */
    private CacheManager cacheManager;

    public GeneralListAdapter() {
        super(R.layout.item_general, null);
    }

    public GeneralListAdapter(CacheManager cacheManager) {
        super(R.layout.item_general, null);
        this.cacheManager = cacheManager;
    }

    //设置数据
    public void setData(List<GeneralEntity.MessageBean.ListBean> newData) {
        a(newData);
    }

    public void appendData(List<GeneralEntity.MessageBean.ListBean> appendData) {
        b(appendData);
    }

    //清空数据
    public void clearData() {
        // Empties the held list and redraws every row.
        n().clear();
        notifyDataSetChanged();
    }

    /**
     * Removes and reinserts at the same index, so size and order stay the same and only that row
     * is rebound. position must be a valid index or remove throws.
     */
    public void updateItem(GeneralEntity.MessageBean.ListBean bean, int position) {
        n().remove(position);
        n().add(position, bean);
        notifyItemChanged(position);
    }

    /**
     * Rebinds every view of a row from the bean and installs new click listeners on each bind, all
     * capturing this bean and holder.
     */
    @Override
    protected void a(final e_2 holder, final GeneralEntity.MessageBean.ListBean bean) {
        String readStr;
        // A null count or the literal string "null" shows as "0".
        if (bean.getReaded() == null || "null".equals(bean.getReaded()))
            readStr = "0";
        else readStr = bean.getReaded();
        // The count must parse as an integer. Values above 9999 are capped in the text: "12000"
        // shows "9999+", while "9999" stays as it is.
        if (Integer.valueOf(readStr) > 9999)    //大于9999
            readStr = "9999+";
        String timeStr = CommonUtils.formatTimeAgo(bean.getTimestamp());
        String titleStr = "";
        if (bean.getTitle() == null || "null".equals(bean.getTitle()))
            titleStr = "";
        else titleStr = bean.getTitle();
        ArrayList<String> tagList = new ArrayList<>();
        if (bean.getTag_id_list() != null) {
            // Tags are separated by "#" and empty pieces are dropped, so "#a##b#" gives a and b.
            String[] split = bean.getTag_id_list().split("#");
            for (int i = 0; i < split.length; i++) {
                String tag = split[i];
                if (ObjectUtils.isNotEmpty(tag)) {
                    tagList.add(tag);
                }
            }
        }
        List<String> subList;
        // At most three tags are shown, so a, b, c, d shows a, b, c. subList is a view over
        // tagList.
        if(tagList.size() > 3){
            subList = tagList.subList(0, 3);
        } else {
            subList = tagList;
        }
        //标签
        RecyclerView tagRv = holder.e(R.id.item_general_rv_tag);
        // A fresh horizontal layout manager and TagAdapter are set on every bind, with nested
        // scrolling and focus turned off for the inner list.
        tagRv.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false));
        tagRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tagRv.setNestedScrollingEnabled(false);
        tagRv.setFocusable(false);
        TagAdapter tagAdapter = new TagAdapter(subList, false);
        tagRv.setAdapter(tagAdapter);
        // A tap on any tag counts as a tap on the row.
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.a(R.id.item_general_tv_read, readStr)
                .a(R.id.item_general_tv_time, timeStr);
        //判断文章是否已读
        if (cacheManager == null) cacheManager = CacheManager.getInstance(p);
        // A found id marks the bean read. An id missing from the list leaves isRead unchanged, and
        // only a missing cache entry sets it to false.
        ReadArticleEntity readEntity = (ReadArticleEntity) cacheManager.getAsObject("cache_already_read");
        if(readEntity!=null){
            List<String> readList = readEntity.getReadList();
            if(readList!=null) {
                for (int j = 0; j < readList.size(); j++) {
                    String id = readList.get(j);
                    if (("" + bean.getId()).equals(id)) {
                        bean.setRead(true);
                        break;
                    }
                }
            }
        } else {
            bean.setRead(false);
        }
        TextView titleTv = holder.e(R.id.item_general_tv_title);
        titleTv.setText(titleStr);
        //判断文章是否已读
        if(bean.isRead()){
            titleTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.hint_text_color));
        }else{
            titleTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.main_title_color));
        }
        final ImageView collectIv = holder.e(R.id.item_general_iv_collect);
        final ImageView shareIv = holder.e(R.id.item_general_iv_share);
        ImageView imgIv = holder.e(R.id.item_general_iv_img);
        ImageLoaderFactory.getImageLoader().loadImage(p, imgIv, bean.getPreimg_url(), true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);
        Glide.with(p).load(bean.getPreimg_url()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_def).error(R.drawable.img_def).into(imgIv);
        final TextView collectTv = holder.e(R.id.item_general_tv_collect);
        final LinearLayout collectLl = holder.e(R.id.item_general_ll_collect);
        // Only the exact string "true" shows the selected collect icon, label and app colour;
        // anything else, null included, shows the normal state.
        if ("true".equals(bean.getIs_collected())) {
            collectIv.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_selected));
            collectTv.setText(p.getString(R.string.normal_act_detail_already_collect));
            collectTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.app_color));
        } else {
            collectIv.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_naormal));
            collectTv.setText(p.getString(R.string.normal_act_detail_collect));
            collectTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.hint_text_color));
        }
        final TextView shareTv = holder.e(R.id.item_general_tv_share);
        // Share state follows the same exact "true" rule.
        if ("true".equals(bean.getIs_shared())) {
            shareIv.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_selected));
            shareTv.setText(p.getString(R.string.normal_act_detail_already_share));
            shareTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.app_color));
        } else {
            shareIv.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_normal));
            shareTv.setText(p.getString(R.string.normal_act_detail_share));
            shareTv.setTextColor(android.support.v4.content.ContextCompat.getColor(p,R.color.hint_text_color));
        }
        final ImageView editorIv = holder.e(R.id.item_general_iv_editor);
        // Content type "2" disables the editor icon. For the same type, GeneralItemActions skips
        // opening the editor and sends sharing to shareArticle.
        if ("2".equals(bean.getContent_type())) {
            editorIv.setEnabled(false);
        } else {
            editorIv.setEnabled(true);
        }
        // Positions are taken at click time with getAdapterPosition, so a row moved after binding
        // reports where it is now. The value can be RecyclerView.NO_POSITION while a layout is
        // pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

        // Only collect goes through NoDoubleClickListener; share and editor use plain click
        // listeners. Each button passes its own layout as the view, and the action handler
        // switches on that view's id.
        final LinearLayout collect = holder.e(R.id.item_general_ll_collect);
        collect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v){
                if (onActionListener != null) {
                    onActionListener.onAction(collect, bean, holder.getAdapterPosition());
                }
            }
        });

        final LinearLayout share = holder.e(R.id.item_general_ll_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onAction(share, bean, holder.getAdapterPosition());
                }
            }
        });
        LinearLayout editor = holder.e(R.id.item_general_ll_editor);
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onAction(editor, bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnActionListener(OnItemActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Gets the bean and its current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(GeneralEntity.MessageBean.ListBean bean, int pos);
    }

    /**
     * view is one of the collect, share or editor layouts.
     */
    public interface OnItemActionListener {
        void onAction(View view, GeneralEntity.MessageBean.ListBean bean, int pos);
    }
}
