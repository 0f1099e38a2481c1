/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields. Other keys
 * are ignored, and a null map or a missing key leaves the field null. AliPayDialogActivity
 * compares getResultStatus with 9000 and passes on result or memo.
 */
package com.talvatia.pay.channel.result;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝返回的结果 Map: resultStatus, result, memo
 */
public class PayResultParser {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultParser(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
