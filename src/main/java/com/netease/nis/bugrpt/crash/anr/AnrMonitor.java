package com.netease.nis.bugrpt.crash.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.util.StringUtil;
import com.netease.nis.bugrpt.util.SysLogUtil;
import com.netease.nis.bugrpt.crash.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detects ANRs from trace files written under /data/anr/ and from UI-thread ANR messages. Both are
 * handled on the "anr_monitor" thread, one at a time.
 */
public final class AnrMonitor
{
    private static final String ANR_TRACE_DIR = "/data/anr/";
    static final int MSG_TRACE_FILE = 100;
    static final int MSG_UI_ANR = 101;
    public Context context = null;
    public FileObserver fileObserver = null;
    /**
     * Shared by both detection paths, so a trace file and a UI report within 10 s of each other
     * yield one report.
     */
    public long lastAnrTime = 0L;
    private HandlerThread monitorThread = null;
    private Handler handler = null;
    private boolean dumpEnabled = true;
    private AnrWatchdog watchdog = null;

    public AnrMonitor(Context paramContext)
    {
        this.context = paramContext;
    }

    /**
     * Returns the first NOT_RESPONDING process of any pid, or null after the timeout or on error.
     * For example, 10000 ms gives l = 20: 21 polls and 21 sleeps, about 10.5 s.
     */
    private static ActivityManager.ProcessErrorStateInfo waitForAnrProcess(Context paramContext, long paramLong)
    {
        if (paramContext != null)
        {
            try
            {
                ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
                if (localActivityManager != null)
                {
                    // Poll every 500 ms until the timeout is used up
                    long maxPolls = paramLong / 500L;
                    int polls = 0;
                    while (true)
                    {
                        List<ActivityManager.ProcessErrorStateInfo> localList = localActivityManager.getProcessesInErrorState();
                        if (localList != null)
                        {
                            // Stops at the first match. Callers compare the pid, so a different
                            // process ends the wait without a report.
                            for (ActivityManager.ProcessErrorStateInfo localProcessErrorStateInfo : localList)
                            {
                                // 2 is ProcessErrorStateInfo.NOT_RESPONDING
                                if (localProcessErrorStateInfo.condition == 2)
                                {
                                    new StringBuilder("found anr process:").append(localProcessErrorStateInfo.pid);
                                    return localProcessErrorStateInfo;
                                }
                            }
                        }
                        StringUtil.sleep(500L);
                        if (polls >= maxPolls)
                            return null;
                        polls++;
                    }
                }
            }
            catch (Exception localException)
            {
                new StringBuilder("error in getProcessErrorStateInfo:").append(localException.getMessage());
            }
        }
        return null;
    }

    /**
     * Takes the text after "Reason: " up to the line end in longMsg, otherwise shortMsg, then cuts
     * at the first "(". For example "Reason: Input dispatching timed out (x)\n" gives "Input
     * dispatching timed out".
     */
    private static String extractAnrReason(ActivityManager.ProcessErrorStateInfo paramProcessErrorStateInfo)
    {
        String reason = "";
        String longMsg = paramProcessErrorStateInfo.longMsg;
        int i;
        if (longMsg != null)
        {
            i = longMsg.indexOf("Reason: ");
            if (i != -1)
            {
                // If no newline follows the reason, longMsg is ignored and shortMsg is used.
                int j = longMsg.indexOf("\n", i + 1);
                if (j != -1)
                    reason = longMsg.substring(i + "Reason: ".length(), j);
            }
        }
        if (reason.equals(""))
            reason = paramProcessErrorStateInfo.shortMsg;
        i = reason.indexOf("(");
        return i != -1 ? reason.substring(0, i).trim() : reason;
    }

