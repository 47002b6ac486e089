/*
 * Every rule call goes through check, which records a message only while none is held, so rules
 * are judged in call order and the first failure wins.
 */
package cn.ixmeren.common;

import android.text.TextUtils;

import cn.ixmeren.common.util.CheckUtil;

import java.util.List;

/**
 * 表单校验, 链式添加规则, verify() 返回第一条未通过规则的提示, 全部通过时返回 null
 */
public class UVerify {

    /**
     * 第一条未通过规则的提示
     */
    private String message;

    public static UVerify get() {
        return new UVerify();
    }

    /**
     * 值为空时未通过
     */
    public UVerify empty(String value, String msg) {
        return check(TextUtils.isEmpty(value), msg);
    }

    /**
     * 值为 0 时未通过
     */
    public UVerify zero(String value, String msg) {
        boolean zero;
        try {
            // A null or non-numeric value throws here and counts as not zero, so it passes this
            // rule; "0", "0.00" and "-0" fail.
            zero = Double.parseDouble(value) == 0;
        } catch (Exception e) {
            zero = false;
        }
        return check(zero, msg);
    }

    /**
     * 值不是手机号码时未通过
     */
    public UVerify phone(String value, String msg) {
        return check(!CheckUtil.isMobileNO(value), msg);
    }

    /**
     * 列表为空时未通过
     */
    public UVerify emptyList(List<?> list, String msg) {
        return check(list == null || list.isEmpty(), msg);
    }

    public String verify() {
        return message;
    }

    private UVerify check(boolean failed, String msg) {
        // E.g. empty("", "A") followed by a failing phone(..., "B") keeps "A".
        if (failed && message == null) {
            message = msg;
        }
        return this;
    }
}
