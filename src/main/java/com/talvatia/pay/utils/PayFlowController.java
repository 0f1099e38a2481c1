/*
 * Application-wide singleton that, once watch has been called, records every created activity
 * whose class is under com.talvatia.pay. and drops it when it is destroyed. finishPay closes all
 * recorded screens at once. Activities created before watch are never recorded.
 */
package com.talvatia.pay.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪本SDK打开的页面(com.talvatia.pay.*), finishPay 结束支付流程并关闭它们
 */
public class PayFlowController implements Application.ActivityLifecycleCallbacks {
    private static PayFlowController instance;
    private final List<Activity> screens = new ArrayList<>();
    private Application watched;

    public static synchronized PayFlowController getInstance() {
        if (instance == null) {
            instance = new PayFlowController();
        }
        return instance;
    }

    public void watch(Application application) {
        // Ignores null and repeated calls with the same application, so the callbacks are
        // registered only once for it.
        if (application != null && application != watched) {
            watched = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void finishPay() {
        // Iterates over a copy, then clears the list so it is empty at once, before any destroy
        // callbacks arrive.
        for (Activity screen : new ArrayList<>(screens)) {
            screen.finish();
        }
        screens.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The prefix match covers subpackages, while activities outside this prefix are never
        // closed.
        if (activity.getClass().getName().startsWith("com.talvatia.pay.")) {
            screens.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        screens.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
