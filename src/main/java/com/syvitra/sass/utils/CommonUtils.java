/*
 * Small helpers used across the app: reading the app's version name, turning timestamps into
 * relative or full date text, checking a mobile number pattern and copying text to the clipboard.
 */
package com.syvitra.sass.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvitra.sass.app.SassApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class CommonUtils {

    public static String getVersionName() {
        PackageManager pm = SassApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(SassApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails the caller still gets a version, "1.0".
        return packageInfo == null ? "1.0" : packageInfo.versionName;
    }

    public static String formatTimeAgo(long time) {
        String str = "";
        try {
            // Elapsed time in whole seconds; hours and minutes are what remains after whole days
            // are taken out.
            long diffTime = (System.currentTimeMillis() - time) / 1000;
            // A month here is a fixed 30 days; from 30 days on, the date is shown as month-day
            // instead of a relative phrase.
            long months = diffTime / (60 * 60 * 24 * 30);
            long days = diffTime / (60 * 60 * 24);
            long hours = (diffTime - days * (60 * 60 * 24)) / (60 * 60);
            long min = ((diffTime - days * (60 * 60 * 24)) - hours * (60 * 60)) / 60;
            // Example: a time 5400 seconds ago gives days 0, hours 1 and min 30, so the hours
            // branch returns "1小时前". A future time makes every unit zero or negative and lands in
            // the just-now branch.
            if (months > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                str = sdf.format(time);
            } else if (days > 0) {
                str = days + "天前";
            } else if (hours > 0) {
                str = hours + "小时前";
            } else if (min >= 1) {
                str = min + "分钟前";
            } else {
                str = "刚刚";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8.
        return Pattern.matches("^[1][35847]\\d{9}$", phone);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
