package com.privavik.tubang.utils;

import androidx.fragment.app.FragmentActivity;

import cn.qqtheme.framework.picker.c;

/** Local placeholder until issue 7 lands. */
public class PickerUtil {
    public static c createBirthdayPicker(FragmentActivity activity, String birthday) {
        return new c();
    }
}
