/*
 * Binds a list of collected items into item_collection rows and routes taps on them to three
 * optional listeners. The adapter keeps its own rows in dataList; setData, addData, replaceItem,
 * removeItem and clear change them, each followed by a RecyclerView notify call. On each bind,
 * bindItem first stores the row index in the view holder. fillItem then draws the title, time,
 * read count, up to three tags, cover, and collect and share state. It also checks the
 * "cache_already_read" cache entry to colour read titles. The holder's click handlers are set once
 * when it is created and look up dataList.get(position) at tap time, so they depend on that stored
 * index being current.
 */
package com.syvitra.sass.mvp.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReadArticleEntity;
import com.syvitra.sass.mvp.home.adapter.TagAdapter;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.CommonUtils;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.widget.listener.NoDoubleClickListener;
import com.yanzhenjie.recyclerview.swipe.j;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends j {

    /**
     * The adapter's own rows; every position passed to the listeners is an index into this list.
     */
    private List<GeneralEntity.MessageBean.ListBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Read on every bind to look up the read-article entry, so it must be non-null before any row
     * is drawn.
     */
    private CacheManager cache;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;
    private OnEditorClickListener editorClickListener;

    public CollectionAdapter(Context mContext, CacheManager cache) {
        this.context = mContext;
        this.cache = cache;
    }

    /**
     * Keeps a copy of the caller's list, so addData, replaceItem, removeItem and clear change the
     * adapter's rows only.
     */
    public void setData(List<GeneralEntity.MessageBean.ListBean> contents) {
        dataList = new ArrayList<>(contents);
        notifyDataSetChanged();
    }

    public void addData(List<GeneralEntity.MessageBean.ListBean> contents) {
        dataList.addAll(contents);
        notifyDataSetChanged();
    }

    public void replaceItem(GeneralEntity.MessageBean.ListBean listBean, int position) {
        // Removing then inserting at the same index swaps the row in place and keeps the size
        // unchanged. position must lie between 0 and size-1, or ArrayList throws
        // IndexOutOfBoundsException.
        dataList.remove(position);
        dataList.add(position, listBean);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        // notifyDataSetChanged after notifyItemRemoved rebinds every visible row, which rewrites
        // each holder's stored position. Without it, rows below the removed one would keep their
        // old index and a tap would report the wrong item.
        dataList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public View a(ViewGroup parent, int viewType) {
        // attachToRoot is false: the row gets the parent's layout parameters, and the RecyclerView
        // adds it to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
    }

    public CollectionViewHolder createViewHolder(View realContentView, int viewType) {
        return new CollectionViewHolder(realContentView);
    }

    @Override
    public RecyclerView.ViewHolder b(View realContentView, int viewType) {
        return createViewHolder(realContentView, viewType);
    }

    /**
     * Stores the index before filling, because the click handlers and the tag callback read
     * holder.position rather than a value fixed when the holder was created.
     */
    public void bindItem(CollectionViewHolder holder, int position) {
        holder.position = position;
        fillItem(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because b always builds a CollectionViewHolder.
        bindItem((CollectionViewHolder) holder, position);
    }

    private void fillItem(CollectionViewHolder holder, int position) {
        final GeneralEntity.MessageBean.ListBean listBean = dataList.get(position);
        // A null read count or the literal text "null" shows as "0". The title gets the same check
        // but falls back to an empty string.
        String readCount = listBean.getReaded() != null && !"null".equals(listBean.getReaded()) ?
                listBean.getReaded() : "0";
        String timeString = CommonUtils.formatTimeAgo(listBean.getTimestamp());
        String titleString = listBean.getTitle() != null && !"null".equals(listBean.getTitle()) ?
                listBean.getTitle() : "";
        holder.timeView.setText(timeString);
        holder.readCountView.setText(readCount);

        List<String> tagStrings = new ArrayList<>();
        // Tags come from a "#"-separated string. Entries that ObjectUtils.isNotEmpty rejects are
        // skipped and only the first three are kept, so "a#b#c#d" shows a, b and c.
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
        RecyclerView recyclerView = holder.tagList;
        // The nested tag list gets a new layout manager and TagAdapter on every bind, because the
        // holder is reused for other items.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        TagAdapter tagAdapter = new TagAdapter(tagStrings, false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(tagAdapter);
        // Tapping a tag opens the whole item, with the row's position, not the tag's index.
        tagAdapter.a(new c_2.d() {
            @Override
            public void a(c_2 adapter, View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, holder.position);
                }
            }
        });

        // A match only ever sets the read flag to true. This loop never clears it, so an item
        // already marked read keeps the hint-coloured title.
        ReadArticleEntity readArticleEntity = (ReadArticleEntity) cache.getAsObject("cache_already_read");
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
        }

        TextView titleTv = holder.titleView;
        titleTv.setText(titleString);
        if (listBean.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.hint_text_color));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.main_title_color));
        }
        // Glide caches images on disk with DiskCacheStrategy.ALL and shows img_def both while
        // loading and when loading fails.
        Glide.with(context).load(listBean.getPreimg_url())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_def).error(R.drawable.img_def).into(holder.coverImage);

        // Putting the "true" literal first keeps a null flag from throwing and treats null as not
        // collected; the share check below works the same way.
        if ("true".equals(listBean.getIs_collected())) {
            holder.collectIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.general_collect_selected));
            holder.collectCountView.setText(context.getString(R.string.normal_act_detail_already_collect));
            holder.collectCountView.setTextColor(ContextCompat.getColor(context, R.color.general_collect_select));
        } else {
            holder.collectIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.general_collect_naormal));
            holder.collectCountView.setText(context.getString(R.string.normal_act_detail_collect));
            holder.collectCountView.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
        }
        if ("true".equals(listBean.getIs_shared())) {
            holder.shareIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.general_share_selected));
            holder.shareCountView.setText(context.getString(R.string.normal_act_detail_already_share));
            holder.shareCountView.setTextColor(ContextCompat.getColor(context, R.color.app_color));
        } else {
            holder.shareIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.general_share_normal));
            holder.shareCountView.setText(context.getString(R.string.normal_act_detail_share));
            holder.shareCountView.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
        }
        // 内容类型为 2 时禁用收藏按钮
        if ("2".equals(listBean.getContent_type())) {
            // Only the icon is disabled; the surrounding collectLayout keeps its own click
            // listener.
            holder.collectIcon.setEnabled(false);
        } else {
            holder.collectIcon.setEnabled(true);
        }
    }

    /**
     * Created once per recycled row. position is overwritten on every bind, so the listeners below
     * act on the item last bound to this holder.
     */
    class CollectionViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView titleView;
        TextView timeView;
        TextView readCountView;
        TextView collectCountView;
        TextView shareCountView;
        ImageView coverImage;
        ImageView collectIcon;
        ImageView shareIcon;
        private LinearLayout collectLayout;
        private LinearLayout shareLayout;
        private RecyclerView tagList;
        private LinearLayout editorLayout;

        CollectionViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_collect_tv_title);
            timeView = (TextView) view.findViewById(R.id.item_collect_tv_time);
            readCountView = (TextView) view.findViewById(R.id.item_collect_tv_read);
            collectCountView = (TextView) view.findViewById(R.id.item_collect_tv_collect);
            shareCountView = (TextView) view.findViewById(R.id.item_collect_tv_share);
            coverImage = (ImageView) view.findViewById(R.id.item_collect_iv_img);
            collectIcon = (ImageView) view.findViewById(R.id.item_collect_iv_collect);
            shareIcon = (ImageView) view.findViewById(R.id.item_collect_iv_share);
            collectLayout = (LinearLayout) view.findViewById(R.id.item_collect_ll_collect);
            shareLayout = (LinearLayout) view.findViewById(R.id.item_collect_ll_share);
            editorLayout = (LinearLayout) view.findViewById(R.id.item_collect_ll_editor);
            tagList = (RecyclerView) view.findViewById(R.id.item_collect_rv_tag);
            // Listeners are attached once per holder and read position when tapped, not when
            // created.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(dataList.get(position), position);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(dataList.get(position), position);
                    }
                    // Returning true consumes the long press, so releasing the touch fires no click.
                    return true;
                }
            });
            // Collect and share are wrapped in NoDoubleClickListener, while editorLayout below
            // uses a plain View.OnClickListener.
            collectLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (editorClickListener != null) {
                        editorClickListener.onEditorClick(collectLayout, dataList.get(position), position);
                    }
                }
            });
            shareLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (editorClickListener != null) {
                        editorClickListener.onEditorClick(shareLayout, dataList.get(position), position);
                    }
                }
            });

            editorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editorClickListener != null) {
                        editorClickListener.onEditorClick(editorLayout, dataList.get(position), position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        this.editorClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(GeneralEntity.MessageBean.ListBean listBean, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(GeneralEntity.MessageBean.ListBean listBean, int position);
    }

    /**
     * The view argument is collectLayout, shareLayout or editorLayout, which is how a single
     * listener tells the three tapped areas apart.
     */
    public interface OnEditorClickListener {
        void onEditorClick(View view, GeneralEntity.MessageBean.ListBean listBean, int position);
    }
}
