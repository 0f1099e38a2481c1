/*
 * Reads and writes typed values in one private SharedPreferences file. Each SpKey's enum name is
 * the stored key, so renaming a constant loses the value stored under it.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.baselibs.AppContext;

/**
 * The app's preferences, by key.
 */
public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();

    public enum SpKey {
        READ_CACHE,
        // the beauty levels of the video picture (BeautySetActivity)
        BEAUTY_LEVEL, WHITENESS_LEVEL, RUDDY_LEVEL
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    /**
     * Fetched again on every call from the context held by AppContext, which must be initialised
     * before the first use.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(SpKey key, boolean defValue) {
        return prefs().getBoolean(key.name(), defValue);
    }

    public int getInt(SpKey key, int defValue) {
        return prefs().getInt(key.name(), defValue);
    }

    public void setInt(SpKey key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it in this process already sees the new value.
        prefs().edit().putInt(key.name(), value).apply();
    }
}
