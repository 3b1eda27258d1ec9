/*
 * Maps the orientation in the current resource configuration to a small code, falling back to the
 * caller's default.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;
import android.content.res.Configuration;

// The state is the screen orientation: 1 portrait, 2 landscape.
public class StateUtils {
    public static int getState(Context context, int defaultState) {
        if (context == null) {
            return defaultState;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        // A null context, or an undefined orientation, also returns defaultState.
        return defaultState;
    }
}
