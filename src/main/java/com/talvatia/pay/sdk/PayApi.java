package com.talvatia.pay.sdk;

import android.app.Activity;

/**
 * Static facade: every call forwards to the one PayManager instance, so settings persist across
 * payments.
 */
public class PayApi {

    /**
     * 设置环境类型
     * @param type 参考枚举类{@link EnvType}
     */
    public static void setEnvType(EnvType type) {
        PayManager.getInstance().setEnvType(type);
    }

    /**
     * 设置微信小程序id,如需使用微信小程序支付,必须要设置
     * @param wxAppId 如果使用微信小程序支付, 必须设置
     */
    public static void setWxAppId(String wxAppId) {
        PayManager.getInstance().setWxAppId(wxAppId);
    }

    /**
     * 设置等待框是否显示
     * 默认:开启
     * @param enabled true:显示等待框, false:不显示等待框
     */
    public static void setLoadingEnabled(boolean enabled) {
        PayManager.getInstance().setLoadingEnabled(enabled);
    }

    /**
     * 发起支付
     * @param activity 当前页面
     * @param model 支付参数,详见{@link FUPayParamModel}类
     * @param callback 支付结果回调,详见{@link PayCallback}
     */
    public static void startPay(Activity activity, FUPayParamModel model, PayCallback callback) {
        PayManager.getInstance().startPay(activity, model, callback);
    }

    /**
     * 根据支付类型调起sdk
     * 如果参数payType是 FUPayType.ALL_PAY,则{@link #startPay}一样显示所有渠道后支付,否则直接进入该渠道,并不会显示所有
     * @param activity 当前页面
     * @param payType 支付类型, 详见{@link FUPayType}
     * @param model 支付参数,详见{@link FUPayParamModel}类
     * @param callback 支付结果回调,详见{@link PayCallback}
     */
    public static void payWithType(Activity activity, FUPayType payType, FUPayParamModel model, PayCallback callback) {
        // Passing true makes any type other than ALL_PAY fetch the server's channel list before
        // paying.
        PayManager.getInstance().payWithType(activity, payType, model, callback, true);
    }

}
