/*
 * Callback pair receiving either a preview Bitmap or the Exception raised while producing it.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapPreviewCallback {

    void onBitmapCompress(@NonNull Bitmap bitmap);

    void onFailure(@NonNull Exception bitmap);
}
