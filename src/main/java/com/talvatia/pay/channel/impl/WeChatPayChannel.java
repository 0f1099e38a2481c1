/*
 * Pays through the WeChat SDK. payInfo from the init response is a JSON object whose fields are
 * copied into a PayReq and sent through an IWXAPI created for the appid in that JSON. The payment
 * result is not handled here: pay only stores the activity and callback, and reports failure code
 * 3 if the JSON cannot be parsed or lacks a field.
 */
package com.talvatia.pay.channel.impl;

import android.app.Activity;
import android.content.Context;

import com.talvatia.pay.channel.PayChannel;
import com.talvatia.pay.channel.result.PayTypes;
import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;
import com.talvatia.pay.utils.PayDialogs;
import com.talvatia.pay.utils.PayLogger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付渠道实现
 */
public class WeChatPayChannel implements PayChannel {

    private Activity activity;
    private PayCallback payCallback;

    @Override
    public void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback) {
        this.activity = activity;
        this.payCallback = callback;

        PayLogger.debug("packageName:" + activity.getPackageName());

        // 调用支付
        try {
            sendWxPayRequest(activity, payInitResponse.payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            PayDialogs.showError(activity, callback, "异常错误", "3");
        }
    }

    private void sendWxPayRequest(Activity activity, String wxPayInfo) throws JSONException {
        PayLogger.info("wxPayInfo: " + wxPayInfo);
        JSONObject object = new JSONObject(wxPayInfo);
        String appId = object.getString("appid");
        // The API object is created with the appid taken from the response rather than a fixed
        // one, so the request goes out under the id the server returned.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = object.getString("partnerid");
        req.prepayId = object.getString("prepayid");
        req.packageValue = object.getString("package");
        req.nonceStr = object.getString("noncestr");
        req.timeStamp = object.getString("timestamp");
        req.sign = object.getString("sign");
        api.sendReq(req);
    }

    @Override
    public String getChannelName() {
        return PayTypes.weChatPay;
    }

    @Override
    public boolean isAvailable(Context context) {
        // 始终可用
        return true;
    }
}
