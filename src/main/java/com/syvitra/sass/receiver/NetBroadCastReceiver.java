package com.syvitra.sass.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.utils.NetworkUtils;

/**
 * Shows or hides the network error window of AppManager when connectivity changes.
 */
public class NetBroadCastReceiver extends BroadcastReceiver {
    private Activity activity;

    public NetBroadCastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // showNetworkError(true) hides the window, false shows the error (AppManager).
            AppManager.getInstance().showNetworkError(NetworkUtils.isNetworkAvailable(activity));
        }
    }
}
