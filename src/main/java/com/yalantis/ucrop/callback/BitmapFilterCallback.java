/*
 * Callback pair receiving either a filtered Bitmap or the Exception raised while filtering.
 */
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapFilterCallback {

    void onBitmapFilterCallback(@NonNull Bitmap bitmap);

    void onFailure(@NonNull Exception bitmap);
}
