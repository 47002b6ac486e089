/*
 * Adds two doubles through their shortest decimal strings, so each operand is summed as the digits
 * it prints as.
 */
package cn.ixmeren.common.util;

import java.math.BigDecimal;

/**
 * 精确计算工具
 */
public class MathUtils {

    /**
     * 精确加法, 避免 double 相加的精度误差(0.1 + 0.2 = 0.3)
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
}
