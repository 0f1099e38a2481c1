/*
 * Init configuration from the server: beauty and price settings, plus a map of level entries keyed
 * by level string. Gson fills the private fields, and only getters are exposed.
 */
package com.dalretec.modellib.data.model;

import java.util.Map;

public class InitInfo {
    /**
     * Null when the response has no such object, so callers must check before calling
     * getBeautyState.
     */
    private BeautyConfig beautyConfig;
    private PriceConfig priceConfig;
    /** level icons by level key, read by LevelUtil */
    private Map<String, LevelInfo> levels;

    public BeautyConfig getBeautyConfig() {
        return beautyConfig;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public Map<String, LevelInfo> getLevels() {
        return levels;
    }

    public static class BeautyConfig {
        private int beautyState;

        public int getBeautyState() {
            return beautyState;
        }
    }

    public static class PriceConfig {
        /** 1 = hide the price-setting entry */
        private int hideFlag;

        public int getHideFlag() {
            return hideFlag;
        }
    }
}
