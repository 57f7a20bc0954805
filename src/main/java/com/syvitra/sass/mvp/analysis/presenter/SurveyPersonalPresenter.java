/*
 * Fetches the personal survey through an AnalysisModel, optionally showing the view's loading
 * indicator first, and forwards replies tagged 9002 to the view as success or failure. Release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.SurveyPersonalView;

public class SurveyPersonalPresenter<T> extends BasePresenter<SurveyPersonalView> {

    private SurveyPersonalView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public SurveyPersonalPresenter(SurveyPersonalView view) {
        this.view = view;
    }

    /**
     * 获取个人调查
     *
     * @param flag       是否开启加载框
     */
    public void loadPersonalSurvey(boolean flag) {
        /**加载框*/
        if (flag) {
            view.showLoading();
        }
        // The request goes out whether or not flag asked for the indicator; flag is a primitive
        // boolean here, so null cannot be passed.
        analysisModel.getPersonalSurvey();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Flags other than 9002 are ignored.
        switch (flag) {
            case 9002:
                view.onSuccess(9002, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9002:
                view.onFailed(9002, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
