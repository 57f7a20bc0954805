/*
 * Shows a personal daily-reading record list in a pull-to-refresh RecyclerView, filled through the
 * EveryDayPersonalView callbacks of an EveryDayPersonalPresenter. initViews builds the
 * RecordAdapter and attaches it to the RecyclerView. initListener wraps the refresh layout, the
 * list and the adapter in a RefreshAndLoadMore helper. initData asks the presenter for records
 * with loadPersonalRecord(true). onSuccess replaces the adapter rows only for status 9009,
 * onFailed empties them, and both end by dismissing the background loading dialog.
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
import com.syvitra.sass.mvp.analysis.presenter.EveryDayPersonalPresenter;
import com.syvitra.sass.mvp.analysis.view.EveryDayPersonalView;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;

import java.util.ArrayList;
import java.util.List;

/**
 * function:个人--每日阅读
 */

public class FgmEveryDayPersonal extends BaseFragment<EveryDayPersonalView,EveryDayPersonalPresenter<EveryDayPersonalView>>
        implements View.OnClickListener, EveryDayPersonalView{
    private RecordAdapter everyDayAdapter;
    private List<GeneralEntity.MessageBean.ListBean> mList = new ArrayList<>();

    /**
     * Attaches an empty Bundle as arguments, so getArguments() returns a non-null Bundle with no
     * keys in it.
     */
    public static FgmEveryDayPersonal newInstance(){
        FgmEveryDayPersonal personal = new FgmEveryDayPersonal();
        Bundle args = new Bundle();
        personal.setArguments(args);
        return personal;
    }
    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;
    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * This is a raw-typed reference to the presenter that createPresenter builds and returns. It
     * is null until createPresenter runs, and initData depends on it being set.
     */
    private EveryDayPersonalPresenter everyDayPersonalPresenter;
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
        // The layout is inflated with a null parent, so LayoutInflater ignores the layout params
        // of the layout's root element.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        everyDayAdapter.h(view1);
        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        common_content_rv.setAdapter(everyDayAdapter);
    }

    @Override
    public void initListener() {
        // The helper takes the refresh layout, list and adapter that initViews creates, so
        // initViews has to run first or the helper is built from nulls.
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl,common_content_rv,everyDayAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);

    }

    @Override
    public void initData() {
        everyDayPersonalPresenter.loadPersonalRecord(true);
    }
    /**
     * Builds ten identical rows, each with readed "100", timestamp "09-04" and shares "100". They
     * replace whatever the adapter currently shows.
     */
    private void test(){
        List<RecordEntity.MessageBean.ListBean> list = new ArrayList<>();
        for (int i = 0;i < 10;i++) {
            RecordEntity.MessageBean.ListBean infBean = new RecordEntity.MessageBean.ListBean();
            infBean.setReaded("100");
            infBean.setTimestamp("09-04");
            infBean.setShares("100");
            list.add(infBean);
        }
        everyDayAdapter.replaceData(list);
    }

    @Override
    protected EveryDayPersonalPresenter<EveryDayPersonalView> createPresenter() {
        everyDayPersonalPresenter = new EveryDayPersonalPresenter<EveryDayPersonalView>(this);
        return everyDayPersonalPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }

    @Override
    public void onSuccess(int sta, Object data) {
        // Only status 9009 is handled. Any other status skips straight to dismissing the dialog
        // and leaves the list as it is.
        switch (sta){
            case 9009:
                // The cast assumes that status 9009 always carries a RecordEntity, and the next
                // line assumes that getMessage() is non-null.
                RecordEntity entity = (RecordEntity) data;
                List<RecordEntity.MessageBean.ListBean> mList = entity.getMessage().getList();
                // A null list calls clearData on the adapter instead of passing null to replaceData.
                if(mList != null) {
                    everyDayAdapter.replaceData(mList);
                }else {
                    everyDayAdapter.clearData();
                }
                break;
        }
        // This runs after the switch for matched and unmatched statuses alike, so the dialog
        // opened by showLoading is closed on every successful callback that gets this far.
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int sta, Object data) {
        // A failure calls clearData, the same as a null list in onSuccess, then dismisses the dialog.
        everyDayAdapter.clearData();
        dismissBackgroundLoadingDialog();
    }
    /**
     * 下拉刷新
     */
    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }
    };
    /**
     * 上拉加载更多
     */
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {

        }
    };

}
