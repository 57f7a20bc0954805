/*
 * Same paged refresh and load-more control as RefreshAndLoadMore, but bound to a GeneralAdapter. A
 * pull-to-refresh sets page to 0 and calls the refresh callback; a scroll that stops at the
 * bottom, with no request marked in progress and more data flagged, increments page and passes it
 * to the load-more callback. The caller must clear the request flag and set canLoadMore after each
 * response, and all three views must be non-null since the constructor wires them at once.
 */
package com.syvitra.sass.utils.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.b.a.a.a.c_2;
import com.syvitra.sass.mvp.home.adapter.GeneralAdapter;

public class RefreshAndLoadMoreMultiple {

    /**
     * Guards against overlapping page loads; set after onLoadMore is called and cleared only
     * through setRequest.
     */
    private boolean isRequest;

    /**
     * Defaults to false, so nothing loads past the first page until the caller enables it.
     */
    private boolean canLoadMore;

    private boolean isRefresh;

    private int page=0;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GeneralAdapter mAdapter;

    private OnRefreshListener onRefreshListener;

    private OnLoadMoreListener onLoadMoreListener;

    public RefreshAndLoadMoreMultiple(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, GeneralAdapter mAdapter) {
        this.swipeRefreshLayout= swipeRefreshLayout;
        this.mRecyclerView = recyclerView;
        this.mAdapter = mAdapter;
        initListener();
    }

    private void initListener(){

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        // GeneralAdapter accepts the same callback type as c_2 here, so both classes share this
        // wiring.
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
            // True at the bottom edge and also when the content is shorter than the view.
            boolean down = !recyclerView.canScrollVertically(1);
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (!down){
                        return;
                    }
                    if (!isRequest&&canLoadMore){//没有请求进行中且还有更多数据时加载下一页
                        isRefresh = false;
                        // Example: page 1 was last requested, so this stop requests page 2.
                        page++;
                        if (onLoadMoreListener!=null){
                            onLoadMoreListener.onLoadMore(page);
                            // Stays false when no listener is set, so page keeps incrementing on
                            // every bottom stop.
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
            // Passes false to the adapter's b only when the caller has flagged that no more data
            // exists.
            if (!canLoadMore){//没有更多数据了----加载到底了
                mAdapter.b(false);
            }

        }
    };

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
     * setRefresh(true) mirrors the gesture handler by resetting page to 0.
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
