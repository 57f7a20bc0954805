/*
 * Callback pair reporting either a compressed Bitmap or the Exception that stopped the work.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapCompressCallback {

    void onBitmapCompress(@NonNull Bitmap bitmap);

    void onFailure(@NonNull Exception e);
}
