package com.evteria.quwen.helper;

import java.math.BigDecimal;

/**
 *    desc   : 金额计算（以文本表示的十进制数）
 */
public class MathUtils {

    /** Compares two amounts; text that is no number counts as 0. */
    public static int compareTo(String a, String b) {
        return decimal(a).compareTo(decimal(b));
    }

    /** a × b, as plain text. */
    public static String multiply(String a, String b) {
        return decimal(a).multiply(decimal(b)).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
