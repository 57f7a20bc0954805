/*
 * Retrofit declarations that each post a caller-built RequestBody to the same server/do path and
 * emit the reply through an RxJava Observable. Requests therefore differ only in their body, and
 * the methods differ only in the entity type the reply is converted into.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.AllSortEntity;
import com.syvitra.sass.entity.AppVersionEntity;
import com.syvitra.sass.entity.GeneralEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    @POST("server/do")
    Observable<AppVersionEntity> checkVersion(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> getArticleList(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> fetchGeneralOptions(@Body RequestBody body);

    @POST("server/do")
    Observable<AllSortEntity> getAllSort(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> searchArticles(@Body RequestBody body);

}
