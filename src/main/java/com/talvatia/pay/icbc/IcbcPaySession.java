/*
 * Holds one static result callback for the payment in progress and starts that payment by parsing
 * a JSON string and passing two of its fields into externally referenced classes; clearCallback
 * drops the stored callback.
 */
package com.talvatia.pay.icbc;

import android.app.Activity;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.utils.PayDialogs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IcbcPaySession {
    private static PayResultCallback callback;
    public static void startPay(Activity context, String res, PayResultCallback callback){
        // The callback is stored before parsing, so each call replaces any earlier callback.
        IcbcPaySession.callback = callback;
        try {
            HashMap<String, String> map = new HashMap<>();
            // optString yields empty strings for missing keys, so only malformed JSON reaches the
            // catch, which reports code "3" through the callback.
            JSONObject jo = new JSONObject(res);
            com.icbc.nucc.paysdk.a.a_2.b = jo.optString("rdrct_url");
            map.put("epccGwMsg",jo.optString("epcc_gw_body"));
            com.icbc.nucc.paysdk.a_2.a().a(context,map);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("3", PayDialogs.getErrorMessage("3"));
        }
    }

    public static PayResultCallback getCallback(){
        return callback;
    }

    public static void clearCallback(){
        callback = null;
    }
}
