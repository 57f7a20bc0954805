/*
 * Drives the home screen: loadHome requests the newest list through HomeModelImpl,
 * refreshIfLoggedIn reloads the section list for logged-in users, and sharing, collecting and
 * version checks are delegated to an ArticleModelImpl. Both models call back into this presenter,
 * which forwards tags 1004, 3001 and 3002 to the HomeView as success or failure and drops all
 * others. release drops the pending requests of both models.
 */
package com.syvitra.sass.mvp.home.presenter;

import android.app.Activity;

import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.home.model.HomeModel;
import com.syvitra.sass.mvp.home.model.HomeModelImpl;
import com.syvitra.sass.mvp.home.view.HomeView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.utils.SharedPrefUtils;

/**
 * 首页
 */

public class HomePresenter extends BasePresenter<HomeView> {


    //定义成员变量
    private HomeView view;
    private HomeModel model;
    private ArticleModel commonActions;

    //构造函数
    public HomePresenter(HomeView view) {
        // Both models get this presenter as their callback; 1004 is not among HomeModelImpl's
        // tags, so it reaches onSuccess from commonActions.
        this.model = new HomeModelImpl(this);
        this.commonActions = new ArticleModelImpl(this);
        this.view = view;
    }


    public void onStart() {
        // The version check starts here rather than in the constructor, so it runs only when the
        // screen calls onStart.
        commonActions.checkVersion();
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

    //释放
    @Override
    public void release() {
        // Each model holds its own disposables, so both must be cleared.
        model.clearDisposables();
        commonActions.clearDisposables();
    }


    //数据加载成功回调
    @Override
    public void onSuccess(int tag, Object t) {

        // Tags are forwarded unchanged; any tag other than these three is dropped without reaching
        // the view.
        switch (tag) {
            case 1004:
                view.onSuccess(1004, t);
                break;
            case 3001:
                view.onSuccess(3001, t);
                break;
            case 3002:
                view.onSuccess(3002,t);
                break;


            default:
                break;
        }

    }

    //数据加载失败回调
    @Override
    public void onError2(int tag, Object t) {

        switch (tag) {
            case 1004:
                view.onFailed(1004, t);
                break;
            case 3001:
                view.onFailed(3001, t);
                break;
            case 3002:
                view.onFailed(3002,t);
                break;

            default:
                break;
        }

    }

    /**
     * 刷新频道
     */
    public void refreshIfLoggedIn() {
        // When no user is logged in nothing is requested, and the view gets no 3002 callback.
        if (SharedPrefUtils.isLoggedIn(SassApplication.getInstance())) {
            model.getAllSort();
        }
    }

    public  void  loadHome(boolean show,String page,String pagesize){
        // model is assigned only in the constructor, so this branch is taken for every constructed
        // presenter.
        if (null != model) {
            // With show false the request still runs but the loading indicator is not shown.
            if (show) {
                view.showLoading();
            }
            model.getHomeNewest(page,pagesize);
        }
    }


}
