/*
 * Singleton that runs Runnables on the main thread through one Handler.
 */
package com.ss.union.sdk.base.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    /**
     * Bound to the main Looper when created, so posts from any thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    // Runs at once on the main thread, otherwise posts.
    public void execute(Runnable runnable) {
        // Running inline on the main thread executes the task before the caller continues, rather
        // than after the messages already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
