package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ProfileView;

public class PasswordChangePresenter<T> extends BasePresenter<ProfileView> {

    private UserModel model;
    private ProfileView view;

    public PasswordChangePresenter(ProfileView loadMoreUserView) {
        model = new UserModelImpl(this);
        view = loadMoreUserView;
    }


    public void changePassword(String accountId, String oldPwd) {
        view.showLoading();
        model.submitSuggest(accountId, oldPwd);
    }


    @Override
    public void onSuccess(int code, Object object) {
        //model加载数据完成执行的回调
        if (code == 2008) {
            view.onSuccess(2008, object);
        }
    }


    @Override
    public void onError2(int code, Object object) {
        if (code == 2008) {
            view.onFailed(2008, object);
        }
    }

    @Override
    public void release() {
        model.clearDisposables();
    }

}
