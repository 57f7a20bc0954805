/*
 * Runs keyword searches for a HomeListView and records each searched keyword in a local SQLite
 * history table. search asks HomeModelImpl for results and then inserts the keyword through the
 * database opened in the constructor. Results with tag 3005 are forwarded to the view as success
 * or failure, other tags are ignored. Sharing and collecting are delegated to ArticleModelImpl,
 * and release drops HomeModelImpl's pending requests and closes the database.
 */
package com.syvitra.sass.mvp.home.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.home.model.HomeModel;
import com.syvitra.sass.mvp.home.model.HomeModelImpl;
import com.syvitra.sass.mvp.home.view.HomeListView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;
import com.syvitra.sass.search.SearchHistoryOpenHelper;

/**
 * 搜索
 */

public class SearchPresenter<T> extends BasePresenter<HomeListView> {


    private HomeListView view;
    private HomeModel model;

    /**
     * Opened once in the constructor and closed in release; saveSearchHistory writes through it,
     * so search must not be called after release.
     */
    private SQLiteDatabase database;
    private ArticleModel commonActions;
    /**
     * Holds the most recent keyword passed to search.
     */
    private  String keyword;

    public SearchPresenter(HomeListView view) {
        this.model = new HomeModelImpl(this);
        this.commonActions = new ArticleModelImpl(this);
        this.view = view;


        SearchHistoryOpenHelper helper = new SearchHistoryOpenHelper(SassApplication.getInstance());
        // SQLiteOpenHelper's getReadableDatabase normally returns a writable database, which the
        // inserts in saveSearchHistory depend on.
        database = helper.getReadableDatabase();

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
     * 搜索
     */
    public void search(boolean show,String search_key, String class_id, String page, String pagesize) {
        // With show false the search still runs but no loading indicator is shown.
        if(show){
            view.showLoading();
        }
        keyword=search_key;
        // The request is only started here; its result arrives later through onSuccess or
        // onError2, while the history row is written right away on the calling thread.
        model.search(keyword,class_id,page,pagesize);

        //添加搜索记录
       saveSearchHistory(keyword);
    }


    @Override
    public void onSuccess(int tag, Object t) {

        // Only search results (3005) are forwarded; any other tag reaching this presenter is
        // dropped.
        switch (tag) {
            case 3005:

                view.onSuccess(3005, t);
                break;


            default:
                break;
        }

    }

    @Override
    public void onError2(int tag, Object t) {

        switch (tag) {
            case 3005:

                view.onFailed(3005, t);
                break;


            default:
                break;
        }

    }

    @Override
    public void release() {
        model.clearDisposables();
        // Closes the history database along with dropping pending search requests.
        if (database != null) {
            database.close();
        }
    }


    /**
     * 保存到数据库
     * @param keyword
     */
    private void saveSearchHistory(String keyword){
        ContentValues values = new ContentValues();
        values.put("searchWord", keyword);
        // insert returns the new row id or -1 on error, so any positive id counts as saved; the
        // outcome is only logged, not reported to the view.
        boolean isSuccess = database.insert("history", null, values) > 0;
        if (isSuccess) {
            Log.d("db", "添加一条搜索记录----"+keyword);
        } else {
            Log.d("db", "添加搜索记录失败");
        }
    }

}
