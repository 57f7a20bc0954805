/*
 * Switches the status bar icons between dark and light. setDarkMode uses the standard system UI
 * flag on API 23 and above. Below that, it asks RomUtils for a type: type 1 calls setMiuiDarkMode,
 * which finds MiuiWindowManager$LayoutParams and setExtraFlags by reflection. Type 2 calls
 * setMeizuDarkMode, which edits the private meizuFlags field by reflection. Types 3 and 4 use the
 * standard flag. The two reflection helpers return false when the members are missing or the
 * arguments are null.
 */
package com.syvitra.sass.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 设置状态栏黑暗模式
     *
     * @param activity
     * @param dark
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        //6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setAndroidDarkMode(activity, dark);
        }
        //6.0以下
        else {
            // Any type other than 1 to 4 leaves the status bar unchanged.
            int type = RomUtils.getRomType();
            //小米
            if (type == 1) {
                setMiuiDarkMode(activity.getWindow(), dark);
            } else if (type == 2) {
                setMeizuDarkMode(activity, dark);
            } else if (type == 3) {
                setAndroidDarkMode(activity, dark);

            } else if (type == 4) {
                setAndroidDarkMode(activity, dark);
            }
        }
    }

    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Where this class does not exist, the exception is caught and the method returns
                // false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {    //状态栏亮色且黑色字体
                    // Both calls pass darkModeFlag as the second argument. The first argument is
                    // darkModeFlag to turn the flag on, or 0 to turn it off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {       //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static boolean setMeizuDarkMode(Activity activity, boolean dark) {
        // Stays true only when the activity is non-null and every reflective step succeeds.
        boolean result = true;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reads a static constant, hence the null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Setting or clearing only this bit leaves the other bits in meizuFlags as
                    // they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes take effect only once they are written back to the window.
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    private static void setAndroidDarkMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        if (dark) {
            // Replaces all system UI visibility flags with this one. The false branch sets
            // SYSTEM_UI_FLAG_VISIBLE, which clears every flag, including any set elsewhere.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
