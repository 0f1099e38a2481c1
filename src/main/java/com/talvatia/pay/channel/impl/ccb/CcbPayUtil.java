/*
 * Builds a form-style request string from the pay info JSON and the order number. It passes that
 * string, together with a result listener, to the com.ccb.ifpaysdk builder chain. The listener
 * turns the returned map into onSuccess or onFailure on the given callback.
 */
package com.talvatia.pay.channel.impl.ccb;

import android.app.Activity;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.utils.PayLogger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CcbPayUtil {

    private static final String TAG = "CcbPayUtil";
    private static PayResultCallback callback;

    public static void startCcbPay(final Activity act, String orderNo, String payInfo, final PayResultCallback payCallback) {
        callback = payCallback;
        String thirdAppInfo = "";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            data += jsonObject.optString("epcc_gw_body");
            // Example: orderNo 123 gives thirdAppInfo fuioupay12301, and an epcc_gw_body of X then
            // gives epccGwMsg=X&THIRDAPPINFO=fuioupay12301&REMARK1=&REMARK2=. If payInfo is not
            // JSON, data stays empty.
            thirdAppInfo += "fuioupay" + orderNo + "01";
            data = "epccGwMsg=" + data + "&THIRDAPPINFO=" + thirdAppInfo + "&REMARK1=&REMARK2=";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.ccb.ifpaysdk.b.a_2 back = new com.ccb.ifpaysdk.b.a_2() {
            @Override
            public void a(Map<String, String> map) {
                PayLogger.log("fyPaySdk-ccb", "---返回结果---" + map);
                String stutas = map.get("SUCCESS");
                String errMsg = map.get("ERRMSG");
                // Only a SUCCESS value equal to Y counts as paid. A missing ERRMSG reaches
                // onFailure as the text null, through string concatenation.
                if ("Y".equals(stutas)) {
                    payCallback.onSuccess("success");
                } else {
                    payCallback.onFailure("3", "" + errMsg);
                }
            }
        };
        new com.ccb.ifpaysdk.c.b.a_2()
                .a(act)
                .a(back)
                .a(data)
                .a()
                .a();
    }

    public static PayResultCallback getCallback() {
        return callback;
    }

    public static void clearCallback() {
        callback = null;
    }

}
