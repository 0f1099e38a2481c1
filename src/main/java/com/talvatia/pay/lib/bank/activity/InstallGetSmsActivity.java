package com.talvatia.pay.lib.bank.activity;

/**
 * 预签约短信验证: 同快捷支付, 确认时带上所选分期(payModel.installInfo)
 */
public class InstallGetSmsActivity extends GetSmsActivity {
}
