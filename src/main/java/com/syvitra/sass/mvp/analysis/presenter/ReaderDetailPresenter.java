/*
 * Loads the paged reading details for one reader identified by unionid and supports sharing and
 * collecting articles. loadReaderDetail optionally shows the loading indicator, then passes
 * unionid and paging to the AnalysisModel, while share and collect calls are delegated to an
 * ArticleModel. Replies tagged 9006 go to the view's onSuccess or onFailed, and release clears
 * both models.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.ReaderDetailView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class ReaderDetailPresenter<T> extends BasePresenter<ReaderDetailView> {

    private ReaderDetailView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public ReaderDetailPresenter(ReaderDetailView view) {
        this.view = view;
    }

    /**
     * 查看阅读情况 阅读详情
     *
     * @param flag       是否开启加载框
     * @param unionid    读者unionid
     * @param page       页码
     * @param pageSize     每页条数
     */
    public void loadReaderDetail(boolean flag, String unionid, String page, String pageSize) {
        // The indicator is optional, but the detail request below is sent whether or not it is
        // shown.
        if (flag) {
            view.showLoading();
        }
        analysisModel.getReaderDetail(unionid, page, pageSize);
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
    public void addCollect(String id) {
        normalModel.addCollect(id);
    }

    @Override
    public void cancelCollect(String id) {
        normalModel.cancelCollect(id);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Only 9006 reaches the view; any other flag is dropped without a view call.
        switch (flag) {
            case 9006:
                view.onSuccess(9006, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9006:
                view.onFailed(9006, obj);
                break;
        }
    }

    @Override
    public void release() {
        // Clear both models, since each holds its own disposables.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
}
