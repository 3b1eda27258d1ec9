/*
 * Singleton that answers whether the application context's configuration is in night mode.
 */
package com.ss.union.sdk.article.base;

import android.content.Context;
import android.content.res.Configuration;

import com.ss.union.sdk.base.ApplicationContext;

public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    // True when the app configuration is in night mode.
    public boolean getDialogTheme() {
        Context context = ApplicationContext.getContext();
        // Before ApplicationContext has a context, this answers false.
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
