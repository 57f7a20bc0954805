/*
 * Shows a list of daily company records in a RecordAdapter. initData asks the presenter once
 * through loadCompanyRecord(true). onSuccess with code 9008 replaces the rows with the returned
 * list, or clears them when the list is null, and onFailed clears them too. showLoading opens the
 * background loading dialog, and both result callbacks close it. RefreshAndLoadMore is wired to
 * the list and adapter with its refresh and load-more listeners.
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.RecordEntity;
import com.syvitra.sass.mvp.analysis.adapter.RecordAdapter;
import com.syvitra.sass.mvp.analysis.presenter.EveryDayCompanyPresenter;
import com.syvitra.sass.mvp.analysis.view.EveryDayCompanyView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;

import java.util.ArrayList;
import java.util.List;

public class FgmEveryDayCompany extends BaseFragment<EveryDayCompanyView, EveryDayCompanyPresenter<EveryDayCompanyView>> implements View.OnClickListener, EveryDayCompanyView {

    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;

    private RecordAdapter everyDayAdapter;
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();

    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * Assigned in createPresenter, which must run before initData uses it.
     */
    private EveryDayCompanyPresenter everyDayCompanyPresenter;

    public static FgmEveryDayCompany newInstance() {
        Bundle args = new Bundle();

        FgmEveryDayCompany fragment = new FgmEveryDayCompany();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_analysis_every_day_list;
    }

    @Override
    public void initViews(View view) {
        common_content_srl = (SwipeRefreshLayout) view.findViewById(R.id.common_content_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);
        common_content_rv = (RecyclerView) view.findViewById(R.id.common_content_rv);

        everyDayAdapter = new RecordAdapter();

        // The empty layout is the adapter's empty view, shown only while the list has no rows.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        everyDayAdapter.h(empty);

        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        common_content_rv.setAdapter(everyDayAdapter);
    }

    @Override
    public void initListener() {
        // Wraps the swipe layout, the list and the adapter.
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, everyDayAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
    }


    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }
    };

    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int nextPage) {
        }
    };

    @Override
    public void initData() {
        // The only request the fragment makes; the result arrives in onSuccess or onFailed.
        everyDayCompanyPresenter.loadCompanyRecord(true);
    }

    private void test() {
        List<RecordEntity.MessageBean.ListBean> maps = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            RecordEntity.MessageBean.ListBean map = new RecordEntity.MessageBean.ListBean();
            map.setReaded("200");
            map.setTimestamp("09-05");
            map.setShares("200");
            maps.add(map);
        }
        everyDayAdapter.replaceData(maps);
    }

    @Override
    protected EveryDayCompanyPresenter<EveryDayCompanyView> createPresenter() {
        everyDayCompanyPresenter = new EveryDayCompanyPresenter<>(this);
        return everyDayCompanyPresenter;
    }

    @Override
    public void showLoading() {
        // Progress here uses the background dialog rather than the swipe spinner.
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case 9008:
                RecordEntity entity = (RecordEntity) data;
                List<RecordEntity.MessageBean.ListBean> list = entity.getMessage().getList();
                // A null list clears the old rows instead of leaving stale data on screen.
                if(list != null) {
                    everyDayAdapter.replaceData(list);
                } else {
                    everyDayAdapter.clearData();
                }
                break;
        }
        // The dialog is closed for every what code, not only 9008.
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int what, Object data) {
        // Unlike the article list, a failure here removes the rows already shown.
        everyDayAdapter.clearData();
        dismissBackgroundLoadingDialog();
    }
}
