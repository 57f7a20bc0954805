// Stands in for UMeng share's music item (shortened name l): b() is the audio data URL.
package com.umeng.socialize.media;

public class l extends a_2 {
    final String targetUrl;
    private final String lowBandUrl;
    private final String lowBandDataUrl;

    public l(String dataUrl, String targetUrl, String lowBandUrl, String lowBandDataUrl) {
        super(dataUrl);
        this.targetUrl = targetUrl;
        this.lowBandUrl = lowBandUrl;
        this.lowBandDataUrl = lowBandDataUrl;
    }

    public String n() {
        return lowBandDataUrl;
    }

    public String k() {
        return lowBandUrl;
    }
}
