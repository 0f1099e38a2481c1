/*
 * Five counters for the user's profile, each with count, badge style and red number as strings.
 */
package com.dalretec.modellib.data.model;

public class GrowthInfo {
    public Counter guardMe;
    public Counter follow;
    public Counter fans;
    public Counter dynamic;
    public Counter visitor;

    public static class Counter {
        public String count;
        public String badgeStyle;
        public String redNum;
    }
}
