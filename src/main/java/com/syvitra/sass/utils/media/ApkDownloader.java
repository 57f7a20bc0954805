/*
 * Downloads one file into a fixed folder on external storage and reports the result through
 * DownloadCallback, then hands a downloaded package to the system installer. download records its
 * arguments, makes sure the folder exists, initialises FileDownloader and starts a task wired to
 * the shared listener field. When that task completes, the listener calls onSuccess with the saved
 * path; when it fails, the listener calls onError. Every other listener event only logs. install
 * is static and independent of downloads: it can clear the stored user first, then chooses a URI
 * scheme by API level.
 */
package com.syvitra.sass.utils.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.syvitra.sass.utils.SharedPrefUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ApkDownloader {
  /**
   * Ends with a separator so a file name can be appended directly. It is built once, when the
   * class loads, and is the same path VideoThumbnail uses for downloads.
   */
  private static final String DOWNLOAD_DIR=Environment.getExternalStorageDirectory().getPath()
          + File.separator+ ImageFileUtil.APP_FOLDER+File.separator + ImageFileUtil.DOWNLOAD_FOLDER + File.separator;
  private DownloadCallback callback;
  private String url,fileName;

  public ApkDownloader(DownloadCallback callback) {
    this.callback = callback;
  }
  public void download(final Context context, String url, String fileName){
    this.url=url;
    this.fileName=fileName;
    File dir=new File(DOWNLOAD_DIR);
    // Creates the folder before the task starts so the save path has a parent directory.
    if(!dir.exists()) dir.mkdirs();
    // Setup must come before getImpl, and it is repeated on every call.
    FileDownloader.setup(context);
    final String savePath=DOWNLOAD_DIR+fileName;
    // Every download started from this instance reports to the same listener, and so to the same
    // callback. The tag is the file name.
    FileDownloader.getImpl().create(url).setTag(fileName).setPath(savePath).setListener(downloadListener).start();
  }
  /**
   * Reads callback when each event fires, so a callback passed to the constructor is the one
   * notified.
   */
  final FileDownloadListener downloadListener=new FileDownloadListener() {
    @Override
    protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
      Log.d("sass","-------->blockComplete");
      String tag=(String)task.getTag();
      String filePath=task.getTargetFilePath();
      Log.d("sass","blockComplete------------------>tag="+tag);
      Log.d("sass","blockComplete------------------>filePath="+filePath);
    }
    @Override
    protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean fromBeginning, int soFarBytes, int totalBytes) {
      Log.d("sass","-------->connected");
    }
    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      Log.d("sass","-------->pending");
    }
    @Override
    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      Log.d("sass","-------->progress");
    }
    @Override
    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
      String tag=(String)task.getTag();
      String filePath=task.getTargetFilePath();
      // The target path is the savePath built in download.
      if(callback!=null) callback.onSuccess(filePath);
      Log.d("sass","completed------------------>tag="+tag);
      Log.d("sass","completed------------------>filePath="+filePath);
    }
    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
      Log.d("sass","-------->paused");
    }
    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
      Log.d("sass","-------->warn");
    }
    @Override
    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
      Log.d("sass","error-------->"+task.getErrorCause());
      // The callback gets no cause; the cause is only written to the log.
      if(callback!=null) callback.onError();
    }
    @Override
    protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
      Log.d("sass","-------->retry");
    }
  };

  public static void install(Context context,String filePath,String isForceUpdate){
    // Only the exact string "1" clears the stored user; null or any other value skips this step.
    if("1".equals(isForceUpdate)){
      SharedPrefUtils.clearUser(context);
    }
    //安卓7.0及以上需要使用内容提供器
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
      // The authority must match a FileProvider declared for the app; otherwise getUriForFile
      // throws IllegalArgumentException.
      Uri apkUri=FileProvider.getUriForFile(context,"com.syvitra.sass.fileprovider",new File(filePath));
      Intent intent=new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Grants the installer read access to the content URI; without it, the installer could not
      // open the file.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
      context.startActivity(intent);
    }else {
      Intent intent1 = new Intent(Intent.ACTION_VIEW);
      // Below API 24 a plain file URI is passed, and no permission grant is added.
      intent1.setDataAndType(Uri.fromFile(new File(filePath)) , "application/vnd.android.package-archive");
      intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent1);
    }
  }

  public interface DownloadCallback {
    void onSuccess(String path);
    void onError();
  }
}
