/*
 * Retrofit endpoints that return the raw ResponseBody instead of a converted entity, so callers
 * must parse replies themselves. The three multipart methods post to server/upload with a head
 * part followed by one or more file parts, and uploadArticle posts a caller-built body to
 * server/do.
 */
package com.syvitra.sass.api.service;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CallUploadApi {
    @Multipart
    @POST("server/upload")
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part head, @Part MultipartBody.Part image);

    @Multipart
    @POST("server/upload")
    Call<ResponseBody> uploadImages(@Part MultipartBody.Part head, @Part MultipartBody.Part[] images);

    @POST("server/do")
    Call<ResponseBody> uploadArticle(@Body RequestBody body);

    @Multipart
    @POST("server/upload")
    Call<ResponseBody> upload(@Part MultipartBody.Part head, @Part MultipartBody.Part file);
}
