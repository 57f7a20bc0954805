/*
 * ping takes no parameters and posts to a relative URL with a fixed query string, so every call is
 * the same. fetchGeneral posts a caller-built body to server/do.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.NormalEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProbeApi {
    @POST("s?wd=ssl")
    Observable<NormalEntity> ping();

    @POST("server/do")
    Observable<GeneralEntity> fetchGeneral(@Body RequestBody body);
}
