/*
 * Fetches the personal daily record through an AnalysisModel, optionally showing the loading
 * indicator first, and forwards replies tagged 9009 to the view as success or failure. Release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.EveryDayPersonalView;

public class EveryDayPersonalPresenter<T> extends BasePresenter<EveryDayPersonalView> {

    private EveryDayPersonalView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public EveryDayPersonalPresenter(EveryDayPersonalView view) {
        this.view = view;
    }

    /**
     * 获取个人记录
     *
     * @param flag       是否开启加载框
     */
    public void loadPersonalRecord(Boolean flag) {
        /**加载框*/
        if (flag) {
            view.showLoading();
        }
        // flag is a boxed Boolean, so the if above unboxes it; passing null throws
        // NullPointerException and this request is never made.
        analysisModel.getPersonalRecord();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Flags other than 9009 produce no view call.
        switch (flag) {
            case 9009:
                view.onSuccess(9009, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9009:
                view.onFailed(9009, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
