package com.syvitra.sass.mvp.user.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.user.account.UserPresenter;
import com.syvitra.sass.mvp.user.account.UserPresenterImpl;
import com.syvitra.sass.mvp.user.view.MessageView;

public class AddressEditPresenter<T> extends BasePresenter<MessageView> {

    private UserPresenter model;
    private ArticleModel normalModel;
    private MessageView view;

    public AddressEditPresenter(MessageView loadMoreUserView) {
        model = new UserPresenterImpl(this);
        normalModel = new ArticleModelImpl(this);
        view = loadMoreUserView;
    }

    public void saveAddress(boolean isShowView,String name,String address) {
        // 显示模态框
        if (isShowView) view.showLoading();
        // 请求数据
        model.getMyOriginalArticlePublish(name, address);
    }

    @Override
    public void showSuccess(Activity context,GeneralEntity.MessageBean.ListBean item) {
        normalModel.showShareDialog(context,item);
    }

    @Override
    public void showFailure(Activity context,GeneralEntity.MessageBean.ListBean item) {
        normalModel.shareArticle(context,item);
    }

    @Override
    public void showMessage(String errorMsg) {
        normalModel.addCollect(errorMsg);
    }

    @Override
    public void showError(String errorMsg) {
        normalModel.cancelCollect(errorMsg);
    }

    @Override
    public void onSuccess(int code, Object object) {
        //model加载数据完成执行的回调
        switch (code) {
            case 2012:
                view.onSuccess(2012, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        switch (code) {
            case 2012:
                view.onFailed(2012, object);
                break;
        }
    }


    @Override
    public void release() {
        model.clearDisposables();
        normalModel.clearDisposables();
    }

}
