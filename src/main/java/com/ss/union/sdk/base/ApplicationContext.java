/*
 * Static holder for the app-wide context. setContext stores the application context rather than
 * the context passed in, and null clears it.
 */
package com.ss.union.sdk.base;

import android.content.Context;

public class ApplicationContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }
}
