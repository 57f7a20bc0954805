/*
 * Holds one page of a ranking reply: an outer wrapper with a status code, codeword, sign and a
 * message, and inside the message a list of rows, one per ranked user, with identity, location and
 * tallies. AnalysisModelImpl.getSurveyRank receives this type and passes it whole to the view
 * under code 90021. Readers reach the rows through getMessage().getList().
 */
package com.syvitra.sass.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Of the four wrapper fields only message has an accessor, so code, codeword and sign are carried
 * but cannot be read through this class.
 */
public class SurveyRankEntity extends BaseEntity {
    private int code;
    private String codeword;
    private MessageBean message;
    private String sign;

    public MessageBean getMessage() {
        return message;
    }

    /**
     * Nothing in this class assigns list, so getList returns whatever was filled in from outside,
     * or null if nothing was.
     */
    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One ranked user. Because it is Serializable, a row can travel through Serializable-based
         * channels. UserAnalysisEntity's row type extends it, so any field added or renamed here
         * changes both replies.
         */
        public static class ListBean implements Serializable {
            /**
             * Field names keep the underscores and spelling they have, and the accessors copy
             * them, for example headimg_url gives getHeadimg_url.
             */
            private String account;
            private String area;
            private String city;
            private String headimg_url;
            private String level;
            private String name;
            private String nick;
            private String province;
            private String sex;
            private String street;
            /**
             * Every tally here is a String, not a number, so callers must parse before comparing:
             * compared as text, "12" sorts before "9".
             */
            private String total_contents;
            private String total_origin;
            private String total_readed;
            private String total_readed_origin;
            private String total_shares;
            private String trad_id;
            /**
             * readed has a getter but no setter, unlike every other field in this row.
             */
            private String readed;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getHeadimg_url() {
                return headimg_url;
            }

            public void setHeadimg_url(String headimg_url) {
                this.headimg_url = headimg_url;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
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

            public String getTotal_shares() {
                return total_shares;
            }

            public void setTotal_shares(String total_shares) {
                this.total_shares = total_shares;
            }

            public String getTrad_id() {
                return trad_id;
            }

            public void setTrad_id(String trad_id) {
                this.trad_id = trad_id;
            }

            public String getReaded() {
                return readed;
            }
        }
    }
}
