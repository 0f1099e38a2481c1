/*
 * Each constant carries the code that the cashier matches against a list entry's payCode to choose
 * the payment route.
 */
package com.talvatia.pay.sdk;

import com.talvatia.pay.channel.result.PayTypes;

/**
 * 支付类型, payCode 与支付列表中的 payCode 对应
 */
public enum FUPayType {
    /**
     * Empty code, the same value PayTypeUtils returns for a null type.
     */
    ALL_PAY(""),
    UNPAY(PayTypes.unionPayCode),
    ICBC(PayTypes.bankCodeIcbc),
    CCB(PayTypes.bankCodeCcb),
    ABC(PayTypes.bankCodeAbc),
    CMB(PayTypes.bankCodeCmb),
    BOC(PayTypes.bankCodeBoc),
    WX_MINI_PROGRAM(PayTypes.weAppletPay),
    ALIPAYJL(PayTypes.aliPayJl),
    ALIPAY(PayTypes.aliPay),
    WECHAT_PAY(PayTypes.weChatPay),
    QUICK_PAY(PayTypes.appQuickPay),
    INSTALL_PAY(PayTypes.installPay);

    public final String payCode;

    FUPayType(String payCode) {
        this.payCode = payCode;
    }
}
