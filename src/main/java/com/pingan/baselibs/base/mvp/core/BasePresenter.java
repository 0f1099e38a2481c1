/*
 * Subclasses register each subscription through addSubscribe so that one detachView call can
 * cancel them all. After detach, mView is null, so code reacting to a late result must check it
 * first.
 */
package com.pingan.baselibs.base.mvp.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the requests started for it; detachView releases both.
 */
public class BasePresenter<V extends MvpView> {
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mView = view;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detachView() {
        mView = null;
        // clear disposes every added disposable but keeps the container open, so addSubscribe
        // still works after a detach, unlike dispose.
        disposables.clear();
    }
}
