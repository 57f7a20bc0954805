/*
 * Binds a list of general feed entries to two row layouts, picking the normal or big-image form by
 * each entry's item type. Both forms first run bindCommon, which fills the read count, relative
 * time and preview image, marks the entry read when its id is in the cached read list, and wires
 * the row, collect, share and editor clicks. Each form then sets the title, up to three tags in a
 * nested horizontal list, and the collect and share icons. Clicks go to the two listener fields,
 * which callers set through bindItemClick and bindActionClick and which may stay null.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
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

public class GeneralAdapter extends b_2<GeneralEntity.MessageBean.ListBean, e_2> {

    /**
     * Receives taps on a row or on one of its tags; every handler checks it for null, so rows can
     * bind before it is set.
     */
    private OnItemClickListener itemListener;
    /**
     * Receives taps on the collect, share and editor areas, together with the tapped view so the
     * listener can tell the three apart.
     */
    private OnActionClickListener actionListener;
    /**
     * Read on every row bind to look up the ids stored under cache_already_read.
     */
    private CacheManager cacheManager;

    public GeneralAdapter(CacheManager cacheManager) {
        super(null);
        this.cacheManager = cacheManager;
        // item type 0: normal layout, 1: big-image layout
        a(0, R.layout.item_general);
        a(1, R.layout.item_general_big);
    }

    public void setData(List<GeneralEntity.MessageBean.ListBean> list) {
        a(list);
    }

    public void appendData(List<GeneralEntity.MessageBean.ListBean> list) {
        b(list);
    }

    /**
     * Clears the collection from n() in place, then notifyDataSetChanged rebinds every visible
     * row.
     */
    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry by removing and re-inserting at the same index, so the size is unchanged,
     * then rebinds only that row; a position outside the list makes remove throw
     * IndexOutOfBoundsException.
     */
    public void updateItem(GeneralEntity.MessageBean.ListBean item, int position) {
        n().remove(position);
        n().add(position, item);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 helper, final GeneralEntity.MessageBean.ListBean item) {
        // Item types other than 0 and 1 match no case, so nothing is bound for such rows.
        switch (item.getItemType()) {
            case 0:
                convertNormal(helper, item);
                break;
            case 1:
                convertBig(helper, item);
                break;
        }
    }

    /**
     * 转化大图样式
     */
    private void convertBig(final e_2 helper, final GeneralEntity.MessageBean.ListBean item) {
        // Runs first so the read flag, image and click handlers are in place before the big-layout
        // specifics.
        bindCommon(helper, item);

        String title = "";
        // A missing title and the literal text "null" both show as an empty title.
        if (item.getTitle() != null && !"null".equals(item.getTitle())) {
            title = item.getTitle();
        }
        TextView titleView = (TextView) helper.e(R.id.item_general_tv_title);
        titleView.setText(title);

        List<String> tagList = new ArrayList<>();
        // The tag string must be non-null or split throws; String.split keeps empty pieces before
        // or between separators, so "#a##b#c#d" gives "", a, "", b, c, d, and only pieces
        // ObjectUtils.isNotEmpty accepts are kept.
        String[] split = item.getTag_id_list().split("#");
        for (int i = 0; i < split.length; i++) {
            String tag = split[i];
            if (ObjectUtils.isNotEmpty(tag)) {
                tagList.add(tag);
            }
        }
        // subList is a view backed by tagList holding at most its first three tags, for example a,
        // b, c out of a, b, c, d.
        if (tagList.size() > 3) {
            tagList = tagList.subList(0, 3);
        }
        RecyclerView tagView = (RecyclerView) helper.e(R.id.item_general_rv_tag);
        // A new layout manager and TagAdapter are built on every bind, so a recycled holder never
        // keeps another entry's tags.
        tagView.setLayoutManager((new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false)));
        tagView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turning off nested scrolling and focus keeps the inner tag list from scrolling or taking
        // focus on its own inside the row.
        tagView.setNestedScrollingEnabled(false);
        tagView.setFocusable(false);
        // true selects TagAdapter's translucent style; convertNormal passes false for the plain
        // style.
        TagAdapter tagAdapter = new TagAdapter(tagList, true);
        tagView.setAdapter(tagAdapter);
        // Tapping a tag reports the outer entry, not the tag, so it acts the same as tapping the
        // row.
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });

        ImageView collectView = (ImageView) helper.e(R.id.item_general_iv_collect);
        ImageView shareView = (ImageView) helper.e(R.id.item_general_iv_share);
        // Only a value equal to the string "true" selects the highlighted icon; null or any other
        // value shows the normal one.
        if ("true".equals(item.getIs_collected())) {
            collectView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_big_collect_selected));
        } else {
            collectView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_big_collect_naormal));
        }
        if ("true".equals(item.getIs_shared())) {
            shareView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_big_share_selected));
        } else {
            shareView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_big_share_normal));
        }

    }

    /**
     * 转化标准样式
     */
    private void convertNormal(final e_2 helper, final GeneralEntity.MessageBean.ListBean item) {
        // Must run before the color check below, because bindCommon is what sets the read flag
        // that isRead reads.
        bindCommon(helper, item);

        String title = "";
        if (item.getTitle() != null && !"null".equals(item.getTitle())) {
            title = item.getTitle();
        }
        TextView titleView = (TextView) helper.e(R.id.item_general_tv_title);
        titleView.setText(title);
        // Read entries use hint_text_color and unread ones main_title_color.
        if (item.isRead()) {
            titleView.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        } else {
            titleView.setTextColor(ContextCompat.getColor(p, R.color.main_title_color));
        }

        List<String> tagList = new ArrayList<>();
        String[] split = item.getTag_id_list().split("#");
        for (int i = 0; i < split.length; i++) {
            String tag = split[i];
            if (ObjectUtils.isNotEmpty(tag)) {
                tagList.add(tag);
            }
        }
        if (tagList.size() > 3) {
            tagList = tagList.subList(0, 3);
        }
        RecyclerView tagView = (RecyclerView) helper.e(R.id.item_general_rv_tag);
        tagView.setLayoutManager((new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false)));
        tagView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tagView.setNestedScrollingEnabled(false);
        tagView.setFocusable(false);
        TagAdapter tagAdapter = new TagAdapter(tagList, false);
        tagView.setAdapter(tagAdapter);
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });

        ImageView collectView = (ImageView) helper.e(R.id.item_general_iv_collect);
        ImageView shareView = (ImageView) helper.e(R.id.item_general_iv_share);
        // Unlike the big layout, the normal layout also swaps the label text and color for the
        // collected and shared states.
        TextView collectText = (TextView) helper.e(R.id.item_general_tv_collect);
        if ("true".equals(item.getIs_collected())) {
            collectView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_collect_selected));
            collectText.setText(p.getString(R.string.normal_act_detail_already_collect));
            collectText.setTextColor(ContextCompat.getColor(p, R.color.general_collect_select));
        } else {
            collectView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_collect_naormal));
            collectText.setText(p.getString(R.string.normal_act_detail_collect));
            collectText.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        }
        TextView shareText = (TextView) helper.e(R.id.item_general_tv_share);
        if ("true".equals(item.getIs_shared())) {
            shareView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_share_selected));
            shareText.setText(p.getString(R.string.normal_act_detail_already_share));
            shareText.setTextColor(ContextCompat.getColor(p, R.color.app_color));
        } else {
            shareView.setImageDrawable(ContextCompat.getDrawable(p, R.drawable.general_share_normal));
            shareText.setText(p.getString(R.string.normal_act_detail_share));
            shareText.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        }

    }

    private void bindCommon(final e_2 helper, final GeneralEntity.MessageBean.ListBean item) {
        // The count defaults to "0" when missing or the literal "null".
        String readStr = "0";
        if (item.getReaded() != null && !"null".equals(item.getReaded())) {
            readStr = item.getReaded();
        }
        // For example "12345" becomes "9999+" while "42" shows as is; non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(readStr) > 9999) {
            readStr = "9999+";
        }
        String readTime = CommonUtils.formatTimeAgo(item.getTimestamp());
        helper.a(R.id.item_general_tv_read, readStr)
                .a(R.id.item_general_tv_time, readTime);

        // Cached ids are strings, so item.getId() + "" turns the id into text before comparing.
        ReadArticleEntity readList = (ReadArticleEntity) cacheManager.getAsObject("cache_already_read");
        // With no cache entry the flag is reset to false, but when the cache exists and lacks the
        // id the flag keeps whatever value it had.
        if (readList != null) {
            List<String> listIds = readList.getReadList();
            if (listIds != null) {
                for (int i = 0; i < listIds.size(); i++) {
                    if ((item.getId() + "").equals(listIds.get(i))) {
                        item.setRead(true);
                        // Stops at the first match, so duplicate ids in the cache change nothing.
                        break;
                    }
                }
            }
        } else {
            item.setRead(false);
        }

        ImageView imageView = (ImageView) helper.e(R.id.item_general_iv_img);
        ImageLoaderFactory.getImageLoader().loadImage(p, imageView, item.getPreimg_url(),
                true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);

        // Each handler reads getAdapterPosition at tap time, so the position follows later inserts
        // or removals; it can be RecyclerView.NO_POSITION when the holder is no longer bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });

        final LinearLayout collectView = (LinearLayout) helper.e(R.id.item_general_ll_collect);
        // Only the collect area goes through NoDoubleClickListener; share and editor use a plain
        // OnClickListener.
        collectView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(collectView, item, helper.getAdapterPosition());
                }
            }
        });
        final LinearLayout shareView = (LinearLayout) helper.e(R.id.item_general_ll_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(shareView, item, helper.getAdapterPosition());
                }
            }
        });
        final LinearLayout editorView = (LinearLayout) helper.e(R.id.item_general_ll_editor);
        editorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(editorView, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * postion is the holder's adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(GeneralEntity.MessageBean.ListBean item, int postion);
    }

    public interface OnActionClickListener {
        void onActionClick(View view, GeneralEntity.MessageBean.ListBean item, int postion);
    }

    /**
     * Replacing a listener also affects rows already bound, because the handlers read the field
     * when tapped instead of capturing it at bind time.
     */
    public void bindItemClick(OnItemClickListener clickListener) {
        this.itemListener = clickListener;
    }

    public void bindActionClick(OnActionClickListener clickListener) {
        this.actionListener = clickListener;
    }

}
