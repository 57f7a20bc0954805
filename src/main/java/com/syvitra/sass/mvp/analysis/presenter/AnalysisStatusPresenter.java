/*
 * Bridges an analysis status screen and its view: showLoading shows the view's loading indicator,
 * and callbacks carrying flag 5002 go to the view's onSuccess or onFailed, with all other flags
 * ignored. The AnalysisModelImpl field is built with this presenter, and release clears its
 * disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisStatusView;

public class AnalysisStatusPresenter<T> extends BasePresenter<AnalysisStatusView> {

    private AnalysisStatusView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public AnalysisStatusPresenter(AnalysisStatusView view) {
        this.view = view;
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Any flag other than 5002 leaves the view untouched.
        switch (flag) {
            case 5002:
                view.onSuccess(5002, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 5002:
                view.onFailed(5002, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
