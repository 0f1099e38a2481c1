/*
 * Looks up level entries in the init info held by AppCache. The first lookup may block on the
 * network request that AppCache makes.
 */
package com.dalretec.modellib.util;

import com.dalretec.modellib.data.cache.AppCache;
import com.dalretec.modellib.data.model.InitInfo;
import com.dalretec.modellib.data.model.LevelInfo;

public class LevelUtil {
    private static final LevelUtil instance = new LevelUtil();

    public static LevelUtil getInstance() {
        return instance;
    }

    /**
     * @return the level of the init config under this key, or null when there is none
     */
    public LevelInfo getLevelInfo(String level) {
        InitInfo initInfo = AppCache.getInstance().getInitInfo();
        // Covers init info that could not be fetched and init info without a levels map; a missing
        // key also gives null through get.
        if (initInfo == null || initInfo.getLevels() == null) return null;
        return initInfo.getLevels().get(level);
    }
}
