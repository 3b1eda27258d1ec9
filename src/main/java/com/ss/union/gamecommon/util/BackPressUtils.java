/*
 * Lets an activity send the back key into a WebView inside its topmost visible fragment, found by
 * a depth-first search of that fragment's view tree.
 */
package com.ss.union.gamecommon.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

public class BackPressUtils {
    // The topmost visible fragment's WebView goes back in its history when it can.
    public static boolean handleBack(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the end of the fragment list. The first visible fragment that has a view
        // decides the result, and fragments below it are never tried.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment.getView() != null) {
                WebView webView = findWebView(fragment.getView());
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        }
        // An empty list, or no visible fragment, also gives false.
        return false;
    }

    /**
     * Checks the view itself, then its children in index order, and returns the first WebView
     * found or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
