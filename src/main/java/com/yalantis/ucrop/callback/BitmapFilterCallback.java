package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.z;

/**
 * Reports either the filtered bitmap or the exception that stopped it.
 */
public interface BitmapFilterCallback {

    void onBitmapFilterCallback(@z Bitmap bitmap);

    void onFailure(@z Exception bitmap);
}
