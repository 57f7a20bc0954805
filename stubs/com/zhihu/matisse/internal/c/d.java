// Stand-in for Matisse's PhotoMetadataUtils (shortened internal.c.d): pixel size of a picked image or video, bytes in MB.
package com.zhihu.matisse.internal.c;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class d {

    private d() {
    }

    /** Width and height of the image (or, failing that, the video) at the Uri; 0x0 when unreadable. */
    public static Point b(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            options.outWidth = -1;
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new Point(options.outWidth, options.outHeight);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r")) {
            retriever.setDataSource(fd.getFileDescriptor());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new Point(Integer.parseInt(width), Integer.parseInt(height));
        } catch (IOException | RuntimeException e) {
            return new Point(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** Bytes in megabytes, one decimal. */
    public static float a(long bytes) {
        return Math.round(bytes / 1024f / 1024f * 10f) / 10f;
    }
}
