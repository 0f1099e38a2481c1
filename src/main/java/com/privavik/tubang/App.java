/*
 * At process start, it gives the base layer the application context and registers the message
 * provider. started() builds one Completable: first the init info loads on an io thread, then the
 * user is fetched and saved if needed. Errors are swallowed, and the outcome is replayed to every
 * later subscriber.
 */
package com.privavik.tubang;

import android.app.Application;

import com.dalretec.modellib.api.UserApi;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.cache.AppCache;
import com.pingan.baselibs.AppContext;
import com.privavik.apppublicmodule.provider.MsgProviderManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app: sets the base layer's context and the IM views' provider, and loads what the start needs:
 * the init info into AppCache and, when the store holds no signed-in user, the signed-in user (the
 * server answers user/viewinfo.php with an empty userid with it).
 */
public class App extends Application {
    private Completable started;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        MsgProviderManager.setProvider(new AppMsgProvider());
    }

    /**
     * Loads the start data once (the launcher asks for it); completes when it is in (or could not be had).
     */
    public synchronized Completable started() {
        // synchronized keeps two first calls from building two chains. The current-user check runs
        // when the chain is built on the first call, not when it is subscribed. cache() makes the
        // work run only once, and onErrorComplete means subscribers cannot tell success from
        // failure.
        if (started == null) started = Completable.fromAction(AppCache.getInstance()::getInitInfo).subscribeOn(Schedulers.io())
                .andThen(UserBiz.getCurrentUser() != null ? Completable.complete()
                        : UserApi.requestUserInfo("").schedule().doOnNext(UserBiz::saveUser).ignoreElements())
                .onErrorComplete()
                .cache();
        return started;
    }
}
