/*
 * Pays through Alipay in one of two ways, chosen by the model's jumpMode flag. In jump mode it
 * opens an alipays deep link carrying the qr_code value, clears the callback held by PayManager
 * and ends the pay flow without waiting for a result. Otherwise it passes the qr_code to
 * AliPayUtil and, on success or failure, has PayDialogs check the real payment result with the
 * callback given to pay.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.impl.boc.AliPayUtil;
import com.talvatia.pay.channel.result.PayResultCallback;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.sdk.PayManager;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.PayFlowController;
import com.talvatia.pay.utils.PayLogger;

/**
 * 支付宝（JL）支付渠道实现
 */
public class AlipayJlChannel implements PayChannel {

    private static final int payMessageWhat = 1;
    
    private Activity activity;
    private PayCallback payCallback;

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        this.activity = activity;
        this.payCallback = callback;

        if (payModel.jumpMode) {
            // 跳转模式
            try {
                String alipayqr = "alipays://platformapi/startapp?saId=10000007&qrcode=" + payInitResponse.getValue("qr_code");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(alipayqr));
                activity.startActivity(intent);
                // 清除回调
                if (PayManager.getInstance().getCallback() != null) {
                    PayManager.getInstance().setCallback(null);
                }
                PayFlowController.getInstance().finishPay();
            } catch (Exception e) {
                e.printStackTrace();
                if (PayManager.getInstance().getCallback() != null) {
                    PayManager.getInstance().getCallback().onResult(false, "1", "发生异常或未安装支付宝");
                    PayManager.getInstance().setCallback(null);
                }
                PayFlowController.getInstance().finishPay();
            }
        } else {
            AliPayUtil.startAliPay(activity, payInitResponse.getValue("qr_code"), new PayResultCallback() {
                @Override
                public void onSuccess(String data) {
                    // Success and failure both go to checkPayResult, so the reported outcome never
                    // rests on what AliPayUtil says; data and error details are only logged.
                    PayLogger.info("fyPaySdk-alipay", "paySuccess,data=" + data);
                    PayDialogs.checkPayResult(activity, callback);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    PayLogger.info("fyPaySdk-alipay", "payFail,code=" + errorCode + ",msg=" + errorMsg);
                    PayDialogs.checkPayResult(activity, callback);
                }
            });
        }
    }

    @Override
    public String getChannelName() {
        return PayTypes.aliPayJl;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }

}
