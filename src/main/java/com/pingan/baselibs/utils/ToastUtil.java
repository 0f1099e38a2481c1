/*
 * Shows short toasts through the application context, so no activity is needed. AppContext must be
 * initialised before the first call.
 */
package com.pingan.baselibs.utils;

import android.widget.Toast;

import com.pingan.baselibs.AppContext;

public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
