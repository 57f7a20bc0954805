// Stands in for Tencent push's XGPushManager: no push service; registering answers success with a local token.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static void setTag(Context context, String tag) {
    }

    /** Calls callback.onSuccess(token, 0) on the main thread. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }
}
