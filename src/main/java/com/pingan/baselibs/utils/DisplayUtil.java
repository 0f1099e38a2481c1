/*
 * Converts dp to pixels using the system display density, rounded to the nearest pixel.
 */
package com.pingan.baselibs.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(int dp) {
        // For example, 3 dp at density 2.75 is 8.25, which rounds to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
