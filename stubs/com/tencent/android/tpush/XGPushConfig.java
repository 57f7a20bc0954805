// Stands in for Tencent push's XGPushConfig: settings are accepted; there is no push service.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }
}
