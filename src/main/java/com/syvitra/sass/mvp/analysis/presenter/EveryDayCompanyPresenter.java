/*
 * Fetches the company's daily record through an AnalysisModel, optionally showing the loading
 * indicator first, and forwards replies tagged 9008 to the view as success or failure. Release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.EveryDayCompanyView;

public class EveryDayCompanyPresenter<T> extends BasePresenter<EveryDayCompanyView> {

    private EveryDayCompanyView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public EveryDayCompanyPresenter(EveryDayCompanyView view) {
        this.view = view;
    }

    /**
     * 获取公司记录
     *
     * @param flag       是否开启加载框
     */
    public void loadCompanyRecord(Boolean flag) {
        /**加载框*/
        if (flag) {
            view.showLoading();
        }
        // flag is a boxed Boolean, so the if above unboxes it; passing null throws
        // NullPointerException and this request is never made.
        analysisModel.getCompanyRecord();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Flags other than 9008 produce no view call.
        switch (flag) {
            case 9008:
                view.onSuccess(9008, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9008:
                view.onFailed(9008, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
