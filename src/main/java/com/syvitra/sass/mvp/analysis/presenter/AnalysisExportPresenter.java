package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenter;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenterImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisViewFour;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

/**
 * Presenter for a single user's ranking detail list over a date range. Only flag 9011 reaches the
 * view.
 */
public class AnalysisExportPresenter<T> extends BasePresenter<AnalysisViewFour> {

    private AnalysisViewFour view;

    private AnalysisPresenter analysisModel = new AnalysisPresenterImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public AnalysisExportPresenter(AnalysisViewFour view) {
        this.view = view;
    }

    /**
     * 获取单用户的排行详情列表
     *
     * @param flag       是否开启加载框
     * @param aId  	 	 文章ID
     * @param uId 		 用户ID
     * @param start 	开始日期
     * @param end   	结束日期
     */
    public void loadExport(boolean flag, String aId, String uId, String start, String end) {
        // The loading indicator is shown before the request is issued, never after it.
        if (flag) {
            view.showLoading();
        }
        // start and end are passed through as given. No date check or ordering happens here.
        analysisModel.getRankUserDetailList(uId, aId, start, end);
    }

    @Override
    public void showSuccess(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.showShareDialog(self, bean);
    }

    @Override
    public void showFailure(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.shareArticle(self, bean);
    }

    @Override
    public void showMessage(String flag) {
        normalModel.addCollect(flag);
    }

    @Override
    public void showError(String flag) {
        normalModel.cancelCollect(flag);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        switch (flag) {
            // Other flags fall through the switch with no callback to the view.
            case 9011:
                view.onSuccess(9011, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9011:
                view.onFailed(9011, obj);
                break;
        }
    }

    @Override
    public void release() {
        // Clears both models. A model field added here needs clearing as well.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
    
}
