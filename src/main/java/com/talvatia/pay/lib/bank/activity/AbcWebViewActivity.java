package com.talvatia.pay.lib.bank.activity;

import com.talvatia.pay.b.b.icbc.IcbcPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;

/**
 * 网页支付, 结果交给 IcbcPayUtil.getCallback()
 */
public class AbcWebViewActivity extends BankWebViewActivity {

    @Override
    protected PayResultCallback getPayCallback() {
        return IcbcPayUtil.getCallback();
    }
}
