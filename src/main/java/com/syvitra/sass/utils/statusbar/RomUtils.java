package com.syvitra.sass.utils.statusbar;

import android.os.Build;

public class RomUtils {

    /**
     * 1 MIUI (Xiaomi), 2 Flyme (Meizu), 3 any other ROM; the values StatusBarUtil switches on.
     */
    public static int getRomType() {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 1;
        }
        if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 2;
        }
        return 3;
    }
}
