/*
 * Static helpers that show or hide the soft keyboard through the input method service, and guess
 * whether it is open over a dialog. Each returns quietly on null input or a missing service;
 * hideKeyboard(Dialog) reuses the view form with the dialog's decor view.
 */
package com.ss.union.sdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method serves the focused view, so focus is requested before asking it to show
        // the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard even when it was shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Shown when the visible frame is more than 200 px shorter than the decor view.
    public static boolean isSoftShowing(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // E.g. decor 1920 px tall and visible frame 1100 px: 820 > 200, so the keyboard counts as
        // shown.
        return decor.getHeight() - frame.height() > 200;
    }

    public static void hideKeyboard(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            hideKeyboard(dialog.getContext(), window.getDecorView());
        }
    }
}
