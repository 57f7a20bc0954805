// Stands in for UMeng share's video item (shortened name j).
package com.umeng.socialize.media;

public class j extends a_2 {
    private final String lowBandUrl;

    public j(String url, String lowBandUrl) {
        super(url);
        this.lowBandUrl = lowBandUrl;
    }

    public String j() {
        return lowBandUrl;
    }
}
