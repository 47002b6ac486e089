/*
 * Two string checks for form input; in each, null and the empty string give the same answer, and a
 * mobile number must match the whole anchored pattern.
 */
package cn.ixmeren.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class CheckUtil {

    /**
     * 手机号: 1 开头, 第二位 3-9, 共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号码
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否为空(null 或空串)
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str);
    }
}
