package com.talvatia.pay.channel.result;

/**
 * 支付类型常量
 */
public interface PayTypes {
    //预签约支付
    String installPay = "InstalPay";
    //快捷支付
    String appQuickPay = "AppQuickPay";
    //银联支付
    String unionPayCode = "0000000000";
    //工商银行银行卡支付
    String bankCodeIcbc = "0801020000";
    //招商银行银行卡支付
    String bankCodeCmb = "0803080000";
    //建设银行银行卡支付
    String bankCodeCcb = "0801050000";
    //农业银行银行卡支付
    String bankCodeAbc = "0801030000";
    //中国银行银行卡支付
    String bankCodeBoc = "0801040000";
    //其他银行快捷支付
    String otherBank = "OTHTERBANK";
    //更多预签约支付
    String moreInstall = "MOREINSTALL";
    //微信支付
    String weChatPay = "WeChatPay";
    //微信小程序支付
    String weAppletPay = "WeAppletPay";
    //支付宝支付
    String aliPay = "AliPay";
    //支付宝JL支付
    String aliPayJl = "AliPayJL";
    //网银支付
    String ebankPay = "EbankPay";
    //苹果支付
    String applePay = "ApplePay";
    //更多网银支付
    String moreEbankPay = "MoreEbankPay";
}
