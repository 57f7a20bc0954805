/*
 * Holds a response whose message.list carries records with readed, timestamp and shares strings.
 * Only message is readable at the top level.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class RecordEntity extends BaseEntity {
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

        public static class ListBean {
            private String readed;
            /**
             * timestamp is a String here, unlike the long in GeneralEntity and ShareEntity, so it
             * is returned exactly as given and is not parsed.
             */
            private String timestamp;
            private String shares;

            public String getReaded() {
                return readed;
            }

            public void setReaded(String readed) {
                this.readed = readed;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            /**
             * shares has a setter but no getter in this class, so once stored it can be read only
             * through reflection.
             */
            public void setShares(String shares) {
                this.shares = shares;
            }
        }
    }
}
