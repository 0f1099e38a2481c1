/*
 * HttpRequester.deliver invokes onResponse through a main-looper Handler.
 */
package com.talvatia.pay.http;

import com.talvatia.pay.lib.httplibrary.okhttp.HttpResponse;

/**
 * 请求结果, 在主线程回调
 */
public interface HttpCallback<T> {
    void onResponse(HttpResponse<T> response);
}
