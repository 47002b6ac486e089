package cn.ixmeren.common.util;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class SystemUtils {

    /**
     * Android 4.2 (API 17) or later.
     */
    public static boolean v17() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /**
     * Android 4.4 (API 19) or later.
     */
    public static boolean v19() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Android 5.0 (API 21) or later.
     */
    public static boolean v21() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
