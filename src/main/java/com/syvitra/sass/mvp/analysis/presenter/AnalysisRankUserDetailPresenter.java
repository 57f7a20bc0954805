/*
 * Loads one user's ranking detail list and offers share and collect actions for its items. Paging
 * requests go to an AnalysisModel, while share and collect calls are handed straight to an
 * ArticleModel, and both models are built with this presenter as their argument. Results tagged
 * 9011 reach the view as success or failure, and release clears the disposables of both models.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.AnalysisRankUserDetailView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class AnalysisRankUserDetailPresenter<T> extends BasePresenter<AnalysisRankUserDetailView> {

    private AnalysisRankUserDetailView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    /**
     * Second model, used only for the share and collect pass-throughs; release must clear it as
     * well.
     */
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public AnalysisRankUserDetailPresenter(AnalysisRankUserDetailView view) {
        this.view = view;
    }

    /**
     * 获取单用户的排行详情列表
     *
     * @param flag       是否开启加载框
     * @param account  	 	 用户账号
     * @param tradId 		 trad_id
     * @param page 	页码
     * @param pageSize	每页条数
     */
    public void loadRankUserDetailList(boolean flag, String account, String tradId, String page, String pageSize) {
        // The model call below takes tradId before account, the reverse of this method's parameter
        // order, so keep the arguments matched by name, not by position.
        if (flag) {
            view.showLoading();
        }
        // page and pageSize are passed through as given. No check happens here.
        analysisModel.getRankUserDetailList(tradId, account, page, pageSize);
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
    public void addCollect(String flag) {
        normalModel.addCollect(flag);
    }

    @Override
    public void cancelCollect(String flag) {
        normalModel.cancelCollect(flag);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Only flag 9011 is forwarded to the view; any other flag, whichever model reports it, is
        // ignored.
        switch (flag) {
            case 9011:
                view.onSuccess(9011, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9011:
                view.onFailed(9011, obj);
                break;
        }
    }

    @Override
    public void release() {
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
    
}
