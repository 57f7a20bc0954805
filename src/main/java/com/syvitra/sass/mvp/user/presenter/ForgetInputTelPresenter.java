/*
 * Sends one account string to the user model's checkAccount, after showing loading if asked. Of
 * the model's results, only code 2003 is passed to the view, as success or as failure, and release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ForgetInputTelView;

public class ForgetInputTelPresenter extends BasePresenter<ForgetInputTelView> {

    private UserModel model;
    private ForgetInputTelView view;

    public ForgetInputTelPresenter(ForgetInputTelView view) {
        model = new UserModelImpl(this);
        this.view = view;
    }

    /**
     * The account is passed on as given. isShowView only controls whether showLoading runs before
     * the request.
     */
    public void checkAccount(boolean isShowView,String account) {
        // 显示模态框
        if (isShowView) view.showLoading();
        model.checkAccount(account);
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            // ForgetResetPwdPresenter also listens for 2003, but each presenter creates its own
            // model with itself as the callback target, so the two never share results.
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
        // This presenter owns only one model, so there is only one set of disposables to clear.
        model.clearDisposables();
    }

}
