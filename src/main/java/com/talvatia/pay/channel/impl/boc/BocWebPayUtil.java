/*
 * Opens BocWebViewActivity with a redirect URL and a request body taken from the pay info JSON.
 * The result callback is parked in a static field, which providers read through getCallback and
 * reset through clearCallback.
 */
package com.talvatia.pay.channel.impl.boc;

import android.app.Activity;
import android.content.Intent;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.lib.bank.activity.BocWebViewActivity;
import com.talvatia.pay.utils.PayDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class BocWebPayUtil {

    private static PayResultCallback callback;

    public static void startBocWebPay(Activity act, String payInfo, PayResultCallback payCallback) {
        // This replaces any callback left from an earlier payment, and the provider clears it once
        // a result arrives.
        callback = payCallback;
        String url = "";
        // Falls back to the raw pay info when it is not JSON
        String data = payInfo;
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            // optString returns an empty string for a missing key, so valid JSON without rdrct_url
            // or epcc_gw_body sends empty extras rather than the raw text. Invalid JSON leaves url
            // empty.
            url = jsonObject.optString("rdrct_url");
            data = jsonObject.optString("epcc_gw_body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(act, BocWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
