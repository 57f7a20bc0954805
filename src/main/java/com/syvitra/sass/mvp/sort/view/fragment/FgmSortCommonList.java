/*
 * Shows one category's articles in a pull-to-refresh, load-more list and keeps them in step with
 * share events. The category id arrives in the arguments set by newInstance. initData and the
 * refresh and load-more listeners ask SortCommonPresenter for pages of AppKeys.PAGE_SIZE, and
 * onSuccess either replaces or extends both mList and the adapter. Item taps open DetailActivity
 * and mark the item read. The fragment registers with EventBus in initListener and unregisters in
 * onDestroy.
 */
package com.syvitra.sass.mvp.sort.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.constant.AppKeys;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.GeneralItemActions;
import com.syvitra.sass.mvp.home.adapter.GeneralListAdapter;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.sort.presenter.SortCommonPresenter;
import com.syvitra.sass.mvp.sort.view.SortCommonView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常规类型列表页
 */

public class FgmSortCommonList
        extends BaseFragment<SortCommonView, SortCommonPresenter<SortCommonView>>
        implements View.OnClickListener, SortCommonView {
    private SortCommonPresenter sortCommonPresenter;
    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;
    private GeneralListAdapter mAdapter;
    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * Must stay in the same order as the adapter's items, because onShareChangeEvent passes an
     * index into this list to mAdapter.updateItem.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    private int clickPosition;
    private String classId = "";

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_layout;
    }

    /**
     * The id is stored in the argument bundle under "classId", the key initData reads back.
     */
    public static FgmSortCommonList newInstance(String classId) {
        FgmSortCommonList fragment = new FgmSortCommonList();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        common_content_srl = (SwipeRefreshLayout) rootView.findViewById(R.id.common_content_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);
        common_content_rv = (RecyclerView) rootView.findViewById(R.id.common_content_rv);
        mAdapter = new GeneralListAdapter(mCache);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(emptyView);
        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are turned off on the next line, so the notifyItemChanged call after a
        // tap redraws the row without a change animation.
        common_content_rv.setAdapter(mAdapter);
        ((SimpleItemAnimator) common_content_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, mAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
        GeneralItemActions.bindGeneralActions(getActivity(), mAdapter, sortCommonPresenter);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Items are matched by id, as a string, against the event's articleId, and only the first match
     * is handled. An item already marked "true" is never changed. Any other item takes the event's
     * shared state.
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent statusMessageEvent) {
        for (int i = 0; i < mList.size(); i++) {
            GeneralEntity.MessageBean.ListBean bean = mList.get(i);
            String messageId = bean.getId() + "";
            if (messageId.equals(statusMessageEvent.articleId)) {
                if (!bean.getIs_shared().equals("true")) {
                    bean.setIs_shared(statusMessageEvent.shared ? "true" : "false");
                    mAdapter.updateItem(bean, i);
                }
                break;
            }
        }
    }

    private GeneralListAdapter.OnItemClickListener itemClickListener = new GeneralListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean bean, int position) {
            clickPosition = position;
            Bundle b = new Bundle();
            b.putSerializable("data", bean);
            startActivity(DetailActivity.class, b);
            MobclickAgent.onEvent(mContext, "2017011");
            // The item is marked read in the cache first, and then that position is redrawn from
            // the adapter.
            GeneralItemActions.markAsRead(mCache, bean);
            mAdapter.notifyItemChanged(position);
        }
    };

    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at offset "0". Passing false means the presenter does not
            // call showLoading.
            sortCommonPresenter.loadList(false, classId, "0", AppKeys.PAGE_SIZE + "");
        }
    };
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // The page number given by RefreshAndLoadMore is sent as the offset string; for
            // example, page 2 becomes "2".
            sortCommonPresenter.loadList(false, classId, page + "", AppKeys.PAGE_SIZE + "");
        }
    };

    @Override
    public void initData() {
        // The spinner is turned on here directly, because loadList with false does not call
        // showLoading.
        common_content_srl.setRefreshing(true);
        Bundle argument = getArguments();
        classId = argument.getString("classId");
        // A missing argument falls back to category "1".
        classId = (classId == null) ? "1" : classId;
        sortCommonPresenter.loadList(false, classId, "0", AppKeys.PAGE_SIZE + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected SortCommonPresenter<SortCommonView> createPresenter() {
        sortCommonPresenter = new SortCommonPresenter<SortCommonView>(this);
        return sortCommonPresenter;
    }

    @Override
    public void showLoading() {
        common_content_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 8005:
                List<GeneralEntity.MessageBean.ListBean> list = ((GeneralEntity) data).getMessage().getList();
                // A short page means there is no more data. If PAGE_SIZE were 10, a reply of 7
                // items sets canLoadMore to false, while exactly 10 items keeps it true.
                boolean canLoadMore = list.size() >= AppKeys.PAGE_SIZE;
                refreshAndLoadMore.setCanLoadMore(canLoadMore);
                // On refresh, mList is replaced by the new list and earlier pages are dropped. On
                // load more, the page is appended to both mList and the adapter so their indices
                // stay aligned.
                if (refreshAndLoadMore.isRefresh()) {
                    mList = list;
                    mAdapter.setData(list);
                } else {
                    mList.addAll(list);
                    mAdapter.appendData(list);
                    mAdapter.k();
                }
                if (!canLoadMore) {
                    mAdapter.b(false);
                }
                break;
        }
        // These steps run after the switch for every code: they stop the spinner, dismiss any
        // loading dialog and call setRequest(false) on the refresh helper.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int code, Object data) {
        // A failure leaves mList and the adapter unchanged and only resets the same indicators as
        // onSuccess.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

}
