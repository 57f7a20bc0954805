/*
 * Shows a person's reading survey: new reads, historical reads, original articles and original
 * reads, each with a rank line of the form "排名 rank/total". createPresenter stores a
 * SurveyPersonalPresenter, initViews looks up eight TextViews, and initListener makes four row
 * layouts clickable. initData requests the data with loadPersonalSurvey(true). For status 9002,
 * onSuccess hands the entity to setDataToUI, which fills the views from the first list entry.
 * Tapping a row opens AnalysisRankActivity with an AnalysisRankData under the key "data".
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.AnalysisRankData;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.mvp.analysis.presenter.SurveyPersonalPresenter;
import com.syvitra.sass.mvp.analysis.view.SurveyPersonalView;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisRankActivity;

import java.util.List;

/**
 * function:总览
 */

public class FgmSurveyPersonal extends BaseFragment<SurveyPersonalView,SurveyPersonalPresenter<SurveyPersonalView>>
        implements SurveyPersonalView{

    /**
     * These hold four value views and four rank views, all null until initViews runs. setDataToUI
     * writes all eight of them.
     */
    private TextView fgm_survey_personal_tv_newRead,fgm_survey_personal_tv_historyRead;
    private TextView fgm_survey_personal_tv_original,fgm_survey_personal_tv_originalRead;
    private TextView fgm_survey_personal_tv_newRead_rank,fgm_survey_personal_tv_historyRead_rank;
    private TextView fgm_survey_personal_tv_original_rank,fgm_survey_personal_tv_originalRead_rank;
    /**
     * Assigned in createPresenter, which must run before initData calls loadPersonalSurvey.
     */
    private SurveyPersonalPresenter fgmPersonalPresenter;


    /**
     * Returns a fragment with no arguments Bundle set.
     */
    public static FgmSurveyPersonal newInstance(){
        FgmSurveyPersonal fragment = new FgmSurveyPersonal();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fgm_survey_personal;
    }

    @Override
    public void initViews(View view) {
        fgm_survey_personal_tv_newRead = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_newRead);
        fgm_survey_personal_tv_historyRead = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_historyRead);
        fgm_survey_personal_tv_original = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_original);
        fgm_survey_personal_tv_originalRead = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_originalRead);
        fgm_survey_personal_tv_newRead_rank = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_newRead_rank);
        fgm_survey_personal_tv_historyRead_rank = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_historyRead_rank);
        fgm_survey_personal_tv_original_rank = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_original_rank);
        fgm_survey_personal_tv_originalRead_rank = (TextView) view.findViewById(R.id.fgm_survey_personal_tv_originalRead_rank);

    }

    @Override
    public void initListener() {
        // findView looks up the four row containers from this fragment. onClick below tells them
        // apart by view id.
        findView(R.id.fgm_survey_personal_ll_newRead).setOnClickListener(this);
        findView(R.id.fgm_survey_personal_ll_historyRead).setOnClickListener(this);
        findView(R.id.fgm_survey_personal_ll_original).setOnClickListener(this);
        findView(R.id.fgm_survey_personal_ll_originalRead).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case builds a fresh Bundle holding an AnalysisRankData under "data" and starts
        // AnalysisRankActivity with it. The rows pass the second argument "1", "3", "5" or "6" in
        // turn. An id that matches no case does nothing.
        switch (view.getId()){
            case R.id.fgm_survey_personal_ll_newRead://新增阅读排行榜
                Bundle bundle0 = new Bundle();
                // For example, the new-read row sends the title 新增阅读排行 with "1".
                bundle0.putSerializable("data",new AnalysisRankData("新增阅读排行","1"));
                startActivity(AnalysisRankActivity.class,bundle0);
                break;
            case R.id.fgm_survey_personal_ll_historyRead://历史阅读排行榜
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data",new AnalysisRankData("历史阅读排行","3"));
                startActivity(AnalysisRankActivity.class,bundle1);
                break;
            case R.id.fgm_survey_personal_ll_original://原创文章排行
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data",new AnalysisRankData("原创文章排行","5"));
                startActivity(AnalysisRankActivity.class,bundle2);
                break;
            case R.id.fgm_survey_personal_ll_originalRead://原创阅读排行
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("data",new AnalysisRankData("原创阅读排行","6"));
                startActivity(AnalysisRankActivity.class,bundle3);
                break;
        }
    }


    @Override
    public void initData() {
        // This relies on fgmPersonalPresenter having been assigned by createPresenter.
        fgmPersonalPresenter.loadPersonalSurvey(true);
    }

    @Override
    protected SurveyPersonalPresenter<SurveyPersonalView> createPresenter() {
        fgmPersonalPresenter = new SurveyPersonalPresenter<SurveyPersonalView>(this);
        return fgmPersonalPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }
    @Override
    public void onSuccess(int sta, Object data) {
        switch (sta){
            // Only status 9002 updates the views. Any other status just closes the dialog below.
            case 9002:
                SurveyEntity entity = (SurveyEntity) data;
                 // A null entity leaves all eight views unchanged, but the dialog is still
                 // dismissed.
                 if (entity != null) {
                     setDataToUI(entity);
                 }
                break;
        }
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int sta, Object data) {
        // On failure the views keep their previous text.
        dismissBackgroundLoadingDialog();
    }
    private void setDataToUI(SurveyEntity entity){
        // These ten strings are filled only inside the bean check below, and each is written to a
        // view there.
        String newRead,todayUsers;
        String originalArticle,originalRead;
        String newReadRank,originalRank,originalReadRank,historyRead;
        String totalUsers,historyReadRank;
        // Assumes message and list are non-null. Only the first entry is used.
        List<SurveyEntity.MessageBean.ListBean> list = entity.getMessage().getList();
        SurveyEntity.MessageBean.ListBean bean = list.isEmpty() ? null : list.get(0);
        // An empty list or a null first entry leaves all eight views unchanged.
        if (bean != null){
            //新增阅读量
            newRead = bean.getReaded() == null ? "0" : (bean.getReaded().equals("null") ? "0" : bean.getReaded());
            //原创文章总阅读
            originalRead = bean.getTotal_readed_origin() == null ? "0" : (bean.getTotal_readed_origin().equals("null") ? "0" : bean.getTotal_readed_origin());
            //今日人员总和
            todayUsers = bean.getToday_users() == null ? "1" : (bean.getToday_users().equals("null") ? "1" : bean.getToday_users());
            //新增阅读排名
            newReadRank = bean.getToday_rank() == null ? "0" : (bean.getToday_rank().equals("null") ? "0" : bean.getToday_rank());
            //人员总和
            totalUsers = bean.getTotal_users() == null ? "1" : (bean.getTotal_users().equals("null") ? "1" : bean.getTotal_users());
            //原创文章数量
            originalArticle = bean.getTotal_origin() == null ? "0" : (bean.getTotal_origin().equals("null") ? "0" : bean.getTotal_origin() );
            //历史阅读排名
            historyReadRank = bean.getTotal_rank() == null ? "0" : (bean.getTotal_rank().equals("null") ? "0" : bean.getTotal_rank());
            //原创文章排行
            originalRank = bean.getTotal_origin_rank() == null ? "0" : (bean.getTotal_origin_rank().equals("null") ? "0" : bean.getTotal_origin_rank());
            //原创阅读排行
            originalReadRank = bean.getTotal_readed_origin_rank() == null ? "0" : (bean.getTotal_readed_origin_rank().equals("null") ? "0" : bean.getTotal_readed_origin_rank());
            //历史阅读量
            historyRead = bean.getTotal_readed() == null ? "0" : (bean.getTotal_readed().equals("null") ? "0" : bean.getTotal_readed());
            // The two user totals fall back to "1" when null or the text "null", and every other
            // field falls back to "0". So an entry with all fields missing shows "排名 0/1" on each
            // rank line.
            fgm_survey_personal_tv_historyRead. setText(historyRead);
           // Today's read row divides by today_users and the other three rows by total_users. For
           // example, total_rank "3" with total_users "20" shows "排名 3/20".
           fgm_survey_personal_tv_historyRead_rank. setText("排名 " + historyReadRank + "/" + totalUsers);
            // These three values are shown exactly as received from the entity, after the null and
            // "null" fallback.
            fgm_survey_personal_tv_newRead. setText(newRead);
            fgm_survey_personal_tv_original. setText(originalArticle);
            fgm_survey_personal_tv_originalRead. setText(originalRead);
            // The new-read rank line is the only one that divides by todayUsers. For example,
            // today_rank "2" with today_users "null" shows "排名 2/1".
            fgm_survey_personal_tv_newRead_rank. setText("排名 " + newReadRank + "/" + todayUsers);
            // Both original-article rank lines share totalUsers with the history rank line. For
            // example, total_origin_rank "4" with total_users "20" shows "排名 4/20".
            fgm_survey_personal_tv_original_rank. setText("排名 " + originalRank + "/" + totalUsers);
            fgm_survey_personal_tv_originalRead_rank. setText("排名 " + originalReadRank + "/" + totalUsers);
        }
    }
}
