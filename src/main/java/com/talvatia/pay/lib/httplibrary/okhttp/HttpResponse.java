/*
 * Mutable holder; callers read obj on success and msg on failure.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

/**
 * 支付服务器的应答: success, 数据 obj, 信息 msg
 */
public class HttpResponse<T> {
    public boolean success;
    public T obj;
    public String msg;
}
