/*
 * Maps a type to its payCode; null maps to "", the same code ALL_PAY carries.
 */
package com.talvatia.pay.utils;

import com.talvatia.pay.sdk.FUPayType;

/**
 * 支付类型的本地编码(支付列表未给出 payTypeCode 时使用)
 */
public class PayTypeUtils {

    public static String getPayTypeCode(FUPayType payType) {
        return payType == null ? "" : payType.payCode;
    }
}
