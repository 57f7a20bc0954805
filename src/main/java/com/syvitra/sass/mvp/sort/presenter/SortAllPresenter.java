/*
 * Supplies the category list to a SortAllView, reading it from a JSON string kept in shared
 * preferences when one is stored and otherwise asking SortModelImpl to fetch it. Model results
 * come back through onSuccess and onError2, which pass on only code 8004 to the view. release
 * clears the model's disposables.
 */
package com.syvitra.sass.mvp.sort.presenter;

import com.google.gson.Gson;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.mvp.sort.model.SortModel;
import com.syvitra.sass.mvp.sort.model.SortModelImpl;
import com.syvitra.sass.mvp.sort.view.SortAllView;
import com.syvitra.sass.utils.SharedPrefUtils;

/**
 * 分类二级页面
 */

public class SortAllPresenter<T> extends BasePresenter<SortAllView> {
    private SortModel sortModel = new SortModelImpl(this);
    private SortAllView view;

    public SortAllPresenter(SortAllView view) {
        this.view = view;
    }

    public void loadSortList() {
        view.showLoading();
        String jsonData = SharedPrefUtils.getInstance(SassApplication.getInstance()).getStringValue("all_sort_json", "");
        // A stored string of length 0 or 1 counts as no cache, so the model load runs instead. The
        // cached path answers at once with the same 8004 code the model path uses, so the view
        // handles both alike.
        if (jsonData.length() > 1) {
            AllSortEntity entity = new Gson().fromJson(jsonData, AllSortEntity.class);
            view.onSuccess(8004, entity);
        } else {
            sortModel.loadAllSort();
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        switch (code) {
            case 8004:
                view.onSuccess(8004, data);
                break;
        }
    }

    @Override
    public void onError2(int code, Object data) {
        switch (code) {
            case 8004:
                view.onFailed(8004, data);
                break;
        }
    }

    @Override
    public void release() {
        sortModel.clearDisposables();
    }
}
