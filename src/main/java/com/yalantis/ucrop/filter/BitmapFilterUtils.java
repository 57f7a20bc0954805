/*
 * Shrinks a bitmap by re-encoding it as JPEG at falling quality until the bytes fit a kilobyte
 * limit, then decodes them into a new Bitmap. The first overload uses a fixed 50 KB limit and the
 * second takes the limit from the caller.
 */
package com.yalantis.ucrop.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapFilterUtils {
    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap image) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Kilobytes use integer division, so the loop continues only at 51*1024 = 52224 bytes or
        // more. Qualities tried are 100, 100, 90 and so on down to 10. After 10, options becomes 0
        // and the loop ends even if the result is still too large.
        while (baos.toByteArray().length / 1024 > 50 && options >= 10) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
            Log.d("sass","options--------->" + options);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap wBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        Log.d("sass","options888888--------->" + options);
        return wBitmap;
    }

    /**
     * 质量压缩
     * @param size 压缩的Kb大小
     */
    public static Bitmap compressImage(Bitmap image,int size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //将图片文件压缩转化为质量压缩
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos); // 质量压缩方法，先以80的质量把压缩后的数据存放到baos中
        // The first loop pass re-encodes at 90, above the initial 80, then 80, 70 and so on down
        // to 0. The loop stops once options reaches 0, so a limit that can't be met ends with a
        // quality-0 encoding.
        while (baos.toByteArray().length / 1024 > size && options > 0) { // 循环判断如果压缩后图片是否大于size kb,大于继续压缩
            options -= 10;// 每次都减少10
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap wBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return wBitmap;
    }
}
