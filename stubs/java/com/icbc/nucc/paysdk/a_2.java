// Stand-in for the ICBC NUCC pay SDK (vendor AAR, served by no registry): its payment entry.
// It checks the request (epccGwMsg and the gateway address) and returns the outcome to the app's result
// screen (action com.icbc.nucc.paysdk.PAY_RESULT, extras tranCode "1" paid / "2" cancelled / "0" failed,
// tranMsg). It answers "not paid" unless a test has set userPays.
package com.icbc.nucc.paysdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class a_2 {
    /** set only by a test: the user completes the payment in the bank app */
    public static boolean userPays;
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Activity activity, HashMap<String, String> params) {
        String msg = params.get("epccGwMsg");
        String code;
        if (msg == null || msg.isEmpty() || com.icbc.nucc.paysdk.a.a_2.b == null || com.icbc.nucc.paysdk.a.a_2.b.isEmpty()) {
            code = "0";
            msg = "支付请求不完整";
        } else if (userPays) {
            code = "1";
            msg = "支付成功";
        } else {
            code = "0";
            msg = "订单未支付";
        }
        Intent intent = new Intent("com.icbc.nucc.paysdk.PAY_RESULT");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("tranCode", code);
        intent.putExtra("tranMsg", msg);
        activity.startActivity(intent);
    }
}
