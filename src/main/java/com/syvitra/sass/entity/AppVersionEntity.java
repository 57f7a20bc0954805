/*
 * Holds a response whose message.list carries version records, each with a code, name, url and
 * flage string. Unlike its sibling entities, it also exposes codeword at the top level. All
 * accessors here are getters, so values arrive only through field binding.
 */
package com.syvitra.sass.entity;

import java.util.List;

public class AppVersionEntity extends BaseEntity {
    private int code;
    private String codeword;
    private MessageBean message;
    private String sign;

    /**
     * codeword stays null when the response never sets it.
     */
    public String getCodeword() {
        return codeword;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String code;
            private String name;
            private String url;
            /**
             * flage is kept as a String, so any numeric text is returned exactly as given.
             */
            private String flage;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getFlage() {
                return flage;
            }
        }
    }
}
