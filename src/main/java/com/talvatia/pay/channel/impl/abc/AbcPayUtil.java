/*
 * Parks one result callback in a static field so AbcWebViewActivity can reach it after launch.
 * startWebPay reads the redirect URL and body from the payInfo JSON and opens that activity with
 * them as url and data extras. AbcPayProvider calls clearCallback once it has handled a result.
 */
package com.talvatia.pay.channel.impl.abc;

import android.app.Activity;
import android.content.Intent;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.lib.bank.activity.AbcWebViewActivity;
import com.talvatia.pay.utils.PayDialogs;

import org.json.JSONObject;

/**
 * Keeps a single callback in a static field, so starting a second payment replaces the pending
 * one.
 */
public class AbcPayUtil {

    private static PayResultCallback callback;

    public static void startWebPay(Activity act, String payInfo, PayResultCallback payCallback) {
        // The callback is stored even if parsing fails later. It stays returned by getCallback
        // until clearCallback runs.
        callback = payCallback;
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            // optString gives an empty string for a missing key, so absent fields still start the
            // activity. A parse failure, including a null payInfo, or a failed launch reaches the
            // catch and reports code 3.
            String url = jsonObject.optString("rdrct_url");
            String data = jsonObject.optString("epcc_gw_body");
            Intent intent = new Intent(act, AbcWebViewActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("url", url);
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            payCallback.onFailure("3", PayDialogs.getErrorMessage("3"));
        }
    }

    public static PayResultCallback getCallback() {
        return callback;
    }

    public static void clearCallback() {
        callback = null;
    }

}
