/*
 * Wraps a reply whose rows each carry a single sign string, read as
 * getMessage().getList().get(i).getSign(); the wrapper's own sign field has no accessor.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class VideoSignEntity extends BaseEntity {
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
            private String sign;

            public String getSign() {
                return sign;
            }
        }
    }
}
