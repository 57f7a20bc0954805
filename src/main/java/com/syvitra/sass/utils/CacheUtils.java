/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder as well. getTotalCacheSize adds the two folder sizes from the recursive
 * getFolderSize walk and turns the byte count into a readable string with formatFileSize;
 * clearAllCache removes both folders through the recursive deleteDirectory.
 */
package com.syvitra.sass.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

  public static String getTotalCacheSize(Context context) throws Exception {
    long cacheSize = getFolderSize(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheSize += getFolderSize(context.getExternalCacheDir());
    }
    return formatFileSize(cacheSize);
  }
  public static void clearAllCache(Context context) {
    deleteDirectory(context.getCacheDir());

    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      deleteDirectory(context.getExternalCacheDir());
    }
  }

  /**
   * Depth-first: each child is deleted before its parent, and the first child that cannot be
   * deleted stops the walk and returns false, leaving the rest in place. A null argument returns
   * false, and a plain file is simply deleted.
   */
  private static boolean deleteDirectory(File directory) {
    boolean isSucces = false;
    if (directory != null && directory.isDirectory()) {
      String[] children = directory.list();
      for (int i = 0; i < children.length; i++) {
        isSucces = deleteDirectory(new File(directory, children[i]));
        if (!isSucces) {
          return false;
        }
      }
    }
    return directory != null && directory.delete();
  }

  /**
   * Sums file lengths recursively. Any exception, including the NullPointerException from a null
   * folder or a null listFiles result, is caught and the total gathered so far is returned, so a
   * missing external cache counts as 0.
   */
  public static long getFolderSize(File file) throws Exception {
    long size = 0;
    try {
      File[] fileList = file.listFiles();
      for (int i = 0; i < fileList.length; i++) {
        if (fileList[i].isDirectory()) {
          size = size + getFolderSize(fileList[i]);

        } else {
          size = size + fileList[i].length();

        }
      }
    } catch (Exception e) {
      e.printStackTrace();

    }
    return size;
  }

  /**
   * Divides by 1024 until the value is below 1 at the next unit, then prints it with two decimals
   * rounded half up. For example 1536 gives 1.5 kilobytes, printed as "1.50KB"; values under 1024
   * are printed as the raw double, so 500 gives "500.0Byte".
   */
  public static String formatFileSize(double fileSize) {
    String strFileSize = "";
    double kiloByte = fileSize / 1024;
    if (kiloByte < 1) {
      strFileSize = fileSize + "Byte";
    } else {
      double megaByte = kiloByte / 1024;
      if (megaByte < 1) {
        BigDecimal result2 = new BigDecimal(Double.toString(kiloByte));
        strFileSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
      } else {
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
          BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
          strFileSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else {
          double teraBytes = gigaByte / 1024;
          if (teraBytes < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            strFileSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
          } else {
            // Unlike the other branches this builds the BigDecimal straight from the double, so
            // the rounding works on its exact binary value.
            BigDecimal result2 = new BigDecimal(teraBytes);
            strFileSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
          }
        }
      }
    }
    return strFileSize;
  }

}
