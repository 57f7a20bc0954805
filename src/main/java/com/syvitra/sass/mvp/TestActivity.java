/*
 * Screen that lets the user pick an MP4 file and upload it. A tap on the upload view requests
 * storage and camera permission through RxPermissions. When permission is granted, Matisse opens
 * its picker with REQUEST_CODE_CHOOSE, and onActivityResult passes the first returned path to
 * uploadVideo. uploadVideo builds a JSON head carrying a time-based MD5 sign, sends it with the
 * file as a multipart request through ApiClient, and only logs the reply or the failure.
 */
package com.syvitra.sass.mvp;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.syvitra.sass.R;
import com.syvitra.sass.api.net.ApiClient;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.crypto.Md5Util;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends BaseActivity {


    /**
     * Shared by the picker launch, which passes it to f, and by the check in onActivityResult. If
     * the two values differ, the picked result is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    @Override
    public void initView() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.act_test_tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageSelect(true);
            }
        });
    }

    private void openImageSelect(final boolean isVideo) {
        com.tbruyelle.rxpermissions2.RxPermissions ps = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // RxPermissions request emits a single Boolean that is true only when both permissions are
        // granted, so one check covers storage and camera together.
        ps.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean bool) {
                        handlePermission(bool);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // On a grant it opens the picker limited to MimeType.MP4. On a denial it shows
                    // a toast and does nothing else, so the user has to tap again to retry.
                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            com.zhihu.matisse.Matisse.from(TestActivity.this)
                                    .choose(MimeType.of(MimeType.MP4), true)
                                    .a(true)
                                    .b(true)
                                    .c(false)
                                    .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true,
                                            "com.example.app.fileprovider")).b(1)
                                    .e(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .c(1)
                                    .thumbnailScale(0.85f)
                                    .a(new com.zhihu.matisse.a.a.a_2())
                                    .f(REQUEST_CODE_CHOOSE);
                            Log.d("sass", "isVideo------------------->" + isVideo);
                        } else {
                            ToastUtils.show(getString(R.string.permission_request_denied));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a video was picked
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Takes the first path in the result list; any further selections are not used.
            String path = com.zhihu.matisse.Matisse.obtainPathResult(data).get(0);
            uploadVideo(path);
        }
    }

    public void uploadVideo(String filePath) {

        // This single value is both sent as "time" and folded into the sign, so the two always
        // agree. For a timestamp of 1000, the string that is hashed is "121000".
        long timestamp = System.currentTimeMillis();

        String md5Str = 12 + "" + timestamp;
        String sign = Md5Util.md5(md5Str);
        // Every value is a String. reqid goes out as an empty string, and the map is serialized by
        // Gson into the JSON sent as the "head" form part.
        Map<String, String> head = new HashMap<>();
        head.put("pid", "1");
        head.put("version", "1");
        head.put("mt", "2");
        head.put("reqid", "");
        head.put("time", timestamp + "");
        head.put("sign", sign);
        String headJson = "";
        Gson gson = new Gson();
        headJson = gson.toJson(head);

        Map<String, String> params = new HashMap<>();
        params.put("head", headJson);

        File file = new File(filePath);

        // create RequestBody instance from file
        Log.d("sass", "uploadVideo--------->" + gson.toJson(params));

        Log.d("sass", "uploadVideo--------->" + gson.toJson(params));

        // The body wraps the File object itself, so OkHttp reads the file when the request is
        // written rather than at this point.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/mpeg"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part headPart =
                MultipartBody.Part.createFormData("head", headJson);
        // Uses the full local path as the file name of the part.
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("head", filePath, requestFile);


        // Retrofit's enqueue runs the call off the calling thread and reports back through this
        // callback, so uploadVideo returns before the upload finishes.
        ApiClient.getInstance().getCallUploadApi().upload(headPart, filePart).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Logs the success body, or the error body for a non-2xx status. string()
                    // consumes the stream and can throw IOException, which is caught and printed.
                    Log.d("user", "onResponse----->" + (response.isSuccessful() ? response.body() : response.errorBody()).string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and request exceptions end up here and are only printed and
                // logged.
                t.printStackTrace();
                Log.d("user", "onFailure----->");
            }
        });
    }

}
