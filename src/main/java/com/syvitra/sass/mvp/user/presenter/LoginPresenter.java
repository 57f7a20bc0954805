package com.syvitra.sass.mvp.user.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.user.account.UserPresenter;
import com.syvitra.sass.mvp.user.account.UserPresenterImpl;
import com.syvitra.sass.mvp.user.view.CollectionView;

public class LoginPresenter<T> extends BasePresenter<CollectionView> {

    private UserPresenter model;
    private ArticleModel normalModel;
    private CollectionView view;

    public LoginPresenter(CollectionView loadMoreUserView) {
        model = new UserPresenterImpl(this);
        normalModel = new ArticleModelImpl(this);
        view = loadMoreUserView;
    }

    public void login(boolean isShowView,String username,String password) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.getCollection(username,password);
    }
    public void requestCode(boolean isShowView, String email) {
        if (isShowView) {
            this.view.showLoading();
        }
        this.model.removeCollection(email);
    }

    @Override public void showSuccess(Activity context,GeneralEntity.MessageBean.ListBean item) {
        normalModel.showShareDialog(context,item);
    }

    @Override public void showMessage(String errorMsg) {
        normalModel.addCollect(errorMsg);
    }

    @Override public void showError(String errorMsg) {
        normalModel.cancelCollect(errorMsg);
    }

    @Override
    public void onSuccess(int code, Object object) {
        //model加载数据完成执行的回调
        switch (code) {
            case 2009:
                view.onSuccess(2009, object);
                break;
            case 2010:
                view.onSuccess(2010, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        switch (code) {
            case 2009:
                view.onFailed(2009, object);
                break;
            case 2010:
                view.onFailed(2010, object);
                break;
        }
    }

    @Override
    public void release() {
        model.clearDisposables();
        normalModel.clearDisposables();
    }

}
