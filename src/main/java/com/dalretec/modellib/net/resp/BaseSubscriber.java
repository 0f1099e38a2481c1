/*
 * Turns the Throwable error into a String callback and ignores every other event unless a subclass
 * overrides it.
 */
package com.dalretec.modellib.net.resp;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The one base of the subscribers and callbacks: errors arrive as their message (for a failed
 * envelope, the server's msg).
 */
public class BaseSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // A Throwable with no message passes null.
        onError(e.getMessage());
    }

    public void onError(String msg) {
    }

    @Override
    public void onComplete() {
    }
}
