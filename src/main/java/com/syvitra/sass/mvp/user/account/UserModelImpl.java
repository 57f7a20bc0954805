/*
 * Builds, signs and posts the user account requests declared by UserModel and hands each result to
 * one BaseView. Each method repeats one pipeline: an MD5 sign over a per-method number plus the
 * millisecond time, a header of constants with a reqid, and a body from arguments and preferences.
 * The map is then turned into JSON by Gson, Base64-encoded and wrapped in a RequestBody sent
 * through ApiClient's user API. Login writes the returned profile into SharedPrefUtils through
 * saveUserInfo, and most later requests read trad_id back from there, getting an empty string
 * until it is stored. The three profile edits write their new values to preferences only after the
 * server answers.
 */
package com.syvitra.sass.mvp.user.account;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.base.DisposableManager;
import com.syvitra.sass.base.RxSubscriber;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.NormalEntity;
import com.syvitra.sass.entity.PersonalEntity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.entity.UserEntity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.crypto.DesCrypto;
import com.syvitra.sass.utils.crypto.Md5Util;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps no request state between calls: each method builds fresh maps, and only the view and the
 * inherited composite persist across requests.
 */
public class UserModelImpl extends DisposableManager implements UserModel {

    /**
     * Target of every callback, each tagged with the integer code of the method that produced it.
     */
    private BaseView view;

    public UserModelImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void clearDisposables() {
        // Defers to DisposableManager; the composite it works on is the one each subscriber below
        // receives.
        super.clearDisposables();
    }

