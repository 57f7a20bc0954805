// Stand-in for the image compressor (shortened b.a.a.d): re-encodes a picture as a JPEG of at most the asked size in KB, in the cache directory.
package b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class d {

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mMaxKb = 100;

    private d(Context context) {
        mContext = context;
    }

    public static d a(Context context) {
        return new d(context);
    }

    /** A picture to compress. */
    public d a(String path) {
        mPaths.add(path);
        return this;
    }

    /** The largest size in KB; pictures already that small are returned as they are. */
    public d b(int maxKb) {
        mMaxKb = maxKb;
        return this;
    }

    /** Compresses each picture: lower JPEG quality, then half the size, until it fits. */
    public List<File> b() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : mPaths) {
            files.add(compress(new File(path)));
        }
        return files;
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        long maxBytes = mMaxKb * 1024L;
        if (source.length() <= maxBytes) {
            return source;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= maxBytes || Math.min(bitmap.getWidth(), bitmap.getHeight()) < 32) {
                break;
            }
            if (quality > 40) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                quality = 90;
            }
        }
        File dir = new File(mContext.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
