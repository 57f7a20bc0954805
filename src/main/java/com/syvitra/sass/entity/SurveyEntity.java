/*
 * Models a nested result: a numeric code, a codeword and a sign at the top, plus a MessageBean
 * that wraps a list of ListBean rows of string values. Data reaches every level only through the
 * setters, and nothing here computes, converts or checks a value. A getter therefore returns
 * exactly what was last set, or its default if nothing was: 0 for code and null for everything
 * else. A reader walks the levels in order (getMessage, then getList, then each row's getters) and
 * must expect null at each step.
 */
package com.syvitra.sass.entity;

import java.util.List;

/**
 * Extends the raw BaseEntity type with no type argument and adds only get/set pairs.
 */
public class SurveyEntity extends BaseEntity{

    /**
     * Kept as an int, so an unset code reads as 0, while the string fields below read as null.
     */
    private int code;
    private String codeword;
    /**
     * Null until setMessage is called, so getMessage().getList() throws if nothing was set.
     */
    private MessageBean message;
    private String sign;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeword() {
        return codeword;
    }

    public void setCodeword(String codeword) {
        this.codeword = codeword;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Only wraps the list. getList returns the stored reference itself, so any change made through
     * it is seen by every holder of this MessageBean.
     */
    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of sixteen string values whose names refer to contents, reads, shares, users and
         * their ranks. Because each is a String, a caller that needs a number must parse it and
         * handle null. Nothing keeps a rank consistent with its total.
         */
        public static class ListBean {

            private String contents;
            private String readed;
            private String shares;
            /**
             * The underscore field names are carried into the accessor names (today_rank sits
             * behind getToday_rank and setToday_rank), so renaming a field means renaming both
             * accessors to match.
             */
            private String today_rank;
            private String today_shares_rank;
            private String today_users;
            private String total_contents;
            private String total_origin;
            private String total_origin_rank;
            private String total_rank;
            private String total_readed;
            private String total_readed_origin;
            private String total_readed_origin_rank;
            private String total_shares;
            private String total_shares_rank;
            private String total_users;

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public String getReaded() {
                return readed;
            }

            public void setReaded(String readed) {
                this.readed = readed;
            }

            public String getShares() {
                return shares;
            }

            public void setShares(String shares) {
                this.shares = shares;
            }

            /**
             * Returns the text exactly as stored: after setToday_rank("3") this yields the string
             * "3", not the number 3.
             */
            public String getToday_rank() {
                return today_rank;
            }

            public void setToday_rank(String today_rank) {
                this.today_rank = today_rank;
            }

            public String getToday_shares_rank() {
                return today_shares_rank;
            }

            public void setToday_shares_rank(String today_shares_rank) {
                this.today_shares_rank = today_shares_rank;
            }

            public String getToday_users() {
                return today_users;
            }

            public void setToday_users(String today_users) {
                this.today_users = today_users;
            }

            public String getTotal_contents() {
                return total_contents;
            }

            public void setTotal_contents(String total_contents) {
                this.total_contents = total_contents;
            }

            public String getTotal_origin() {
                return total_origin;
            }

            public void setTotal_origin(String total_origin) {
                this.total_origin = total_origin;
            }

            public String getTotal_origin_rank() {
                return total_origin_rank;
            }

            public void setTotal_origin_rank(String total_origin_rank) {
                this.total_origin_rank = total_origin_rank;
            }

            public String getTotal_rank() {
                return total_rank;
            }

            public void setTotal_rank(String total_rank) {
                this.total_rank = total_rank;
            }

            public String getTotal_readed() {
                return total_readed;
            }

            public void setTotal_readed(String total_readed) {
                this.total_readed = total_readed;
            }

            public String getTotal_readed_origin() {
                return total_readed_origin;
            }

            public void setTotal_readed_origin(String total_readed_origin) {
                this.total_readed_origin = total_readed_origin;
            }

            public String getTotal_readed_origin_rank() {
                return total_readed_origin_rank;
            }

            public void setTotal_readed_origin_rank(String total_readed_origin_rank) {
                this.total_readed_origin_rank = total_readed_origin_rank;
            }

            public String getTotal_shares() {
                return total_shares;
            }

            public void setTotal_shares(String total_shares) {
                this.total_shares = total_shares;
            }

            public String getTotal_shares_rank() {
                return total_shares_rank;
            }

            public void setTotal_shares_rank(String total_shares_rank) {
                this.total_shares_rank = total_shares_rank;
            }

            public String getTotal_users() {
                return total_users;
            }

            /**
             * Like every setter here, it stores the reference as given; null and empty strings are
             * accepted without any check.
             */
            public void setTotal_users(String total_users) {
                this.total_users = total_users;
            }
        }
    }
}
