// Stands in for UMeng share's emoji item (shortened name h).
package com.umeng.socialize.media;

public class h extends a_2 {
    public h(String path) {
        super(path);
    }

    /** The emoji's path. */
    public String j() {
        return url;
    }
}
