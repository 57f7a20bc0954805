/*
 * Holds a response with code, codeword, message and sign at the top level and a list of content
 * items under message.list. Every nested level implements Serializable, so the whole response can
 * go through Java serialization. Each item also implements MultiItem and has setters for nearly
 * all its fields, so it can be changed after parsing.
 */
package com.syvitra.sass.entity;

import com.b.a.a.a.MultiItem;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseEntity is not itself Serializable, its fields are not written, and it needs an accessible
 * no-arg constructor for deserialization to succeed.
 */
public class GeneralEntity extends BaseEntity implements Serializable {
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
     * MessageBean is Serializable too, which lets serialization of the outer object reach the
     * list; list must hold a serializable List implementation at that point.
     */
    public static class MessageBean implements Serializable {
        private List<ListBean> list;

        /**
         * Returns the field itself rather than a copy, so changes made through the result change
         * this object; the result is null when list was never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a String, a primitive or another serializable type, so an item can be
         * serialized alone.
         */
        public static class ListBean implements Serializable, MultiItem {
            /**
             * id, timestamp and itemType are primitives, so when missing they stay 0; under the
             * reflective adapter in this program, a JSON null for any of them is ignored too.
             */
            private int id;
            private String title;
            private String web_url;
            private String preimg_url;
            private String class_id;
            private String tag_id_list;
            private String content_type;
            private String authored;
            private String flage;
            /**
             * readed is a String and read is a separate boolean; nothing here keeps the two in
             * step, so each must be set on its own.
             */
            private String readed;
            /**
             * timestamp is a long here, whereas RecordEntity keeps its timestamp as a String.
             */
            private long timestamp;
            private String is_collected;
            private String is_shared;
            /**
             * collect and shares have setters but no getters in this class, so once set they can
             * be read only through reflection or serialization.
             */
            private String collect;
            private String shares;
            /**
             * itemType is held as a plain int with both a getter and a setter, so its value can be
             * assigned after parsing.
             */
            private int itemType;
            private boolean read;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWeb_url() {
                return web_url;
            }

            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }

            public String getPreimg_url() {
                return preimg_url;
            }

            public void setPreimg_url(String preimg_url) {
                this.preimg_url = preimg_url;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getTag_id_list() {
                return tag_id_list;
            }

            public void setTag_id_list(String tag_id_list) {
                this.tag_id_list = tag_id_list;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public String getAuthored() {
                return authored;
            }

            public void setAuthored(String authored) {
                this.authored = authored;
            }

            public String getFlage() {
                return flage;
            }

            public void setFlage(String flage) {
                this.flage = flage;
            }

            public String getReaded() {
                return readed;
            }

            public void setReaded(String readed) {
                this.readed = readed;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getIs_collected() {
                return is_collected;
            }

            public void setIs_collected(String is_collected) {
                this.is_collected = is_collected;
            }

            public String getIs_shared() {
                return is_shared;
            }

            public void setIs_shared(String is_shared) {
                this.is_shared = is_shared;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public void setShares(String shares) {
                this.shares = shares;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public boolean isRead() {
                return read;
            }

            /**
             * read starts false and changes only through this setter or through field binding.
             */
            public void setRead(boolean read) {
                this.read = read;
            }
        }
    }
}
