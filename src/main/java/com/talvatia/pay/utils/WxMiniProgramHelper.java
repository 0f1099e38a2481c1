/*
 * Opens the payment mini program in WeChat for one order. It builds a launch request whose target
 * is the mini program id from the model and whose page path carries the order, merchant and token
 * values. It logs the send and returns whether the SDK accepted the request.
 */
package com.talvatia.pay.utils;

import android.app.Activity;

import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信SDK打开支付小程序(应用id来自 setWxAppId, 小程序id来自支付列表)
 */
public class WxMiniProgramHelper {

    public static boolean openMiniProgram(Activity activity, FUPayParamModel model) {
        // A new IWXAPI is made on every call, using whatever app id PayManager holds at that
        // moment.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PayManager.getInstance().getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = model.wxMiniProgramId;
        req.path = "pages/pay/index?orderId=" + model.orderId + "&merchantNo=" + model.merchantNo + "&token=" + model.token;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // True only means the request was handed to WeChat; the payment outcome is not known here.
        boolean sent = api.sendReq(req);
        PayLogger.log("openMiniProgram " + model.wxMiniProgramId + " sent=" + sent);
        return sent;
    }
}
