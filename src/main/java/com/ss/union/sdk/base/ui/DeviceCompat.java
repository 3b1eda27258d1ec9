/*
 * True only on Android versions before Lollipop (API 21).
 */
package com.ss.union.sdk.base.ui;

import android.os.Build;

public class DeviceCompat {
    public static boolean shouldUseTranslucentStatus() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
