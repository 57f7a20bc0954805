/*
 * Success and failure callbacks keyed by request code, plus a loading hook.
 */
package com.syvitra.sass.base;

public interface RequestCallback {
    void onSuccess(int requestCode,Object response);

    void onFailed(int requestCode,Object response);

    void showLoading();
}
