/*
 * Receives the return intent from the bank app, reads STT and Msg from its URI query, reports once
 * to CmbPayUtil's callback, and finishes without showing any UI.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.talvatia.pay.channel.impl.cmb.CmbPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;

/**
 * 招行app支付后经商户的 appScheme 回到这里: STT 0000 为已支付(查询串交给 CmbPayUtil.getCallback()), 其余为支付失败
 */
public class CmbPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        PayResultCallback callback = CmbPayUtil.getCallback();
        // Without a callback or a returned URI nothing is reported, but the screen still closes.
        if (callback != null && data != null) {
            if ("0000".equals(data.getQueryParameter("STT"))) {
                callback.onSuccess(data.getEncodedQuery());
            } else {
                callback.onFailure("1", data.getQueryParameter("Msg"));
            }
        }
        finish();
    }
}
