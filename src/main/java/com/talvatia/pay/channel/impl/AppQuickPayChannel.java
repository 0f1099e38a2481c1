/*
 * Routes quick payment to a bank-card screen. If the model already has a card number, the SMS
 * verification activity opens; otherwise the add-card activity opens. Either way the model travels
 * as the payModel extra, and the callback is only stored in a field.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.lib.bank.activity.AddBankActivity;
import com.talvatia.pay.lib.bank.activity.GetSmsActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;

/**
 * 快捷支付渠道实现
 */
public class AppQuickPayChannel implements PayChannel {

    private Activity activity;
    private FUPayParamModel payModel;
    private PayCallback payCallback;

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        this.activity = activity;
        this.payModel = payModel;
        this.payCallback = callback;

        Intent intent;
        // A null model also goes to AddBankActivity, which then receives a null payModel extra,
        // and an empty card string counts as no card.
        if (payModel != null && !TextUtils.isEmpty(payModel.cardNo)) {
            // 进入短信验证页面
            intent = new Intent(activity, GetSmsActivity.class);
        } else {
            // 进入添加银行卡页面
            intent = new Intent(activity, AddBankActivity.class);
        }
        intent.putExtra("payModel", payModel);
        activity.startActivity(intent);
    }

    @Override
    public String getChannelName() {
        return PayTypes.appQuickPay;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }

}
