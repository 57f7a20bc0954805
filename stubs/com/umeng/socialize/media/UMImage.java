// Stands in for UMeng share's UMImage: an image given by URL or local path.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String source;

    public UMImage(Context context, String source) {
        this.source = source;
    }

    /** The URL or path the image was made from. */
    public String j() {
        return source;
    }

    /** The bytes of a local image file, else null. */
    public byte[] l() {
        File file = source == null ? null : new File(source);
        return file != null && file.isFile() ? com.umeng.socialize.utils.e.a(file) : null;
    }
}
