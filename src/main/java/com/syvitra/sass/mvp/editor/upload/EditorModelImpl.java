/*
 * Sends the editor's network requests and reports every outcome to the BaseView given at
 * construction, through onSuccess or onError2 with a numeric tag, so one view callback can tell
 * the requests apart. The JSON requests (tags, article content, video signature, article upload)
 * build a head map whose sign is an MD5 over the pid, reqid and mt digits followed by the current
 * millisecond time. They add a body map and send the whole JSON as Base64 text. Image uploads
 * instead send the head as a JSON string field in a multipart form. Publishing a video takes two
 * steps: fetch an upload signature, then hand the files to the TXUGCPublish uploader.
 */
package com.syvitra.sass.mvp.editor.upload;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.base.DisposableManager;
import com.syvitra.sass.base.RxSubscriber;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.ContentTagEntity;
import com.syvitra.sass.entity.VideoEntity;
import com.syvitra.sass.entity.VideoSignEntity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.crypto.Md5Util;
import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inherited CompositeDisposable is passed to each RxSubscriber. The Retrofit Call uploads are
 * enqueued on their own and are not added to it.
 */
public class EditorModelImpl extends DisposableManager implements EditorModel {
    /**
     * Every callback below reports to this view. It is set once and kept for the model's lifetime,
     * so callbacks that arrive late still reach it.
     */
    private BaseView view;

    public EditorModelImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void clearDisposables() {
        super.clearDisposables();
    }

    /**
     * Asks for the content tags of the trader id stored in shared preferences, with body type "1".
     * The entity or the error message comes back under tag 6313.
     */
    @Override
    public void getArticleTag() {
        // The sign string joins the head's pid "1", reqid "32" and mt "2" with the time. For
        // example, time "1000" gives "13221000" before MD5. The same time string goes into the
        // head.
        String time = System.currentTimeMillis() + "";
        String signString = "1322" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "32");
        headMap.put("time", time);
        headMap.put("sign", sign);
        map.put("head", headMap);
        Map<String, Object> bodyMap = new HashMap<>();
        // The value falls back to an empty string when no trader id has been saved, and the
        // request is still sent.
        bodyMap.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        bodyMap.put("type", "1");
        map.put("body", bodyMap);

