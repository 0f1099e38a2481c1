/*
 * Creates a c for the activity and preselects the birthday's year, month and day when exactly
 * three numbers can be read from the string.
 */
package com.privavik.tubang.utils;

import androidx.fragment.app.FragmentActivity;

import cn.qqtheme.framework.picker.c;

public class PickerUtil {

    /**
     * The birthday picker, opened at the given birthday (year, month and day in that order, e.g.
     * 1995-06-15); an empty one leaves it at today.
     */
    public static c createBirthdayPicker(FragmentActivity activity, String birthday) {
        c picker = new c(activity);
        // Any run of non-digits separates the parts, so 1995/06/15 also works; a leading non-digit
        // adds an empty first part, which makes four parts and skips the preselect.
        String[] parts = birthday == null ? new String[0] : birthday.split("\\D+");
        if (parts.length == 3) {
            picker.setSelectedItem(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        return picker;
    }
}
