/*
 * Lazy singleton list of open MK screens, filled and emptied by MKBaseActivity's onCreate and
 * onDestroy, and closed by class or all at once.
 */
package com.android.mk.gamesdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open MK screens, so the SDK can close them.
 */
public class MDActivityManager {

    private static MDActivityManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized MDActivityManager getAppManager() {
        if (instance == null) {
            instance = new MDActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of that class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, since removing from the live list mid-loop would throw; the later
        // onDestroy then removes an entry already gone.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Exact class match, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every open MK screen. */
    public void finishAllActivity() {
        List<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }
}