        Log.d("sass", "getArticleTag--------->" + new Gson().toJson(map));
        // The Gson output is encoded with the platform default charset and then as Base64 with
        // DEFAULT flags, which wrap long output into lines. The server receives this text under a
        // JSON media type, not the raw JSON.
        String requestStr = Base64.encodeToString(new Gson().toJson(map).getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        Observable<ContentTagEntity> observable = ApiClient.getInstance().getUploadApi().getArticleTag(body);
        // No reference is kept. The constructor receives the observable and the composite, and
        // results arrive only through the overrides below.
        new RxSubscriber<ContentTagEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(ContentTagEntity entity) {
                // The parsed entity is passed through unchanged. Nothing is read from it here.
                view.onSuccess(6313, entity);
            }

            @Override
            public void onError(String errorMsg) {
                view.onError2(6313, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Loads one article by id with reqid 36 (sign input "1362" plus the time). Results come back
     * under tag 6314. ArticleModelImpl.getArticleContent sends the same head and body but reports
     * under its own tag.
     */
    @Override
    public void getArticleContent(String aid) {
        String time = System.currentTimeMillis() + "";
        String signString = "1362" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "36");
        headMap.put("time", time);
        headMap.put("sign", sign);
        map.put("head", headMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", aid);
        map.put("body", bodyMap);

        Log.d("sass", "getArticleContent--------->" + new Gson().toJson(map));
        String requestStr = Base64.encodeToString(new Gson().toJson(map).getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        Observable<ArticleEntity> observable = ApiClient.getInstance().getUploadApi().getArticleContent(body);
        new RxSubscriber<ArticleEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(ArticleEntity entity) {
                view.onSuccess(6314, entity);
            }

            @Override
            public void onError(String errorMsg) {
                view.onError2(6314, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Uploads one image file as a PNG part and reports under tag 640001. The view gets the body
     * text on a 2xx response, the Integer status code on any other response, and the Throwable on
     * a network failure, so the view must accept all three payload types.
     */
    @Override
    public void uploadPreviewImage(String localPath) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        // reqid is empty, so the sign input is "1" + "" + "2" = "12" followed by the time.
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        // The head is serialized once, so the form field and the logged map carry the same string.
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        File file = new File(localPath);
        Log.d("sass", "uploadPreviewImg--------->" + new Gson().toJson(map));
        // The file is read when OkHttp writes the request body, not at this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        // This part reuses the form name "head" and sends the full local path as its filename.
        MultipartBody.Part bodyImage = MultipartBody.Part.createFormData("head", localPath, requestFile);

        // This goes through the Call-based API rather than Rx, so the result arrives in the
        // Callback below.
        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImage(bodyBasic, bodyImage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body into memory, and an OkHttp body can be
                    // consumed only once.
                    if (response.isSuccessful()) view.onSuccess(640001, response.body().string());
                    else view.onError2(640001, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers failures where no HTTP response was received. The Throwable itself is the
                // error payload.
                view.onError2(640001, t);
            }
        });
    }

    /**
     * Sends every path in one request: the head part plus one PNG part per path, in list order,
     * under tag 6400. An empty list sends only the head part.
     */
    @Override
    public void uploadPreviewImages(List<String> localPaths) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        Log.d("sass", "uploadContentImg List--------->" + new Gson().toJson(map));

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        // The array length equals the list size, and index i holds the part for localPaths.get(i).
        MultipartBody.Part[] bodyImages = new MultipartBody.Part[localPaths.size()];
        for (int i = 0; i < localPaths.size(); i++) {
            String localPath = localPaths.get(i);
            File file = new File(localPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // Each part has the same form name "head", with its local path as the filename.
            bodyImages[i] = MultipartBody.Part.createFormData("head", localPath, requestFile);
        }

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImages(bodyBasic, bodyImages);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The success and failure payloads follow the same pattern as the single
                    // upload: body text, Integer status code or Throwable.
                    if (response.isSuccessful()) view.onSuccess(6400, response.body().string());
                    else view.onError2(6400, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(6400, t);
            }
        });
    }

    @Override
    public void uploadPreviewVideoImage(String localPath) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        File file = new File(localPath);
        Log.d("sass", "uploadPreviewVideoImg--------->" + new Gson().toJson(map));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        MultipartBody.Part bodyImage = MultipartBody.Part.createFormData("head", localPath, requestFile);

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImage(bodyBasic, bodyImage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) view.onSuccess(64051, response.body().string());
                    else view.onError2(64051, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(64051, t);
            }
        });
    }

