/*
 * Holds a response with code, codeword, message and sign at the top level and a list of category
 * items under message.list. Of the top-level fields, only message can be read back. Each item's
 * select flag can be set after parsing, while id and name are also settable.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class AllSortEntity extends BaseEntity {
    /**
     * code, codeword and sign have no accessor in this class, so code outside it can reach them
     * only through reflection, as a field-based JSON binder does.
     */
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
            private String id;
            private String name;
            /**
             * showflage is an int with a getter only; a missing value stays 0.
             */
            private int showflage;
            /**
             * select is the only boolean here and can be changed with setSelect.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getShowflage() {
                return showflage;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
