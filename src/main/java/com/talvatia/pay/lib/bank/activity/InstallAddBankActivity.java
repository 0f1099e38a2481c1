/*
 * Overrides smsActivity so this variant supplies InstallGetSmsActivity as its SMS screen class.
 */
package com.talvatia.pay.lib.bank.activity;

/**
 * 预签约添加银行卡: 同快捷支付, 之后进入预签约短信验证
 */
public class InstallAddBankActivity extends AddBankActivity {

    @Override
    protected Class<?> smsActivity() {
        return InstallGetSmsActivity.class;
    }
}
