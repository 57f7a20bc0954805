/*
 * Shows a ranked list for one rank type read from the launching intent, fetched through
 * AnalysisRankPresenter in pages of 20. initView must run before initListener, because the refresh
 * helper and the adapter's click hook need the views and adapter it builds; initData then asks for
 * the first page. Results come back in onSuccess, which replaces the list on a refresh and appends
 * on load-more. Both onSuccess and onFailed stop the spinner and reset the helper's request flag.
 * Tapping a row opens one of two detail screens, chosen by classId.
 */
package com.syvitra.sass.mvp.analysis.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.AnalysisRankData;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.entity.UserAnalysisEntity;
import com.syvitra.sass.mvp.analysis.adapter.SurveyRankAdapter;
import com.syvitra.sass.mvp.analysis.presenter.AnalysisRankPresenter;
import com.syvitra.sass.mvp.analysis.view.AnalysisRankView;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.syvitra.sass.widget.line.DividerLineHavePadding;

import java.util.ArrayList;
import java.util.List;

/**
 * description   :  排行榜界面
 */

public class AnalysisRankActivity extends BaseActivity<AnalysisRankView, AnalysisRankPresenter<AnalysisRankView>> implements AnalysisRankView {

    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;
    private SurveyRankAdapter rankAdapter;         //适配器
    /**
     * Set in createPresenter; initData and both paging listeners call through it.
     */
    private AnalysisRankPresenter surveyRankPresenter;
    /**
     * Replaced wholesale on refresh, appended to on load-more.
     */
    private List<SurveyRankEntity.MessageBean.ListBean> mList = new ArrayList<>();
    private RefreshAndLoadMore refreshAndLoadMore;
    /**
     * Rank type from the intent; it goes to the adapter and the presenter, and it picks the detail
     * screen on click.
     */
    private String classId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_layout);
        AnalysisRankData analysisRankData = (AnalysisRankData) getIntent().getExtras().getSerializable("data");
        if (analysisRankData == null) finish();
        classId = analysisRankData.getRankType();
        initTitle(null, analysisRankData.getTitle());
        common_content_srl = (SwipeRefreshLayout) findViewById(R.id.common_content_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);
        common_content_rv = (RecyclerView) findViewById(R.id.common_content_rv);
        // Row dividers get two 12dp values, converted to pixels for the current screen density.
        common_content_rv.addItemDecoration(new DividerLineHavePadding(1, StatusBarUtils.dp2px(mContext, 12.0F), StatusBarUtils.dp2px(mContext, 12.0F)));
        rankAdapter = new SurveyRankAdapter(classId);
        //填充空布局
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        rankAdapter.h(emptyView);

        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        common_content_rv.setAdapter(rankAdapter);
        ((SimpleItemAnimator) common_content_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        // The listener fields are set when the object is built, so they already exist by the time
        // this runs.
        rankAdapter.setOnItemClickListener(itemClickListener);
        //下拉刷新,加载更多设置
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, rankAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void initData() {
        // First page: offset "0", size "20", the same size the 20-row check in onSuccess relies
        // on.
        surveyRankPresenter.loadSurveyRank(true, classId, "0", "20");
    }

    @Override
    protected AnalysisRankPresenter createPresenter() {

        surveyRankPresenter = new AnalysisRankPresenter<>(this);
        return surveyRankPresenter;
    }

    @Override
    public void showLoading() {
        // The swipe spinner stands in for a loading indicator.
        common_content_srl.setRefreshing(true);
    }


    @Override
    public void onSuccess(int request, Object object) {

        switch (request) {
            // The only request code handled; any other code skips straight to the shared reset
            // below.
            case 90021:   //排行榜列表
                SurveyRankEntity surveyRankEntity = (SurveyRankEntity) object;
                List<SurveyRankEntity.MessageBean.ListBean> newList = surveyRankEntity.getMessage().getList();
                // A full page means more may follow: 20 rows sets this to true, 13 rows to false,
                // which stops further load-more calls.
                boolean canLoadMore = newList.size() >= 20;
                refreshAndLoadMore.setCanLoadMore(canLoadMore);
                if (refreshAndLoadMore.isRefresh()) {
                    // mList now refers to the returned list itself, so later appends modify that
                    // list.
                    mList = newList;
                    rankAdapter.c(mList);
                } else {
                    mList.addAll(newList);
                    rankAdapter.d(newList);
                    rankAdapter.k();
                }
                if (!canLoadMore) rankAdapter.b(false);
                break;
        }
        // These resets run for every request code, so the spinner and the helper's request state
        // end up cleared even for codes the switch ignores.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int request, Object object) {
        // On failure the list is left unchanged; only the loading state is reset.
        common_content_srl.setRefreshing(false);
        dismissLoadingDialog();
        refreshAndLoadMore.setRequest(false);
    }

    private SurveyRankAdapter.OnItemClickListener itemClickListener = new SurveyRankAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SurveyRankEntity.MessageBean.ListBean item, int position) {
            // Rank types "5" and "6" go to the user detail screen; every other type goes to the
            // rank user detail screen.
            if ("5".equals(classId) || "6".equals(classId)) {
                // Copy the rank item into a user entity for the user detail screen
                UserAnalysisEntity.MessageBean.ListBean entity = new UserAnalysisEntity.MessageBean.ListBean();
                entity.setAccount(item.getAccount());
                entity.setArea(item.getArea());
                entity.setCity(item.getCity());
                entity.setHeadimg_url(item.getHeadimg_url());
                entity.setLevel(item.getLevel());
                entity.setName(item.getName());
                entity.setNick(item.getNick());
                entity.setProvince(item.getProvince());
                entity.setSex(item.getSex());
                entity.setStreet(item.getStreet());
                entity.setTotal_contents(item.getTotal_contents());
                entity.setTotal_origin(item.getTotal_origin());
                entity.setTotal_readed(item.getTotal_readed());
                entity.setTotal_readed_origin(item.getTotal_readed_origin());
                entity.setTotal_shares(item.getTotal_shares());
                entity.setTrad_id(item.getTrad_id());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entity);
                // The user detail screen also gets classId, so it knows which rank type the row
                // came from.
                bundle.putString("classId", classId);
                startActivity(UserAnalysisDetailActivity.class, bundle);
            } else {
                // Other rank types pass the tapped rank item itself, without classId.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                startActivity(AnalysisRankUserDetailActivity.class, bundle);
            }


        }
    };

    //下拉刷新
    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Same request as initData, so a pull reloads the first page from offset "0".
            surveyRankPresenter.loadSurveyRank(true, classId, "0", "20");
        }
    };

    //加载更多
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int p) {
            // The helper's page argument is sent as a string; the size stays "20", matching the
            // full-page check in onSuccess.
            surveyRankPresenter.loadSurveyRank(true, classId, p + "", "20");
        }
    };

}
