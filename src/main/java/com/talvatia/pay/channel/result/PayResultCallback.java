/*
 * Reports an asynchronous channel result: data on success, or an error code and message.
 */
package com.talvatia.pay.channel.result;

/**
 * 支付结果回调接口
 */
public interface PayResultCallback {
    void onSuccess(String data);
    void onFailure(String errorCode, String errorMsg);
}
