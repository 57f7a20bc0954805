/*
 * Keeps a view reference only, with no model and no requests.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.RegisterSetPwdView;

public class RegisterSetPwdPresenter extends BasePresenter<RegisterSetPwdView> {

    private RegisterSetPwdView view;

    public RegisterSetPwdPresenter(RegisterSetPwdView view) {
        this.view = view;
    }

    /**
     * onSuccess, onError2 and release do nothing, so calling them has no effect on the view.
     */
    @Override public void onSuccess(int code, Object object) {
    }

    @Override public void onError2(int code, Object object) {

    }


    @Override
    public void release() {

    }

}
