/*
 * Supplies BankWebViewActivity with the callback parked by AbcPayUtil.startWebPay; it returns null
 * once AbcPayProvider has cleared it.
 */
package com.talvatia.pay.lib.bank.activity;

import com.talvatia.pay.channel.impl.abc.AbcPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;

/**
 * 网页支付, 结果交给 AbcPayUtil.getCallback()
 */
public class AbcWebViewActivity extends BankWebViewActivity {

    @Override
    protected PayResultCallback getPayCallback() {
        return AbcPayUtil.getCallback();
    }
}
