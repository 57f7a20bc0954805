// Stands in for UMeng share's web-page item (shortened name k; UMWeb is its readable name).
package com.umeng.socialize.media;

public class k extends a_2 {
    public k(String url) {
        super(url);
    }
}
