/*
 * Loads the paged user analysis overview for a list option through an AnalysisModel, optionally
 * showing the view's loading indicator first. Replies tagged 9010 go to the view's onSuccess or
 * onFailed, other flags are ignored, and release clears the model's disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.UserAnalysisListView;

public class UserAnalysisListPresenter<T> extends BasePresenter<UserAnalysisListView> {

    private UserAnalysisListView view;

    /**
     * Built with this presenter before the constructor assigns view.
     */
    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public UserAnalysisListPresenter(UserAnalysisListView view) {
        this.view = view;
    }

    /**
     * 获取 用户分析 声音数阅读数概览
     *
     * @param flag       	是否开启加载框
     * @param opt 	列表类型
     * @param page 	页码
     * @param pageSize	每页条数
     */
    public void loadUserAnalysis(boolean flag, String opt, String page, String pageSize) {
        if (flag) {
            view.showLoading();
        }
        // opt, page and pageSize are passed through unchanged, with no checks here.
        analysisModel.getUserAnalysis(opt, page, pageSize);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // With a single case, the view only ever receives flag 9010 from this presenter.
        switch (flag) {
            case 9010:
                view.onSuccess(9010, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9010:
                view.onFailed(9010, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
