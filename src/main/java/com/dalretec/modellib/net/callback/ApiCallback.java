/*
 * A RespSubscriber under the callback name that execute accepts; it adds nothing.
 */
package com.dalretec.modellib.net.callback;

import com.dalretec.modellib.net.resp.RespSubscriber;

public class ApiCallback<T> extends RespSubscriber<T> {
}
