/*
 * Delegates to ActivityUtils.getActivity, which finds the Activity behind a Context or returns
 * null.
 */
package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {
    public static Activity getActivity(Context context) {
        return ActivityUtils.getActivity(context);
    }
}
