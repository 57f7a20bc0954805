/*
 * Loads the paged reader analysis and exposes share actions for the articles shown with it.
 * loadReaderAnalysis optionally shows the loading indicator and asks the AnalysisModel for the
 * given page, while the two share methods delegate to an ArticleModel. Replies tagged 9005 reach
 * the view as success or failure, and release clears the disposables of both models.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.ReaderAnalysisView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class ReaderAnalysisPresenter<T> extends BasePresenter<ReaderAnalysisView> {

    private ReaderAnalysisView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    /**
     * Used here only for sharing; release must still clear it.
     */
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public ReaderAnalysisPresenter(ReaderAnalysisView view) {
        this.view = view;
    }

    /**
     * 查看阅读情况分析
     *
     * @param flag        是否开启加载框
     * @param page        页码
     * @param pageSize     每页条数
     */
    public void loadReaderAnalysis(boolean flag, String page, String pageSize) {
        // Without braces only showLoading is conditional; the model request below always runs.
        if (flag)
            view.showLoading();
        analysisModel.getReaderAnalysis(page, pageSize);
    }

    @Override
    public void showShareDialog(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.showShareDialog(self, bean);
    }

    @Override
    public void shareArticle(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.shareArticle(self, bean);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Only 9005 is forwarded; other flags produce no view call.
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
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }

}
