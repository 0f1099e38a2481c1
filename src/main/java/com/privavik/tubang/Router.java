package com.privavik.tubang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Local placeholder until issue 7's Router lands. */
public class Router {
    public static void openUserProfile(Context context, String userId) {}
    public static void openCustomerService(String url, String title) {}
    public static void openBrowser(Context context, String url, String title, boolean flag) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    public static void openVideoVerify(Context context) {}
    public static void openPriceSetting(Context context) {}
    public static void openSettings(Context context) {}
    public static void openRecharge(Context context) {}
    public static void openMyDynamic(Context context) {}
    public static void openActivity(Context context, Class<?> cls) {}
}
