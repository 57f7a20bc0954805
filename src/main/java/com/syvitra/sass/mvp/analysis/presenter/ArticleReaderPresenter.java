/*
 * Loads the paged list of readers for one article and lets the screen share or collect articles.
 * loadArticleReader optionally shows the loading indicator and asks the AnalysisModel for that
 * content id's readers, while share and collect calls go directly to an ArticleModel. Both models
 * take this presenter at construction; replies tagged 90061 reach the view, and release clears
 * both models' disposables.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.ArticleReaderView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class ArticleReaderPresenter<T> extends BasePresenter<ArticleReaderView> {

    private ArticleReaderView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    /**
     * view is set here, after the field initializers have already passed this presenter to both
     * models, so view is still null while those model constructors run.
     */
    public ArticleReaderPresenter(ArticleReaderView view) {
        this.view = view;
    }

    /**
     * 查看阅读情况列表
     *
     * @param flag       是否开启加载框
     * @param contentId  文章ID
     * @param page       页码
     * @param pageSize   每页条数
     */
    public void loadArticleReader(boolean flag, String contentId, String page, String pageSize) {
        if (flag) {
            view.showLoading();
        }
        analysisModel.getArticleReader(contentId, page, pageSize);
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
        // Only 90061 triggers a view call; other flags are ignored.
        switch (flag) {
            case 90061:
                view.onSuccess(90061, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 90061:
                view.onFailed(90061, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
}
