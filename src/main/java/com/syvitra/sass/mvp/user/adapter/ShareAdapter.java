/*
 * Binds shared-article rows in the item_share layout, reusing the item_general view ids for read
 * count, time, title, tags, image and the collect, share and editor rows, and adding a strip of up
 * to five reader avatars with a total reader count. Each bind builds fresh nested RecyclerViews, a
 * TagAdapter for tags and a ReaderAdapter for readers, and reads the already-read ids cached under
 * "cache_already_read" to color the title. Taps on the row or a tag go to OnItemClickListener;
 * taps on the all-readers, collect, share and editor areas go to OnCollectClickListener, which
 * ShareHelper.bindClickEvents installs.
 */
package com.syvitra.sass.mvp.user.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.mvp.home.adapter.TagAdapter;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：分享达人适配器
 */

public class ShareAdapter extends c_2<ShareEntity.MessageBean.ListBean, e_2> {

    /**
     * Holds the already-read id store consulted on every bind; only the one-argument constructor
     * sets it.
     */
    private CacheManager cache = null;
    /**
     * Single receiver for all four action areas; the tapped view is passed along so its id selects
     * the action.
     */
    private OnCollectClickListener collectListener;

    /**
     * Both constructors use item_share and start with null data; rows are supplied afterwards
     * through setData or addData.
     */
    public ShareAdapter() {
        super(R.layout.item_share, null);
    }

    public ShareAdapter(CacheManager cache) {
        super(R.layout.item_share, null);
        this.cache = cache;
    }

    public void setData(List<ShareEntity.MessageBean.ListBean> dataList) {
        a(dataList);
    }

    public void addData(List<ShareEntity.MessageBean.ListBean> dataList) {
        b(dataList);
    }

    /**
     * Empties the list n returns in place and signals a full refresh, since every position becomes
     * invalid at once.
     */
    public void clearData() {
        this.n().clear();
        notifyDataSetChanged();
    }


    /**
     * ShareHelper.toggleCollect calls this to redraw one row after a collect toggle: the bean at
     * position is swapped and only that row is notified.
     */
    public void replaceItem(ShareEntity.MessageBean.ListBean newBean, int position) {
        this.n().remove(position);
        this.n().add(position, newBean);
        notifyItemChanged(position);
    }

