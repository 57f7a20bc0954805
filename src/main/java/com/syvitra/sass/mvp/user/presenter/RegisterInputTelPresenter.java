package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.FeedbackView;

public class RegisterInputTelPresenter extends BasePresenter<FeedbackView> {

    private FeedbackView view;

    public RegisterInputTelPresenter(FeedbackView view) {
        this.view = view;
    }

    @Override public void onSuccess(int code, Object object) {
    }

    @Override public void onError2(int code, Object object) {

    }


    @Override
    public void release() {

    }

}
