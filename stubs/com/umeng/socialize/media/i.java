// Stands in for UMeng share's mini-program item (shortened name i).
package com.umeng.socialize.media;

public class i extends a_2 {
    private final String userName;
    private final String path;

    public i(String webpageUrl, String userName, String path) {
        super(webpageUrl);
        this.userName = userName;
        this.path = path;
    }

    public String i() {
        return userName;
    }

    public String j() {
        return path;
    }
}
