package com.netease.nis.bugrpt.crash.anr;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a tick to the main thread every 5 s. When a tick has not run by the next check, the UI
 * thread is stalled: the monitor is told once per stall. Ends on interrupt.
 */
final class AnrWatchdog extends Thread
{
    private static final long INTERVAL_MS = 5000L;
    private final AnrMonitor monitor;
    private volatile boolean ticked = true;
    private final Runnable tick = new Runnable()
    {
        @Override
        public void run()
        {
            ticked = true;
        }
    };

    AnrWatchdog(AnrMonitor monitor)
    {
        super("anr_watchdog");
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        boolean reported = false;
        while (!isInterrupted())
        {
            if (this.ticked)
            {
                this.ticked = false;
                reported = false;
                mainHandler.post(this.tick);
            }
            try
            {
                Thread.sleep(INTERVAL_MS);
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (!this.ticked && !reported)
            {
                reported = true;
                this.monitor.postUiAnr();
            }
        }
    }
}
