/*
 * Starts the UnionPay activity with the transaction number from the init response, handing over
 * the callback through a static field of PayUnionActivity rather than the Intent.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.lib.bank.activity.PayUnionActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;

/**
 * 银联支付渠道实现
 */
public class UnionPayChannel implements PayChannel {

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        // The callback is set before startActivity so it is in place when the activity starts;
        // since the field is static, a later pay call replaces it.
        PayUnionActivity.payCallback = callback;
        Intent intent = new Intent(activity, PayUnionActivity.class);
        intent.putExtra("tn", payInitResponse.getValue("trans_no"));
        intent.putExtra("payType", "");
        activity.startActivity(intent);
    }

    @Override
    public String getChannelName() {
        return PayTypes.unionPayCode;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }

}
