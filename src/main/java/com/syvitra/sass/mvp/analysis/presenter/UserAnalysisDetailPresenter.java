/*
 * Loads one user's analysis detail by account and tradId with paging, and offers share and collect
 * actions for listed articles. loadUserAnalysisDetail optionally shows the loading indicator and
 * passes its arguments in the same order to the AnalysisModel, while share and collect go straight
 * to an ArticleModel. Replies tagged 9012 reach the view as success or failure, and release clears
 * both models.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.UserAnalysisDetailView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class UserAnalysisDetailPresenter<T> extends BasePresenter<UserAnalysisDetailView> {

    private UserAnalysisDetailView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    /**
     * Handles only the share and collect pass-throughs.
     */
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public UserAnalysisDetailPresenter(UserAnalysisDetailView view) {
        this.view = view;
    }

    /**
     * 获取 用户分析 声音数阅读数走势图
     *
     * @param flag       是否开启加载框
     * @param account  	 用户账号
     * @param tradId  trad_id
     * @param page 页码
     * @param pageSize   每页条数
     */
    public void loadUserAnalysisDetail(boolean flag, String account, String tradId, String page, String pageSize) {
        // Argument order here matches the model call, account before tradId, unlike the rank user
        // detail presenter, which swaps them.
        if (flag) {
            view.showLoading();
        }
        // account, tradId, page and pageSize go through unchanged. No checks happen here.
        analysisModel.getUserAnalysisDetail(account, tradId, page, pageSize);
    }

    @Override
    public void showShareDialog(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.showShareDialog(self, bean);
    }

    @Override
    public void shareArticle(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.shareArticle(self, bean);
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
    public void onSuccess(int flag, Object obj) {
        // Only 9012 is forwarded; every other flag leaves the view untouched.
        switch (flag) {
            case 9012:
                view.onSuccess(9012, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9012:
                view.onFailed(9012, obj);
                break;
        }
    }

    @Override
    public void release() {
        // Both models are cleared because this presenter owns both.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
    
}
