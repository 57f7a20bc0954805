package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.view.SearchView;

public class RegisterInputSmsPresenter extends BasePresenter<SearchView> {

    private SearchView view;

    public RegisterInputSmsPresenter(SearchView view) {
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
