package com.ss.union.gamecommon.floatUtil;

import android.app.Activity;

// One float icon on the activity's decor view at x/y px.
public class FloatViewManager {
    public static void show(Activity activity, int x, int y) {
        // TODO(B): add or move the lg_float_view_icon ImageView (48dp) in the decor FrameLayout; weak reference
    }

    public static void dismiss() {
        // TODO(B): remove the shown view, if any
    }
}
