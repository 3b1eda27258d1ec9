/*
 * Runs on the monitor's HandlerThread looper and routes each message by its code: a trace-file
 * path goes to handleTraceFile and a UI ANR signal to handleUiAnr. Unknown codes are ignored, and
 * the slow work stays off the posting thread.
 */
package com.netease.nis.bugrpt.crash.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnrHandler extends Handler
{
    final AnrMonitor monitor;

    public AnrHandler(AnrMonitor monitor, Looper looper)
    {
        super(looper);
        this.monitor = monitor;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case AnrMonitor.MSG_TRACE_FILE:
            this.monitor.handleTraceFile((String)msg.obj);
            break;
        case AnrMonitor.MSG_UI_ANR:
            this.monitor.handleUiAnr();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
