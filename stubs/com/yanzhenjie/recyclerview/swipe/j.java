// Stand-in for the swipe-menu adapter base (shortened j) of the older recyclerview-swipe API, which the served 1.1.4 no longer has; SwipeMenuRecyclerView 1.1.4 wraps any adapter itself.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class j extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract View a(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder b(View realContentView, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(a(parent, viewType), viewType);
    }
}
