/*
 * Hands a payment payload to AliPayDialogActivity and keeps the caller's result callback in a
 * static field, where getCallback can fetch it later. Empty data is reported as failure code 1
 * before any screen opens, and a failed launch is reported as code 3.
 */
package com.talvatia.pay.channel.impl.boc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.lib.bank.activity.AliPayDialogActivity;
import com.talvatia.pay.utils.PayDialogs;

public class AliPayUtil {

    private static PayResultCallback callback;

    public static void startAliPay(Activity act, String data, PayResultCallback payCallback) {
        // The callback is stored before validation, so even a rejected call replaces the earlier
        // callback.
        callback = payCallback;
        try {
            if (TextUtils.isEmpty(data)) {
                payCallback.onFailure("1", PayDialogs.getErrorMessage("1"));
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            Intent intent = new Intent(act, AliPayDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", data);
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            payCallback.onFailure("3", PayDialogs.getErrorMessage("3"));
        }
    }

    public static PayResultCallback getCallback() {
        return callback;
    }


}
