/*
 * Holds one crash or ANR report that callers build through a chain of setters and that the sender
 * reads back when it serializes the report. The crash text is fixed at construction. The tag and
 * exception type fall back to an empty string on null, while the ANR message and both JSON arrays
 * keep their previous value when given null. Thread info is filled in lazily: if none was set, the
 * getter asks SysLogUtil for a fresh snapshot on each call. The exception type also drives the two
 * kind checks, which compare it against fixed strings.
 */
package com.netease.nis.bugrpt.crash;

import android.content.Context;

import com.netease.nis.bugrpt.util.SysLogUtil;

import org.json.JSONArray;

public final class CrashReport
{
    private String crashInfo = "";
    private String tag = "";
    private String exceptionType = "";
    private String anrMessage = "";
    /**
     * Stays null unless a non-null array is set, so the getter can return null, as for a UI-thread
     * ANR built with setAnrTrace(null).
     */
    private JSONArray anrTrace = null;
    private JSONArray threadInfo = null;

    private static String readSyslog(Context context)
    {
        return SysLogUtil.readSyslog(context);
    }

    public CrashReport(String crashInfo)
    {
        this.crashInfo = crashInfo;
    }

    public final CrashReport setTag(String tag)
    {
        if (tag != null)
            this.tag = tag;
        else
            this.tag = "";
        return this;
    }

    public final CrashReport setAnrTrace(JSONArray anrTrace)
    {
        if (anrTrace != null)
            this.anrTrace = anrTrace;
        return this;
    }

    public final String getCrashInfo()
    {
        return this.crashInfo;
    }

    public final CrashReport setExceptionType(String exceptionType)
    {
        if (exceptionType != null)
            this.exceptionType = exceptionType;
        else
            this.exceptionType = "";
        return this;
    }

    public final CrashReport setThreadInfo(JSONArray threadInfo)
    {
        if (threadInfo != null)
            this.threadInfo = threadInfo;
        return this;
    }

    public final String getTag()
    {
        return this.tag;
    }

    /**
     * Unlike setTag, a null message leaves the previous value in place, which keeps the empty
     * default.
     */
    public final CrashReport setAnrMessage(String anrMessage)
    {
        if (anrMessage != null)
            this.anrMessage = anrMessage;
        return this;
    }

    public final String getExceptionType()
    {
        return this.exceptionType;
    }

    public final String getAnrMessage()
    {
        return this.anrMessage;
    }

    public final JSONArray getAnrTrace()
    {
        return this.anrTrace;
    }

    public final JSONArray getThreadInfo()
    {
        if (this.threadInfo != null)
            return this.threadInfo;
        return SysLogUtil.getThreadInfo();
    }

    public final boolean isUserLog()
    {
        return (this.exceptionType != null) && (this.exceptionType.equals("userlog"));
    }

    public final boolean isCatchedException()
    {
        return (this.exceptionType != null) && (this.exceptionType.equals("catchedexception"));
    }
}
