/*
 * Builds each analysis request, sends it, and forwards the reply to one view. Every method follows
 * the same path: read the current time; fill a head map with fixed pid, version and mt, a
 * per-request reqid, the time and an MD5 sign; fill a body map, mostly with the stored trad_id and
 * account plus the call's arguments; serialise both maps with Gson; Base64-encode the JSON; and
 * post it through ApiClient's survey API. The reply reaches view.onSuccess or view.onError2 tagged
 * with an int code. All subscriptions are handed the one CompositeDisposable that
 * DisposableManager provides.
 */
package com.syvitra.sass.mvp.analysis.model;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.DisposableManager;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.base.RxSubscriber;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.entity.RecordEntity;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.entity.UserAnalysisEntity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.crypto.Md5Util;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnalysisModelImpl extends DisposableManager implements AnalysisModel {

    /**
     * The only receiver of results and errors. Thirteen requests report here using twelve distinct
     * int codes, because both article-analysis calls share 9007, so the code is how the view tells
     * replies apart.
     */
    private BaseView view;


    public AnalysisModelImpl(BaseView view) {
        this.view = view;
    }

    /**
     * Defers wholly to DisposableManager; the CompositeDisposable it manages is the one every
     * request below passes to its RxSubscriber.
     */
    @Override
    public void clearDisposables() {
        super.clearDisposables();
    }

    @Override
    public void getCompanySurvey() {
        // The time is read once because it goes both into the head and into the sign input;
        // reading it once keeps the two values identical within one request.
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "9");
        head.put("time", time);
        // The sign input is pid, reqid and mt written side by side, followed by the time: pid 1,
        // reqid 9 and mt 2 give "192". Every method below follows this layout, so a changed reqid
        // would need a matching prefix to keep that layout.
        head.put("sign", Md5Util.md5("192" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        // trad_id is read from shared preferences with "" as the fallback argument, and the
        // request is built the same way whatever that lookup returns.
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        params.put("body", body);
        Log.d("sass", "getCompanySurvey--------->" + new Gson().toJson(params));
        // Gson turns the nested maps into {"head":{...},"body":{...}}. getBytes uses the platform
        // default charset, and Base64.DEFAULT breaks its output into 76-character lines. The
        // posted body is therefore Base64 text sent under a JSON media type.
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<SurveyEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getSurvey(requestBody);
        // The subscriber is created for the work its constructor does with the observable and the
        // shared CompositeDisposable; no reference to it is kept here.
        new RxSubscriber<SurveyEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(SurveyEntity surveyEntity) {
                // Company and personal surveys use the same getSurvey endpoint and the same
                // SurveyEntity type, so the codes 9001 and 9002 are the only thing that separates
                // their replies.
                view.onSuccess(9001, surveyEntity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9001, s);
            }

            // Completion needs no handling, since results and errors are already routed to the
            // view above.
            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Same as the company survey except for reqid 12, sign prefix "1122", the added account, and
     * result code 9002.
     */
    @Override
    public void getPersonalSurvey() {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "12");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1122" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        // account comes from SharedPrefUtils.getAccount, not from the keyed trad_id lookup used on
        // the line above.
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        params.put("body", body);
        Log.d("sass", "getPersonalSurvey--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<SurveyEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getSurvey(requestBody);
        new RxSubscriber<SurveyEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(SurveyEntity surveyEntity) {
                view.onSuccess(9002, surveyEntity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9002, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches one page of the ranking, sign prefix "1352" from reqid 35. The caller's opt, page
     * and pagesize go into the body unchanged, for example page "1" and pagesize "20", so they
     * must already be in the form the server reads.
     */
    @Override
    public void getSurveyRank(String opt, String page, String pagesize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "35");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1352" + time));
        params.put("head", head);
        // No account is sent, so the ranking is scoped by trad_id and opt alone.
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("opt", opt);
        body.put("page", page);
        body.put("pagesize", pagesize);
        params.put("body", body);
        Log.d("sass", "getSurveyRank--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<SurveyRankEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getSurveyRank(requestBody);
        // The reply is typed as SurveyRankEntity and reaches the view under 90021.
        new RxSubscriber<SurveyRankEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(SurveyRankEntity entity) {
                view.onSuccess(90021, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(90021, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches one page of reader analysis for the stored trade id and account, using reqid 29 and
     * sign prefix "1292", and reports under 9005.
     */
    @Override
    public void getReaderAnalysis(String page, String pagesize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "29");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1292" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("page", page);
        body.put("pagesize", pagesize);
        params.put("body", body);
        Log.d("sass", "getReaderAnalysis--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // getArticleReader also returns ReaderAnalysisEntity, so codes 9005 and 90061 are what let
        // the view place each reply.
        Observable<ReaderAnalysisEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getReaderAnalysis(requestBody);
        new RxSubscriber<ReaderAnalysisEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(ReaderAnalysisEntity entity) {
                view.onSuccess(9005, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9005, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches the readers of one piece of content, identified by content_id, on top of the stored
     * trade id and account. Uses reqid 34 and sign prefix "1342".
     */
    @Override
    public void getArticleReader(String content_id, String page, String pagesize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "34");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1342" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("content_id", content_id);
        body.put("page", page);
        body.put("pagesize", pagesize);
        params.put("body", body);
        Log.d("sass", "getArticleReader--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<ReaderAnalysisEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getArticleReader(requestBody);
        // The reply is the same type as the reader analysis but arrives under 90061.
        new RxSubscriber<ReaderAnalysisEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(ReaderAnalysisEntity entity) {
                view.onSuccess(90061, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(90061, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches one page of detail for a single reader, identified by unionid, within the stored
     * trade id and account. Uses reqid 30 and sign prefix "1302".
     */
    @Override
    public void getReaderDetail(String unionid, String page, String pagesize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "30");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1302" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("unionid", unionid);
        body.put("page", page);
        body.put("pagesize", pagesize);
        params.put("body", body);
        Log.d("sass", "getReaderDetail--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<GeneralEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getReaderDetail(requestBody);
        // The reply is the generic GeneralEntity, reported under 9006, so the view must interpret
        // its contents itself.
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity entity) {
                view.onSuccess(9006, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9006, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Company article analysis with reqid 7, so the sign prefix is only three digits: 1, 7, 2
     * gives "172". opt and order are passed through as given and decide the filter and ordering
     * that the server applies.
     */
    @Override
    public void getArticleAnalysisCompany(String opt, String order, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "7");
        head.put("time", time);
        head.put("sign", Md5Util.md5("172" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("page", page);
        body.put("pagesize", pageSize);
        body.put("opt", opt);
        body.put("order", order);
        params.put("body", body);
        Log.d("sass", "getArticleAnalysisCompany--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // Both article-analysis calls post to getArticleAnalysis with the same body keys, and only
        // reqid and sign differ between them.
        Observable<GeneralEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getArticleAnalysis(requestBody);
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity entity) {
                view.onSuccess(9007, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9007, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Personal article analysis with reqid 24 and sign prefix "1242". Apart from those, the body
     * keys and endpoint are the same as the company call.
     */
    @Override
    public void getArticleAnalysisPersonal(String opt, String order, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "24");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1242" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body.put("page", page);
        body.put("pagesize", pageSize);
        body.put("opt", opt);
        body.put("order", order);
        params.put("body", body);
        Log.d("sass", "getArticleAnalysisPersonal--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<GeneralEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getArticleAnalysis(requestBody);
        // Reports under 9007, the same code as the company call, so the view receives the two
        // replies identically; a caller needing to know which one answered has to track that
        // itself.
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity entity) {
                view.onSuccess(9007, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9007, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches one page of user analysis scoped by trad_id and opt, without an account, using reqid
     * 33 and sign prefix "1332".
     */
    @Override
    public void getUserAnalysis(String opt, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "33");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1332" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        body.put("page", page);
        body.put("pagesize", pageSize);
        body.put("opt", opt);
        params.put("body", body);
        Log.d("sass", "getUserAnalysis--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<UserAnalysisEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getUserAnalysis(requestBody);
        // The reply is typed as UserAnalysisEntity, whose rows share the ranking row fields, and
        // reaches the view under 9010.
        new RxSubscriber<UserAnalysisEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(UserAnalysisEntity entity) {
                view.onSuccess(9010, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9010, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Takes trade id and account as arguments instead of reading them from preferences, so a user
     * other than the signed-in one can be looked up. For example, the values could come from a
     * ranking row's getTrad_id and getAccount. Uses reqid 18 and sign prefix "1182".
     */
    @Override
    public void getRankUserDetailList(String tradId, String account, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "18");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1182" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", tradId);
        body.put("account", account);
        body.put("page", page);
        body.put("pagesize", pageSize);
        // opt is fixed at "0" here, while getUserAnalysisDetail posts "4" to the same endpoint;
        // this value is the only body difference between the two.
        body.put("opt", "0");
        params.put("body", body);
        Log.d("sass", "getRankUserDetailList--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<GeneralEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getUserDetailList(requestBody);
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity entity) {
                // Reported under 9011, which is what separates this reply from
                // getUserAnalysisDetail's 9012 on the shared endpoint.
                view.onSuccess(9011, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9011, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Parameter order is account then tradId, the reverse of getRankUserDetailList, so callers
     * must take care not to swap them. Uses reqid 24 and sign prefix "1242", the same head values
     * as getArticleAnalysisPersonal, but it posts to getUserDetailList.
     */
    @Override
    public void getUserAnalysisDetail(String account, String tradId, String page, String pageSize) {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "24");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1242" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("account", account);
        body.put("trad_id", tradId);
        body.put("page", page);
        body.put("pagesize", pageSize);
        // opt is fixed at "4" rather than taken from the caller.
        body.put("opt", "4");
        params.put("body", body);
        Log.d("sass", "getUserAnalysisDetail--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<GeneralEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getUserDetailList(requestBody);
        new RxSubscriber<GeneralEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(GeneralEntity entity) {
                // Reported under 9012.
                view.onSuccess(9012, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9012, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Fetches the company record for the stored trade id only, using reqid 10 and sign prefix
     * "1102". The reply is typed as RecordEntity and reaches the view under 9008.
     */
    @Override
    public void getCompanyRecord() {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "10");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1102" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        params.put("body", body);
        Log.d("sass", "getCompanyRecord--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // Company and personal records share the getRecord endpoint and the RecordEntity type, so
        // codes 9008 and 9009 are what set them apart.
        Observable<RecordEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getRecord(requestBody);
        new RxSubscriber<RecordEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(RecordEntity entity) {
                view.onSuccess(9008, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9008, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Personal record: the same as the company record plus the signed-in account, using reqid 13,
     * sign prefix "1132" and result code 9009.
     */
    @Override
    public void getPersonalRecord() {
        String time = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "13");
        head.put("time", time);
        head.put("sign", Md5Util.md5("1132" + time));
        params.put("head", head);
        Map<String, String> body = new HashMap<String, String>();
        body.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).
                getStringValue("trad_id", ""));
        // Adding account is what narrows the record from the whole trade id to a single user.
        body.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        params.put("body", body);
        Log.d("sass", "getPersonalRecord--------->" + new Gson().toJson(params));
        String content = Base64.encodeToString(new Gson().toJson(params).getBytes(), Base64.DEFAULT);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Observable<RecordEntity> observable = ApiClient.getInstance().
                getSurveyApi()
                .getRecord(requestBody);
        new RxSubscriber<RecordEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(RecordEntity entity) {
                view.onSuccess(9009, entity);
            }

            @Override
            public void onError(String s) {
                view.onError2(9009, s);
            }

            @Override
            public void onComplete() {

            }
        };
    }
}
