package com.talvatia.pay.sdk;

/**
 * Implemented by the caller; PayManager keeps only the most recently supplied instance.
 */
public interface PayCallback {
    /**
     * 支付结果回调
     * @param success 是否成功
     * @param code 结果码
     * @param msg 结果信息
     */
    void onResult(boolean success, String code, String msg);
}
