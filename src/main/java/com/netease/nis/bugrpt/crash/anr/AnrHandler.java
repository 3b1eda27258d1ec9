package com.netease.nis.bugrpt.crash.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnrHandler extends Handler
{
    final AnrMonitor monitor;

    public AnrHandler(AnrMonitor paramAnrMonitor, Looper paramLooper)
    {
        super(paramLooper);
        this.monitor = paramAnrMonitor;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        // Code 100 carries a trace file path in obj and 101 signals a UI-thread ANR; other codes
        // are ignored. All run on the looper passed in.
        switch (paramMessage.what)
        {
        case AnrMonitor.MSG_TRACE_FILE:
            this.monitor.handleTraceFile((String)paramMessage.obj);
            break;
        case AnrMonitor.MSG_UI_ANR:
            this.monitor.handleUiAnr();
            break;
        default:
            break;
        }
        super.handleMessage(paramMessage);
    }
}
