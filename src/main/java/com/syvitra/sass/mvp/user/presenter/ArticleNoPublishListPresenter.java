/*
 * Serves one list screen of articles: loadArticles can show the view's loading state, then asks
 * the user model for one page through getMyOriginalArticleNoPublish. The share and collect actions
 * go to a separate article model. Both models are built with this presenter, and its onSuccess and
 * onError2 pass on only result code 2012 to the view. release clears the disposables held by both
 * models.
 */
package com.syvitra.sass.mvp.user.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ArticleNoPublishListView;

public class ArticleNoPublishListPresenter<T> extends BasePresenter<ArticleNoPublishListView> {

    private UserModel model;
    private ArticleModel normalModel;
    private ArticleNoPublishListView view;

    public ArticleNoPublishListPresenter(ArticleNoPublishListView view) {
        model = new UserModelImpl(this);
        normalModel = new ArticleModelImpl(this);
        this.view = view;
    }

    /**
     * page and pageSize go to the model as strings, unchanged and unchecked. When isShowView is
     * false the request is still sent, but showLoading is not called on the view.
     */
    public void loadArticles(boolean isShowView,String page,String pageSize) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.getMyOriginalArticleNoPublish(page,pageSize);
    }

    @Override
    public void showShareDialog(Activity context,GeneralEntity.MessageBean.ListBean item) {
        normalModel.showShareDialog(context,item);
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
    public void onSuccess(int code, Object object) {
        // Only 2012 is handled. Any other code falls through the switch and the view never sees
        // it.
        switch (code) {
            case 2012:
                view.onSuccess(2012, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        // Failures use the same filter as onSuccess: only code 2012 reaches view.onFailed.
        switch (code) {
            case 2012:
                view.onFailed(2012, object);
                break;
        }
    }

    @Override
    public void release() {
        // Each model keeps its own disposables, so both are cleared.
        model.clearDisposables();
        normalModel.clearDisposables();
    }

}
