/*
 * Shows a paged, pull-to-refresh list of articles for one category, whose key arrives in the
 * fragment arguments. initViews builds the RecyclerView and adapter, initListener wires the
 * refresh/load-more helper, item clicks and EventBus, and initData asks the presenter for the
 * first page. The presenter answers through onSuccess or onFailed, which replace or extend mList
 * and the adapter and then reset the refresh state. Tapping a row records its position, so that
 * later collect and share events can update that one row in place.
 */
package com.syvitra.sass.mvp.home.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.constant.AppKeys;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.GeneralAdapter;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.SimpleItemActions;
import com.syvitra.sass.mvp.home.presenter.SortListPresenter;
import com.syvitra.sass.mvp.home.view.SortListView;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMoreMultiple;
import com.syvitra.sass.widget.line.DividerLine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类搜索结果
 */

public class FragmentSortList extends BaseFragment<SortListView, SortListPresenter<SortListView>> implements View
        .OnClickListener, SortListView {

    private SwipeRefreshLayout base_fgm_srl;//下拉刷新布局
    private RecyclerView base_fgm_rv;//recycle view


    /**
     * Rows the fragment knows about, in adapter order: replaced on refresh and extended on load
     * more. The event handlers look items up here by clickPosition.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Index of the last tapped row, set in onItemClick. It starts at 0, so an event that arrives
     * before any tap checks row 0, and changes it only if the article id matches.
     */
    private int clickPosition;

    private GeneralAdapter mAdapter;
    /**
     * The same instance that createPresenter returns, kept in a field so the load calls below can
     * use it.
     */
    private SortListPresenter sortListPresenter;
    /* 分类参数 */
    private String sort_type = "1";

    //跳转传参
    public static FragmentSortList newInstance(String sort_type) {
        // The category travels under the "sort_type" key, which initData reads back; a missing
        // value becomes "1" there.
        FragmentSortList fragmentSortList = new FragmentSortList();
        Bundle bundle = new Bundle();
        bundle.putString("sort_type", sort_type);
        fragmentSortList.setArguments(bundle);
        return fragmentSortList;
    }

    private RefreshAndLoadMoreMultiple refreshAndLoadMore;


    @Override
    public int getLayoutId() {
        return R.layout.base_fgm_rv_refresh_layout;
    }

    @Override
    public void initViews(View v) {
        base_fgm_srl = (SwipeRefreshLayout) v.findViewById(R.id.base_fgm_srl);
        base_fgm_srl.setColorSchemeResources(R.color.app_color);
        base_fgm_rv = (RecyclerView) v.findViewById(R.id.base_fgm_rv);
        base_fgm_rv.addItemDecoration(new DividerLine());

        // 初始化适配器及空数据视图
        mAdapter = new GeneralAdapter(mCache);
        View emptyDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(emptyDataView);
        base_fgm_rv.setLayoutManager(new LinearLayoutManager(mContext));
        base_fgm_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator) base_fgm_rv.getItemAnimator()).setSupportsChangeAnimations(false);// Remove change animation
    }


    @Override
    public void initListener() {
        // This needs the adapter built in initViews, so initListener has to run after initViews.
        mAdapter.bindItemClick(itemClickListener);
        //上拉加载、下拉刷新初始化
        refreshAndLoadMore = new RefreshAndLoadMoreMultiple(base_fgm_srl, base_fgm_rv, mAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);

        //绑定相关动作
        SimpleItemActions.bindActions(getActivity(), mAdapter, mPresenter);

        // 注册事件处理
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated initListener call from registering twice,
            // which greenrobot EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onCollectChangeEvent(MessageEvents.MessageStateEvent collectEvent) {
        // Skips events whose stored position lies past the current list, for example after a
        // refresh returned fewer rows than were shown when the row was tapped.
        if (clickPosition >= mList.size()) {
            return;
        }
        // 通过事件的标识确认是哪个文章
        GeneralEntity.MessageBean.ListBean dataItem = mList.get(clickPosition);
        // Matching the event's article id against the item at
        // clickPosition stops a stale position from changing a different article.
        if (("" + dataItem.getId()).equals(collectEvent.articleId)) {
            // 是同一个文章改变了收藏状态
            if (dataItem.getIs_collected().equals("true") != collectEvent.collected) {
                // The item keeps the flag as the string "true" or "false". A stored "false" with
                // collected == true differs, so it becomes "true". The row is redrawn on any id
                // match, even when the flag did not change.
                dataItem.setIs_collected(collectEvent.collected ? "true" : "false");
            }
            mAdapter.updateItem(dataItem, clickPosition);
        }

    }

    /**
     * 处理分享的改变状态
     *
     * @param shareEvent 分享状态改变的事件
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent shareEvent) {
        if (clickPosition >= mList.size()) {
            return;
        }
        // 通过事件的标识确认是哪个文章
        GeneralEntity.MessageBean.ListBean dataItem = mList.get(clickPosition);
        if (("" + dataItem.getId()).equals(shareEvent.articleId)) {
            // 是同一个文章改变了分享状态
            if (!dataItem.getIs_shared().equals("true")) {
                dataItem.setIs_shared(shareEvent.shared ? "true" : "false");
                mAdapter.updateItem(dataItem, clickPosition);
            }
        }
    }

    @Override
    public void initData() {
        String sort_type = getArguments().getString("sort_type");
        // A null argument falls back to category "1", so every request below sends a non-null
        // category.
        this.sort_type = sort_type == null ? "1" : sort_type;
        //第一页数据
        sortListPresenter.loadSortData(true, this.sort_type, "0", AppKeys.PAGE_SIZE + "");
    }

    /**
     * item 点击事件
     */
    private GeneralAdapter.OnItemClickListener itemClickListener = new GeneralAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean data, int position) {
            // Stored before the detail screen opens, because the collect and share events that
            // come back only identify the row through this index.
            clickPosition = position;

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            startActivity(DetailActivity.class, bundle);
            MobclickAgent.onEvent(mContext, "2017023");

            // Marks the article as read in mCache, then redraws just this row instead of the whole
            // list.
            GeneralItemActions.markAsRead(mCache, data);
            mAdapter.notifyItemChanged(position);
        }
    };

    /**
     * 刷新
     */
    private RefreshAndLoadMoreMultiple.OnRefreshListener refreshListener = new RefreshAndLoadMoreMultiple.OnRefreshListener() {
        // A refresh always asks again for page "0" with the first argument true, the same request
        // initData sends.
        @Override
        public void onRefresh() {
            // 第一页数据
            sortListPresenter.loadSortData(true, sort_type, "0", AppKeys.PAGE_SIZE + "");
        }
    };
    /**
     * 加载更多
     */
    RefreshAndLoadMoreMultiple.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMoreMultiple.OnLoadMoreListener() {
        // The page number comes from the helper, and the first argument false marks the request as
        // a load more.
        @Override
        public void onLoadMore(int page) {
            // 下一页数据
            sortListPresenter.loadSortData(false, sort_type, page + "", AppKeys.PAGE_SIZE + "");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消事件绑定
        if (EventBus.getDefault().isRegistered(this)) {
            // Mirrors the registration in initListener, so a destroyed fragment gets no more
            // events.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected SortListPresenter<SortListView> createPresenter() {
        // Also stored in sortListPresenter, so both fields point to the same presenter.
        sortListPresenter = new SortListPresenter<>(this);
        return sortListPresenter;
    }

    @Override
    public void showLoading() {
        base_fgm_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int tag, Object object) {
        switch (tag) {
            case 3003:
                GeneralEntity generalEntity = (GeneralEntity) object;
                Log.d("sass", "sort_type----------->" + sort_type);
                List<GeneralEntity.MessageBean.ListBean> list = generalEntity.getMessage().getList();

                //是否继续加载下一页数据
                boolean canLoadMore = list.size() >= AppKeys.PAGE_SIZE ? true : false;
                refreshAndLoadMore.setCanLoadMore(canLoadMore);
                // Tells whether this response answers a refresh (replace everything) or a load
                // more (append).
                if (refreshAndLoadMore.isRefresh()) {
                    //筛选数据，重新排版
                    mList = setItemTypes(list);
                    mAdapter.setData(mList);
                } else {
                    // 加载数据，重新排版
                    mList.addAll(setItemTypes(list));
                    // The beans passed here are the same objects that setItemTypes just typed, so
                    // the adapter receives typed rows.
                    mAdapter.appendData(list);
                    mAdapter.k();
                }
                if (!canLoadMore) {
                    mAdapter.b(false);
                }
                break;
        }
        // These run for every tag, so the spinner, the loading dialog and the helper's request
        // flag are reset even for responses the switch ignores.
        base_fgm_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    /**
     * 为不同样式设置不同的itemType
     */
    private List<GeneralEntity.MessageBean.ListBean> setItemTypes(List<GeneralEntity.MessageBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            GeneralEntity.MessageBean.ListBean listBean = list.get(i);
            // Types alternate by index within one response, and the index starts again at 0 for
            // each page, so every page begins with type 0. A page of 3 rows gets types 0, 1, 0.
            if (i % 2 == 0) {
                listBean.setItemType(0);
            } else {
                listBean.setItemType(1);
            }
        }
        return list;
    }

    @Override
    public void onFailed(int tag, Object object) {
        switch (tag) {
            case 3003:
                mAdapter.b(false);
                break;
        }
        // As in onSuccess, the spinner and the request flag are reset whatever the tag.
        base_fgm_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

}
