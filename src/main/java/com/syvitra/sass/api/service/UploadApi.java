/*
 * Combines multipart uploads to server/upload with body-based calls to server/do, and each reply
 * is converted into its own entity type through an RxJava Observable. Image uploads send the head
 * part first and then the image parts, in parameter order.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.ContentTagEntity;
import com.syvitra.sass.entity.UploadArticleEntity;
import com.syvitra.sass.entity.UploadImgEntity;
import com.syvitra.sass.entity.VideoSignEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {
    @Multipart
    @POST("server/upload")
    Observable<UploadImgEntity> uploadImage(@Part MultipartBody.Part head, @Part MultipartBody.Part image);

    /**
     * Retrofit adds each element of the array as its own part, in array order, after the head
     * part.
     */
    @Multipart
    @POST("server/upload")
    Observable<UploadImgEntity> uploadImages(@Part MultipartBody.Part head, @Part MultipartBody.Part[] images);

    @POST("server/do")
    Observable<VideoSignEntity> getVideoSign(@Body RequestBody body);

    @POST("server/do")
    Observable<ContentTagEntity> getArticleTag(@Body RequestBody body);

    @POST("server/do")
    Observable<ArticleEntity> getArticleContent(@Body RequestBody body);

    @POST("server/do")
    Observable<UploadArticleEntity> uploadArticle(@Body RequestBody body);
}
