/*
 * Resolves resources by name through one shared instance. Several method names map onto the same
 * getIdentifier lookup, while styleable arrays and indices come instead by reflection from the
 * generated R class under a fixed package.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

import com.ss.union.sdk.base.ApplicationContext;

// Looks resource names up at each call in the app's package; 0 when absent or no context yet.
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public int getResourceId(String type, String name) {
        Context context = ApplicationContext.getContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getIdentifier(String type, String name) {
        return getResourceId(type, name);
    }

    /**
     * The one-argument form looks in the layout type, the same as getLayoutId and getLayout.
     */
    public int getResourceId(String name) {
        return getResourceId("layout", name);
    }

    public int getLayoutId(String name) {
        return getResourceId("layout", name);
    }

    public int getLayout(String name) {
        return getResourceId("layout", name);
    }

    public int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }

    public String getString(String name) {
        int id = getResourceId("string", name);
        // A missing string gives an empty string rather than null.
        return id == 0 ? "" : ApplicationContext.getContext().getString(id);
    }

    public int[] getStyleable(String type, String name) {
        Object value = rField(type, name);
        return value instanceof int[] ? (int[]) value : null;
    }

    public int[] getStyleableArray(String type, String name) {
        return getStyleable(type, name);
    }

    public int getStyleableIndex(String type, String name) {
        Object value = rField(type, name);
        // A field holding something other than an Integer, such as an int array, also gives -1.
        return value instanceof Integer ? (Integer) value : -1;
    }

    private Object rField(String type, String name) {
        try {
            // Any failure, such as a missing class or field, is caught and becomes null, which the
            // callers turn into null or -1.
            return Class.forName("com.ss.union.game.sdk.R$" + type).getField(name).get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
