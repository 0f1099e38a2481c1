package com.privavik.tubang.module.mine.beauty;

/** Local placeholder until issue 7 lands. */
public class BeautySetActivity extends android.app.Activity {
}
