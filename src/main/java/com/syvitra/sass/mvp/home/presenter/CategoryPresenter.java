/*
 * Supplies the section list to a SearchResultView: a stored "all_sort_json" preference is parsed
 * and delivered directly, otherwise HomeModelImpl fetches it and the answer returns through
 * onSuccess or onError2. Only tag 3002 is passed on to the view; any other tag is dropped. release
 * drops pending requests.
 */
package com.syvitra.sass.mvp.home.presenter;

import com.google.gson.Gson;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.mvp.home.model.HomeModel;
import com.syvitra.sass.mvp.home.model.HomeModelImpl;
import com.syvitra.sass.mvp.home.view.SearchResultView;
import com.syvitra.sass.utils.SharedPrefUtils;

/**
 * 频道分类
 *
 */

public class CategoryPresenter<T> extends BasePresenter<SearchResultView> {


    private SearchResultView view;
    private HomeModel model;

    public CategoryPresenter(SearchResultView view) {
        // Passing this as the callback routes the model's responses into onSuccess and onError2 of
        // this presenter.
        this.model = new HomeModelImpl(this);
        this.view = view;
    }



    /**
     * 获取全部栏目
     */
    public void loadAllSort() {
        view.showLoading();

        String all_sort_json= SharedPrefUtils.getInstance(SassApplication.getInstance()).getStringValue("all_sort_json","");

        // Length above one is the cache test, so the empty default goes to the network and a
        // stored string such as "{}" (length 2) is parsed.
        if(all_sort_json.length()>1){
            AllSortEntity sortEntity=new Gson().fromJson(all_sort_json,AllSortEntity.class);
            // Cached data is delivered synchronously under tag 3002, the same tag a network answer
            // uses.
            view.onSuccess(3002, sortEntity);
        }else{
            model.getAllSort();
        }
    }


    @Override
    public void onSuccess(int tag, Object t) {

        switch (tag) {
            case 3002:
                view.onSuccess(3002, t);

                break;


            default:
                break;
        }

    }

    @Override
    public void onError2(int tag, Object t) {

        switch (tag) {
            case 3002:

                view.onFailed(3002, t);
                break;


            default:
                break;
        }

    }

    @Override
    public void release() {
        // Clears the model's disposables so no response is delivered through this presenter after
        // release.
        model.clearDisposables();
    }
}
