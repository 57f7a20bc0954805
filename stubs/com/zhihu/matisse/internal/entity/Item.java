// Stand-in for Matisse's Item: one picked media file (its Uri, MIME type and size) handed to the filters.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    /** Size in bytes. */
    public final long f;
    private final Uri mUri;
    private final String mMimeType;

    public Item(Uri uri, String mimeType, long size) {
        mUri = uri;
        mMimeType = mimeType;
        f = size;
    }

    /** The item's content Uri. */
    public Uri a() {
        return mUri;
    }

    public String getMimeType() {
        return mMimeType;
    }
}
