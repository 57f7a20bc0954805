/*
 * Requests a page of the survey ranking and routes the reply to the rank view. loadSurveyRank
 * optionally shows the loading indicator, then asks the AnalysisModel for the ranking by type,
 * page and page size. The model is created with this presenter, and the callbacks forward only
 * flag 90021 to the view as success or failure.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisRankView;

public class AnalysisRankPresenter<T> extends BasePresenter<AnalysisRankView> {

    private AnalysisRankView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);

    public AnalysisRankPresenter(AnalysisRankView view) {
        this.view = view;
    }

    /**
     * 获取分析排行榜
     *
     * @param flag       是否开启加载框
     * @param type       	排行榜类型
	 * @param page			页码
	 * @param pageSize		每页条数
     */
    public void loadSurveyRank(boolean flag, String type, String page, String pageSize) {
        // With flag false no indicator is shown, but the request is sent either way.
        if (flag)
            view.showLoading();
        analysisModel.getSurveyRank(type, page, pageSize);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        switch (flag) {
            case 90021:
                view.onSuccess(90021, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 90021:
                view.onFailed(90021, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
    }

}
