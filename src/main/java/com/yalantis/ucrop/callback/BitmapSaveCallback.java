package com.yalantis.ucrop.callback;

import android.support.annotation.z;

/**
 * Reports either the saved file path or the exception that stopped saving.
 */
public interface BitmapSaveCallback {

    void onBitmapSaved(@z String filePath);

    void onFailure(@z Exception exception);
}