    @Override
    public void login(final String account, final String pwd) {
        // uid serves only as the prefix of the signature input and is never placed in the body.
        String uid = 122 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        // For example, time "1000" gives the sign input "1221000", and the MD5 of that becomes the
        // header sign; time and sign share one timestamp string.
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        // pid, version and mt are constants shared by every request here; reqid differs from
        // method to method.
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "2");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);

        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        // opt is fixed at "1" for login; removeCollection sends "0" and getShare "1" under the
        // same key.
        String opt = "1";
        body_map.put("account", account);
        // pwd goes into the body as given; the same value is captured by the callback and passed
        // to saveUserInfo, which is why the parameter is final.
        body_map.put("ps", pwd);
        body_map.put("opt", opt);

        root_map.put("body", body_map);
        Gson gson = new Gson();
        // Only a marker is logged here, unlike the listing calls that log the whole JSON; this
        // body holds the password.
        Log.d("user", "login--------->");

        byte[] bytes = gson.toJson(root_map).getBytes();
        // Base64.DEFAULT inserts line breaks; the posted content is this encoded text, not the
        // JSON itself.
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Posts to the user API's login call; the Observable is typed as UserEntity.
        Observable<UserEntity> listCall = ApiClient.getInstance().getUserApi().login(requestBody);

        new RxSubscriber<UserEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(UserEntity bean) {
                    // The profile is stored before the view is told, so a view that reads
                    // preferences inside onSuccess already sees the new values.
                    saveUserInfo(bean, pwd);
                    view.onSuccess(2001, bean);
                }

                @Override
                public void onError(String msg) {
                    // Login failures reach the view as a message only, and preferences are left as
                    // they were.
                    view.onError2(2001, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    /**
     * Copies the first user record of a login reply into preferences; a null bean or a null first
     * record writes nothing.
     */
    private void saveUserInfo(UserEntity bean, String pwd) {
        if (bean != null) {
            // Only index 0 of the returned list is stored, whatever the list's length.
            UserEntity.MessageBean.ListBean listBean = bean.getMessage().getList().get(0);
            if (listBean != null) {
                try {
                    SharedPrefUtils instance = SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext());
                    // Account and password are stored DES-encrypted with the same key string,
                    // while every other field is stored as returned.
                    String account = DesCrypto.encrypt(listBean.getAccount(), "YOUR_KEY");
                    instance.putValue("account", account);
                    instance.putValue("ps", DesCrypto.encrypt(pwd, "YOUR_KEY"));
                    // The id is turned into text by concatenation with an empty string, so it is
                    // stored as a string like the other fields.
                    instance.putValue("id", listBean.getId() + "");
                    // The trad_id written here is what the sort and user requests later read with
                    // an empty-string default.
                    instance.putValue("trad_id", listBean.getTrad_id());
                    instance.putValue("trad_name", listBean.getTrad_name());
                    instance.putValue("headimg_url", listBean.getHeadimg_url());
                    instance.putValue("name", listBean.getName());
                    instance.putValue("nick", listBean.getNick());
                    instance.putValue("sex", listBean.getSex());
                    instance.putValue("level", listBean.getLevel());
                    instance.putValue("logo_url", listBean.getLogo_url());
                    instance.putValue("province", listBean.getProvince());
                    instance.putValue("city", listBean.getCity());
                    instance.putValue("area", listBean.getArea());
                    instance.putValue("street", listBean.getStreet());
                } catch (Exception e) {
                    // An exception from encryption or from a write ends the remaining writes and
                    // is only printed, so some keys may already hold new values; onNext still goes
                    // on to report success.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getCollection(String page, String pagesize) {
        // Prefix 117 pairs with reqid "17" for the collection listing.
        String uid = 117 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "17");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        // trad_id and account are read from preferences, so the listing is for whatever user login
        // last stored; page and pagesize pass through unchecked.
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body_map.put("page", page);
        body_map.put("pagesize", pagesize);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        // The JSON is produced twice, once for the log and once for sending, both from the same
        // unchanged map, so what is logged matches what is encoded.
        Log.d("user", "getCollection--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Typed as GeneralEntity, the same result type as the article listings and the sort lists.
        Observable<GeneralEntity> listCall = ApiClient.getInstance().getUserApi().getCollection(requestBody);

        new RxSubscriber<GeneralEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(GeneralEntity bean) {
                    // 2009 tags the collection page; nothing is stored locally.
                    view.onSuccess(2009, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2009, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void removeCollection(String ids) {
        // Prefix 120 pairs with reqid "20" for removal.
        String uid = 120 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "20");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // ids goes out unchanged as the single content_id value, with no check on format or
        // emptiness.
        body_map.put("content_id", ids);
        // opt "0" accompanies the removal; commitUserAction also serves submitSuggest, which sends
        // no opt and a different reqid.
        body_map.put("opt", "0");
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "removeCollection--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        Observable<NormalEntity> listCall = ApiClient.getInstance().getUserApi().commitUserAction(requestBody);

        new RxSubscriber<NormalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(NormalEntity bean) {
                    // 2010 tags the removal; no local list is changed here, so any refresh of the
                    // collection page is left to the view.
                    view.onSuccess(2010, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2010, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void getShare(String page, String pagesize) {
        // Prefix 118 pairs with reqid "18" for the share listing.
        String uid = 118 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "18");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // opt is fixed at "1" for this listing; page and pagesize are forwarded as strings without
        // validation.
        body_map.put("opt", "1");
        body_map.put("page", page);
        body_map.put("pagesize", pagesize);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "getShare--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Uses the getShare call and a ShareEntity result, unlike the other listings, which use
        // GeneralEntity.
        Observable<ShareEntity> listCall = ApiClient.getInstance().getUserApi().getShare(requestBody);

        new RxSubscriber<ShareEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(ShareEntity bean) {
                    // 2011 tags the share page.
                    view.onSuccess(2011, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2011, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void submitSuggest(String content, String contact) {
        // Prefix 119 pairs with reqid "19" for feedback.
        String uid = 119 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "19");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // content and contact pass through as given; a null value is left out of the JSON by
        // Gson's default settings.
        body_map.put("content", content);
        body_map.put("contact", contact);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "submitSuggest--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Posts through commitUserAction, the same call removeCollection uses; the header reqid is
        // what differs between them.
        Observable<NormalEntity> listCall = ApiClient.getInstance().getUserApi().commitUserAction(requestBody);

        new RxSubscriber<NormalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(NormalEntity bean) {
                    // 2008 tags feedback; nothing is stored locally on success.
                    view.onSuccess(2008, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2008, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void editNickName(final String nickName) {
        // editNickName, editSex and updateAddress share prefix 116, reqid "16" and the
        // editPersonal call; they differ only in body fields, stored keys and callback code.
        String uid = 116 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "16");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // The profile edits also send the password obtained through SharedPrefUtils.getPassword,
        // which none of the listing calls send.
        body_map.put("ps", SharedPrefUtils.getPassword(SassApplication.getInstance()));
        body_map.put("nick", nickName);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        // Only a marker is logged; the body, which holds the password, is not.
        Log.d("user", "editNickName--------->");

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // PersonalEntity is the reply type for all three profile edits.
        Observable<PersonalEntity> listCall = ApiClient.getInstance().getUserApi().editPersonal(requestBody);

        new RxSubscriber<PersonalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(PersonalEntity bean) {
                    // The new nickname reaches preferences only after a reply arrives, so a failed
                    // request leaves the stored nick unchanged; the anonymous class captures
                    // nickName, hence final.
                    SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).putValue("nick", nickName);
                    // 2005 tags the nickname edit, reported after the preference write.
                    view.onSuccess(2005, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2005, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void editSex(final String sex) {
        // Built like editNickName except that the body carries sex and the callback stores "sex".
        String uid = 116 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "16");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body_map.put("ps", SharedPrefUtils.getPassword(SassApplication.getInstance()));
        // sex is forwarded as given; no allowed set of values is checked here.
        body_map.put("sex", sex);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "editNickName--------->");

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        Observable<PersonalEntity> listCall = ApiClient.getInstance().getUserApi().editPersonal(requestBody);

        new RxSubscriber<PersonalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(PersonalEntity bean) {
                    // sex is stored only after a reply, as with the nickname, and before the view
                    // is told.
                    SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).putValue("sex", sex);
                    // 2006 tags the sex edit.
                    view.onSuccess(2006, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2006, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void updateAddress(final String province, final String city, final String area) {
        // Sends all three address parts in one editPersonal request under the shared 116 prefix.
        String uid = 116 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "16");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body_map.put("ps", SharedPrefUtils.getPassword(SassApplication.getInstance()));
        // street, which saveUserInfo also stores, is neither sent nor updated by this call.
        body_map.put("province", province);
        body_map.put("city", city);
        body_map.put("area", area);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "editNickName--------->");

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        Observable<PersonalEntity> listCall = ApiClient.getInstance().getUserApi().editPersonal(requestBody);

        new RxSubscriber<PersonalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(PersonalEntity bean) {
                    // The three writes run one after another, each fetching the SharedPrefUtils
                    // instance again; an exception partway would leave earlier parts already
                    // written.
                    SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).putValue("province", province);
                    SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).putValue("city", city);
                    SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).putValue("area", area);
                    // 2007 tags the address edit, reported only after all three values are stored.
                    view.onSuccess(2007, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2007, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void checkAccount(String account) {
        // Prefix 125 pairs with reqid "25"; the body holds only the account, so nothing stored at
        // login is needed.
        String uid = 125 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "25");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("account", account);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "checkAccount--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // postAccount is also the call submitNewPwd makes; the header reqid is what differs.
        Observable<NormalEntity> listCall = ApiClient.getInstance().getUserApi().postAccount(requestBody);

        new RxSubscriber<NormalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(NormalEntity bean) {
                    // The reply's codeword is written to the log before the view is called.
                    Log.d("user", "onSuccess--------->" + bean.getCodeword());
                    // 2003 is used by both checkAccount and submitNewPwd, so a view that starts
                    // both must track which one is pending.
                    view.onSuccess(2003, bean);
                }

                @Override
                public void onError(String msg) {
                    Log.d("user", "onFailure--------->");
                    // A marker is logged before the error message is passed on under the same
                    // code.
                    view.onError2(2003, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void submitNewPwd(String account, String password) {
        // Prefix 115 pairs with reqid "15"; account and new password come from the arguments, and
        // nothing stored at login is read.
        String uid = 115 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "15");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("account", account);
        // On success the stored password preference is not updated; only the view is told.
        body_map.put("ps", password);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        // Only a marker is logged, as the body holds the password.
        Log.d("user", "submitNewPwd--------->");

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        Observable<NormalEntity> listCall = ApiClient.getInstance().getUserApi().postAccount(requestBody);

        new RxSubscriber<NormalEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(NormalEntity bean) {
                    Log.d("user", "onSuccess--------->" + bean.getCodeword());
                    // Reported as 2003, the code checkAccount also uses.
                    view.onSuccess(2003, bean);
                }

                @Override
                public void onError(String msg) {
                    Log.d("user", "onFailure--------->");
                    view.onError2(2003, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void getMyOriginalArticlePublish(String page, String pagesize) {
        // Both article methods use prefix 131, reqid "31" and the getOriginalArticles call.
        String uid = 131 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "31");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // The body carries trad_id, account, page and pagesize only, with page and pagesize
        // forwarded unchecked.
        body_map.put("page", page);
        body_map.put("pagesize", pagesize);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "getMyOriginalArticlePublish--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Typed as GeneralEntity, like the collection page.
        Observable<GeneralEntity> listCall = ApiClient.getInstance().getUserApi().getOriginalArticles(requestBody);

        new RxSubscriber<GeneralEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(GeneralEntity bean) {
                    // 2012 tags the article page.
                    view.onSuccess(2012, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2012, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }

    @Override
    public void getMyOriginalArticleNoPublish(String page, String pagesize) {
        // The request is built field for field like getMyOriginalArticlePublish, with the same
        // prefix and reqid.
        String uid = 131 + "";
        String timestamp = System.currentTimeMillis() + "";
        String signParam = uid + timestamp;
        String sign = Md5Util.md5(signParam);

        Map<String, Object> root_map = new HashMap<>();

        // 请求头
        Map<String, String> head_map = new HashMap<>();
        head_map.put("pid", "1");
        head_map.put("version", "1");
        head_map.put("mt", "2");
        head_map.put("reqid", "31");
        head_map.put("time", timestamp);
        head_map.put("sign", sign);
        root_map.put("head", head_map);

        // 请求体
        Map<String, String> body_map = new HashMap<>();
        // trad_id falls back to an empty string when no login has stored it.
        body_map.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        body_map.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        body_map.put("page", page);
        body_map.put("pagesize", pagesize);
        root_map.put("body", body_map);

        Gson gson = new Gson();
        Log.d("user", "getMyOriginalArticleNoPublish--------->" + gson.toJson(root_map));

        byte[] bytes = gson.toJson(root_map).getBytes();
        String encryptStr1 = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                encryptStr1);

        // Same endpoint and result type as the published listing.
        Observable<GeneralEntity> listCall = ApiClient.getInstance().getUserApi().getOriginalArticles(requestBody);

        new RxSubscriber<GeneralEntity>(listCall, getCompositeDisposable()) {
                @Override
                public void onNext(GeneralEntity bean) {
                    // Shares code 2012 with the published listing, so the view must know which
                    // list it asked for.
                    view.onSuccess(2012, bean);
                }

                @Override
                public void onError(String msg) {
                    view.onError2(2012, msg);
                }

                @Override
                public void onComplete() {
                }
        };
    }
}
