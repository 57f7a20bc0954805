/*
 * Sends a phone number and a new password to the user model's submitNewPwd, showing loading first
 * if asked. Only code 2003 from the model is passed to the view, as success or as failure, and
 * release clears the model's disposables.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ForgetResetPwdView;

public class ForgetResetPwdPresenter extends BasePresenter<ForgetResetPwdView> {

    private UserModel model;
    private ForgetResetPwdView view;

    public ForgetResetPwdPresenter(ForgetResetPwdView view) {
        model = new UserModelImpl(this);
        this.view = view;
    }

    /**
     * phone and password are forwarded exactly as received, with no checks in this presenter.
     */
    public void submitNewPwd(boolean isShowView,String phone, String password) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.submitNewPwd(phone,password);
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            // Any code other than 2003 never reaches the view.
            case 2003:
                view.onSuccess(2003, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        switch (code) {
            case 2003:
                view.onFailed(2003, object);
                break;
        }
    }

    @Override
    public void release() {
        // Clears the disposables of the single model this presenter created.
        model.clearDisposables();
    }

}
