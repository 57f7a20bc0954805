package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.ChangeCollectEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.NormalEntity;
import com.syvitra.sass.entity.PersonalEntity;
import com.syvitra.sass.entity.ShareEntity;
import com.syvitra.sass.entity.UserEntity;

import io.reactivex.w;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts a caller-built body to server/do. Several share NormalEntity or GeneralEntity,
 * so the reply type alone does not identify the call.
 */
public interface UserApi {
    @POST("server/do")
    w<NormalEntity> fetchNoticeData(@Body RequestBody body);

    @POST("server/do")
    w<UserEntity> fetchUserInfo(@Body RequestBody body);

    @POST("server/do")
    w<NormalEntity> fetchNormalInfo(@Body RequestBody body);

    @POST("server/do")
    w<PersonalEntity> fetchPersonalInfo(@Body RequestBody body);

    @POST("server/do")
    w<GeneralEntity> fetchGeneralInfoData(@Body RequestBody body);

    /**
     * Unlike its neighbours, this call replies with ChangeCollectEntity.
     */
    @POST("server/do")
    w<ChangeCollectEntity> updateCollection(@Body RequestBody body);

    @POST("server/do")
    w<GeneralEntity> fetchGeneralStats(@Body RequestBody body);

    @POST("server/do")
    w<ShareEntity> fetchShareInfo(@Body RequestBody body);
}
