/*
 * Static helpers for the status bar and screen size: the status bar setup joins a window flag with
 * StatusBarUtil's dark mode, and the rest read display metrics or a system dimension.
 */
package com.syvitra.sass.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.syvitra.sass.utils.statusbar.StatusBarUtil;

public class StatusBarUtils {

    /**
     * Lets the layout draw under a translucent status bar. Call before setContentView.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Translucent status bar with dark icons, for the light login and register screens.
     */
    public static void initStatusBar(Activity activity) {
        setTranslucent(activity);
        StatusBarUtil.setDarkMode(activity, true);
    }

    public static void setStatusBarStyle(Activity activity) {
        // Same as initStatusBar, so either name gives the translucent bar with dark icons.
        initStatusBar(activity);
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, so the height falls back
        // to 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
