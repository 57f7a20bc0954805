/*
 * Holds a response whose message.list carries reader records with id, nickname, image URL,
 * province, city, sex and read_contents, all as Strings. Every item accessor is a getter, so
 * values arrive only through field binding.
 */
package com.syvitra.sass.entity;

import java.io.Serializable;
import java.util.List;

public class ReaderAnalysisEntity extends BaseEntity {
    /**
     * code, codeword and sign have no accessor in this class, so code outside it can reach them
     * only through reflection.
     */
    private int code;
    private String codeword;
    private MessageBean message;
    private String sign;

    public MessageBean getMessage() {
        return message;
    }

    /**
     * MessageBean does not implement Serializable, so ObjectOutputStream rejects it; only the
     * ListBean items can be serialized on their own.
     */
    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String unionid;
            private String nickname;
            private String headimgurl;
            private String province;
            private String city;
            /**
             * sex is a String, so any code value is returned exactly as given rather than parsed.
             */
            private String sex;
            private String read_contents;

            public String getUnionid() {
                return unionid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getSex() {
                return sex;
            }

            public String getRead_contents() {
                return read_contents;
            }
        }
    }
}
