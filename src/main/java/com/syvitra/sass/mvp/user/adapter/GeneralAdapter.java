/*
 * Binds library article rows (GeneralEntity list beans) into the item_general_publish layout.
 * clearData and replaceItem edit the list that n returns in place and then notify RecyclerView;
 * setData and addData pass the list to a and b. The bind override a formats each bean's read
 * count, relative time, title and up to three tags, and colors the title by whether the bean's id
 * is in the "cache_already_read" list that ShareHelper.markAsRead fills. Taps on the row or a tag
 * go to the OnItemClickListener, and taps on the collect, share and editor rows go to the
 * OnCollectClickListener, each with the holder's position at tap time.
 */
package com.syvitra.sass.mvp.user.adapter;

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

/**
 * 描述：文库适配器
 */

public class GeneralAdapter extends c_2<GeneralEntity.MessageBean.ListBean, e_2> {

    /**
     * Binding reads the already-read list from this cache. The no-argument constructor leaves it
     * null, and its rows are then shown as unread.
     */
    private CacheManager cache = null;
    /**
     * Receives taps on the collect, share and editor rows of every bound item; it stays null until
     * setCollectListener is called, and each handler checks for null, so taps before then do
     * nothing.
     */
    private OnCollectClickListener collectListener;

    /**
     * Both constructors use layout item_general_publish and pass null as the initial data; only
     * the second keeps a cache.
     */
    public GeneralAdapter() {
        super(R.layout.item_general_publish, null);
    }

    public GeneralAdapter(CacheManager cache) {
        super(R.layout.item_general_publish, null);
        this.cache = cache;
    }


    /**
     * setData and addData only forward the list, to a and b respectively.
     */
    public void setData(List<GeneralEntity.MessageBean.ListBean> dataList) {
        a(dataList);
    }


    public void addData(List<GeneralEntity.MessageBean.ListBean> dataList) {
        b(dataList);
    }


    /**
     * Empties the list n returns in place and signals a full data change, since every position
     * becomes invalid at once.
     */
    public void clearData() {
        this.n().clear();
        notifyDataSetChanged();
    }


    /**
     * Swaps the bean at position for newBean and refreshes only that row; position must be an
     * existing index of the list n returns.
     */
    public void replaceItem(GeneralEntity.MessageBean.ListBean newBean, int position) {
        this.n().remove(position);
        this.n().add(position, newBean);
        notifyItemChanged(position);
    }

