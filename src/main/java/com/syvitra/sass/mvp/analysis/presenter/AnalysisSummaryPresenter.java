package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenter;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenterImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisViewTwo;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

/**
 * Presenter for the reading analysis of one article. Only flag 9005 is passed on to the view.
 */
public class AnalysisSummaryPresenter<T> extends BasePresenter<AnalysisViewTwo> {

    private AnalysisViewTwo view;

    /**
     * These run before the constructor body, so view is still null while the models are
     * constructed.
     */
    private AnalysisPresenter analysisModel = new AnalysisPresenterImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public AnalysisSummaryPresenter(AnalysisViewTwo view) {
        this.view = view;
    }

    /**
     * 查看阅读情况分析
     *
     * @param flag        是否开启加载框
     * @param arId        文章ID
     * @param type         查询类型
     */
    public void loadSummary(boolean flag, String arId, String type) {
        // Without braces, only showLoading depends on flag. The request on the next line always
        // runs.
        if (flag)
            view.showLoading();
        analysisModel.getReaderAnalysis(arId, type);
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
    public void onSuccess(int flag, Object obj) {
        switch (flag) {
            case 9005:
                view.onSuccess(9005, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9005:
                view.onFailed(9005, obj);
                break;
        }
    }

    @Override
    public void release() {
        // Clears both models. Any model field added to this class must also be cleared here.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }

}
