/*
 * Holds a response whose message.list carries tag items, each with an int id, a name and a check
 * flag. Only message is readable at the top level.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class ContentTagEntity extends BaseEntity {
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
            /**
             * id and check are primitives, so when missing they stay 0 and false rather than null.
             */
            private int id;
            private String name;
            private boolean check;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * check is the only item field with a setter, so it is the only field callers can
             * change after parsing.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
