/*
 * Binds items that have not been published into item_general_no_publish rows in its override of a,
 * and sends taps to an item listener or an editor listener. For each item it draws the title, up
 * to three tags in a nested list, the author, and the cover through ImageLoaderFactory. It also
 * colours the title by read state taken from the "cache_already_read" cache entry and shows a
 * status label chosen by the flage value. Tap handlers capture the bound item but ask
 * helper.getAdapterPosition() for the index when the tap happens.
 */
package com.syvitra.sass.mvp.user.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class NoPublishAdapter extends c_2<GeneralEntity.MessageBean.ListBean, e_2> {
    private CacheManager cache;
    private OnItemClickListener itemClickListener;
    private OnEditorClickListener editorClickListener;

    /**
     * Leaves cache null. The bind reads cache for every row, so rows can be drawn only by an
     * adapter built with the CacheManager constructor.
     */
    public NoPublishAdapter() {
        super(R.layout.item_general_no_publish, null);
    }

    public NoPublishAdapter(CacheManager cache) {
        super(R.layout.item_general_no_publish, null);
        this.cache = cache;
    }

    public void replaceData(List<GeneralEntity.MessageBean.ListBean> contents) {
        a(contents);
    }

    public void addData(List<GeneralEntity.MessageBean.ListBean> contents) {
        b(contents);
    }

    public void clear() {
        n().clear();
        notifyDataSetChanged();
    }

    public void replaceItem(GeneralEntity.MessageBean.ListBean listBean, int position) {
        // Swaps one row in place; position must be a valid index for the list that n() returns.
        n().remove(position);
        n().add(position, listBean);
        notifyItemChanged(position);
    }

    @Override
    protected void a(final e_2 helper, final GeneralEntity.MessageBean.ListBean listBean) {
        String readCount = listBean.getReaded() != null && !"null".equals(listBean.getReaded()) ?
                listBean.getReaded() : "0";
        if (Integer.valueOf(readCount) > 9999) {

        }

        String timeString = CommonUtils.formatTimeAgo(listBean.getTimestamp());
        String titleString = listBean.getTitle() != null && !"null".equals(listBean.getTitle()) ?
                listBean.getTitle() : "";

        List<String> tagStrings = new ArrayList<>();
        // Tags come from a "#"-separated string. Entries that ObjectUtils.isNotEmpty rejects are
        // dropped, and at most the first three are shown.
        String[] split2 = listBean.getTag_id_list().split("#");
        for (int i = 0; i < split2.length; i++) {
            String s = split2[i];
            if (ObjectUtils.isNotEmpty(s)) {
                tagStrings.add(s);
            }
        }
        if (tagStrings.size() > 3) {
            tagStrings = tagStrings.subList(0, 3);
        }
        RecyclerView recyclerView = (RecyclerView) helper.e(R.id.item_general_rv_tag);
        recyclerView.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        TagAdapter tagAdapter = new TagAdapter(tagStrings, false);
        recyclerView.setAdapter(tagAdapter);

        // A tap on any tag opens the whole item, reporting the row's adapter position rather than
        // the tag's index.
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, helper.getAdapterPosition());
                }
            }
        });

        helper.a(R.id.item_general_publish_tv_originalAuthor, listBean.getAuthored());

        ReadArticleEntity readArticleEntity = (ReadArticleEntity) cache.getAsObject("cache_already_read");
        // The read flag is cleared only when no cache entry exists at all. When an entry exists
        // but no id matches, the flag keeps whatever value it already had.
        if (readArticleEntity != null) {
            List<String> readList = readArticleEntity.getReadList();
            if (readList != null) {
                for (int i = 0; i < readList.size(); i++) {
                    if ((listBean.getId() + "").equals(readList.get(i))) {
                        listBean.setRead(true);
                        break;
                    }

                }
            }
        } else {
            listBean.setRead(false);
        }

        TextView titleTv = (TextView) helper.e(R.id.item_general_tv_title);
        titleTv.setText(titleString);
        if (listBean.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(p, R.color.main_title_color));
        }
        ImageView coverView = (ImageView) helper.e(R.id.item_general_iv_img);
        // The cover loads through the app's image loader, with img_def as both placeholder and
        // error image, scaled with FIT_CENTER.
        ImageLoaderFactory.getImageLoader().loadImage(p, coverView, listBean.getPreimg_url(), true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_CENTER);

        TextView statusView = (TextView) helper.e(R.id.item_general_no_publish_status);
        String flage = listBean.getFlage();
        // flage must be non-null, since switching on a null String throws NullPointerException.
        // Only "3" uses the general_collect_select colour. A value outside "0" to "4" leaves the
        // status text and colour that the recycled view last had.
        switch (flage) {
            case "0":
                statusView.setText(p.getString(R.string.no_publish_status_0));
                statusView.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
                break;
            case "1":
                statusView.setText(p.getString(R.string.no_publish_status_1));
                statusView.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
                break;
            case "2":
                statusView.setText(p.getString(R.string.no_publish_status_2));
                statusView.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
                break;
            case "3":
                statusView.setText(p.getString(R.string.no_publish_status_3));
                statusView.setTextColor(ContextCompat.getColor(p, R.color.general_collect_select));
                break;
            case "4":
                statusView.setText(p.getString(R.string.no_publish_status_4));
                statusView.setTextColor(ContextCompat.getColor(p, R.color.hint_text_color));
                break;
        }

        // getAdapterPosition is read at tap time, so the index follows rows added or removed since
        // binding. It is RecyclerView.NO_POSITION (-1) while the row has no current position.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, helper.getAdapterPosition());
                }
            }
        });
        // The editor listener receives editorLayout itself as the view, along with the item and
        // its current adapter position.
        final LinearLayout editorLayout = (LinearLayout) helper.e(R.id.item_general_ll_editor);
        editorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorClickListener != null) {
                    editorClickListener.onEditorClick(editorLayout, listBean, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(GeneralEntity.MessageBean.ListBean listBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnEditorClickListener {
        void onEditorClick(View view, GeneralEntity.MessageBean.ListBean listBean, int position);
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        this.editorClickListener = listener;
    }


}
