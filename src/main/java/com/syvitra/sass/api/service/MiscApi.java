package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.BaseEntity;
import com.syvitra.sass.entity.NormalEntity;

import io.reactivex.w;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscApi {
    /**
     * Only this call posts to server/do. The other two share a different path and reply with
     * BaseEntity.
     */
    @POST("server/do")
    w<NormalEntity> fetchNormalData(@Body RequestBody body);

    @POST("XX/XX")
    w<BaseEntity> fetchBaseData(@Body RequestBody body);

    @POST("XX/XX")
    w<BaseEntity> fetchBaseDataAlt(@Body RequestBody body);
}
