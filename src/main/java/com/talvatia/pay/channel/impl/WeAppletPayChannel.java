/*
 * Pays through a WeChat mini program, chosen by the model's jumpMode flag. In jump mode it opens
 * the mini program directly, clears the callback stored in PayManager and ends the pay flow at
 * once. Otherwise it opens WxMiniDialogActivity with the model as the FUPayParamModel extra.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.lib.bank.activity.WxMiniDialogActivity;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.PayFlowController;
import com.talvatia.pay.utils.WxMiniProgramHelper;

/**
 * 微信小程序支付渠道实现
 */
public class WeAppletPayChannel implements PayChannel {

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        try {
            if (payModel.jumpMode) {
                // 跳转模式
                WxMiniProgramHelper.openMiniProgram(activity, payModel);
                // Clearing happens only after openMiniProgram returns, so if that call throws, the
                // catch reports through the callback argument and the PayManager callback stays
                // set.
                if (PayManager.getInstance().getCallback() != null) {
                    PayManager.getInstance().setCallback(null);
                }
                PayFlowController.getInstance().finishPay();
            } else {
                // 打开小程序支付弹窗
                Intent intent = new Intent(activity, WxMiniDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The model travels under the key FUPayParamModel, not the payModel key used by
                // the card channels.
                intent.putExtra("FUPayParamModel", payModel);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, or a null model, ends the payment as a failure with code 3.
            e.printStackTrace();
            PayDialogs.showError(activity, callback, PayDialogs.getErrorMessage("3"), "3");
        }
    }

    @Override
    public String getChannelName() {
        return PayTypes.weAppletPay;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }
}
