/*
 * Fetches the company survey through an AnalysisModel, optionally showing the view's loading
 * indicator first, and forwards replies tagged 9001 to the view as success or failure. Release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.SurveyCompanyView;

public class SurveyCompanyPresenter<T> extends BasePresenter<SurveyCompanyView> {

    private SurveyCompanyView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public SurveyCompanyPresenter(SurveyCompanyView view) {
        this.view = view;
    }

    /**
     * 获取公司调查
     *
     * @param flag       是否开启加载框
     */
    public void loadCompanySurvey(boolean flag) {
        /**加载框*/
        if (flag) {
            view.showLoading();
        }
        // The request goes out whether or not flag asked for the indicator; flag is a primitive
        // boolean here, so null cannot be passed.
        analysisModel.getCompanySurvey();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Flags other than 9001 are ignored.
        switch (flag) {
            case 9001:
                view.onSuccess(9001, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9001:
                view.onFailed(9001, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
