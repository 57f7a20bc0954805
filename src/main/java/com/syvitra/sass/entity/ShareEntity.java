/*
 * Holds a response whose message.list carries shared content items, each with an optional list of
 * nested account records. Every nested level implements Serializable, so the whole response can go
 * through Java serialization. Items are mostly read-only, except for is_collected, is_shared and
 * read.
 */
package com.syvitra.sass.entity;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseEntity is not itself Serializable, its fields are not written, and it needs an accessible
 * no-arg constructor for deserialization to succeed.
 */
public class ShareEntity extends BaseEntity implements Serializable {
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

    public static class MessageBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            // Returns the field itself rather than a copy; the result is null when list was never
            // set.
            return list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String title;
            private String web_url;
            private String preimg_url;
            private String tag_id_list;
            private String authored;
            private String content_type;
            private String collect;
            private String is_collected;
            private String is_shared;
            private String class_id;
            private String flage;
            private String shares;
            /**
             * timestamp is a long, so when missing it stays 0 rather than null.
             */
            private long timestamp;
            private String readed;
            /**
             * wxaccounts must hold a serializable List implementation at the time of Java
             * serialization; it is null when absent.
             */
            private List<WxaccountsBean> wxaccounts;
            /**
             * read has no counterpart in the string readed field; each keeps its own value.
             */
            private boolean read;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getWeb_url() {
                return web_url;
            }

            public String getPreimg_url() {
                return preimg_url;
            }

            public String getTag_id_list() {
                return tag_id_list;
            }

            public String getAuthored() {
                return authored;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getCollect() {
                return collect;
            }

            public String getIs_collected() {
                return is_collected;
            }

            /**
             * is_collected and is_shared are the only String fields with setters here, so they are
             * the only ones callers can change after parsing.
             */
            public void setIs_collected(String is_collected) {
                this.is_collected = is_collected;
            }

            public String getIs_shared() {
                return is_shared;
            }

            public void setIs_shared(String is_shared) {
                this.is_shared = is_shared;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getFlage() {
                return flage;
            }

            public String getShares() {
                return shares;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getReaded() {
                return readed;
            }

            /**
             * Returns the field itself rather than a copy, so changes made through the result
             * change this item.
             */
            public List<WxaccountsBean> getWxaccounts() {
                return wxaccounts;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            /**
             * Holds only headimgurl, with a getter and no setter, so its value arrives only
             * through field binding.
             */
            public static class WxaccountsBean implements Serializable {
                private String headimgurl;

                public String getHeadimgurl() {
                    return headimgurl;
                }
            }
        }
    }
}
