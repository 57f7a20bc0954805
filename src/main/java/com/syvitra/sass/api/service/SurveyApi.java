package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.entity.RecordEntity;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.entity.SurveyRankEntity;
import com.syvitra.sass.entity.UserAnalysisEntity;

import io.reactivex.w;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method posts a caller-built body to the same relative path server/do. They differ only in
 * the entity type the reply is converted to.
 */
public interface SurveyApi {
    @POST("server/do")
    w<SurveyEntity> fetchSurvey(@Body RequestBody body);

    @POST("server/do")
    w<RecordEntity> fetchRecord(@Body RequestBody body);

    @POST("server/do")
    w<SurveyRankEntity> fetchSurveyRank(@Body RequestBody body);

    @POST("server/do")
    w<ReaderAnalysisEntity> fetchReaderAnalysis(@Body RequestBody body);

    /**
     * This shares ReaderAnalysisEntity with fetchReaderAnalysis, so both replies must fit that
     * shape.
     */
    @POST("server/do")
    w<ReaderAnalysisEntity> fetchReaderStats(@Body RequestBody body);

    @POST("server/do")
    w<GeneralEntity> fetchGeneral(@Body RequestBody body);

    @POST("server/do")
    w<GeneralEntity> fetchGeneralResult(@Body RequestBody body);

    @POST("server/do")
    w<UserAnalysisEntity> fetchUserAnalysis(@Body RequestBody body);

    @POST("server/do")
    w<GeneralEntity> fetchGeneralInfo(@Body RequestBody body);
}
