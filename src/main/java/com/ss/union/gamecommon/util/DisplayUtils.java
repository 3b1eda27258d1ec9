/*
 * Returns the screen height in pixels from the context's display metrics.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
