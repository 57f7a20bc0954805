package com.syvitra.sass.api.net;

import android.os.Handler;
import android.os.Looper;

import com.syvitra.sass.R;
import com.syvitra.sass.api.service.CallUploadApi;
import com.syvitra.sass.api.service.ConfigApi;
import com.syvitra.sass.api.service.GeneralApi;
import com.syvitra.sass.api.service.SurveyApi;
import com.syvitra.sass.api.service.UploadApi;
import com.syvitra.sass.api.service.UserApi;
import com.syvitra.sass.app.SassApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over the backend whose base URL is the string resource base_url.
 */
public class ApiClient {
    private static ApiClient instance;
    private Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(SassApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call.enqueue answers on the main thread, as Retrofit does on a device (off one it
                // would pick a background thread, since it detects Android by the VM's name).
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public SurveyApi getSurveyApi() {
        return retrofit.create(SurveyApi.class);
    }

    public ConfigApi getConfigApi() {
        return retrofit.create(ConfigApi.class);
    }

    public GeneralApi getGeneralApi() {
        return retrofit.create(GeneralApi.class);
    }

    public UserApi getUserApi() {
        return retrofit.create(UserApi.class);
    }

    public UploadApi getUploadApi() {
        return retrofit.create(UploadApi.class);
    }

    public CallUploadApi getCallUploadApi() {
        return retrofit.create(CallUploadApi.class);
    }
}
