// Stands in for UMeng share's ShareContent: the text, title and the one media item of a share.
package com.umeng.socialize;

public class ShareContent {
    public String text;
    public String title;
    /** A UMImage, a media.h/i/j/k/l item, a java.io.File, or null for text only. */
    public Object media;
}
