// Stand-in for the quick adapter's base RecyclerView adapter (library not served): rows, item clicks, empty view, load-more footer.
package com.b.a.a.a;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class c_2<T, K extends e_2> extends RecyclerView.Adapter<K> {

    static final int TYPE_EMPTY = 0x10000111;
    static final int TYPE_FOOTER = 0x10000222;

    /** Context of the list, set when the first row is created. */
    protected Context p;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private d itemClickListener;
    private f loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void a(K holder, T item);

    /** The adapter's data list itself. */
    public List<T> n() {
        return data;
    }

    /**
     * New data: a copy of the list (callers keep the list and add the next pages to it themselves);
     * load-more is on again.
     */
    public void a(List<T> list) {
        data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        loadMoreEnabled = true;
        loading = false;
        notifyDataSetChanged();
    }

    /** New data (the same as a(List)). */
    public void c(List<T> list) {
        a(list);
    }

    /** Appends items. */
    public void b(List<T> list) {
        int oldSize = data.size();
        data.addAll(list);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    /** Appends items (the same as b(List)). */
    public void d(List<T> list) {
        b(list);
    }

    /** The view shown as the only row while the data is empty. */
    public void h(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void a(d listener) {
        itemClickListener = listener;
    }

    /** Turns load-more on and asks the listener for more when the list shows its last row. */
    public void a(f listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loading = false;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore(rv);
            }
        });
        notifyDataSetChanged();
    }

    /** Load-more on or off; off removes the footer. */
    public void b(boolean enable) {
        boolean wasShown = footerShown();
        loadMoreEnabled = enable;
        loading = false;
        boolean shown = footerShown();
        if (wasShown && !shown) {
            notifyItemRemoved(data.size());
        } else if (!wasShown && shown) {
            notifyItemInserted(data.size());
        }
    }

    /** The requested page has arrived: the listener may be asked again. */
    public void k() {
        loading = false;
    }

    int itemType(int position) {
        return 0;
    }

    int layoutFor(int viewType) {
        return layoutResId;
    }

    private boolean footerShown() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty();
    }

    private void checkLoadMore(RecyclerView rv) {
        if (loading || !footerShown() || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() != getItemCount() - 1) {
            return;
        }
        loading = true;
        // Scroll callbacks also come during layout, where the listener must not change the list.
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (loading && footerShown()) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyView != null ? 1 : 0;
        }
        return data.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return TYPE_EMPTY;
        }
        if (position == data.size()) {
            return TYPE_FOOTER;
        }
        return itemType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        p = parent.getContext();
        View view;
        if (viewType == TYPE_EMPTY) {
            view = new FrameLayout(p);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == TYPE_FOOTER) {
            view = footerView(p);
        } else {
            view = LayoutInflater.from(p).inflate(layoutFor(viewType), parent, false);
        }
        return (K) new e_2(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_FOOTER) {
            return;
        }
        if (type == TYPE_EMPTY) {
            FrameLayout box = (FrameLayout) holder.itemView;
            if (emptyView.getParent() != box) {
                if (emptyView.getParent() != null) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                box.addView(emptyView);
            }
            return;
        }
        // Set before binding, so a row that sets its own click listener keeps it.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.a(c_2.this, v, pos);
                    }
                }
            });
        }
        a(holder, data.get(position));
    }

    private static View footerView(Context context) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    /** Item click listener: a(adapter, row view, position). */
    public interface d {
        void a(c_2 adapter, View view, int position);
    }

    /** Load-more listener. */
    public interface f {
        void onLoadMoreRequested();
    }
}
