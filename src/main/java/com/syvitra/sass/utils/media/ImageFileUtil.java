/*
 * Builds app image file paths under the external storage root and reads a JPEG's EXIF rotation.
 * Both create methods make their target folder if it is absent, then have File.createTempFile pick
 * a unique .jpg name there. One returns the File and the other its absolute path.
 * readRotationDegree turns the orientation tag into 0, 90, 180 or 270.
 */
package com.syvitra.sass.utils.media;

import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ImageFileUtil {
    public static final String APP_FOLDER="Sass";
    public static final String IMAGE_FOLDER="Image";
    public static final String CROP_FOLDER="Crop";
    public static final String COMPRESS_FOLDER="CompressImage";
    public static final String DOWNLOAD_FOLDER="Download";

    /**
     * 在外部存储的Sass/Image目录下创建临时图片文件
     *
     * @throws IOException
     */
    public static File createImageFile() throws IOException {
        File dir= new File(Environment.getExternalStorageDirectory()+"/"+APP_FOLDER+"/"+IMAGE_FOLDER);
        if(!dir.exists()) dir.mkdirs();
        // The timestamp is only the name prefix, and createTempFile adds its own generated part,
        // so two calls in the same millisecond still get different files.
        String imageFileName = System.currentTimeMillis()+"";
        File image = File.createTempFile(imageFileName,".jpg",dir);
        return image;
    }
    public static String createCompressedImageFile() throws IOException {
        // This path is the Image folder with CompressImage nested inside it.
        File dir= new File(Environment.getExternalStorageDirectory()+"/"+APP_FOLDER+"/"+
                IMAGE_FOLDER+"/"+ COMPRESS_FOLDER);
        if(!dir.exists()) dir.mkdirs();
        String imageFileName = System.currentTimeMillis()+"";
        File image = File.createTempFile(imageFileName,".jpg",dir);
        return image.getAbsolutePath();
    }
    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     *
     * @return degree旋转的角度
     */
    public static int readRotationDegree(String path) {
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.d("sass","orientation------->"+orientation);
            // Any other orientation, including the flipped or transposed ones, leaves degree at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is reported as 0, the same as an upright image.
            e.printStackTrace();
        }
        return degree;
    }
}
