package com.syvitra.sass.utils;

import android.widget.Toast;

import com.syvitra.sass.app.SassApplication;

/**
 * Toasts on the application context. The callers use several names for a short toast; showLong and
 * showLongToast show a long one.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(SassApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showShort(String msg) {
        showToast(msg);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showResult(String msg) {
        showToast(msg);
    }

    public static void showError(String msg) {
        showToast(msg);
    }

    public static void showErrorToast(String msg) {
        showToast(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(SassApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String msg) {
        showLong(msg);
    }
}
