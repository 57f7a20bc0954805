/*
 * Builds and sends the three category requests declared by SortModel and reports each outcome to
 * one BaseView. Every method follows the same path. It signs a header with an MD5 of a fixed
 * prefix plus the current millisecond time, and fills a body from its arguments and from stored
 * preferences. It then serialises head and body with Gson, Base64-encodes the JSON and posts it
 * through ApiClient. Results reach the view tagged 8004, 8005 or 8006, so one view can route all
 * three.
 */
package com.syvitra.sass.mvp.sort.model;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.base.DisposableManager;
import com.syvitra.sass.base.RxSubscriber;
import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.crypto.Md5Util;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * getCompositeDisposable and clearDisposables come from DisposableManager, and each request below
 * hands that inherited composite to its subscriber.
 */
public class SortModelImpl extends DisposableManager implements SortModel {

    /**
     * Receives every success and error callback from this model; it is set once in the constructor
     * and nothing here clears it.
     */
    private BaseView view;

    public SortModelImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void clearDisposables() {
        super.clearDisposables();
    }

    @Override
    public void loadAllSort() {
        // Epoch milliseconds as a decimal string, used both as the header time and inside the
        // signature input, so the two always match within one request.
        String time = System.currentTimeMillis() + "";
        String Data_sign = "152" + time;
        // The sign is the MD5 of the prefix with the time appended, e.g. time "1000" gives the
        // input "1521000"; the prefix differs between requests.
        String sign = Md5Util.md5(Data_sign);

        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> headData = new HashMap<String, Object>();
        // pid, version and mt are the same constants in every request of both models; only reqid,
        // time and sign change between calls.
        headData.put("pid", "1");
        headData.put("version", "1");
        headData.put("mt", "2");
        headData.put("reqid", "5");
        headData.put("time", time);
        headData.put("sign", sign);
        reqData.put("head", headData);

        Map<String, Object> data = new HashMap<String, Object>();
        // trad_id comes from the preference that UserModelImpl.saveUserInfo writes at login; if it
        // was never stored, an empty string is sent.
        data.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id",""));
        data.put("type", "1");
        reqData.put("body", data);
        // Gson walks a HashMap in the map's own order, so the field order in the logged and sent
        // JSON is not the order of the put calls.
        Log.d("sass", "getAllSort--------->" + new Gson().toJson(reqData));
        String baseStr = new Gson().toJson(reqData);
        // Base64.DEFAULT wraps its output with line breaks, so the posted text spans several
        // lines; getBytes uses the platform charset, which is UTF-8 on Android.
        String enCode = Base64.encodeToString(baseStr.getBytes(), Base64.DEFAULT);
        // The request body is the Base64 text rather than raw JSON, so the receiver has to decode
        // it before it can read head and body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), enCode);

        Observable<AllSortEntity> observable = ApiClient.getInstance()
                .getConfigApi().getAllSort(body);
        // Construction is the only step taken: the anonymous subscriber gets the observable and
        // the inherited composite, and nothing here stores it or subscribes separately.
        new RxSubscriber<AllSortEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(AllSortEntity t) {
                // 8004 tags the category tree so the view can tell it apart from the two list
                // results.
                view.onSuccess(8004, t);
            }

            @Override
            public void onError(String msg) {
                // Errors reach the view only as a message string, tagged with the same code as
                // success.
                view.onError2(8004, msg);
            }

            // Nothing is done on completion; the view hears only from onNext and onError.
            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void loadSortCommonList(String classId, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        // Same signing scheme as loadAllSort but with prefix "182"; loadSortHotList uses this same
        // prefix and reqid.
        String Data_sign = "182" + time;
        String sign = Md5Util.md5(Data_sign);

        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> headData = new HashMap<String, Object>();
        headData.put("pid", "1");
        headData.put("version", "1");
        headData.put("mt", "2");
        headData.put("reqid", "8");
        headData.put("time", time);
        headData.put("sign", sign);
        reqData.put("head", headData);

        Map<String, Object> data = new HashMap<String, Object>();
        // classId, page and pageSize go in as given with no null or range check; Gson leaves a
        // null map value out of the JSON by default.
        data.put("class_id", classId);
        data.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id",""));
        // account is read through SharedPrefUtils.getAccount rather than directly from the
        // "account" preference that saveUserInfo writes.
        data.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        data.put("page", page);
        data.put("pagesize", pageSize);
        reqData.put("body", data);
        Log.d("sass", "getSortCommonList--------->" + new Gson().toJson(reqData));
        String baseStr = new Gson().toJson(reqData);
        String enCode = Base64.encodeToString(baseStr.getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), enCode);

        Observable<GeneralEntity> observable = ApiClient.getInstance()
                .getGeneralApi().getSortList(body);
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity t) {
                // 8005 marks the common list.
                view.onSuccess(8005, t);
            }

            @Override
            public void onError(String msg) {
                view.onError2(8005, msg);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void loadSortHotList(String classId, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        // Header, body and endpoint are built exactly as in loadSortCommonList; only the callback
        // code 8006 differs.
        String Data_sign = "182" + time;
        String sign = Md5Util.md5(Data_sign);

        Map<String, Object> reqData = new HashMap<String, Object>();
        Map<String, Object> headData = new HashMap<String, Object>();
        headData.put("pid", "1");
        headData.put("version", "1");
        headData.put("mt", "2");
        headData.put("reqid", "8");
        headData.put("time", time);
        headData.put("sign", sign);
        reqData.put("head", headData);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("class_id", classId);
        data.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id",""));
        data.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        data.put("page", page);
        data.put("pagesize", pageSize);
        reqData.put("body", data);
        Log.d("sass", "getSortHotList--------->" + new Gson().toJson(reqData));
        String baseStr = new Gson().toJson(reqData);
        String enCode = Base64.encodeToString(baseStr.getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), enCode);

        Observable<GeneralEntity> observable = ApiClient.getInstance()
                .getGeneralApi().getSortList(body);
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity t) {
                // 8006 marks the hot list, so a view that loads both lists must key on this code
                // to tell the results apart.
                view.onSuccess(8006, t);
            }

            @Override
            public void onError(String msg) {
                view.onError2(8006, msg);
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
