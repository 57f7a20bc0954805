/*
 * Drives paged loading for a list: a pull-to-refresh resets the page to 0 and calls the refresh
 * callback, and a scroll that comes to rest at the bottom advances the page and calls the
 * load-more callback with the new number. The caller reports back through setRequest and
 * setCanLoadMore, and while a request is marked in progress or no more data is flagged, bottom
 * scrolls do nothing. isRefresh lets the caller tell whether the latest request came from a
 * refresh or a page load. All three views are wired in the constructor, so none may be null.
 */
package com.syvitra.sass.utils.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.b.a.a.a.c_2;

/**
 * 刷新加载更多
 */

public class RefreshAndLoadMore {
    /**
     * True from a load-more call until the caller clears it with setRequest(false); blocks further
     * page loads meanwhile.
     */
    private boolean isRequest;

    /**
     * Starts false, so no page is requested until the caller sets it true.
     */
    private boolean canLoadMore;

    private boolean isRefresh;

    /**
     * Last page number requested; 0 means the first page.
     */
    private int page=0;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private c_2 mAdapter;

    private  OnRefreshListener onRefreshListener;

    private OnLoadMoreListener onLoadMoreListener;

    public RefreshAndLoadMore(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, c_2 mAdapter) {
        this.swipeRefreshLayout= swipeRefreshLayout;
        this.mRecyclerView = recyclerView;
        this.mAdapter = mAdapter;
        initListener();
    }

    private void initListener(){

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Hands loadMoreListener and the list to the adapter.
        mAdapter.a(loadMoreListener, mRecyclerView);

    }


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            page=0;
            if (onRefreshListener != null){
                onRefreshListener.onRefresh();
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // canScrollVertically(1) is false when the list cannot move further down, which
            // includes a list too short to fill its view.
            boolean down = !recyclerView.canScrollVertically(1);
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (!down){
                        return;
                    }
                    if (!isRequest&&canLoadMore){//没有请求进行中且还有更多数据时加载下一页
                        isRefresh = false;
                        // After a refresh page is 0, so the first bottom stop asks for page 1, the
                        // next for page 2.
                        page++;
                        if (onLoadMoreListener!=null){
                            onLoadMoreListener.onLoadMore(page);
                            // Set only after a listener is called; with no listener, page still
                            // advances on each bottom stop.
                            isRequest = true;
                        }
                    }
                    break;
            }
        }
    };

    private c_2.f loadMoreListener = new c_2.f() {
        @Override
        public void onLoadMoreRequested() {
            if (!canLoadMore){//没有更多数据了----加载到底了
                mAdapter.b(false);
            }

        }
    };

    /**
     * Must be cleared after each response or failure, or no later page is ever requested.
     */
    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * true resets page to 0 as the refresh gesture does; false leaves page as it is.
     */
    public void setRefresh(boolean refresh) {
        if (refresh){
            page=0;
        }
        isRefresh = refresh;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

    public interface OnLoadMoreListener{
        void onLoadMore(int page);
    }
}
