/*
 * Binds the shared web flow to BocWebPayUtil's callback, which is fetched only when a result is
 * reported.
 */
package com.talvatia.pay.lib.bank.activity;

import com.talvatia.pay.channel.impl.boc.BocWebPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;

/**
 * 网页支付, 结果交给 BocWebPayUtil.getCallback()
 */
public class BocWebViewActivity extends BankWebViewActivity {

    @Override
    protected PayResultCallback getPayCallback() {
        return BocWebPayUtil.getCallback();
    }
}
