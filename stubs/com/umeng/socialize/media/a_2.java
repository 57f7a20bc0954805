// Stands in for UMeng share's base media item (shortened name a_2): link, title, description and thumbnail.
package com.umeng.socialize.media;

public class a_2 {
    final String url;
    String title;
    String description;
    UMImage thumb;

    public a_2(String url) {
        this.url = url;
    }

    /** The link of the item. */
    public String b() {
        return url;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
