/*
 * Presents a channel's content list. It builds a HomeModel for list data and an ArticleModel for
 * share and collect actions, and hands both this presenter as their BaseView, so their results
 * return through onSuccess and onError2 here. Only tag 3003 is forwarded to the SortListView,
 * successes to onSuccess and errors to onFailed. Every other tag, including those from the article
 * model, is dropped. release clears both models' disposables.
 */
package com.syvitra.sass.mvp.home.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.home.model.HomeModel;
import com.syvitra.sass.mvp.home.model.HomeModelImpl;
import com.syvitra.sass.mvp.home.view.SortListView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

/**
 * 频道内容
 *
 */

public class SortListPresenter<T> extends BasePresenter<SortListView> {


    private SortListView view;
    private HomeModel model;

    private ArticleModel commonActions;


    public SortListPresenter(SortListView view) {
        this.model = new HomeModelImpl(this);
        this.commonActions = new ArticleModelImpl(this);
        this.view = view;

    }


    @Override
    public void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean bean) {

        commonActions.showShareDialog(activity,bean);
    }
    @Override
    public void shareArticle(Activity activity, GeneralEntity.MessageBean.ListBean bean) {

        commonActions.shareArticle(activity,bean);
    }
    @Override
    public void addCollect(String id) {
        commonActions.addCollect(id);

    }
    @Override
    public void cancelCollect(String id) {
        commonActions.cancelCollect(id);
    }

    /**
     * show only controls the loading indicator, and the request is sent either way. class_id, page
     * and pagesize pass to the model as strings.
     */
    public void loadSortData(boolean show, String class_id, String page, String pagesize) {
        if(show){
            view.showLoading();
        }

        model.getSortData(class_id,page,pagesize);

    }


    @Override
    public void onSuccess(int tag, Object t) {

        switch (tag) {
            case 3003:
                view.onSuccess(3003, t);

                break;


            default:
                break;
        }

    }

    @Override
    public void onError2(int tag, Object t) {

        switch (tag) {
            case 3003:

                view.onFailed(3003, t);
                break;


            default:
                break;
        }

    }

    @Override
    public void release() {
        // Both models are cleared, since each holds its own disposables.
        model.clearDisposables();
        commonActions.clearDisposables();
    }
}
