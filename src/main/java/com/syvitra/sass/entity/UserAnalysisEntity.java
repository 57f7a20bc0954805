/*
 * Wraps a user-analysis reply whose rows reuse the ranking row layout;
 * AnalysisModelImpl.getUserAnalysis hands it to the view under code 9010.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class UserAnalysisEntity extends BaseEntity {
    private int code;
    private String codeword;
    private MessageBean message;
    private String sign;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** A user's figures: the same fields as a rank row. */
        public static class ListBean extends SurveyRankEntity.MessageBean.ListBean {
        }
    }
}
