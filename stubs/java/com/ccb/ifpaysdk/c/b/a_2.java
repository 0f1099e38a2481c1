// Stand-in for the CCB pay SDK (vendor AAR, served by no registry): its payment builder.
// The built payment checks the request ("epccGwMsg=...&THIRDAPPINFO=..."), then answers the listener on the
// main thread: SUCCESS "N" (not paid) unless a test has set userPays.
package com.ccb.ifpaysdk.c.b;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /** set only by a test: the user completes the payment in the bank app */
    public static boolean userPays;
    private Activity activity;
    private com.ccb.ifpaysdk.b.a_2 listener;
    private String params;

    public a_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public a_2 a(com.ccb.ifpaysdk.b.a_2 listener) {
        this.listener = listener;
        return this;
    }

    public a_2 a(String params) {
        this.params = params;
        return this;
    }

    public c a() {
        return new c(this);
    }

    public static class c {
        private final a_2 request;

        c(a_2 request) {
            this.request = request;
        }

        public void a() {
            Uri query = Uri.parse("ccb://pay?" + request.params);
            Map<String, String> result = new HashMap<>();
            String body = query.getQueryParameter("epccGwMsg");
            String appInfo = query.getQueryParameter("THIRDAPPINFO");
            if (request.activity == null || body == null || body.isEmpty() || appInfo == null || appInfo.isEmpty()) {
                result.put("SUCCESS", "N");
                result.put("ERRMSG", "支付请求不完整");
            } else if (userPays) {
                result.put("SUCCESS", "Y");
                result.put("ORDERID", appInfo);
            } else {
                result.put("SUCCESS", "N");
                result.put("ERRMSG", "订单未支付");
            }
            new Handler(Looper.getMainLooper()).post(() -> request.listener.a(result));
        }
    }
}
