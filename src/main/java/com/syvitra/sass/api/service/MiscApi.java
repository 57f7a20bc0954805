/*
 * All three calls post a caller-built body. One targets server/do and yields NormalEntity. The
 * other two share the XX/XX path and the BaseEntity reply type, so identical bodies produce
 * identical requests.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.BaseEntity;
import com.syvitra.sass.entity.NormalEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscApi {
    @POST("server/do")
    Observable<NormalEntity> fetchNormalData(@Body RequestBody body);

    @POST("XX/XX")
    Observable<BaseEntity> fetchBaseData(@Body RequestBody body);

    @POST("XX/XX")
    Observable<BaseEntity> fetchBaseDataAlt(@Body RequestBody body);
}
