/*
 * Callback pair receiving either the saved file's path or the failure's Exception.
 */
package com.yalantis.ucrop.callback;

import android.support.annotation.NonNull;

public interface BitmapSaveCallback {

    void onBitmapSaved(@NonNull String filePath);

    void onFailure(@NonNull Exception exception);
}
