/*
 * Binds the shared web flow to CmbPayUtil's callback, which is fetched only when a result is
 * reported.
 */
package com.talvatia.pay.lib.bank.activity;

import com.talvatia.pay.channel.impl.cmb.CmbPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;

/**
 * 网页支付, 结果交给 CmbPayUtil.getCallback()
 */
public class CmbWebViewActivity extends BankWebViewActivity {

    @Override
    protected PayResultCallback getPayCallback() {
        return CmbPayUtil.getCallback();
    }
}
