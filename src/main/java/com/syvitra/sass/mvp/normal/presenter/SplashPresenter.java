/*
 * Checks a saved login for the splash page. login passes the credentials to a UserModelImpl built
 * over this presenter, and the model's result code 2001 is forwarded to the view as success or
 * failure; any other code is dropped. release clears the model's disposables.
 */
package com.syvitra.sass.mvp.normal.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.normal.view.SplashView;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;

public class SplashPresenter extends BasePresenter<SplashView> {

    private SplashView view;
    private UserModel model;

    public SplashPresenter(SplashView view) {
        this.view = view;
        // The model gets this presenter so that its results come back through onSuccess and
        // onError2.
        model = new UserModelImpl(this);
    }

    /**
     * 登录验证
     * @param isShowLoading
     * @param userName
     * @param password
     */
    public void login(boolean isShowLoading,String userName,String password){
        if(isShowLoading) view.showLoading();
        model.login(userName,password);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode){
            case 2001:
                view.onSuccess(2001,data);
                break;
        }
    }

    @Override
    public void onError2(int requestCode, Object data) {
        switch (requestCode){
            case 2001:
                view.onFailed(2001,data);
                break;
        }
    }

    @Override
    public void release() {
        // SplashActivity calls this from onDestroy.
        model.clearDisposables();
    }
}
