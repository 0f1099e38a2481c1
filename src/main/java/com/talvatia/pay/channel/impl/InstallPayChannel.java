/*
 * Routes pre-signed payment to one of three screens based on the model. With no install info it
 * opens the bank list. Otherwise it opens SMS verification when a card number is set, or the
 * add-card screen when it is not. The chosen activity receives the model as the payModel extra,
 * and activity, model and callback are only stored in fields.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.lib.bank.activity.InstallAddBankActivity;
import com.talvatia.pay.lib.bank.activity.InstallGetSmsActivity;
import com.talvatia.pay.lib.installpay.activity.InstallBankListActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;

/**
 * 预签约支付渠道实现
 */
public class InstallPayChannel implements PayChannel {

    private Activity activity;
    private FUPayParamModel payModel;
    private PayCallback payCallback;

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        this.activity = activity;
        this.payModel = payModel;
        this.payCallback = callback;

        Intent intent;
        // A null model or null installInfo goes to InstallBankListActivity; for example,
        // installInfo set with cardNo empty gives InstallAddBankActivity.
        if (payModel != null && payModel.installInfo != null) {
            // The repeated null check always passes here, since the outer condition already
            // required a non-null model.
            if (payModel != null && !TextUtils.isEmpty(payModel.cardNo)) {
                // 进入预签约短信验证页面
                intent = new Intent(activity, InstallGetSmsActivity.class);
            } else {
                // 进入预签约添加银行卡页面
                intent = new Intent(activity, InstallAddBankActivity.class);
            }
        } else {
            // 进入预签约银行列表页
            intent = new Intent(activity, InstallBankListActivity.class);
        }
        intent.putExtra("payModel", payModel);
        activity.startActivity(intent);
    }

    @Override
    public String getChannelName() {
        return PayTypes.installPay;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }

}
