/*
 * Carries a reply listing user profiles. Each row holds ids, the account, a trade id and name,
 * personal names, sex, level, two image addresses and a location running from province down to
 * street. The wrapper exposes only message, and the rows come back through getMessage().getList().
 */
package com.syvitra.sass.entity;

import java.util.List;

public class UserEntity extends BaseEntity {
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

        /**
         * Only name, nick, sex, province, city and area have setters, so just those six can be
         * changed after loading. id, account, trad_id, trad_name, headimg_url, level, logo_url and
         * street can be read through this class but not written.
         */
        public static class ListBean {
            private String id;
            private String account;
            private String trad_id;
            private String trad_name;
            private String headimg_url;
            private String name;
            private String nick;
            private String sex;
            private String level;
            private String logo_url;
            private String province;
            private String city;
            private String area;
            private String street;

            public String getId() {
                return id;
            }

            public String getAccount() {
                return account;
            }

            public String getTrad_id() {
                return trad_id;
            }

            public String getTrad_name() {
                return trad_name;
            }

            public String getHeadimg_url() {
                return headimg_url;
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getLevel() {
                return level;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * street has no setter, so an edited address can change province, city and area but
             * leaves street as it was loaded.
             */
            public String getStreet() {
                return street;
            }
        }
    }
}
