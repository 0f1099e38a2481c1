/*
 * Has no UI: it reads the tranCode and tranMsg extras, maps them to a success or failure call on
 * the callback held by IcbcPaySession, then finishes.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.icbc.IcbcPaySession;

/**
 * 工行支付SDK的结果页(action com.icbc.nucc.paysdk.PAY_RESULT): tranCode "1" 成功, "2" 取消, 其余失败,
 * 交给 IcbcPaySession.getCallback()
 */
public class IcbcPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("tranCode");
        String msg = getIntent().getStringExtra("tranMsg");
        PayResultCallback callback = IcbcPaySession.getCallback();
        if (callback != null) {
            if ("1".equals(code)) {
                callback.onSuccess(msg);
            } else {
                // Only "2" stays a cancel; null or any other code becomes "1", so tranCode "3"
                // reports onFailure("1", msg).
                callback.onFailure("2".equals(code) ? "2" : "1", msg);
            }
        }
        finish();
    }
}