    /**
     * Reads one thread's stack up to a blank line or end of file. The blank line is consumed.
     */
    private static String readTraceBlock(BufferedReader paramBufferedReader)
        throws IOException
    {
        StringBuffer localStringBuffer = new StringBuffer();
        while (true)
        {
            String line = paramBufferedReader.readLine();
            if ((line == null) || (line.trim().length() <= 0))
                return localStringBuffer.toString();
            localStringBuffer.append(line + "\n");
        }
    }

    /**
     * Fills result only when the first pid header names this process. Any exception or a foreign
     * pid returns false and leaves result untouched.
     */
    private static boolean parseTraceFile(String paramString, AnrResult paramAnrResult)
    {
        if (paramString == null)
            return false;
        File localFile = new File(paramString);
        if (!localFile.exists())
            return false;
        BufferedReader localBufferedReader = null;
        try
        {
            localBufferedReader = new BufferedReader(new FileReader(localFile));
            // Header "----- pid N at yyyy-MM-dd HH:mm:ss -----". After splitting on whitespace,
            // index 2 is the pid and indexes 4 and 5 are the timestamp.
            Pattern localPattern1 = Pattern.compile("-{5}\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d{2}:\\d{2}:\\d{2}\\s-{5}");
            Pattern localPattern2 = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
            Pattern localPattern3 = Pattern.compile("Cmd\\sline:\\s(\\S+)");
            // Thread header such as "main" prio=5 tid=1 ..., with an optional "daemon " before
            // prio.
            Pattern localPattern4 = Pattern.compile("\".+\"\\s(daemon\\s){0,1}prio=\\d+\\stid=\\d+\\s.*");
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Only the first process block in the file is read.
            Object[] pidMatch = findNextMatch(localBufferedReader, new Pattern[] { localPattern1 });
            if (pidMatch == null)
                return false;
            String[] headerParts = pidMatch[1].toString().split("\\s");
            long pid = Long.parseLong(headerParts[2]);
            if (pid != android.os.Process.myPid())
                return false;
            long time = localSimpleDateFormat.parse(new StringBuffer().append(headerParts[4]).append(" ").append(headerParts[5]).toString()).getTime();
            Object[] cmdLineMatch = findNextMatch(localBufferedReader, new Pattern[] { localPattern3 });
            if (cmdLineMatch == null)
                return false;
            Matcher localMatcher = localPattern3.matcher(cmdLineMatch[1].toString());
            // find() succeeds because this line already matched the whole pattern.
            localMatcher.find();
            String processName = localMatcher.group(1);
            JSONArray localJSONArray = new JSONArray();
            while (true)
            {
                Object[] threadMatch = findNextMatch(localBufferedReader, new Pattern[] { localPattern4, localPattern2 });
                // Stops at the "----- end N -----" line or at end of file.
                if ((threadMatch == null) || (threadMatch[0] != localPattern4))
                    break;
                String threadHeader = threadMatch[1].toString();
                Matcher localMatcher2 = Pattern.compile("\".+\"").matcher(threadHeader);
                localMatcher2.find();
                String threadName = localMatcher2.group();
                threadName = threadName.substring(1, threadName.length() - 1);
                Matcher localMatcher3 = Pattern.compile("tid=\\d+").matcher(threadHeader);
                localMatcher3.find();
                String tidText = localMatcher3.group();
                int tid = Integer.parseInt(tidText.substring(tidText.indexOf("=") + "=".length()));
                String stack = readTraceBlock(localBufferedReader);
                JSONObject localJSONObject = new JSONObject();
                localJSONObject.put("id", tid);
                localJSONObject.put("name", threadName);
                localJSONObject.put("stack", stack);
                localJSONArray.put(localJSONObject);
            }
            paramAnrResult.time = time;
            paramAnrResult.pid = pid;
            paramAnrResult.processName = processName;
            paramAnrResult.threads = localJSONArray;
            return true;
        }
        catch (Exception localException)
        {
            new StringBuilder("exception:").append(localException.toString());
            return false;
        }
        finally
        {
            if (localBufferedReader != null)
                try
                {
                    localBufferedReader.close();
                }
                catch (IOException localIOException1)
                {
                    localIOException1.printStackTrace();
                }
        }
    }

