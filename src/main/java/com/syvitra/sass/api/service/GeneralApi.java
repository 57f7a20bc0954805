/*
 * Both calls post a caller-built body to server/do and parse the reply into GeneralEntity, so only
 * the body tells them apart.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.GeneralEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GeneralApi {
    @POST("server/do")
    Observable<GeneralEntity> getSortList(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> submitGeneralData(@Body RequestBody body);
}
