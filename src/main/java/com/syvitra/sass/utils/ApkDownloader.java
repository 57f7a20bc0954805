/*
 * Keeps one shared downloader that fetches a file over HTTP with OkHttpUtils into a download
 * folder on external storage, mirroring progress into a progress bar, two text views and a dialog.
 * getInstance hands out the single instance and swaps in the caller's context on every call. The
 * download callbacks share the downloading flag: the progress callback sets it, and the after and
 * error callbacks read it to decide which toast to show and whether to call installApk with
 * pendingUrl before dismissing the dialog.
 */
package com.syvitra.sass.utils;

import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvitra.sass.utils.media.ImageFileUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class ApkDownloader {

  private static ApkDownloader instance;
  private static Context context;
  private static final String VERSION = "3.3.0";
  /**
   * Built once when the class loads; it ends with a separator so a file name can be appended
   * directly, and it is the target folder handed to FileCallBack.
   */
  private static final String downloadDir = Environment.getExternalStorageDirectory().getPath()
      + File.separator + ImageFileUtil.APP_FOLDER + File.separator + ImageFileUtil.DOWNLOAD_FOLDER + File.separator;
  private String pendingUrl;
  private TextView percentText;
  private AlertDialog dialog;
  private ProgressBar progressBar;
  private TextView progressText;
  /**
   * Becomes true only once a progress callback arrives, so the finishing callbacks can tell a
   * download that actually started from one that failed at once.
   */
  private boolean downloading = false;

  private ApkDownloader() {
  }

  public static ApkDownloader getInstance(Context context) {
    if (instance == null) {
      synchronized (ApkDownloader.class) {
        if (instance == null) {
          instance = new ApkDownloader();
        }
      }
    }
    // Runs on every call, not just on creation, so the stored context is always the one from the
    // latest caller.
    ApkDownloader.context = context;
    return instance;
  }

  private void downloadFile(String url, String fileName) {
    OkHttpUtils
      .get()
      .url(url)
      .build()
      .execute(new FileCallBack(downloadDir, fileName)
      {
        @Override
        public void onResponse(Object response, int id) {
          onFileDownloaded((File) response, id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
          downloading = true;
          super.inProgress(progress, total, id);
          // progress is a fraction from 0 to 1; at 0.42 the bar is set to 42 and the percent label
          // reads "42/100", while progressText shows the unrounded float times 100.
          progressBar.setProgress((int) (100 * progress));
          progressText.setText("当前进度" + progress * 100 + "%");
          percentText.setText((int) (100 * progress) + "/100");
        }

        @Override
        public void onAfter(int id) {
          // The success toast and install run only if progress was reported; the dialog is
          // dismissed either way.
          if (downloading) {
            ToastUtils.show("下载成功");
            installApk(pendingUrl);
          }
          dialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
          if (downloading) {
            ToastUtils.show("下载失败，请检查网络和SD卡");
          }
          // Clearing the flag here means an onAfter call that follows this error will not report
          // success.
          downloading = false;
          dialog.dismiss();
        }

        public void onFileDownloaded(File response, int id) {
        }
      });
  }

  private void installApk(String url) {
  }
}
