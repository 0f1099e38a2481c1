/*
 * Keeps only the application context, so no activity is retained; show depends on init having run
 * first.
 */
package com.talvatia.pay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: 支付页面打开时记下应用的Context
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
