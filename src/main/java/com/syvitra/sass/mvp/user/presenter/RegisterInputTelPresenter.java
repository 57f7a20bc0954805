/*
 * Stores its view but has no model and starts no work.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.RegisterInputTelView;

public class RegisterInputTelPresenter extends BasePresenter<RegisterInputTelView> {

    private RegisterInputTelView view;

    public RegisterInputTelPresenter(RegisterInputTelView view) {
        this.view = view;
    }

    /**
     * All three overrides are empty, so any result code sent here is ignored and release has
     * nothing to clear.
     */
    @Override public void onSuccess(int code, Object object) {
    }

    @Override public void onError2(int code, Object object) {

    }


    @Override
    public void release() {

    }

}
