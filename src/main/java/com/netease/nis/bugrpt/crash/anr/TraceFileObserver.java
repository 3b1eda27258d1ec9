package com.netease.nis.bugrpt.crash.anr;

import android.os.FileObserver;

final class TraceFileObserver extends FileObserver
{
    final AnrMonitor monitor;

    TraceFileObserver(AnrMonitor paramAnrMonitor, String paramString)
    {
        // 8 is FileObserver.CLOSE_WRITE
        super(paramString, 8);
        this.monitor = paramAnrMonitor;
    }

    @Override
    public final void onEvent(int paramInt, String paramString)
    {
        // Some events carry no path.
        if (paramString == null)
            return;
        String str = "/data/anr/" + paramString;
        // Only names containing "trace" are forwarded; other files in the directory are ignored.
        if (!str.contains("trace"))
            return;
        this.monitor.postTraceFile(str);
    }
}