    /**
     * Works like uploadPreviewImage with a PNG part, but reports under tag 6311.
     */
    @Override
    public void uploadThumbnailImage(String localPath) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        File file = new File(localPath);
        // This log label is the same one uploadPreviewImage writes, so only the tag tells the two
        // uploads apart.
        Log.d("sass", "uploadPreviewImg--------->" + new Gson().toJson(map));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        MultipartBody.Part bodyImage = MultipartBody.Part.createFormData("head", localPath, requestFile);

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImage(bodyBasic, bodyImage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) view.onSuccess(6311, response.body().string());
                    else view.onError2(6311, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(6311, t);
            }
        });
    }

    /**
     * Builds the same multi-part request as uploadPreviewImages, reporting under tag 6315.
     */
    @Override
    public void uploadContentImages(List<String> localPaths) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        // The log label matches uploadPreviewImages, so logs cannot separate the two. Only the tag
        // can.
        Log.d("sass", "uploadContentImg List--------->" + new Gson().toJson(map));

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        MultipartBody.Part[] bodyImages = new MultipartBody.Part[localPaths.size()];
        for (int i = 0; i < localPaths.size(); i++) {
            String localPath = localPaths.get(i);
            File file = new File(localPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            bodyImages[i] = MultipartBody.Part.createFormData("head", localPath, requestFile);
        }

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImages(bodyBasic, bodyImages);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) view.onSuccess(6315, response.body().string());
                    else view.onError2(6315, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(6315, t);
            }
        });
    }

    @Override
    public void uploadVideoImage(String localPath) {
        String time = System.currentTimeMillis() + "";
        String signString = "12" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "");
        headMap.put("time", time);
        headMap.put("sign", sign);
        String head = new Gson().toJson(headMap);
        map.put("head", head);
        File file = new File(localPath);
        Log.d("sass", "uploadVideoImg--------->" + new Gson().toJson(map));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part bodyBasic = MultipartBody.Part.createFormData("head", head);
        MultipartBody.Part bodyImage = MultipartBody.Part.createFormData("head", localPath, requestFile);

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadImage(bodyBasic, bodyImage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) view.onSuccess(63111, response.body().string());
                    else view.onError2(63111, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(63111, t);
            }
        });
    }

    // Fetches an upload signature, then publishes the video with it.
    public void fetchVideoSignAndPublish(boolean isPreview, String videoLocalPath, String coverLocalPath) {
        // The sign input for reqid 37 is "1372" plus the time. For example, time "1000" gives
        // "13721000".
        String time = System.currentTimeMillis() + "";
        String signString = "1372" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "37");
        headMap.put("time", time);
        headMap.put("sign", sign);
        map.put("head", headMap);
        Map<String, Object> bodyMap = new HashMap<>();
        // The trader id and account both come from stored preferences, not from the caller.
        bodyMap.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        bodyMap.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        map.put("body", bodyMap);

        Log.d("sass", "getVideoSign--------->" + new Gson().toJson(map));
        String requestStr = Base64.encodeToString(new Gson().toJson(map).getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        Observable<VideoSignEntity> observable = ApiClient.getInstance().getUploadApi().getVideoSign(body);
        new RxSubscriber<VideoSignEntity>(observable, getCompositeDisposable()) {
            @Override
            public void onNext(VideoSignEntity entity) {
                // This sign is the upload signature the server returned, not the request sign
                // above. It is read from the first list entry, so the list must hold at least one
                // item.
                String sign = entity.getMessage().getList().get(0).getSign();
                // The upload starts only after the signature arrives. Until then the video and
                // cover paths are only held by this closure.
                doPublishVideo(isPreview, videoLocalPath, coverLocalPath, sign);
            }

            @Override
            public void onError(String errorMsg) {
                // The video step fails as a failed publish does, so the view stops waiting.
                view.onError2(isPreview ? 64052 : 63112, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Non-preview entry point. The sign-request error and the upload result both come back under
     * tag 63112.
     */
    @Override
    public void publishVideo(String videoLocalPath, String coverLocalPath) {
        fetchVideoSignAndPublish(false, videoLocalPath, coverLocalPath);
    }

    /**
     * Runs the upload with the fetched signature. isPreview only selects the tag, 64052 or 63112,
     * and the same tag is used for success and failure.
     */
    private void doPublishVideo(final boolean isPreview, String videoLocalPath, String coverLocalPath, String sign) {
        // A new publisher is built on each call, on the application instance. Nothing keeps a
        // reference after this method returns.
        TXUGCPublish mVideoPublish = new TXUGCPublish(SassApplication.getInstance());
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.videoPath = videoLocalPath;
        param.signature = sign;
        param.coverPath = coverLocalPath;
        // The listener is attached before publishVideo starts the upload, so the completion
        // callback has a receiver.
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Progress is only logged. The view receives no progress updates.
                Log.d("user", "onPublishProgress---------->" + uploadBytes);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // A retCode of 0 counts as success. Any other code goes to the view as an Integer
                // error payload.
                if (result.retCode == 0) {
                    // The SDK result fields are copied into a VideoEntity, so the view receives
                    // the app's entity type.
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoId(result.videoId);
                    videoEntity.setDescMsg(result.descMsg);
                    videoEntity.setRetCode(result.retCode);
                    videoEntity.setCoverURL(result.coverURL);
                    videoEntity.setVideoURL(result.videoURL);
                    // A preview upload reports under 64052, a normal one under 63112, matching the
                    // tags used when the sign request fails.
                    if (isPreview) {
                        view.onSuccess(64052, videoEntity);
                    } else {
                        view.onSuccess(63112, videoEntity);
                    }
                    Log.d("user", "视频上传成功---------->" + result.retCode);
                } else {
                    if (isPreview) {
                        view.onError2(64052, result.retCode);
                    } else {
                        view.onError2(63112, result.retCode);
                    }
                    Log.d("user", "视频上传失败---------->" + result.retCode);
                }
            }
        });
        // Starts the asynchronous upload. Completion arrives only through the listener set above.
        mVideoPublish.publishVideo(param);
    }

    /**
     * Saves an article using reqid 28 (sign input "1282" plus the time) and reports under tag
     * 6312. The reply arrives as raw body text, a status code or a Throwable, as with the image
     * uploads.
     */
    @Override
    public void uploadArticle(ArticleEntity.MessageBean.ListBean listBean) {
        String time = System.currentTimeMillis() + "";
        String signString = "1282" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "28");
        headMap.put("time", time);
        headMap.put("sign", sign);
        map.put("head", headMap);
        Map<String, Object> bodyMap = new HashMap<>();
        // Appending "" turns the id into its string form before it goes into the body.
        bodyMap.put("id", listBean.getId() + "");
        // The trader id and account come from preferences. Everything after them is copied from
        // listBean as it stands.
        bodyMap.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        bodyMap.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        // Field values are put into the body unconverted, so Gson serializes whatever types the
        // getters return.
        bodyMap.put("authored", listBean.getAuthored());
        bodyMap.put("title", listBean.getTitle());
        bodyMap.put("preimg_url", listBean.getPreimg_url());
        bodyMap.put("content", listBean.getContent());
        bodyMap.put("content_type", listBean.getContent_type());
        bodyMap.put("content_parent_id", listBean.getContent_parent_id());
        bodyMap.put("class_id", listBean.getClass_id());
        bodyMap.put("tag_id_list", listBean.getTag_id_list());
        map.put("body", bodyMap);

        Log.d("sass", "uploadArticle--------->" + new Gson().toJson(map));
        String requestStr = Base64.encodeToString(new Gson().toJson(map).getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

        // The JSON is Base64 encoded like the Rx requests, but sent through a Call, so it is not
        // tracked by the composite.
        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadArticle(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The caller gets the response body as a String and has to parse it itself.
                    if (response.isSuccessful()) view.onSuccess(6312, response.body().string());
                    else view.onError2(6312, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(6312, t);
            }
        });
    }

    /**
     * Preview entry point. The sign-request error and the upload result both come back under tag
     * 64052.
     */
    @Override
    public void publishPreviewVideo(String videoLocalPath, String coverLocalPath) {
        fetchVideoSignAndPublish(true, videoLocalPath, coverLocalPath);
    }

    /**
     * Sends exactly the same request, endpoint and fields as uploadArticle. Only the log label and
     * the result tag 64001 differ.
     */
    @Override
    public void uploadPreviewArticle(ArticleEntity.MessageBean.ListBean listBean) {
        String time = System.currentTimeMillis() + "";
        String signString = "1282" + time;
        String sign = Md5Util.md5(signString);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("pid", "1");
        headMap.put("version", "1");
        headMap.put("mt", "2");
        headMap.put("reqid", "28");
        headMap.put("time", time);
        headMap.put("sign", sign);
        map.put("head", headMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", listBean.getId() + "");
        bodyMap.put("trad_id", SharedPrefUtils.getInstance(SassApplication.getInstance().getAppContext()).getStringValue("trad_id", ""));
        bodyMap.put("account", SharedPrefUtils.getAccount(SassApplication.getInstance()));
        bodyMap.put("authored", listBean.getAuthored());
        bodyMap.put("title", listBean.getTitle());
        bodyMap.put("preimg_url", listBean.getPreimg_url());
        bodyMap.put("content", listBean.getContent());
        bodyMap.put("content_type", listBean.getContent_type());
        bodyMap.put("content_parent_id", listBean.getContent_parent_id());
        bodyMap.put("class_id", listBean.getClass_id());
        bodyMap.put("tag_id_list", listBean.getTag_id_list());
        map.put("body", bodyMap);

        Log.d("sass", "uploadPreviewArticle--------->" + new Gson().toJson(map));
        String requestStr = Base64.encodeToString(new Gson().toJson(map).getBytes(), Base64.DEFAULT);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

        Call<ResponseBody> call = ApiClient.getInstance().getCallUploadApi().uploadArticle(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply is handled like uploadArticle's, but under tag 64001.
                    if (response.isSuccessful()) view.onSuccess(64001, response.body().string());
                    else view.onError2(64001, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onError2(64001, t);
            }
        });
    }
}
