/*
 * Reads and writes the user's server settings through SettingApi. The last fetched copy is kept as
 * JSON in a private SharedPreferences file, so a screen can show it before the network answers.
 * Fetches and updates both use ApiRequest's io and main-thread scheduling.
 */
package com.dalretec.modellib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretec.modellib.data.model.Settings;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.response.CommonResult;
import com.pingan.baselibs.AppContext;

import io.reactivex.Flowable;

public class SettingsBiz {
    private static final String KEY_SETTINGS = "settings";

    /**
     * The server's settings, which are also cached; with readCache the cached ones (if any) come
     * first.
     */
    public static Flowable<Settings> getSettings(boolean readCache) {
        Flowable<Settings> remote = new ApiRequest<>(api().getSettings()
                .map(response -> response.data)
                .doOnSuccess(settings -> prefs().edit().putString(KEY_SETTINGS, ApiClient.gson().toJson(settings)).apply()))
                .schedule();
        // With no saved JSON, getString returns null and Gson's fromJson gives null, so only the
        // remote value is emitted.
        Settings cached = readCache ? ApiClient.gson().fromJson(prefs().getString(KEY_SETTINGS, null), Settings.class) : null;
        return cached != null ? remote.startWith(cached) : remote;
    }

    public static Flowable<CommonResult> updateSettings(Integer msgaccept, Integer callaccept, Integer msgcharge) {
        return ApiRequest.of(api().setSettings(msgaccept, callaccept, msgcharge)).schedule();
    }

    private static SettingApi api() {
        return ApiClient.create(SettingApi.class);
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("modellib_settings", Context.MODE_PRIVATE);
    }
}
