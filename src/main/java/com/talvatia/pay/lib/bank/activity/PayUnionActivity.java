/*
 * Starts the UnionPay plugin with the tn extra, and turns the returned pay_result into a
 * PayDialogs report in onActivityResult. If the plugin cannot be started, the error is reported at
 * once and the screen closes.
 */
package com.talvatia.pay.lib.bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.utils.PayDialogs;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付: 用 tn 调起银联控件, 控件结果(pay_result: success/fail/cancel)交给 payCallback
 */
public class PayUnionActivity extends Activity {
    /**
     * Read only when a result is reported; a null value is accepted by PayDialogs, which then only
     * toasts and closes the flow.
     */
    public static PayCallback payCallback;
    // "00" 正式环境
    private static final String mode = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        if (UPPayAssistEx.startPay(this, null, null, tn, mode) != UPPayAssistEx.PLUGIN_VALID) {
            PayDialogs.showError(this, payCallback, "银联支付控件调起失败", "1");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comparison ignores case; a missing intent, or any value other than success or
        // cancel, is reported as failure "1".
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            PayDialogs.showSuccess(this, payCallback);
        } else if ("cancel".equalsIgnoreCase(result)) {
            PayDialogs.showError(this, payCallback, "用户取消了支付", "2");
        } else {
            PayDialogs.showError(this, payCallback, "支付失败", "1");
        }
        finish();
    }
}
