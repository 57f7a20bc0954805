/*
 * Shows a two-column grid of list items for one class id and keeps it in step with pages loaded
 * through SortHotPresenter. initData reads the classId that newInstance stored and requests the
 * first page. Pull-to-refresh asks again from "0", and load-more asks for the page that
 * RefreshAndLoadMore passes in. Each reply lands in onSuccess or onFailed; these replace or extend
 * both mList and the adapter, then reset the spinner and the request state. mList mirrors the
 * adapter's rows so EventBus share events can find an item by id, and the fragment is registered
 * in initListener and unregistered in onDestroy.
 */
package com.syvitra.sass.mvp.sort.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.sort.adapter.GeneralHotAdapter;
import com.syvitra.sass.mvp.sort.presenter.SortHotPresenter;
import com.syvitra.sass.mvp.sort.view.SortHotView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * sortHotPresenter is assigned only in createPresenter, so initListener, initData and the
 * listeners below need that call to have run first or they dereference null.
 */
public class FgmSortHotList extends BaseFragment<SortHotView, SortHotPresenter<SortHotView>> implements View.OnClickListener, SortHotView {

    private RecyclerView common_content_rv;
    private SwipeRefreshLayout common_content_srl;
    private GeneralHotAdapter mAdapter;
    private RefreshAndLoadMore refreshAndLoadMore;
    private SortHotPresenter sortHotPresenter;
    /**
     * Holds the same rows, in the same order, as the adapter. A refresh replaces it with the
     * returned list and a later page appends to it, so an index found here matches the adapter
     * position that updateItem receives.
     */
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Empty until initData. Every request after that reuses the value read there, so refresh and
     * load-more stay on the same class.
     */
    private String classId = "";
    private int clickPosition;

    /**
     * Stores classId under the "classId" key that initData reads back; passing null makes initData
     * use "1".
     */
    public static FgmSortHotList newInstance(String classId) {
        FgmSortHotList fgmSortHotList = new FgmSortHotList();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        fgmSortHotList.setArguments(bundle);
        return fgmSortHotList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_sort_list;
    }

    @Override
    public void initViews(View view) {
        common_content_srl = (SwipeRefreshLayout) view.findViewById(R.id.common_content_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);
        common_content_rv = (RecyclerView) view.findViewById(R.id.common_content_rv);

        mAdapter = new GeneralHotAdapter(mCache);
        // Inflated without a parent, so the layout parameters on the empty view's root element are
        // not applied.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        mAdapter.h(emptyView);

        common_content_rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        common_content_rv.setAdapter(mAdapter);
        // 关闭条目变化动画
        ((SimpleItemAnimator) common_content_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(itemClickListener);

        // Ties the swipe layout, the list and the adapter together. onSuccess later asks isRefresh
        // whether a reply belongs to a refresh or to a further page.
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, mAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
        GeneralItemActions.bindSortActions(getActivity(), mAdapter, sortHotPresenter);

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initListener call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Finds the first item whose id, as a string, equals event.articleId, then stops. An item
     * already marked "true" is left untouched. Otherwise event.shared decides between "true" and
     * "false". is_shared must be non-null for the match to be compared.
     */
    @Subscribe
    public void onShareChangeEvent(MessageEvents.StatusMessageEvent event) {
        for (int i = 0; i < mList.size(); i++) {
            GeneralEntity.MessageBean.ListBean listBean = mList.get(i);
            // Appending "" turns the id into its string form so it can be compared with articleId.
            String id = listBean.getId() + "";
            if (id.equals(event.articleId)) {
                if (!listBean.getIs_shared().equals("true")) {
                    if (event.shared) {
                        listBean.setIs_shared("true");
                    } else {
                        listBean.setIs_shared("false");
                    }
                    // Passes the index i taken from mList, which matches the adapter row only
                    // because both hold the rows in the same order.
                    mAdapter.updateItem(listBean, i);
                }
                break;
            }
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        // A null classId falls back to "1", so the request always carries a class id.
        classId = classId == null ? "1" : classId;
        // Starts at offset "0" with AppKeys.PAGE_SIZE rows, the same call the refresh listener
        // makes.
        sortHotPresenter.loadList(false, classId, "0", AppKeys.PAGE_SIZE + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener; without it EventBus would keep delivering
        // share events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected SortHotPresenter<SortHotView> createPresenter() {
        sortHotPresenter = new SortHotPresenter<>(this);
        return sortHotPresenter;
    }

    @Override
    public void showLoading() {
        common_content_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int tag, Object o) {
        switch (tag) {
            case 8006:
                GeneralEntity listObj = (GeneralEntity) o;
                List<GeneralEntity.MessageBean.ListBean> list = listObj.getMessage().getList();
                boolean canLoadMore = false;
                // A full page means more rows may follow, and a shorter one ends paging. For
                // example, if PAGE_SIZE were 20, a reply of 20 keeps load-more on and a reply of
                // 12 turns it off.
                if (list.size() >= AppKeys.PAGE_SIZE) {
                    canLoadMore = true;
                }
                refreshAndLoadMore.setCanLoadMore(canLoadMore);
                // On refresh the returned list replaces mList outright, dropping earlier pages.
                // Otherwise the rows are appended to both mList and the adapter, so their indices
                // stay aligned.
                if (refreshAndLoadMore.isRefresh()) {
                    this.mList = list;
                    mAdapter.refreshData(list);
                } else {
                    mList.addAll(list);
                    mAdapter.loadMoreData(list);
                    mAdapter.k();
                }
                if (!canLoadMore) {
                    mAdapter.b(false);
                }

                break;
        }
        // Runs for every tag, including ones the switch ignores, so the spinner stops and
        // RefreshAndLoadMore's request state is reset before the next refresh or load-more.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int tag, Object o) {
        // Resets the same state as onSuccess but leaves mList and the adapter untouched, so the
        // rows already shown remain.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    GeneralHotAdapter.OnItemClickListener itemClickListener = new GeneralHotAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GeneralEntity.MessageBean.ListBean listBean, int position) {
            clickPosition = position;
            Bundle bundle = new Bundle();
            // The whole item goes to DetailActivity as a Serializable under "data".
            bundle.putSerializable("data", listBean);
            startActivity(DetailActivity.class, bundle);
            MobclickAgent.onEvent(mContext, "2017011");
            // Marks the item read in the shared cache; notifyItemChanged then redraws just that
            // row so it shows the new read state.
            GeneralItemActions.markAsRead(mCache, listBean);
            mAdapter.notifyItemChanged(position);
        }
    };

    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            sortHotPresenter.loadList(false, classId, "0", AppKeys.PAGE_SIZE + "");
        }
    };

    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // A later page starts from the page that RefreshAndLoadMore supplies instead of "0".
            // The size stays 20.
            sortHotPresenter.loadList(false, classId, page + "", AppKeys.PAGE_SIZE + "");
        }
    };
}