    /**
     * Returns {pattern, line} for the first line that fully matches any pattern, tried in argument
     * order. Lines before it are consumed. Returns null at end of stream.
     */
    private static Object[] findNextMatch(BufferedReader paramBufferedReader, Pattern... paramArrayOfPattern)
        throws IOException
    {
        while (true)
        {
            String line = paramBufferedReader.readLine();
            if (line == null)
                return null;
            for (Pattern localPattern : paramArrayOfPattern)
            {
                if (localPattern.matcher(line).matches())
                    return new Object[] { localPattern, line };
            }
        }
    }

    /**
     * Any throwable is swallowed, and fields after the failing step keep their values.
     */
    private void stopMonitor()
    {
        try
        {
            if (this.fileObserver != null)
            {
                this.fileObserver.stopWatching();
                this.fileObserver = null;
            }
            if (this.watchdog != null)
                this.watchdog.interrupt();
            this.monitorThread.quit();
            this.monitorThread = null;
            this.handler = null;
            this.context = null;
            return;
        }
        catch (Throwable localThrowable)
        {
            new StringBuilder("stop anr monitor failed! ").append(localThrowable.toString());
        }
    }

    /**
     * Checks the length before each frame, so the text can pass 15000 characters by one frame plus
     * the marker.
     */
    private static String dumpMainThreadStack()
    {
        StackTraceElement[] arrayOfStackTraceElement = Looper.getMainLooper().getThread().getStackTrace();
        StringBuilder localStringBuilder = new StringBuilder();
        if ((arrayOfStackTraceElement != null) && (arrayOfStackTraceElement.length != 0))
        {
            for (StackTraceElement localStackTraceElement : arrayOfStackTraceElement)
            {
                if (localStringBuilder.length() >= 15000)
                {
                    localStringBuilder.append("\n[Stack is too long,has been truncated!]");
                    break;
                }
                localStringBuilder.append(localStackTraceElement.toString());
                localStringBuilder.append("\n");
            }
        }
        return localStringBuilder.toString();
    }

    public final void startMonitor()
    {
        // Created before the try. If anything inside throws, it is dropped without ever watching.
        this.fileObserver = new TraceFileObserver(this, ANR_TRACE_DIR);
        try
        {
            this.monitorThread = new HandlerThread("anr_monitor");
            this.monitorThread.start();
            this.handler = new AnrHandler(this, this.monitorThread.getLooper());
            if (this.dumpEnabled)
            {
                this.watchdog = new AnrWatchdog(this);
                this.watchdog.start();
            }
            if (this.fileObserver == null)
                return;
            this.fileObserver.startWatching();
            return;
        }
        catch (Throwable localThrowable)
        {
            this.fileObserver = null;
        }
    }

    /**
     * Events are dropped while handler is null, that is, before startMonitor or after stopMonitor.
     */
    public final void postTraceFile(String paramString)
    {
        if (this.handler != null)
            this.handler.obtainMessage(MSG_TRACE_FILE, paramString).sendToTarget();
    }

    public final void postUiAnr()
    {
        if (this.handler != null)
            this.handler.obtainMessage(MSG_UI_ANR).sendToTarget();
    }

