/*
 * Shows short toasts at a chosen gravity and reads the display width in pixels.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {
    public static void showToast(Context context, String text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static int getScreenWidth(Context context) {
        // Read fresh on each call from the context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
