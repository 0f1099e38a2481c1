package com.talvatia.pay.channel;

import android.app.Activity;
import android.content.Context;

import com.talvatia.pay.http.model.PayInitResponse;
import com.talvatia.pay.sdk.FUPayParamModel;
import com.talvatia.pay.sdk.PayCallback;

/**
 * 支付渠道策略接口
 */
public interface PayChannel {

    /**
     * 执行支付
     * @param activity 当前Activity
     * @param payModel 支付参数
     * @param payInitResponse 初始化响应
     * @param callback 支付回调
     */
    void pay(Activity activity, FUPayParamModel payModel, PayInitResponse payInitResponse, PayCallback callback);

    /**
     * 获取渠道名称
     */
    String getChannelName();

    /**
     * 判断渠道是否可用
     * @param context 上下文
     * @return true表示可用
     */
    boolean isAvailable(Context context);
}
