/*
 * Serves a share list screen. loadShares can show loading, then asks the user model for one page
 * through getShare. Share-dialog and collect actions go to a separate article model. onSuccess and
 * onError2 use a single if check instead of a switch and pass on only code 2011, and release
 * clears the disposables of both models.
 */
package com.syvitra.sass.mvp.user.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ShareView;

public class SharePresenter<T> extends BasePresenter<ShareView> {

    private UserModel model;
    private ArticleModel normalModel;
    private ShareView view;

    public SharePresenter(ShareView view) {
        model = new UserModelImpl(this);
        normalModel = new ArticleModelImpl(this);
        this.view = view;
    }

    /**
     * page and pageSize are passed through as strings. When isShowView is false, showLoading is
     * skipped but the request is still sent.
     */
    public void loadShares(boolean isShowView,String page,String pageSize) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.getShare(page,pageSize);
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
        // A single code needs only an if test. Every other code is dropped without notice.
        if (code == 2011) {
            view.onSuccess(2011, object);
        }
    }


    @Override
    public void onError2(int code, Object object) {
        // Only a 2011 failure reaches view.onFailed.
        if (code == 2011) {
            view.onFailed(2011, object);
        }
    }

    @Override
    public void release() {
        // Both models created in the constructor are cleared.
        model.clearDisposables();
        normalModel.clearDisposables();
    }

}
