/*
 * Thin wrapper over android.util.Log under one tag; debug and logMessage are aliases of log at
 * debug level.
 */
package com.talvatia.pay.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class PayLogger {
    private static final String TAG = "fyPaySdk";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Concatenating with "" turns a null message into the text null.
        Log.d(tag, "" + msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }
}
