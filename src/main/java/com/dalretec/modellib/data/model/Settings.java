/*
 * User settings holding the do-not-disturb mode, the only field read and written here.
 */
package com.dalretec.modellib.data.model;

public class Settings {
    /** 1 = do not disturb */
    private int dndMode;

    public int getDndMode() {
        return dndMode;
    }

    public void setDndMode(int dndMode) {
        this.dndMode = dndMode;
    }
}
