/*
 * Drives a password login: it optionally shows the view's loading state, then hands the username
 * and an MD5 digest of the password to a model built with this presenter. The onSuccess and
 * onError2 overrides pass only code 2001 on to the view, and release clears the model's
 * disposables.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.LoginView;
import com.syvitra.sass.utils.crypto.Md5Util;

public class PasswordLoginPresenter extends BasePresenter<LoginView> {

    private UserModel model;
    private LoginView view;

    public PasswordLoginPresenter(LoginView view) {
        model = new UserModelImpl(this);
        this.view = view;
    }

    /**
     * The password is hashed here, so callers pass it unhashed; isShowView only decides whether
     * the loading indicator appears.
     */
    public void loginWithHashedPassword(boolean isShowView,String username,String password) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.login(username, Md5Util.md5(password));
    }

    @Override
    public void onSuccess(int code, Object object) {
        // Codes other than 2001 are dropped without reaching the view.
        switch (code) {
            case 2001:
                view.onSuccess(2001, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        switch (code) {
            case 2001:
                view.onFailed(2001, object);
                break;
        }
    }

    @Override
    public void release() {
        model.clearDisposables();
    }

}
