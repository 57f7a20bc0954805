// Stands in for UMeng share's UMWeb: the web-page item under its readable name.
package com.umeng.socialize.media;

public class UMWeb extends k {
    public UMWeb(String url) {
        super(url);
    }

    public void setThumb(UMImage thumb) {
        a(thumb);
    }
}
