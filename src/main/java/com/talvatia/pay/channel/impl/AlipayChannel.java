/*
 * Pays through the Alipay SDK. pay stores the activity and callback in fields, reads the qr_code
 * value from the init response and hands it to a background thread that runs PayTask.payV2. That
 * thread posts the result map to a handler on the main looper. The handler parses the status and
 * either shows a dialog or starts a result check, using the stored fields. Those fields hold only
 * the latest call, so a result is reported with whatever activity and callback the most recent pay
 * stored.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayResultParser;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.utils.PayDialogs;

import java.util.Map;

/**
 * 支付宝支付渠道实现
 */
public class AlipayChannel implements PayChannel {

    /**
     * Tags messages from the payment thread; the handler ignores any message with a different what
     * value.
     */
    private static final int payMessageWhat = 1;
    
    private Activity activity;
    private PayCallback payCallback;

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        this.activity = activity;
        this.payCallback = callback;

        String qrCode = payInitResponse.getValue("qr_code");

        // 调用支付
        openQrPayment(activity, qrCode);
    }

    @Override
    public String getChannelName() {
        return PayTypes.aliPay;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }

    /**
     * Bound to the main looper so the dialogs it opens run on the UI thread, whichever thread sent
     * the message.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == payMessageWhat) {
                // The unchecked cast relies on openQrPayment being the only sender with this what
                // value, and it always posts the Map returned by payV2.
                PayResultParser payResult = new PayResultParser((Map<String, String>) msg.obj);
                payResult.getResult();
                String tmpStatus = payResult.getResultStatus();

                // Status mapping: 9000 counts as success, 4000 and 6002 fail with code 1, 6001 fails
                // with code 2 as a cancel, and anything else (5000, a repeated request) triggers a result query.
                if (TextUtils.equals(tmpStatus, "9000")) {
                    // 支付成功
                    PayDialogs.showSuccess(activity, payCallback);
                } else if (TextUtils.equals(tmpStatus, "4000")) {
                    // 支付失败
                    PayDialogs.showError(activity, payCallback, "订单支付失败", "1");
                } else if (TextUtils.equals(tmpStatus, "6001")) {
                    // 支付取消
                    PayDialogs.showError(activity, payCallback, "订单取消支付", "2");
                } else if (TextUtils.equals(tmpStatus, "6002")) {
                    // 网络异常
                    PayDialogs.showError(activity, payCallback, "网络连接异常", "1");
                } else {
                    // 其它支付结果
                    PayDialogs.checkPayResult(activity, payCallback);
                }
            }
        }
    };

    private void openQrPayment(Activity activity, String qrCode) {
        // 支付宝的 payV2 会阻塞, 在子线程调用, 结果交给 resultHandler
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(qrCode, true);
            // obtainMessage attaches the result map as obj, which handleMessage casts back to a
            // Map.
            resultHandler.sendMessage(resultHandler.obtainMessage(payMessageWhat, result));
        }).start();
    }
}
