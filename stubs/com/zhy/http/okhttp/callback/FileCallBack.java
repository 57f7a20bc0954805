// Stands in for okhttputils' FileCallBack (com.zhy): writes the downloaded body to dir/name and reports progress.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress 0..1 of total bytes; on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    /** After onResponse; on the main thread. */
    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    /** response is the written File; on the main thread. */
    public abstract void onResponse(Object response, int id);

    /**
     * Writes the body to dir/name (used by OkHttpUtils, off the main thread), posting inProgress to the main
     * thread each time the whole percentage changes.
     */
    public File saveFile(Response response, final int id) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && (int) (100 * done / total) != lastPercent) {
                    lastPercent = (int) (100 * done / total);
                    postProgress(main, done / (float) total, total, id);
                }
            }
        }
        if (total <= 0) {
            postProgress(main, 1f, done, id);
        }
        return file;
    }

    private void postProgress(Handler main, final float progress, final long total, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
