package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.NormalEntity;

import io.reactivex.w;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProbeApi {
    /**
     * Takes no body, so the request carries only the path and query given here.
     */
    @POST("s?wd=ssl")
    w<NormalEntity> ping();

    @POST("server/do")
    w<GeneralEntity> fetchGeneral(@Body RequestBody body);
}
