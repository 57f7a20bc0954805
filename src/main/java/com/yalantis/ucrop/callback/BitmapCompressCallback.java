package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.z;

/**
 * Reports either the compressed bitmap or the exception that stopped it.
 */
public interface BitmapCompressCallback {

    void onBitmapCompress(@z Bitmap bitmap);

    void onFailure(@z Exception e);
}
