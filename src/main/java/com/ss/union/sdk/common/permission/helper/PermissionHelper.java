/*
 * Checks one runtime permission; a null context counts as not granted instead of reaching
 * ContextCompat.
 */
package com.ss.union.sdk.common.permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    public static class Checker {
        public static boolean isGranted(Context context, String permission) {
            return context != null
                    && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
