package com.syvitra.sass.mvp.user.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.user.account.UserPresenter;
import com.syvitra.sass.mvp.user.account.UserPresenterImpl;
import com.syvitra.sass.mvp.user.view.SettingView;

public class BindPresenter<T> extends BasePresenter<SettingView> {

    private UserPresenter model;
    private ArticleModel normalModel;
    private SettingView view;

    public BindPresenter(SettingView loadMoreUserView) {
        model = new UserPresenterImpl(this);
        normalModel = new ArticleModelImpl(this);
        view = loadMoreUserView;
    }

    public void bindAccount(boolean isShowView,String username,String password) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.getShare(username,password);
    }

    @Override
    public void showSuccess(Activity context,GeneralEntity.MessageBean.ListBean item) {
        normalModel.showShareDialog(context,item);
    }

    @Override
    public void showMessage(String errorMsg) {
        normalModel.addCollect(errorMsg);
    }

    @Override
    public void showError(String errorMsg) {
        normalModel.cancelCollect(errorMsg);
    }

    @Override
    public void onSuccess(int code, Object object) {
        if (code == 2011) {
            view.onSuccess(2011, object);
        }
    }


    @Override
    public void onError2(int code, Object object) {
        if (code == 2011) {
            view.onFailed(2011, object);
        }
    }

    @Override
    public void release() {
        model.clearDisposables();
        normalModel.clearDisposables();
    }

}
