/*
 * Holds a response with code, codeword, message and sign at the top level and a list of article
 * records under message.list. Only message can be read back from the top level. The article
 * records have setters for most fields and support Java serialization on their own.
 */
package com.syvitra.sass.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleEntity extends BaseEntity {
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

    /**
     * MessageBean does not implement Serializable, so ObjectOutputStream rejects it with
     * NotSerializableException; only the ListBean items can be written on their own.
     */
    public static class MessageBean {
        private List<ListBean> list;

        /**
         * Returns the field itself rather than a copy, so a caller that changes the list changes
         * this object; the result is null when list was never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Java serialization writes every field here. contentImgList must hold a serializable List
         * implementation at that point, or writeObject fails.
         */
        public static class ListBean implements Serializable {
            /**
             * id is an int, so when it is missing it stays 0 rather than null; under the
             * reflective adapter in this program, a JSON null for it is ignored as well.
             */
            private int id;
            private String title;
            private String content;
            /**
             * The ids and type codes below are Strings, unlike id, so numeric text such as "07"
             * keeps its leading zero.
             */
            private String content_type;
            private String content_parent_id;
            private String class_id;
            private String tag_id_list;
            private String preimg_url;
            private String authored;
            /**
             * account has a getter but no setter, unlike the fields around it, so after
             * construction it changes only through reflection.
             */
            private String account;
            private String headIgmAbs;
            private String headIgmUrl;
            private String videoImgUrl;
            private String videoUrl;
            private List<String> contentImgList;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent_type() {
                return content_type;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public String getContent_parent_id() {
                return content_parent_id;
            }

            public void setContent_parent_id(String content_parent_id) {
                this.content_parent_id = content_parent_id;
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

            public String getPreimg_url() {
                return preimg_url;
            }

            public void setPreimg_url(String preimg_url) {
                this.preimg_url = preimg_url;
            }

            public String getAuthored() {
                return authored;
            }

            public void setAuthored(String authored) {
                this.authored = authored;
            }

            public String getAccount() {
                return account;
            }

            public String getHeadIgmAbs() {
                return headIgmAbs;
            }

            public void setHeadIgmAbs(String headIgmAbs) {
                this.headIgmAbs = headIgmAbs;
            }

            public String getHeadIgmUrl() {
                return headIgmUrl;
            }

            public void setHeadIgmUrl(String headIgmUrl) {
                this.headIgmUrl = headIgmUrl;
            }

            public String getVideoImgUrl() {
                return videoImgUrl;
            }

            public void setVideoImgUrl(String videoImgUrl) {
                this.videoImgUrl = videoImgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public List<String> getContentImgList() {
                return contentImgList;
            }

            /**
             * Stores the caller's list itself, with no copy, so later changes to that list show up
             * here.
             */
            public void setContentImgList(List<String> contentImgList) {
                this.contentImgList = contentImgList;
            }
        }
    }
}
