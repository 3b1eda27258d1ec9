/*
 * Keeps at most one floating icon, tracked through a static weak reference. show either adds the
 * icon to the activity's decor view or just moves it, and dismiss detaches it.
 */
package com.ss.union.gamecommon.floatUtil;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.article.base.app.AppUtil;

import java.lang.ref.WeakReference;

// One float icon on the activity's decor view at x/y px; tapping it does nothing.
public class FloatViewManager {
    private static WeakReference<ImageView> shown;

    public static void show(Activity activity, int x, int y) {
        ImageView view = shown == null ? null : shown.get();
        // An icon belonging to another activity is removed first, so the icon follows the activity
        // that show was last called with.
        if (view != null && view.getContext() != activity) {
            dismiss();
            view = null;
        }
        // The icon is 48 dp square, while x and y are raw pixel margins from the decor view's
        // top-left corner.
        int size = AppUtil.dpToPx(activity, 48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = x;
        params.topMargin = y;
        if (view == null) {
            view = new ImageView(activity);
            view.setImageResource(ResourceManager.getInstance().getDrawableId("lg_float_view_icon"));
            ((FrameLayout) activity.getWindow().getDecorView()).addView(view, params);
            shown = new WeakReference<>(view);
        } else {
            view.setLayoutParams(params);
        }
    }

    public static void dismiss() {
        ImageView view = shown == null ? null : shown.get();
        // The reference is cleared before removal, so a later show starts fresh even if the view
        // was already detached.
        shown = null;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
