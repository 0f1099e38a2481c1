/*
 * Static entry points that build the intent for each screen and start it from the given context.
 * Most pages go through openActivity with no extras. The profile page takes a user id, and web
 * pages go through BrowserActivity's intent builder with a url and a title.
 */
package com.privavik.tubang;

import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.net.ApiEndpoints;
import com.pingan.baselibs.AppContext;
import com.privavik.tubang.module.browser.BrowserActivity;
import com.privavik.tubang.module.mine.dynamic.MyDynamicActivity;
import com.privavik.tubang.module.mine.profile.UserProfileActivity;
import com.privavik.tubang.module.mine.recharge.RechargeActivity;
import com.privavik.tubang.module.mine.setting.PriceSettingActivity;
import com.privavik.tubang.module.mine.setting.SettingsActivity;

/**
 * Where the app's entries lead.
 */
public class Router {

    public static void openUserProfile(Context context, String userId) {
        // The id travels under UserProfileActivity.EXTRA_USER_ID, the key the profile page reads
        // it from.
        context.startActivity(new Intent(context, UserProfileActivity.class).putExtra(UserProfileActivity.EXTRA_USER_ID, userId));
    }

    /**
     * The customer-service page in the browser; it needs no screen to start from.
     */
    public static void openCustomerService(String url, String title) {
        // The application context is not an activity, which is why the intent gets NEW_TASK.
        Context context = AppContext.getContext();
        context.startActivity(BrowserActivity.intent(context, url, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * @param flag the caller's mark of the page; the browser shows every page alike
     */
    public static void openBrowser(Context context, String url, String title, boolean flag) {
        context.startActivity(BrowserActivity.intent(context, url, title));
    }

    public static void openVideoVerify(Context context) {
        // The title is read from the caller's context resources, and the flag passed is false.
        openBrowser(context, ApiEndpoints.videoVerify, context.getString(R.string.video_verify), false);
    }

    public static void openPriceSetting(Context context) {
        openActivity(context, PriceSettingActivity.class);
    }

    public static void openSettings(Context context) {
        openActivity(context, SettingsActivity.class);
    }

    public static void openRecharge(Context context) {
        openActivity(context, RechargeActivity.class);
    }

    public static void openMyDynamic(Context context) {
        openActivity(context, MyDynamicActivity.class);
    }

    /**
     * No NEW_TASK flag is added here, so callers should pass an activity. From the application
     * context, the start would need that flag.
     */
    public static void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
