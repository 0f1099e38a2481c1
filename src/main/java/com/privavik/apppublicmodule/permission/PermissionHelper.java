package com.privavik.apppublicmodule.permission;

import android.app.Activity;

/** Local placeholder until issue 7 lands. */
public class PermissionHelper {
    public interface PermissionCallback {
        void onRequestSuccess();
    }

    public static void requestPermission(Activity activity, PermissionCallback callback) {}
}
