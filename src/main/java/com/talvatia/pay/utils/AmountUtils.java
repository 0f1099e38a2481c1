/*
 * Scales by two decimals with no rounding: 5 gives "0.05" and -150 gives "-1.50".
 */
package com.talvatia.pay.utils;

import java.math.BigDecimal;

/**
 * 金额: 分转元
 */
public class AmountUtils {

    // 12345 -> "123.45"
    public static String formatAmount(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
