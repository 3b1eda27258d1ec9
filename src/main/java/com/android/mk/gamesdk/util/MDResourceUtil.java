/*
 * Resolves resource ids by name and type in the context's package through getIdentifier, which
 * returns 0 for no match.
 */
package com.android.mk.gamesdk.util;

import android.content.Context;

import com.android.mk.gamesdk.MKGameSdkApplication;

/**
 * Resource ids looked up by name (0 when absent).
 */
public class MDResourceUtil {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * Uses the application instance instead of a passed context, so it works only after
     * MKGameSdkApplication.onCreate; before that the context is null.
     */
    public static int getDrawable(String name) {
        return getIdentifier(MKGameSdkApplication.getApplication(), name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