    /**
     * Runs for each bound row: derives display strings from the bean, builds a nested horizontal
     * tag list, applies read, collect and share states, and attaches click handlers that capture
     * this bean and holder.
     */
    @Override
    protected void a(final e_2 holder, final GeneralEntity.MessageBean.ListBean bean) {

        //------------设置阅读量(大于9999显示9999+)------------
        String readers = bean.getReaded() == null || "null".equals(bean.getReaded()) ? "0" : bean.getReaded();
        // A null or literal "null" count becomes "0", and anything above 9999 is capped, e.g.
        // "12000" shows as "9999+" while "42" stays "42"; the count must be numeric text for
        // Integer.valueOf.
        if (Integer.valueOf(readers) > 9999) {
            readers = "9999+";
        }
        //------------设置时间------------
        String newTime = CommonUtils.formatTimeAgo(bean.getTimestamp());
        //------------设置标题------------
        String newTitle = bean.getTitle() == null || "null".equals(bean.getTitle()) ? "" : bean.getTitle();
        //------------设置标签tag------------
        String tag = bean.getTag_id_list();
        // Tags arrive as one '#'-separated string; empty pieces are dropped and at most three
        // kept, e.g. "#a##b#c#d" splits to "", a, "", b, c, d, filters to a, b, c, d and shows a,
        // b, c.
        String[] tagArray = tag.split("#"); //tag:字符串
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < tagArray.length; i++) {
            String mTag = tagArray[i];
            if (ObjectUtils.isNotEmpty(mTag)) {
                tagList.add(mTag);
            }
        }
        List<String> data;
        // subList gives a view of the first three entries of the local tagList, not a copy.
        if (tagList.size() > 3) {
            data = tagList.subList(0, 3);
        } else {
            data = tagList;
        }
        RecyclerView rvTag = holder.e(R.id.item_general_rv_tag);
        // The tag list is rebuilt on every bind, so a new horizontal layout manager and TagAdapter
        // replace whatever a recycled holder had; nested scrolling and focus are turned off so the
        // inner list neither scrolls on its own nor takes focus from the row.
        rvTag.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL,false));
        rvTag.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvTag.setNestedScrollingEnabled(false);
        rvTag.setFocusable(false);
        TagAdapter tagAdaper = new TagAdapter(data,false);
        rvTag.setAdapter(tagAdaper);
        // A tap on any tag is forwarded to the row's item listener with this bean, so tags reach
        // the same handler as the rest of the row.
        tagAdaper.a(new d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

        //------------设置布局------------
        holder.a(R.id.item_general_publish_tv_originalAuthor, bean.getAuthored())
                .a(R.id.item_general_tv_read, readers)
                .a(R.id.item_general_tv_time, newTime);

        //------------判断该文章是否被点击阅读过------------
        ReadArticleEntity readArticle = cache == null ? null : (ReadArticleEntity) cache.getAsObject("cache_already_read");
        // Marks the bean read when its id, as a string, appears in the cached read list, e.g. id
        // 15 matches entry "15"; when there is no cache or no cached entry, the flag is cleared
        // instead.
        if (readArticle != null) {
            List<String> readList = readArticle.getReadList();
            if (readList != null) {
                for (int i = 0; i < readList.size(); i++) {
                    String id = readList.get(i);
                    if (("" + bean.getId()).equals(id)) {
                        bean.setRead(true);
                        break;
                    }
                }
            }
        } else {
            bean.setRead(false);
        }
        TextView tvTitle = holder.e(R.id.item_general_tv_title);
        tvTitle.setText(newTitle);
        //------------判断标题颜色是否改变------------
        if (bean.isRead()) {
            // Read rows get the hint color and unread rows the main title color.
            tvTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(p, R.color.hint_text_color));
        } else {
            tvTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(p, R.color.main_title_color));
        }

        /*设置标记图片按钮状态*/
        ImageView ivCollect = holder.e(R.id.item_general_iv_collect);
        ImageView ivShare = holder.e(R.id.item_general_iv_share);
        ImageView ivImg = holder.e(R.id.item_general_iv_img);
        //设置图片
        ImageLoaderFactory.getImageLoader().loadImage(p, ivImg,
                bean.getPreimg_url(), true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);
        // Collect and share icons follow the bean's string flags; only the exact text "true"
        // selects the highlighted drawable, so null or "false" both show the normal one.
        if ("true".equals(bean.getIs_collected())){
            ivCollect.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_selected));
        }else {
            ivCollect.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_naormal));
        }
        if ("true".equals(bean.getIs_shared())) {
            ivShare.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_selected));
        }else {
            ivShare.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_normal));
        }
        //条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is read from the holder when the tap happens, not captured at bind, so
            // it reflects later inserts or removals; it can be RecyclerView.NO_POSITION while the
            // row is being removed.
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

        LinearLayout llCollect = holder.e(R.id.item_general_ll_collect);
        // The collect row uses NoDoubleClickListener and delivers through onNoDoubleClick, while
        // share and editor below use plain click listeners; each passes its own layout so the
        // receiver can branch on its view id.
        llCollect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (collectListener != null) {
                    collectListener.onViewClick(llCollect, bean, holder.getAdapterPosition());
                }
            }
        });

        LinearLayout llShare = holder.e(R.id.item_general_ll_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onViewClick(llShare, bean, holder.getAdapterPosition());
                }
            }
        });

        LinearLayout llEditor = holder.e(R.id.item_general_ll_editor);
        llEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onViewClick(llEditor, bean, holder.getAdapterPosition());
                }
            }
        });


    }

    //条目点击事件
    private OnItemClickListener itemClickListener;

    /**
     * The listener is read at tap time, so setting it after binding still applies to rows already
     * on screen.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for row and tag taps, given the bound bean and its adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(GeneralEntity.MessageBean.ListBean bean, int position);
    }

    //标记按钮点击事件
    public void setCollectListener(OnCollectClickListener collectListener) {
        this.collectListener = collectListener;
    }
    /**
     * Callback for the collect, share and editor rows; view is the tapped row layout, whose id
     * tells which action was chosen.
     */
    public interface OnCollectClickListener {
        void onViewClick(View view,GeneralEntity.MessageBean.ListBean bean, int position);
    }

}
