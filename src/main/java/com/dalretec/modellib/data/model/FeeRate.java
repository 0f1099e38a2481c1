/*
 * A fee option: cid and fee as strings, plus the selected flag.
 */
package com.dalretec.modellib.data.model;

public class FeeRate {
    public String cid;
    public String fee;
    /** 1 = the user's current rate */
    public int selected;
}