    /**
     * Runs on the monitor thread and may block about 10 s waiting for the system's error state.
     */
    protected final void handleTraceFile(String paramString)
    {
        AnrResult localAnrResult = new AnrResult(this);
        if (!parseTraceFile(paramString, localAnrResult))
            return;
        long anrTime = localAnrResult.time;
        // A zero timestamp is replaced by the current time so deduplication still works.
        if (anrTime == 0L)
            anrTime = System.currentTimeMillis();
        // Ignore ANRs reported within 10 seconds of the previous one
        if ((this.lastAnrTime != 0L) && (Math.abs(this.lastAnrTime - anrTime) < 10000L))
            return;
        // Recorded before the process check, so this trace suppresses reports for the next 10 s
        // even if nothing is sent.
        this.lastAnrTime = anrTime;
        ActivityManager.ProcessErrorStateInfo localProcessErrorStateInfo = waitForAnrProcess(this.context, 10000L);
        if (localProcessErrorStateInfo != null)
        {
            if (localProcessErrorStateInfo.pid == android.os.Process.myPid())
            {
                new StringBuilder("ANR pid:").append(localProcessErrorStateInfo.pid).append("\nshortMsg:").append(localProcessErrorStateInfo.shortMsg)
                        .append("\nlongMsg:").append(localProcessErrorStateInfo.longMsg).append("\nprocessName:").append(localProcessErrorStateInfo.processName);
                try
                {
                    JSONArray localJSONArray = SysLogUtil.getThreadInfo();
                    String mainStack = dumpMainThreadStack();
                    String crashInfo = extractAnrReason(localProcessErrorStateInfo) + ":" + localProcessErrorStateInfo.shortMsg + "\n" + mainStack;
                    CrashReport localCrashReport = new CrashReport(crashInfo).setTag("java").setExceptionType("anr")
                            .setAnrMessage(localProcessErrorStateInfo.longMsg).setAnrTrace(localAnrResult.threads).setThreadInfo(localJSONArray);
                    CrashHandler.getInstance().asySendReportToServer(localCrashReport);
                }
                catch (Exception localException)
                {
                }
                return;
            }
            new StringBuilder("procStat.pid ").append(localProcessErrorStateInfo.pid).append(" current pid:")
                    .append(android.os.Process.myPid());
        }
    }

    /**
     * The main-thread stack is captured before waiting for the error state. A report is sent even
     * when no matching process is found.
     */
    protected final void handleUiAnr()
    {
        long anrTime = System.currentTimeMillis();
        if ((this.lastAnrTime != 0L) && (Math.abs(this.lastAnrTime - anrTime) < 10000L))
            return;
        this.lastAnrTime = anrTime;
        String mainStack = dumpMainThreadStack();
        String anrMessage = "";
        StringBuilder localStringBuilder1 = new StringBuilder();
        ActivityManager.ProcessErrorStateInfo localProcessErrorStateInfo = waitForAnrProcess(this.context, 5000L);
        if ((localProcessErrorStateInfo != null) && (localProcessErrorStateInfo.pid == android.os.Process.myPid()))
        {
            new StringBuilder("ANR pid:").append(localProcessErrorStateInfo.pid).append("\nshortMsg:").append(localProcessErrorStateInfo.shortMsg)
                    .append("\nlongMsg:").append(localProcessErrorStateInfo.longMsg).append("\nprocessName:").append(localProcessErrorStateInfo.processName);
            localStringBuilder1.append(extractAnrReason(localProcessErrorStateInfo));
            localStringBuilder1.append(":");
            localStringBuilder1.append(localProcessErrorStateInfo.shortMsg);
            localStringBuilder1.append("\n");
            localStringBuilder1.append(mainStack);
            anrMessage = localProcessErrorStateInfo.longMsg;
        }
        // Empty means no matching error-state process, so a generic heading is used and the ANR
        // message stays "".
        if (localStringBuilder1.toString().equals(""))
        {
            localStringBuilder1.append("UI Thread ANR:");
            localStringBuilder1.append(mainStack);
        }
        String crashInfo = localStringBuilder1.toString();
        JSONArray localJSONArray = SysLogUtil.getThreadInfo();
        new StringBuilder("dump ui consume time:").append(System.currentTimeMillis() - anrTime);
        CrashReport localCrashReport = new CrashReport(crashInfo).setTag("java").setExceptionType("anr").setAnrMessage(anrMessage)
                .setAnrTrace(null).setThreadInfo(localJSONArray);
        CrashHandler.getInstance().asySendReportToServer(localCrashReport);
    }
}
