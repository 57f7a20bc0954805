/*
 * Builds and sends the home-screen requests. Each public method assembles a head map (fixed pid,
 * version and mt, a per-method reqid, the current millisecond time and an MD5 sign over a fixed
 * key plus that time) and a body map of request fields. It serialises both as one Gson JSON
 * object, Base64-encodes it and posts it through ApiClient's config API. Results and errors go
 * back through the BaseView callback given at construction, each tagged with a per-method number
 * (3001, 3002, 3003, 3005) that the presenters switch on. All subscriptions share the composite
 * disposable inherited from DisposableManager.
 */
package com.syvitra.sass.mvp.home.model;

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
 * 首页model实现
 */

public class HomeModelImpl extends DisposableManager   implements HomeModel {
    /**
     * Receives every result and error; presenters pass themselves here, and the tag sent with each
     * call tells them which request it belongs to.
     */
    private BaseView callback;


    public HomeModelImpl(BaseView callback) {
        this.callback = callback;
    }


    /**
     * Public so presenters can drop pending requests from their release methods; it only delegates
     * to DisposableManager.
     */
    @Override
    public void clearDisposables() {
        super.clearDisposables();
    }

    @Override
    public void getHomeNewest(String page,String pagesize) {

        // The same time string feeds the MD5 input and head.time, so the sign always matches the
        // sent time: for a time string T, sign = md5("142" + T).
        String time = System.currentTimeMillis()+"";
        String sing_key="14"+"2";
        String sing= Md5Util.md5(sing_key+time);
        Map<String, Object> user = new HashMap<String, Object>();

        Map<String,String>head = new HashMap<>();
        head.put("pid","1");
        head.put("version","1");
        head.put("mt","2");
        // reqid differs per method (4 here, 5 in getAllSort, 8 in getSortData, 3 in search) and
        // goes together with a different sign key.
        head.put("reqid","4");
        head.put("time", time);
        head.put("sign",sing);
        user.put("head",head);

        Map<String,String>body = new HashMap<>();
        // trad_id falls back to an empty string when nothing is stored under that preference key,
        // and the request is still sent.
        body.put("trad_id",SharedPrefUtils.getInstance(SassApplication.getInstance()).getStringValue("trad_id",""));
        body.put("account",SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("page",page);
        body.put("pagesize",pagesize);
        user.put("body",body);
        Log.d("sass", "getHomeNewest--------->"+new Gson().toJson(user));
        // The posted body is this Base64 text, including the line breaks that Base64.DEFAULT
        // inserts, labelled with a JSON media type.
        String jsonBased64=android.util.Base64.encodeToString(new Gson().toJson(user).getBytes(), android.util.Base64.DEFAULT);  //base64 encode

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBased64);

        // Home newest and getSortData share the getArticleList endpoint; they differ only by
        // reqid, sign key and the class_id field.
        Observable<GeneralEntity> call =
                ApiClient.getInstance().getConfigApi().getArticleList(requestBody);


        // No subscribe call appears here; the RxSubscriber is handed the observable and the shared
        // composite disposable, which clearDisposables empties.
        new RxSubscriber<GeneralEntity>(call,getCompositeDisposable()){

            @Override
            public void onNext(GeneralEntity data) {
                // Tag 3001 marks home-newest results, which HomePresenter forwards to its view.
                callback.onSuccess(3001,data);
            }

            // Completion is ignored; only onNext and onError reach the callback.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                // Errors arrive as a message string and go to onError2 under the same tag as the
                // success path.
                callback.onError2(3001,msg);
            }
        };

    }



    @Override
    public void getAllSort() {

        // Same head scheme as getHomeNewest, with sign key "152" and reqid 5.
        String time = System.currentTimeMillis()+"";
        String sing_key="15"+"2";
        String sing= Md5Util.md5(sing_key+time);
        Map<String, Object> user = new HashMap<String, Object>();

        Map<String,String>head = new HashMap<>();
        head.put("pid","1");
        head.put("version","1");
        head.put("mt","2");
        head.put("reqid","5");
        head.put("time", time);
        head.put("sign",sing);
        user.put("head",head);

        Map<String,String>body = new HashMap<>();
        body.put("trad_id",SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id",""));
        // Only trad_id and a fixed type are sent; unlike the other requests there is no account
        // and no paging.
        body.put("type","1");
        user.put("body",body);
        Log.d("sass", "getAllSort--------->"+new Gson().toJson(user));
        String jsonBased64=android.util.Base64.encodeToString(new Gson().toJson(user).getBytes(), android.util.Base64.DEFAULT);  //base64 encode

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBased64);

        Observable<AllSortEntity> call =
                ApiClient.getInstance().getConfigApi().getAllSort(requestBody);


        new RxSubscriber<AllSortEntity>(call,getCompositeDisposable()){

            @Override
            public void onNext(AllSortEntity data) {
                // Tag 3002 is the one AllSortPresenter, CategoryPresenter, SortPresenter and
                // HomePresenter forward to their views.
                callback.onSuccess(3002,data);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                callback.onError2(3002,msg);
            }
        };

    }



    @Override
    public void getSortData(String class_id, String page,String pagesize) {

        // Sign key "182" with reqid 8 marks a section-content request.
        String time = System.currentTimeMillis()+"";
        String sing_key="18"+"2";
        String sing= Md5Util.md5(sing_key+time);
        Map<String, Object> user = new HashMap<String, Object>();

        Map<String,String>head = new HashMap<>();
        head.put("pid","1");
        head.put("version","1");
        head.put("mt","2");
        head.put("reqid","8");
        head.put("time", time);
        head.put("sign",sing);
        user.put("head",head);

        Map<String,String>body = new HashMap<>();
        // class_id is put as given; together with page and pagesize it selects which slice of
        // which section comes back.
        body.put("class_id",class_id);

        body.put("trad_id",SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id",""));
        body.put("account",SharedPrefUtils.getAccount(SassApplication.getInstance()));

        body.put("page",page);
        body.put("pagesize",pagesize);
        user.put("body",body);
        Log.d("sass", "getSortData--------->"+new Gson().toJson(user));
        String jsonBased64=android.util.Base64.encodeToString(new Gson().toJson(user).getBytes(), android.util.Base64.DEFAULT);  //base64 encode

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBased64);

        Observable<GeneralEntity> call =
                ApiClient.getInstance().getConfigApi().getArticleList(requestBody);


        new RxSubscriber<GeneralEntity>(call,getCompositeDisposable()){

            @Override
            public void onNext(GeneralEntity data) {
                // Tag 3003 is reported for section content.
                callback.onSuccess(3003,data);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                callback.onError2(3003,msg);
            }
        };

    }



    @Override
    public void search(String search_key, String class_id, String page, String pagesize) {

        // Sign key "132" with reqid 3 marks a search.
        String time = System.currentTimeMillis()+"";
        String sing_key="13"+"2";
        String sing= Md5Util.md5(sing_key+time);

        Map<String,String>head = new HashMap<>();
        head.put("pid","1");
        head.put("version","1");
        head.put("mt","2");
        head.put("reqid","3");
        head.put("time", time);
        head.put("sign",sing);


        Map<String,String>body = new HashMap<>();
        // The keyword is sent exactly as passed, with no trimming or empty check.
        body.put("searchkey",search_key);
        body.put("class_id",class_id);
        body.put("trad_id",SharedPrefUtils.getInstance(SassApplication.getInstance()).getStringValue("trad_id",""));
        body.put("account",SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("page",page);
        body.put("pagesize",pagesize);


        Map<String, Object> user = new HashMap<String, Object>();
        user.put("head",head);
        user.put("body",body);

        Log.d("sass", "search--------->"+new Gson().toJson(user));
        String jsonBased64=android.util.Base64.encodeToString(new Gson().toJson(user).getBytes(), android.util.Base64.DEFAULT);  //base64 encode

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBased64);

        // Search posts to its own searchArticles endpoint instead of getArticleList.
        Observable<GeneralEntity> call =
                ApiClient.getInstance().getConfigApi().searchArticles(requestBody);


        new RxSubscriber<GeneralEntity>(call,getCompositeDisposable()){

            @Override
            public void onNext(GeneralEntity data) {
                // Tag 3005 is the one SearchPresenter forwards to its view.
                callback.onSuccess(3005,data);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                callback.onError2(3005,msg);
            }
        };

    }
}
