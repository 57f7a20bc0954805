package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.AccountView;

public class IdlePresenter extends BasePresenter<AccountView> {

    private AccountView view;

    public IdlePresenter(AccountView loadMoreUserView) {
        view = loadMoreUserView;
    }

    @Override public void onSuccess(int code, Object object) {
    }

    @Override public void onError2(int code, Object object) {

    }


    @Override
    public void release() {

    }

}
