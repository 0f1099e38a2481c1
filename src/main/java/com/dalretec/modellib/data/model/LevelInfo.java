/*
 * One level entry, holding just its icon string.
 */
package com.dalretec.modellib.data.model;

public class LevelInfo {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
