/*
 * Keeps a weak reference to the most recently resumed activity. getInstance registers the
 * lifecycle callbacks lazily, and only once ApplicationContext holds an Application; until then
 * the manager tracks nothing and getTopActivity returns null.
 */
package com.ss.union.gamecommon.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ss.union.sdk.base.ApplicationContext;

import java.lang.ref.WeakReference;

// Tracks the last resumed activity through the application's lifecycle callbacks.
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private boolean registered;
    /**
     * Held weakly so this singleton does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> top;

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        INSTANCE.register();
        return INSTANCE;
    }

    private synchronized void register() {
        Context context = ApplicationContext.getContext();
        if (!registered && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getTopActivity() {
        Activity activity = top == null ? null : top.get();
        // Returns null for a finishing activity as well as for one that was collected or
        // destroyed.
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one; destroying a background
        // activity leaves the top unchanged.
        if (top != null && top.get() == activity) {
            top = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
