package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenter;
import com.syvitra.sass.mvp.analysis.survey.AnalysisPresenterImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisViewOne;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

/**
 * Presenter for the reader query list. Results come back through onSuccess and onError2, keyed by
 * an int flag.
 */
public class AnalysisQueryPresenter<T> extends BasePresenter<AnalysisViewOne> {

    private AnalysisViewOne view;

    /**
     * Field initializers run before the constructor body, so view is still null while these models
     * are built with this.
     */
    private AnalysisPresenter analysisModel = new AnalysisPresenterImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public AnalysisQueryPresenter(AnalysisViewOne view) {
        this.view = view;
    }

    /**
     * 查看阅读情况列表
     *
     * @param flag       是否开启加载框
     * @param selectId   调查选择
     * @param selectType 查询框选择条件
     * @param keyValue   查询框输入内容
     */
    public void loadQuery(boolean flag, String selectId, String selectType, String keyValue) {
        if (flag) {
            view.showLoading();
        }
        analysisModel.getArticleReader(selectId, selectType, keyValue);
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
        // Only flag 90061 reaches the view. Any other flag is dropped without a callback.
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
        // Both models hold disposables, so both are cleared here. A new model field needs clearing
        // here too.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
}
