/*
 * Retrofit declarations that each post a caller-built RequestBody to server/do and return an
 * RxJava Observable of the parsed reply. Because every call uses the same path, requests differ
 * only in their body content. login and addShare both parse into UserEntity, and getCollection and
 * getOriginalArticles both parse into GeneralEntity. A change to either entity therefore affects
 * both calls in that pair.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.ChangeCollectEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.NormalEntity;
import com.syvitra.sass.entity.PersonalEntity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.entity.UserEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {
    @POST("server/do")
    Observable<NormalEntity> commitUserAction(@Body RequestBody body);

    @POST("server/do")
    Observable<UserEntity> login(@Body RequestBody body);

    @POST("server/do")
    Observable<UserEntity> addShare(@Body RequestBody body);

    @POST("server/do")
    Observable<NormalEntity> postAccount(@Body RequestBody body);

    @POST("server/do")
    Observable<PersonalEntity> editPersonal(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> getCollection(@Body RequestBody body);

    @POST("server/do")
    Observable<ChangeCollectEntity> changeCollect(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> getOriginalArticles(@Body RequestBody body);

    @POST("server/do")
    Observable<ShareEntity> getShare(@Body RequestBody body);
}
