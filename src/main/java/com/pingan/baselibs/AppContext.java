/*
 * Static holder of the application context. getContext returns null until init runs, and init
 * keeps the application context rather than the context passed in.
 */
package com.pingan.baselibs;

import android.content.Context;

/**
 * The application context, set once when the app starts.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
