/*
 * Wraps a reply listing articles; each row carries an id, a title, a web address and a preview
 * image address, reached through getMessage().getList().
 */
package com.syvitra.sass.entity;

import java.util.List;

public class UploadArticleEntity extends BaseEntity {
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
         * Rows are read-only here: there are getters but no setters.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String web_url;
            private String preimg_url;

            public String getId() {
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
        }
    }
}
