/*
 * Carries a video result: an id, an int return code, a description, a cover address and a video
 * address. They are held as plain get/set pairs with no validation or conversion.
 */
package com.syvitra.sass.entity;

public class VideoEntity extends BaseEntity{

    public String getDescMsg() {
        return descMsg;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDescMsg(String descMsg) {
        this.descMsg = descMsg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * The fields are declared after their accessors. retCode reads as 0 when it has never been
     * set, while the string fields read as null.
     */
    private String videoId;
    /**返回描述信息*/
    private String descMsg;
    /**返回code*/
    private int retCode;
    /**封面地址*/
    private String coverURL;
    /**视频地址*/
    private String videoURL;
}
