/*
 * Enlarges a view's touch target by installing a TouchDelegate on its parent.
 */
package com.ss.union.gamecommon.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {
    // After layout, the parent's touch delegate enlarges the view's hit rect by dp on each side.
    public static void expandClickArea(final View view, final int dp) {
        if (view == null) {
            return;
        }
        // post waits until after layout, so getHitRect returns real bounds in the parent's
        // coordinates.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!(view.getParent() instanceof View)) {
                    return;
                }
                View parent = (View) view.getParent();
                // dp is converted to pixels by density and rounded: 10dp at density 2.75 gives
                // 28px.
                int px = Math.round(dp * view.getResources().getDisplayMetrics().density);
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.inset(-px, -px);
                // A parent holds only one delegate, so a later call for a sibling view replaces
                // this one.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
