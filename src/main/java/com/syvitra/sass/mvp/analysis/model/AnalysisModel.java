/*
 * Declares the analysis requests: company and personal surveys, rankings, reader and article
 * analysis, user details and records. Every method returns void, so a caller gets no result from
 * the call itself and must take the outcome from whatever callback the implementation uses. Page
 * and size arguments are Strings.
 */
package com.syvitra.sass.mvp.analysis.model;

import com.syvitra.sass.base.Releasable;

public interface AnalysisModel extends Releasable {

    void getCompanySurvey();

    void getPersonalSurvey();

    void getSurveyRank(String opt, String page, String pageSize);

    void getReaderAnalysis(String page, String pageSize);

    void getArticleReader(String content_id, String page, String pageSize);

    void getReaderDetail(String unionid, String page, String pageSize);

    void getArticleAnalysisCompany(String opt, String order, String page, String pageSize);

    void getArticleAnalysisPersonal(String opt, String order, String page, String pageSize);

    void getUserAnalysis(String opt, String page, String pageSize);

    void getRankUserDetailList(String tradId, String account, String page, String pageSize);

    void getUserAnalysisDetail(String account, String tradId, String page, String pageSize);

    void getCompanyRecord();

    void getPersonalRecord();

}
