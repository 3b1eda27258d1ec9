package com.netease.nis.bugrpt.crash.anr;

import org.json.JSONArray;

/**
 * What AnrMonitor read from a trace file: its time, pid, process name (Cmd line) and threads.
 */
final class AnrResult
{
    final AnrMonitor monitor;
    long time = 0L;
    long pid = 0L;
    String processName = "";
    JSONArray threads = null;

    AnrResult(AnrMonitor monitor)
    {
        this.monitor = monitor;
    }
}
