package cn.ixmeren.common.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SystemUtils {

    /**
     * Android 4.2 及以上
     */
    public static boolean v17() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /**
     * Android 4.4 及以上
     */
    public static boolean v19() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Android 5.0 及以上
     */
    public static boolean v21() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
