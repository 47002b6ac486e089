/*
 * Each check compares the running API level with a fixed one and is true on that level and every
 * later one.
 */
package cn.ixmeren.common.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SystemUtils {

    public static boolean v17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean v19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean v21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
