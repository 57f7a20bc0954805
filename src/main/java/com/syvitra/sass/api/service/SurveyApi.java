/*
 * Retrofit declarations whose methods all post a caller-built RequestBody to server/do and emit
 * the reply as an RxJava Observable of the declared entity. Because the path is shared, requests
 * differ only in their body, and the declared return type decides how each reply is parsed.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.entity.RecordEntity;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.entity.UserAnalysisEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SurveyApi {
    @POST("server/do")
    Observable<SurveyEntity> getSurvey(@Body RequestBody body);

    @POST("server/do")
    Observable<RecordEntity> getRecord(@Body RequestBody body);

    @POST("server/do")
    Observable<SurveyRankEntity> getSurveyRank(@Body RequestBody body);

    @POST("server/do")
    Observable<ReaderAnalysisEntity> getReaderAnalysis(@Body RequestBody body);

    /**
     * This shares ReaderAnalysisEntity with getReaderAnalysis, so both replies must fit that
     * shape.
     */
    @POST("server/do")
    Observable<ReaderAnalysisEntity> getArticleReader(@Body RequestBody body);

    /**
     * getReaderDetail, getArticleAnalysis and getUserDetailList all parse into the generic
     * GeneralEntity rather than a dedicated type, so a change to GeneralEntity affects all three.
     */
    @POST("server/do")
    Observable<GeneralEntity> getReaderDetail(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> getArticleAnalysis(@Body RequestBody body);

    @POST("server/do")
    Observable<UserAnalysisEntity> getUserAnalysis(@Body RequestBody body);

    @POST("server/do")
    Observable<GeneralEntity> getUserDetailList(@Body RequestBody body);
}
