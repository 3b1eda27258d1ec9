/*
 * Watches the ANR directory for files closed after writing and queues the full path of each one
 * whose name contains "trace"; events with a null name are ignored.
 */
package com.netease.nis.bugrpt.crash.anr;

import android.os.FileObserver;

final class TraceFileObserver extends FileObserver
{
    final AnrMonitor monitor;

    TraceFileObserver(AnrMonitor monitor, String dir)
    {
        super(dir, FileObserver.CLOSE_WRITE);
        this.monitor = monitor;
    }

    @Override
    public final void onEvent(int event, String name)
    {
        if (name == null)
            return;
        if (!name.contains("trace"))
            return;
        this.monitor.postTraceFile(AnrMonitor.ANR_TRACE_DIR + name);
    }
}
