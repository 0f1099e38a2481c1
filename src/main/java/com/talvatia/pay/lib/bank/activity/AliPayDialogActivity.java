/*
 * Runs PayTask.payV2 on a new thread, because it blocks until the payment ends. It then returns to
 * the UI thread to report through AliPayUtil.getCallback, and it always finishes.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.talvatia.pay.channel.impl.boc.AliPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.channel.result.PayResultParser;

import java.util.Map;

/**
 * 把 data(qr_code) 交给支付宝, 结果(9000 成功, 其余失败)交给 AliPayUtil.getCallback()
 */
public class AliPayDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra("data");
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(data, true);
            runOnUiThread(() -> {
                PayResultParser parser = new PayResultParser(result);
                PayResultCallback callback = AliPayUtil.getCallback();
                // With no callback set the result is dropped, but finish still runs.
                if (callback != null) {
                    if ("9000".equals(parser.getResultStatus())) {
                        callback.onSuccess(parser.getResult());
                    } else {
                        // Any other status, null included, goes to onFailure with the status and
                        // the memo, and either of these may be null.
                        callback.onFailure(parser.getResultStatus(), parser.getMemo());
                    }
                }
                finish();
            });
        }).start();
    }
}