    /**
     * Per-row bind; every nested adapter and listener is recreated here, so nothing bound for a
     * recycled holder's previous bean carries over.
     */
    @Override
    protected void a(final e_2 holder, final ShareEntity.MessageBean.ListBean bean) {

        //------------设置阅读量(大于9999显示9999+)------------
        String readers = bean.getReaded() == null || "null".equals(bean.getReaded()) ? "0" : bean.getReaded();
        // Null or the text "null" counts as zero and values over 9999 become "9999+", e.g. 10500
        // shows "9999+"; the text must parse as an int.
        if (Integer.valueOf(readers) > 9999) {
            readers = "9999+";
        }
        //------------设置时间------------
        String newTime = CommonUtils.formatTimeAgo(bean.getTimestamp());
        //------------设置标题------------
        String newTitle = bean.getTitle() == null || "null".equals(bean.getTitle()) ? "" : bean.getTitle();
        //------------设置标签tag------------
        String tag = bean.getTag_id_list();
        // Splits the '#'-joined tag string, drops empty pieces and keeps the first three, e.g.
        // "#x#y##z#w" yields x, y, z.
        String[] tagArray = tag.split("#"); //tag:字符串
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < tagArray.length; i++) {
            String mTag = tagArray[i];
            if (ObjectUtils.isNotEmpty(mTag)) {
                tagList.add(mTag);
            }
        }
        List<String> data;
        if (tagList.size() > 3) {
            data = tagList.subList(0, 3);
        } else {
            data = tagList;
        }
        RecyclerView rvTag = holder.e(R.id.item_general_rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false));
        rvTag.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvTag.setNestedScrollingEnabled(false);
        rvTag.setFocusable(false);
        TagAdapter tagAdaper = new TagAdapter(data, false);
        rvTag.setAdapter(tagAdaper);
        // Tag taps are forwarded to the item listener with this row's bean, matching a tap on the
        // row itself.
        tagAdaper.a(new d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });

        //设置布局
        holder.a(R.id.item_general_tv_read, readers)
                .a(R.id.item_general_tv_time, newTime);

        //------------判断该文章是否被点击阅读过------------
        ReadArticleEntity readArticle = (ReadArticleEntity) cache.getAsObject("cache_already_read");
        // An id match against the cached list, compared as strings, marks the bean read, and an
        // absent cache entry clears the flag; the title color below depends on this result.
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
        // Icons switch on the exact string "true"; any other value, null included, shows the
        // normal drawable.
        if ("true".equals(bean.getIs_collected())) {
            ivCollect.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_selected));
        } else {
            ivCollect.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_collect_naormal));
        }
        if ("true".equals(bean.getIs_shared())) {
            ivShare.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_selected));
        } else {
            ivShare.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(p, R.drawable.general_share_normal));
        }

        // The reader strip is a nested list with its own scrolling and focus disabled so it does
        // not compete with the outer list.
        RecyclerView readerRv = holder.e(R.id.item_share_reader_rv);
        readerRv.setNestedScrollingEnabled(false);
        readerRv.setFocusable(false);
        readerRv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        List<ShareEntity.MessageBean.ListBean.WxaccountsBean> readerData = new ArrayList<>();
        if (bean.getWxaccounts() != null) {
            // At most five readers are shown: with eight accounts, subList(0, 5) gives a live view
            // of the first five; with three, the bean's own list is used as is; with none, the
            // empty list stays.
            if (bean.getWxaccounts().size() >= 5) {
                readerData = bean.getWxaccounts().subList(0, 5);
            } else {
                readerData = bean.getWxaccounts();
            }
        }
        // ReaderAdapter keeps readerData as its readers list, and that may be the bean's own list
        // or a subList view of it.
        ReaderAdapter readerAdapter = new ReaderAdapter(readerData);
        readerRv.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false));
        readerRv.setAdapter(readerAdapter);

        //设置所有阅读者
        TextView allReader = holder.e(R.id.item_share_reader_tv_reader);
        // The total is the full account count, not the capped five, and is 0 when either the web
        // URL or the account list is null; e.g. a bean with a web URL and 7 accounts reads "全部 7
        // 位读者".
        int web_url = bean.getWeb_url() == null || bean.getWxaccounts() == null ? 0 : bean.getWxaccounts().size();
        allReader.setText("全部 " + web_url + " 位读者");

        ImageView ivEditor = holder.e(R.id.item_general_iv_editor);
        // Only the editor icon's enabled state changes with the content type; the editor row's
        // click listener further down is attached for every type.
        if ("2".equals(bean.getContent_type())) {//类型为2时不可编辑
            ivEditor.setEnabled(false);
        } else {
            ivEditor.setEnabled(true);
        }

        //条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });


        RelativeLayout rlAllReader = holder.e(R.id.item_share_reader_rl_allReader);
        CardView cvAllReader = holder.e(R.id.item_share_reader_cv_allReader);
        // The all-readers card shows only when the strip holds at least one reader, and GONE hides
        // it without reserving space.
        if (readerData.size() > 0) {
            Log.d("sass","88888888-------------->"+(readerData==null?true:false));
            cvAllReader.setVisibility(View.VISIBLE);
        } else {
            Log.d("sass","9999999-------------->"+(readerData==null?true:false));
            cvAllReader.setVisibility(View.GONE);
        }
        // Tapping the all-readers area reports that layout to the collect listener, where
        // ShareHelper opens the reader list screen.
        rlAllReader.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                if (collectListener != null) {
                    collectListener.onViewClick(rlAllReader, bean, holder.getAdapterPosition());
                }
            }
        });
        LinearLayout llCollect = holder.e(R.id.item_general_ll_collect);
        // Collect goes through NoDoubleClickListener, while share and editor below use plain
        // listeners; each passes its own layout so the receiver can branch on its view id.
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
     * The listener is read at tap time, so it also applies to rows bound before it was set.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Callback for row and tag taps; position is the holder's adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(ShareEntity.MessageBean.ListBean readers, int position);
    }

    //标记按钮点击事件
    public void setCollectListener(OnCollectClickListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * Receives the all-readers, collect, share and editor taps; ShareHelper.bindClickEvents
     * switches on the view id.
     */
    public interface OnCollectClickListener {
        void onViewClick(View view, ShareEntity.MessageBean.ListBean bean, int position);
    }
}
