/*
 * Drives a general category list page. List requests go to SortModelImpl, while share,
 * share-dialog and collect actions pass straight to ArticleModelImpl. Both models get this
 * presenter as their callback, so their results arrive at onSuccess and onError2, which pass on
 * only code 8005 and ignore any other code. release clears the disposables of both models.
 */
package com.syvitra.sass.mvp.sort.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.mvp.sort.model.SortModel;
import com.syvitra.sass.mvp.sort.model.SortModelImpl;
import com.syvitra.sass.mvp.sort.view.SortCommonView;

public class SortCommonPresenter<T> extends BasePresenter<SortCommonView> {
    private SortModel sortModel = new SortModelImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);
    private SortCommonView view;

    public SortCommonPresenter(SortCommonView view) {
        this.view = view;
    }

    /**
     * showLoading is called only when isCached is true, but the request is made either way; offset
     * and size go through unchanged as strings.
     */
    public void loadList(boolean isCached, String categoryid, String offset, String size) {
        if (isCached) {
            view.showLoading();
        }
        sortModel.loadSortCommonList(categoryid, offset, size);
    }

    @Override
    public void showShareDialog(Activity context, GeneralEntity.MessageBean.ListBean data) {
        normalModel.showShareDialog(context,  data);
    }

    @Override
    public void shareArticle(Activity context, GeneralEntity.MessageBean.ListBean data) {
        normalModel.shareArticle(context,data);
    }

    @Override
    public void addCollect(String id) {
        normalModel.addCollect(id);
    }

    @Override
    public void cancelCollect(String id) {
        normalModel.cancelCollect(id);
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 8005:
                view.onSuccess(8005, data);
                break;
        }
    }

    /**
     * A failure with any code other than 8005 reaches no view method.
     */
    @Override
    public void onError2(int code, Object data) {
        switch (code) {
            case 8005:
                view.onFailed(8005, data);
                break;
        }
    }

    @Override
    public void release() {
        sortModel.clearDisposables();
        normalModel.clearDisposables();
    }
}
