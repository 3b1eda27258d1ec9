/*
 * Lifecycle callback registered by CrashHandler.init that raises a counter on each activity start
 * and lowers it on each stop, so zero means background; checkState instead asks ActivityManager
 * for this process's importance and only logs it.
 */
package com.netease.nis.bugrpt.monitor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

/**
 * Counts started activities, so a report can say whether the app was in the foreground.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks
{
    /**
     * Volatile so a reader on another thread sees the latest value written by the lifecycle
     * callbacks on the main thread.
     */
    private volatile int startedCount = 0;

    public ActivityMonitor()
    {
    }

    public boolean isInBackground()
    {
        // Using <= rather than == treats a count below zero as background, such as a stop seen for
        // an activity started before registration.
        return this.startedCount <= 0;
    }

    /**
     * Logs whether the system sees this process in the foreground; never throws.
     */
    public static void checkState(Context context)
    {
        try
        {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // A missing service or a null process list ends in the catch, so nothing is logged.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses())
            {
                if (info.pid == Process.myPid())
                {
                    boolean foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    Log.d("bugrpt", foreground ? "process in foreground" : "process in background");
                    return;
                }
            }
        }
        catch (Throwable e)
        {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        this.startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        this.startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
