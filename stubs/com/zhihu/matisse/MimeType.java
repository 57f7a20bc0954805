// Stand-in for Matisse's MimeType: the media types the app asks the picker for.
package com.zhihu.matisse;

import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    MP4("video/mp4", "mp4");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    /** True when the MIME type names this type or, lacking one, the path's extension is one of its extensions. */
    public boolean matches(String mimeType, Uri uri) {
        if (mimeType != null) {
            return mMimeTypeName.equalsIgnoreCase(mimeType);
        }
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String extension : mExtensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
