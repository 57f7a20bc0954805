/*
 * Shows company-wide survey totals in six TextViews: new articles, new reads, cumulative articles,
 * cumulative reads, original articles and original reads. createPresenter stores a
 * SurveyCompanyPresenter in fgmCompanyPresenter, initViews looks up the six views, and initData
 * requests the data with loadCompanySurvey(true). For status 9001, onSuccess passes a non-null
 * SurveyEntity to setDataToUI, which copies fields of the first list entry into the views. Any
 * value that is missing is shown as "0". Both onSuccess and onFailed end by dismissing the
 * background loading dialog.
 */
package com.syvitra.sass.mvp.analysis.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.mvp.analysis.presenter.SurveyCompanyPresenter;
import com.syvitra.sass.mvp.analysis.view.SurveyCompanyView;

import java.util.List;

public class FgmSurveyCompany extends BaseFragment<SurveyCompanyView ,SurveyCompanyPresenter<SurveyCompanyView >>
        implements SurveyCompanyView {
    /**
     * The six TextViews are null until initViews looks them up, and setDataToUI writes their text.
     */
    private TextView fgm_survey_company_tv_newArticle,fgm_survey_company_tv_newRead;
    private TextView fgm_survey_company_tv_allArticle,fgm_survey_company_tv_allRead;
    private TextView fgm_survey_company_tv_user_original;
    private TextView fgm_survey_company_tv_user_originalRead;
    /**
     * Assigned in createPresenter, which must run before initData calls loadCompanySurvey.
     */
    private SurveyCompanyPresenter fgmCompanyPresenter;
    /**
     * Returns a fragment with no arguments Bundle set.
     */
    public static FgmSurveyCompany newInstance(){
        FgmSurveyCompany fragment = new FgmSurveyCompany();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_survey_company;
    }

    @Override
    public void initViews(View view) {
        fgm_survey_company_tv_newArticle = (TextView) view.findViewById(R.id.fgm_survey_company_tv_newArticle);
        fgm_survey_company_tv_newRead = (TextView) view.findViewById(R.id.fgm_survey_company_tv_newRead);
        fgm_survey_company_tv_allArticle = (TextView) view.findViewById(R.id.fgm_survey_company_tv_allArticle);
        fgm_survey_company_tv_allRead = (TextView) view.findViewById(R.id.fgm_survey_company_tv_allRead);
        fgm_survey_company_tv_user_original = (TextView) view.findViewById(R.id.fgm_survey_company_tv_user_original);
        fgm_survey_company_tv_user_originalRead = (TextView) view.findViewById(R.id.fgm_survey_company_tv_user_originalRead);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        fgmCompanyPresenter.loadCompanySurvey(true);
    }

    @Override
    protected SurveyCompanyPresenter<SurveyCompanyView > createPresenter() {
        fgmCompanyPresenter = new SurveyCompanyPresenter<SurveyCompanyView>(this);
        return fgmCompanyPresenter;
    }

    @Override
    public void showLoading() {
        showBackgroundLoadingDialog();
    }


    @Override
    public void onSuccess(int sta, Object data) {
        // Only status 9001 updates the views. Other statuses only close the dialog.
        switch (sta){
            case 9001:
                SurveyEntity entity = (SurveyEntity) data;
                // A null entity skips the UI update, but the dialog below is still dismissed.
                if (entity != null) {
                    setDataToUI(entity);
                }
                break;
        }
        dismissBackgroundLoadingDialog();
    }

    @Override
    public void onFailed(int sta, Object data) {
        // On failure the six views keep whatever text they last showed.
        dismissBackgroundLoadingDialog();
    }
    //部分设置数据到ui
    private void setDataToUI(SurveyEntity surveyEntity){
        // Assumes message and list are non-null. Entries after the first are ignored.
        List<SurveyEntity.MessageBean.ListBean> list = surveyEntity.getMessage().getList();
        SurveyEntity.MessageBean.ListBean bean = list.isEmpty() ? null : list.get(0);
        // Each value below falls back to "0" when its getter returns null or the literal text
        // "null". For example, getContents() giving null or "null" shows "0", while "12" shows
        // "12".
        String newArticle,newRead,allArticle,allRead,userOriginal,userOriginalRead;
        // An empty list or a null first entry leaves the text views unchanged.
        if (bean != null) {
            //新增文章总数
            newArticle = bean.getContents() == null ? "0" : (bean.getContents().equals("null") ? "0" : bean.getContents());
            //新增文章阅读量
            newRead = bean.getReaded() == null ? "0" : (bean.getReaded().equals("null") ? "0" : bean.getReaded());
            //累计文章总数
            allArticle = bean.getTotal_contents() == null ? "0" : (bean.getTotal_contents().equals("null") ? "0" : bean.getTotal_contents());
            //累计阅读总量
            allRead = bean.getTotal_readed() == null ? "0" : (bean.getTotal_readed().equals("null") ? "0" : bean.getTotal_readed());
            //原创文章
            userOriginal = bean.getTotal_origin() == null ? "0" : (bean.getTotal_origin().equals("null") ? "0" : bean.getTotal_origin());
            //原创文章阅读
            userOriginalRead = bean.getTotal_readed_origin() == null ? "0" : (bean.getTotal_readed_origin().equals("null") ? "0" : bean.getTotal_readed_origin());
           // The text is set only inside the bean check, so all six views change together or none
           // of them change.
           fgm_survey_company_tv_newArticle. setText(newArticle);
           fgm_survey_company_tv_newRead. setText(newRead);
           fgm_survey_company_tv_allArticle. setText(allArticle);
           fgm_survey_company_tv_allRead. setText(allRead);
            fgm_survey_company_tv_user_original. setText(userOriginal);
           fgm_survey_company_tv_user_originalRead. setText(userOriginalRead);

        }
    }
}
