// Stands in for Tencent UGC's TXUGCPublish: uploads the video and its cover to the app's own backend
// (POST <base_url>server/upload, multipart as the app sends images) and reports their URLs.
package com.tencent.ugc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TXUGCPublish {
    private final Context context;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads on a background thread; onPublishProgress (before and after sending) and onPublishComplete come on
     * the main thread. The signature is not used: the backend needs none.
     */
    public void publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        // This publishVideo returns nothing, while Tencent's returns an int telling whether the
        // upload could start; here upload failures only reach the listener, as onPublishComplete
        // with retCode -1.
        final String baseUrl = context.getString(
                context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
        // The upload answers paths relative to where the backend serves files.
        final String fileUrl = context.getString(
                context.getResources().getIdentifier("file_url", "string", context.getPackageName()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                try {
                    File video = new File(param.videoPath);
                    File cover = param.coverPath == null ? null : new File(param.coverPath);
                    long total = video.length() + (cover == null ? 0 : cover.length());
                    progress(0, total);
                    String time = System.currentTimeMillis() + "";
                    Map<String, Object> headMap = new LinkedHashMap<>();
                    headMap.put("pid", "1");
                    headMap.put("version", "1");
                    headMap.put("mt", "2");
                    headMap.put("reqid", "");
                    headMap.put("time", time);
                    headMap.put("sign", md5("12" + time));
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("head", new Gson().toJson(headMap))
                            .addFormDataPart("head", video.getAbsolutePath(),
                                    RequestBody.create(MediaType.parse("video/mpeg"), video));
                    if (cover != null) {
                        body.addFormDataPart("head", cover.getAbsolutePath(),
                                RequestBody.create(MediaType.parse("image/png"), cover));
                    }
                    Request request = new Request.Builder().url(baseUrl + "server/upload").post(body.build()).build();
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        JSONObject reply = new JSONObject(response.body().string());
                        JSONObject message = reply.optJSONObject("message");
                        result.descMsg = reply.optString("codeword");
                        if (message != null) {
                            String videoPath = message.optString(video.getAbsolutePath(), null);
                            String coverPath = cover == null ? null : message.optString(cover.getAbsolutePath(), null);
                            result.videoURL = videoPath == null ? null : fileUrl + videoPath;
                            result.coverURL = coverPath == null ? null : fileUrl + coverPath;
                        }
                    }
                    if (result.videoURL == null || (cover != null && result.coverURL == null)) {
                        result.retCode = -1;
                    } else {
                        result.retCode = 0;
                        // The videoId is the last path segment of the returned video URL, while in
                        // Tencent's SDK it is the file id that the cloud video service assigns.
                        result.videoId = Uri.parse(result.videoURL).getLastPathSegment();
                        progress(total, total);
                    }
                } catch (Exception e) {
                    result.retCode = -1;
                    result.descMsg = e.toString();
                }
                complete(result);
            }
        }).start();
    }

    private void progress(final long uploadBytes, final long totalBytes) {
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = this.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPublishProgress(uploadBytes, totalBytes);
            }
        });
    }

    private void complete(final TXUGCPublishTypeDef.TXPublishResult result) {
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = this.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPublishComplete(result);
            }
        });
    }

    /** Lower-case hex MD5, as the app signs its uploads. */
    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
        return String.format("%032x", new BigInteger(1, digest));
    }
}
