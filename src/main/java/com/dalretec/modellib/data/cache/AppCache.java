/*
 * Loads the init info synchronously the first time it is asked for and keeps it in the singleton.
 * Callers such as LevelUtil block until that request ends.
 */
package com.dalretec.modellib.data.cache;

import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.api.SystemApi;

import io.reactivex.schedulers.Schedulers;

/**
 * The app's init configuration (SystemApi.getInit), fetched on first use and kept for the process.
 */
public class AppCache {
    private static final AppCache instance = new AppCache();

    private InitInfo initInfo;

    public static AppCache getInstance() {
        return instance;
    }

    /**
     * @return the init info, or null when the server could not be reached
     */
    public synchronized InitInfo getInitInfo() {
        if (initInfo == null) {
            try {
                // blockingGet waits on the caller's thread while the request runs on io, so a call
                // from the main thread stalls it. A failure leaves initInfo null, and the next
                // call tries again.
                initInfo = ApiClient.create(SystemApi.class).getInit().subscribeOn(Schedulers.io()).blockingGet().data;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return initInfo;
    }
}
