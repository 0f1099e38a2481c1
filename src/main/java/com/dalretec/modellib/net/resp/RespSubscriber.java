/*
 * Forwards each onNext value to onSuccess, which subclasses override.
 */
package com.dalretec.modellib.net.resp;

public class RespSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }
}
