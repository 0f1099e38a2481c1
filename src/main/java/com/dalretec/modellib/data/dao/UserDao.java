/*
 * Caches the user in memory after the first read and writes every save straight through to
 * preferences. Both methods are synchronized on the single instance.
 */
package com.dalretec.modellib.data.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.ApiClient;
import com.pingan.baselibs.AppContext;

/**
 * The one store of the signed-in user, kept as JSON in SharedPreferences so it survives a restart.
 * UserBiz, UserManager and api.UserApi read and write it through here.
 */
public class UserDao {
    private static final String KEY_USER = "current_user";
    private static final UserDao instance = new UserDao();

    private UserDetail user;

    public static UserDao getInstance() {
        return instance;
    }

    public synchronized UserDetail getCurrentUser() {
        if (user == null) {
            // With an empty store, getString gives null and fromJson returns null, so user stays
            // null and the read is repeated on the next call.
            user = ApiClient.gson().fromJson(prefs().getString(KEY_USER, null), UserDetail.class);
        }
        return user;
    }

    public synchronized void saveUser(UserDetail user) {
        this.user = user;
        // apply writes asynchronously, but the in-memory copy is already updated, so later reads
        // in this process see the new user at once.
        prefs().edit().putString(KEY_USER, ApiClient.gson().toJson(user)).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("modellib_user", Context.MODE_PRIVATE);
    }
}
