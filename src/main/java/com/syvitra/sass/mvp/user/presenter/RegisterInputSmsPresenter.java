/*
 * Holds a view reference but creates no model, so it sends no requests.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.RegisterInputSmsView;

public class RegisterInputSmsPresenter extends BasePresenter<RegisterInputSmsView> {

    private RegisterInputSmsView view;

    public RegisterInputSmsPresenter(RegisterInputSmsView view) {
        this.view = view;
    }

    /**
     * onSuccess, onError2 and release are all empty, so anything passed to this presenter is
     * thrown away.
     */
    @Override public void onSuccess(int code, Object object) {
    }

    @Override public void onError2(int code, Object object) {

    }


    @Override
    public void release() {

    }

}
