/*
 * Converts dp to whole pixels by the app's screen density, e.g. 10 dp at density 2.75 gives 27.5,
 * rounded to 28.
 */
package com.ss.union.vapp.buoy;

import com.ss.union.sdk.base.ApplicationContext;

public class DensityUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * ApplicationContext.getContext().getResources().getDisplayMetrics().density);
    }
}
