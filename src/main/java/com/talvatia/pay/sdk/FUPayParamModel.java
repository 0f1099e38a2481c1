/*
 * Serializable so the whole parameter set can travel between screens as an intent extra. The
 * screens change it in place, filling cardNo and installInfo before each payment.
 */
package com.talvatia.pay.sdk;

import com.talvatia.pay.http.model.AllInstalRateRes;

import java.io.Serializable;

/**
 * 支付参数
 */
public class FUPayParamModel implements Serializable {
    // 商户号
    public String merchantNo;
    public String token;
    // 订单日期 yyyyMMdd
    public String orderDate;
    // 金额, 单位分
    public long amount;
    // 商户订单号
    public String orderId;
    public String backNotifyUrl;
    public String goodsName;
    public String goodsDetail;
    public String currencyType;
    // yyyyMMddHHmmss
    public String orderStartTime;
    public String orderEndTime;
    public String ver;
    // 招行app支付完成后返回商户app的scheme
    public String appScheme;
    public String packageName;
    // 以下由支付列表填入
    public String payTypeCode;
    public String channelName;
    public String channelExtra;
    public String wxMiniProgramId;
    // 快捷/预签约支付的卡号与所选分期
    public String cardNo;
    /**
     * Set by the cashier only for INSTALL_PAY and set to null for every other type.
     */
    public AllInstalRateRes.RateListBean installInfo;
    // 跳转模式(支付宝、微信小程序)
    public boolean jumpMode;
    // 跳过银行app安装检查
    public boolean skipAppCheck;
    public boolean isTest;
}
