/*
 * Sends suggestion text and contact details to the user model's submitSuggest. The view is passed
 * only code 2008, as success or as failure, and release clears the model's disposables.
 */
package com.syvitra.sass.mvp.user.presenter;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.SuggestView;

public class SuggestPresenter<T> extends BasePresenter<SuggestView> {

    private UserModel model;
    private SuggestView view;

    public SuggestPresenter(SuggestView view) {
        model = new UserModelImpl(this);
        this.view = view;
    }


    /**
     * Unlike the list presenters, this method has no isShowView flag, so showLoading runs on every
     * submit. content and contact are passed on unchecked.
     */
    public void submitSuggest(String content, String contact) {
        view.showLoading();
        model.submitSuggest(content, contact);
    }


    @Override
    public void onSuccess(int code, Object object) {
        //model加载数据完成执行的回调
        if (code == 2008) {
            // Any code other than 2008 is ignored.
            view.onSuccess(2008, object);
        }
    }


    @Override
    public void onError2(int code, Object object) {
        if (code == 2008) {
            // Only a 2008 failure is passed to view.onFailed.
            view.onFailed(2008, object);
        }
    }

    @Override
    public void release() {
        model.clearDisposables();
    }

}
