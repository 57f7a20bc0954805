/*
 * Downloads a batch of files in parallel and reports the list of saved paths once every task has
 * finished, and separately saves a JPEG frame from a local or remote video. downloadAll resets the
 * counter and path list, creates one task per URL tagged with its 1-based index, and starts the
 * tasks together with one automatic retry each. The listener counts both completions and errors. A
 * failure also removes its path and calls onError. When the count reaches the number of URLs,
 * onAllComplete gets the remaining paths. The static frame extractors use none of this state and
 * return an empty string when saving fails.
 */
package com.syvitra.sass.utils.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoThumbnail {
  /**
   * Identical to the download folder in ApkDownloader, so both classes save into the same place.
   */
  private static final String DOWNLOAD_DIR= Environment.getExternalStorageDirectory().getPath()
          + File.separator+ ImageFileUtil.APP_FOLDER+File.separator+ImageFileUtil.DOWNLOAD_FOLDER+File.separator;
  private static final String IMAGE_DIR=Environment.getExternalStorageDirectory().getPath()
          + File.separator+ImageFileUtil.APP_FOLDER+File.separator+ImageFileUtil.IMAGE_FOLDER+File.separator;
  /**
   * Shared between downloadAll and the listener; calling downloadAll again before the first batch
   * ends replaces them and the counter.
   */
  private List<String> fileUrls,fileNames,savedPaths;
  private int completeCount;
  private ThumbnailCallback callback;

  public VideoThumbnail(ThumbnailCallback callback) {
    this.callback = callback;
  }

  /**
   * fileNames must line up with fileUrls by index and be at least as long. With an empty fileUrls
   * no task starts and onAllComplete never fires.
   */
  public void downloadAll(final Context context, List<String> fileUrls, List<String> fileNames){
    this.completeCount=0;
    this.savedPaths=new ArrayList<>();
    this.fileUrls=fileUrls;
    this.fileNames=fileNames;
    FileDownloader.setup(context);
    FileDownloadQueueSet queueSet=new FileDownloadQueueSet(downloadListener);
    File dir=new File(DOWNLOAD_DIR);
    if(!dir.exists()) dir.mkdirs();
    final List<com.liulishuo.filedownloader.BaseDownloadTask> tasks=new ArrayList<>();
    for (int i = 0; i < fileUrls.size(); i++) {
      String savePath=DOWNLOAD_DIR+fileNames.get(i);
      // Paths are added up front in input order, so the list handed to the callback follows the
      // input order, not the order in which files finish.
      savedPaths.add(savePath);
      com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(fileUrls.get(i))
              // 以序号作为tag
              .setTag(Integer.valueOf(i + 1))
              .setPath(savePath);
      tasks.add(task);
    }
    // Turns off progress callbacks for these tasks.
    queueSet.disableCallbackProgressTimes();
    // Each task gets one automatic retry before its error is reported.
    queueSet.setAutoRetryTimes(1);
    // Runs the tasks in parallel rather than one after another.
    queueSet.downloadTogether(tasks);
    queueSet.start();
    Log.d("sass","88888--------111");
  }
  final FileDownloadListener downloadListener=new FileDownloadListener() {
    @Override
    protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {
      Log.d("sass","-------->blockComplete");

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
      int i=(Integer)task.getTag();
      String fileName=task.getFilename();
      // Counts finished tasks of either outcome. For example, with 3 URLs, 2 completions and 1
      // error bring the count to 3, and onAllComplete then receives 2 paths.
      completeCount++;
      if(completeCount==fileUrls.size() && callback!=null){
        callback.onAllComplete(savedPaths);
      }
      Log.d("sass","completed------------------>completeCount="+completeCount);
      Log.d("sass","completed------------------>tag="+i);
      Log.d("sass","completed------------------>fileName="+fileName);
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
      completeCount++;
      // The task's path equals the savePath added in downloadAll, so the failed file leaves the
      // list. List.remove drops only the first equal entry.
      savedPaths.remove(task.getPath());
      if(callback!=null){
        // onError fires once per failed task, before any onAllComplete, so a caller may see
        // several onError calls followed by onAllComplete.
        callback.onError();
      }
      if(completeCount==fileUrls.size() && callback!=null){
        callback.onAllComplete(savedPaths);
      }
    }
    @Override
    protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
      Log.d("sass","-------->retry");
    }
  };

  /**
   * Takes a local video path. The image is named after the video with ".mp4" replaced by ".jpg"; a
   * name without ".mp4" is kept as it is. Failures in setDataSource are not caught here and reach
   * the caller.
   */
  public static String extractFrame(String uri){
    File dir= new File(IMAGE_DIR);
    if(!dir.exists()) dir.mkdirs();
    File videoFile= new File(uri);
    String videoName=videoFile.getName();
    Log.d("sass","fileName--------->"+videoName);
    String imageName=videoName.replace(".mp4",".jpg");
    MediaMetadataRetriever mmr=new MediaMetadataRetriever();
    mmr.setDataSource(uri);
    // The no-argument call returns a frame the retriever picks. A null bitmap makes compress throw
    // inside the try below, so the method returns "".
    Bitmap bitmap=mmr.getFrameAtTime();
    try { mmr.release(); } catch (Exception e) { e.printStackTrace(); } // release() declares IOException since API 29
    File file = new File(IMAGE_DIR,imageName);
    // Deletes an earlier image of the same name so the new frame replaces it.
    if(file.exists()) file.delete();
    String savePath="";
    try {
      FileOutputStream fos = new FileOutputStream(file);
      // Writes JPEG at quality 60.
      bitmap.compress(Bitmap.CompressFormat.JPEG,60, fos);
      fos.flush();
      fos.close();
      Log.d("sass","已经保存图片---------->"+file.getAbsolutePath());
      savePath=file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return savePath;
  }

  public static String extractRemoteFrame(final String uri) {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    // Uses the four characters just before the last four, so ".../clip1234.mp4" gives "1234.jpg".
    // Two URLs sharing those characters write to the same file. A URI shorter than 8 characters
    // throws StringIndexOutOfBoundsException before the try.
    String imageName=uri.substring(uri.length()-8,uri.length()-4)+".jpg";
    String savePath="";
    File dir= new File(IMAGE_DIR);
    if(!dir.exists()) dir.mkdirs();
    File file = new File(IMAGE_DIR,imageName);
    if(file.exists()) file.delete();
    //从网络取帧与畅通的网络情况下有关，如果网络不好有可能取帧失败
    try {
      // Passes an empty header map so the retriever reads the URL as a remote source.
      mediaMetadataRetriever.setDataSource(uri, new HashMap<String, String>());
      Bitmap bitmap=mediaMetadataRetriever.getFrameAtTime();
      // try-with-resources closes the stream even if compress throws.
      try (FileOutputStream fos = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG,60, fos);
        fos.flush();
      }
      Log.d("sass","已经保存图片---------->"+file.getAbsolutePath());
      savePath=file.getAbsolutePath();
    } catch (Exception e) {
      e.printStackTrace();
    }finally {
      // Runs whether or not the frame was saved, so the retriever is released on every path past
      // the try.
      try { mediaMetadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); } // release() declares IOException since API 29
    }
    return savePath;
  }
  public interface ThumbnailCallback {
    void onAllComplete(List<String> savePaths);
    void onError();
  }
}
