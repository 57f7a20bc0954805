/*
 * Shows a paged list of user analysis rows for the classId given through the fragment arguments.
 * initViews builds the swipe layout and list, and initListener then wraps them in
 * RefreshAndLoadMore, whose refresh and load-more callbacks ask the presenter for pages of 20
 * rows. Results arrive in onSuccess under task 9010. A refresh replaces the rows and a load-more
 * appends them, and a page with fewer than 20 rows stops further loading. Tapping a row opens one
 * of two detail screens, chosen by whether classId is "2".
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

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
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.entity.UserAnalysisEntity;
import com.syvitra.sass.mvp.analysis.adapter.UserAnalysisAdapter;
import com.syvitra.sass.mvp.analysis.presenter.UserAnalysisListPresenter;
import com.syvitra.sass.mvp.analysis.view.UserAnalysisListView;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisRankUserDetailActivity;
import com.syvitra.sass.mvp.analysis.view.activity.UserAnalysisDetailActivity;
import com.syvitra.sass.utils.StatusBarUtils;
import com.syvitra.sass.utils.refresh.RefreshAndLoadMore;
import com.syvitra.sass.widget.line.DividerLineHavePadding;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表
 */
public class FgmUserAnalysisList extends BaseFragment<UserAnalysisListView, UserAnalysisListPresenter<UserAnalysisListView>>
        implements View.OnClickListener, UserAnalysisListView {


    private SwipeRefreshLayout common_content_srl;
    private RecyclerView common_content_rv;
    private UserAnalysisAdapter userAnalysisAdapter;
    private RefreshAndLoadMore refreshAndLoadMore;
    private UserAnalysisListPresenter userListAnalysisPresenter;
    /**
     * Mirrors the rows on screen: a refresh replaces it with the new page, and a load-more appends
     * to it.
     */
    private List<UserAnalysisEntity.MessageBean.ListBean> mList = new ArrayList<>();
    /**
     * Stays "" until initViews reads the argument; the click handler and every presenter call use
     * it.
     */
    private String classId = "";

    /**
     * Creates the fragment with classId stored in its arguments, where initViews reads it back.
     */
    public static FgmUserAnalysisList newInstance(String classId) {
        FgmUserAnalysisList fragment = new FgmUserAnalysisList();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_analysis_user_list;
    }

    @Override
    public void initViews(View v) {

        // getArguments() is dereferenced, so the fragment needs arguments such as those
        // newInstance sets; a missing "classId" key falls back to "1".
        classId = getArguments().getString("classId", "1");
        Log.d("user", "classId------------>" + classId);
        common_content_srl = (SwipeRefreshLayout) v.findViewById(R.id.common_content_srl);
        common_content_srl.setColorSchemeResources(R.color.app_color);
        common_content_rv = (RecyclerView) v.findViewById(R.id.common_content_rv);
        // Draws a divider between rows, padded by 12dp on each side after conversion to pixels.
        common_content_rv.addItemDecoration(new DividerLineHavePadding(1,
                StatusBarUtils.dp2px(mContext, 12.0F), StatusBarUtils.dp2px(mContext, 12.0F)));
        // The adapter also receives classId.
        userAnalysisAdapter = new UserAnalysisAdapter(classId);
        View mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        userAnalysisAdapter.h(mLoadingView);
        common_content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        common_content_rv.setAdapter(userAnalysisAdapter);
        ((SimpleItemAnimator) common_content_rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initListener() {
        userAnalysisAdapter.setOnItemClickListener(itemClickListener);
        // Needs userAnalysisAdapter and both views from initViews, so initViews must run before this.
        refreshAndLoadMore = new RefreshAndLoadMore(common_content_srl, common_content_rv, userAnalysisAdapter);
        refreshAndLoadMore.setOnRefreshListener(refreshListener);
        refreshAndLoadMore.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void initData() {
        // The first load is a refresh from offset "0" with a page size of "20", passed as strings.
        userListAnalysisPresenter.loadUserAnalysis(true, classId, "0", "20");
    }

    private void test() {
        List<UserAnalysisEntity.MessageBean.ListBean> listBeen = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            UserAnalysisEntity.MessageBean.ListBean listBean = new UserAnalysisEntity.MessageBean.ListBean();
            listBean.setName("Mira Holt");
            listBeen.add(listBean);
        }
        userAnalysisAdapter.replaceData(listBeen);
    }

    @Override
    protected UserAnalysisListPresenter<UserAnalysisListView> createPresenter() {
        // Kept in a field so initData and both listeners can call loadUserAnalysis on it.
        userListAnalysisPresenter = new UserAnalysisListPresenter(this);
        return userListAnalysisPresenter;
    }

    /**
     * The detail screen gets the tapped row under "data" and classId under "classId".
     */
    private UserAnalysisAdapter.OnItemClickListener itemClickListener = new UserAnalysisAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(UserAnalysisEntity.MessageBean.ListBean listBean, int position) {
            // For classId "2", the row's fields are copied one by one into a SurveyRankEntity
            // bean, so AnalysisRankUserDetailActivity receives that type instead of the list bean.
            if ("2".equals(classId)) {
                SurveyRankEntity.MessageBean.ListBean bean = new SurveyRankEntity.MessageBean.ListBean();
                bean.setAccount(listBean.getAccount());
                bean.setArea(listBean.getArea());
                bean.setCity(listBean.getCity());
                bean.setHeadimg_url(listBean.getHeadimg_url());
                bean.setLevel(listBean.getLevel());
                bean.setName(listBean.getName());
                bean.setNick(listBean.getNick());
                bean.setProvince(listBean.getProvince());
                bean.setSex(listBean.getSex());
                bean.setStreet(listBean.getStreet());
                bean.setTotal_contents(listBean.getTotal_contents());
                bean.setTotal_origin(listBean.getTotal_origin());
                bean.setTotal_readed(listBean.getTotal_readed());
                bean.setTotal_readed_origin(listBean.getTotal_readed_origin());
                bean.setTotal_shares(listBean.getTotal_shares());
                bean.setTrad_id(listBean.getTrad_id());
                Bundle b = new Bundle();
                b.putSerializable("data", bean);
                b.putString("classId", classId);
                startActivity(AnalysisRankUserDetailActivity.class, b);
            } else {
                // For any other classId, the row bean itself is sent to
                // UserAnalysisDetailActivity.
                Bundle b = new Bundle();
                b.putSerializable("data", listBean);
                b.putString("classId", classId);
                startActivity(UserAnalysisDetailActivity.class, b);
            }
        }
    };

    /**
     * 下拉刷新监听
     */
    RefreshAndLoadMore.OnRefreshListener refreshListener = new RefreshAndLoadMore.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-down restarts from offset "0", so onSuccess replaces the rows because
            // isRefresh is true.
            userListAnalysisPresenter.loadUserAnalysis(true, classId, "0", "20");
        }
    };

    /**
     * 上拉加载监听
     */
    RefreshAndLoadMore.OnLoadMoreListener loadMoreListener = new RefreshAndLoadMore.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int count) {
            // The offset is the count that RefreshAndLoadMore passes, as a string; for example,
            // count 40 requests "40" with page size "20".
            userListAnalysisPresenter.loadUserAnalysis(false, classId, count + "", "20");
        }
    };

    @Override
    public void showLoading() {
        // Shows the swipe spinner while a request runs; onSuccess and onFailed hide it again.
        common_content_srl.setRefreshing(true);
    }

    @Override
    public void onSuccess(int taskID, Object result) {
        switch (taskID) {
            case 9010:
                UserAnalysisEntity data = (UserAnalysisEntity) result;
                List<UserAnalysisEntity.MessageBean.ListBean> dataList = data.getMessage().getList();
                // A full page (20 rows or more) means more may follow. For example, 20 rows keep
                // load-more on, while 13 or 0 rows turn it off.
                boolean canLoadMore = dataList.size() >= 20;
                refreshAndLoadMore.setCanLoadMore(canLoadMore);
                // The flag on RefreshAndLoadMore tells a pull-down result, which replaces the
                // rows, from a load-more result, which is appended.
                if (refreshAndLoadMore.isRefresh()) {
                    mList = dataList;
                    userAnalysisAdapter.replaceData(dataList);
                } else {
                    mList.addAll(dataList);
                    userAnalysisAdapter.addData(dataList);
                    userAnalysisAdapter.k();
                }
                if (!canLoadMore)
                    userAnalysisAdapter.b(false);
                break;
        }
        // Runs for any taskID: it hides the spinner and clears the request flag on
        // RefreshAndLoadMore.
        common_content_srl.setRefreshing(false);
        refreshAndLoadMore.setRequest(false);
    }

    @Override
    public void onFailed(int taskID, Object result) {
        // On failure the rows stay as they were, and only the spinner and the request flag are
        // reset.
        common_content_srl.setRefreshing(false);
        refreshAndLoadMore.setRequest(false);
    }
}
