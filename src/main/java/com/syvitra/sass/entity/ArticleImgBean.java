/*
 * Pairs an image URL with a checked flag. The no-argument constructor leaves the URL null and the
 * flag false until the setters change them.
 */
package com.syvitra.sass.entity;

public class ArticleImgBean {
    private String url;
    private boolean isCheck;
    public ArticleImgBean(){}

    public ArticleImgBean(String url, boolean isCheck) {
        this.url = url;
        this.isCheck = isCheck;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
