/*
 * Detects ANRs in the current process from two sources and turns each into an "anr" CrashReport
 * sent through CrashHandler. startMonitor creates a file observer on the system ANR directory, a
 * HandlerThread serving AnrHandler, and optionally an AnrWatchdog. postTraceFile and postUiAnr
 * queue messages, so parsing and polling run one at a time on that thread. A trace-file event is
 * parsed for this pid's threads, and the ActivityManager is then polled to confirm the ANR. A UI
 * event dumps the main-thread stack directly. Both paths share lastAnrTime, which drops a second
 * ANR within 10 seconds of the previous one.
 */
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

public final class AnrMonitor
{
    /**
     * TraceFileObserver prefixes event file names with this, so it must keep its trailing slash.
     */
    static final String ANR_TRACE_DIR = "/data/anr/";
    /**
     * Message codes matched by AnrHandler's switch.
     */
    static final int MSG_TRACE_FILE = 100;
    static final int MSG_UI_ANR = 101;
    public Context context = null;
    public FileObserver fileObserver = null;
    /**
     * Milliseconds of the last ANR handled. 0 means none yet, which turns off the 10-second
     * suppression.
     */
    public long lastAnrTime = 0L;
    private HandlerThread monitorThread = null;
    private Handler handler = null;
    /**
     * When true, startMonitor also starts an AnrWatchdog.
     */
    private boolean dumpEnabled = true;
    private AnrWatchdog watchdog = null;

    public AnrMonitor(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the first NOT_RESPONDING process of any pid, or null after the timeout or on error.
     * For example, 10000 ms gives maxPolls = 20: 21 polls and 21 sleeps, about 10.5 s.
     */
    private static ActivityManager.ProcessErrorStateInfo waitForAnrProcess(Context context, long timeoutMs)
    {
        if (context != null)
        {
            try
            {
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null)
                {
                    // Poll every 500 ms until the timeout is used up
                    long maxPolls = timeoutMs / 500L;
                    int polls = 0;
                    while (true)
                    {
                        List<ActivityManager.ProcessErrorStateInfo> errorStates = activityManager.getProcessesInErrorState();
                        if (errorStates != null)
                        {
                            for (ActivityManager.ProcessErrorStateInfo errorState : errorStates)
                            {
                                if (errorState.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING)
                                {
                                    new StringBuilder("found anr process:").append(errorState.pid);
                                    return errorState;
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
            catch (Exception e)
            {
                new StringBuilder("error in getProcessErrorStateInfo:").append(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Takes the text between "Reason: " and the next newline in longMsg. It falls back to shortMsg
     * when that text is absent or empty, then cuts at the first "(" and trims. For example,
     * "Reason: Input dispatching timed out (Waiting)\n" gives "Input dispatching timed out".
     */
    private static String extractAnrReason(ActivityManager.ProcessErrorStateInfo errorState)
    {
        String reason = "";
        String longMsg = errorState.longMsg;
        int i;
        if (longMsg != null)
        {
            i = longMsg.indexOf("Reason: ");
            if (i != -1)
            {
                int j = longMsg.indexOf("\n", i + 1);
                if (j != -1)
                    reason = longMsg.substring(i + "Reason: ".length(), j);
            }
        }
        if (reason.equals(""))
            reason = errorState.shortMsg;
        i = reason.indexOf("(");
        return i != -1 ? reason.substring(0, i).trim() : reason;
    }

    /**
     * Collects lines until a blank or whitespace-only line or end of file. The blank line is
     * consumed, so the next search starts after it.
     */
    private static String readTraceBlock(BufferedReader reader)
        throws IOException
    {
        StringBuffer block = new StringBuffer();
        while (true)
        {
            String line = reader.readLine();
            if ((line == null) || (line.trim().length() <= 0))
                return block.toString();
            block.append(line + "\n");
        }
    }

    /**
     * Reads in file order: a "----- pid N at date time -----" header, then a "Cmd line:" entry,
     * then thread headers, each followed by a stack block, stopping at "----- end N -----" or end
     * of file. Only the first pid header is checked, and a pid other than this process returns
     * false. The result fields are written only on success.
     */
    private static boolean parseTraceFile(String path, AnrResult result)
    {
        if (path == null)
            return false;
        File file = new File(path);
        if (!file.exists())
            return false;
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(file));
            Pattern pidPattern = Pattern.compile("-{5}\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d{2}:\\d{2}:\\d{2}\\s-{5}");
            Pattern endPattern = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
            Pattern cmdLinePattern = Pattern.compile("Cmd\\sline:\\s(\\S+)");
            Pattern threadPattern = Pattern.compile("\".+\"\\s(daemon\\s){0,1}prio=\\d+\\stid=\\d+\\s.*");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Object[] pidMatch = findNextMatch(reader, new Pattern[] { pidPattern });
            if (pidMatch == null)
                return false;
            // Splitting on whitespace gives "-----", "pid", N, "at", date, time, "-----", so index
            // 2 is the pid and indexes 4 and 5 are the date and time.
            String[] headerParts = pidMatch[1].toString().split("\\s");
            long pid = Long.parseLong(headerParts[2]);
            if (pid != android.os.Process.myPid())
                return false;
            long time = dateFormat.parse(new StringBuffer().append(headerParts[4]).append(" ").append(headerParts[5]).toString()).getTime();
            Object[] cmdLineMatch = findNextMatch(reader, new Pattern[] { cmdLinePattern });
            if (cmdLineMatch == null)
                return false;
            // The line already matched the whole pattern; running find again exposes group 1, the
            // first non-space token after "Cmd line:".
            Matcher cmdLineMatcher = cmdLinePattern.matcher(cmdLineMatch[1].toString());
            cmdLineMatcher.find();
            String processName = cmdLineMatcher.group(1);
            JSONArray threads = new JSONArray();
            while (true)
            {
                Object[] threadMatch = findNextMatch(reader, new Pattern[] { threadPattern, endPattern });
                // Ends on the end marker or end of file; lines matching neither pattern were
                // already skipped by findNextMatch.
                if ((threadMatch == null) || (threadMatch[0] != threadPattern))
                    break;
                String threadHeader = threadMatch[1].toString();
                Matcher nameMatcher = Pattern.compile("\".+\"").matcher(threadHeader);
                nameMatcher.find();
                String threadName = nameMatcher.group();
                // Removes the quotes; the greedy pattern runs from the first to the last quote on
                // the header line.
                threadName = threadName.substring(1, threadName.length() - 1);
                Matcher tidMatcher = Pattern.compile("tid=\\d+").matcher(threadHeader);
                tidMatcher.find();
                String tidText = tidMatcher.group();
                // For example, "tid=12" gives 12.
                int tid = Integer.parseInt(tidText.substring(tidText.indexOf("=") + "=".length()));
                String stack = readTraceBlock(reader);
                JSONObject thread = new JSONObject();
                thread.put("id", tid);
                thread.put("name", threadName);
                thread.put("stack", stack);
                threads.put(thread);
            }
            result.time = time;
            result.pid = pid;
            result.processName = processName;
            result.threads = threads;
            return true;
        }
        catch (Exception e)
        {
            new StringBuilder("exception:").append(e.toString());
            return false;
        }
        finally
        {
            if (reader != null)
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Reads lines until one fully matches one of the patterns, tried in the given order, and
     * returns {pattern, line}, or null at end of file. The skipped lines are consumed, so callers
     * must ask for matches in the order they appear in the file.
     */
    private static Object[] findNextMatch(BufferedReader reader, Pattern... patterns)
        throws IOException
    {
        while (true)
        {
            String line = reader.readLine();
            if (line == null)
                return null;
            for (Pattern pattern : patterns)
            {
                if (pattern.matcher(line).matches())
                    return new Object[] { pattern, line };
            }
        }
    }

    /**
     * Stops the observer, interrupts the watchdog, quits the looper thread, and clears the handler
     * and context, so later post calls drop their events. A Throwable, such as monitorThread
     * already being null, is swallowed and leaves the remaining fields as they were.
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
        catch (Throwable e)
        {
            new StringBuilder("stop anr monitor failed! ").append(e.toString());
        }
    }

    /**
     * Writes one frame per line and checks the length before each frame, so once 15000 characters
     * are reached it appends the truncation note and stops. The result can pass 15000 by up to one
     * frame plus the note.
     */
    private static String dumpMainThreadStack()
    {
        StackTraceElement[] frames = Looper.getMainLooper().getThread().getStackTrace();
        StringBuilder stack = new StringBuilder();
        if ((frames != null) && (frames.length != 0))
        {
            for (StackTraceElement frame : frames)
            {
                if (stack.length() >= 15000)
                {
                    stack.append("\n[Stack is too long,has been truncated!]");
                    break;
                }
                stack.append(frame.toString());
                stack.append("\n");
            }
        }
        return stack.toString();
    }

    /**
     * The observer is built before the try, so if the thread or watchdog setup throws, the
     * observer is dropped without ever watching. The handler exists before startWatching, so no
     * early event is discarded by postTraceFile.
     */
    public final void startMonitor()
    {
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
        catch (Throwable e)
        {
            this.fileObserver = null;
        }
    }

    /**
     * Before startMonitor or after stopMonitor the handler is null, and the path is silently
     * dropped.
     */
    public final void postTraceFile(String path)
    {
        if (this.handler != null)
            this.handler.obtainMessage(MSG_TRACE_FILE, path).sendToTarget();
    }

    public final void postUiAnr()
    {
        if (this.handler != null)
            this.handler.obtainMessage(MSG_UI_ANR).sendToTarget();
    }

    /**
     * Returns quietly when the file is not a trace of this process. lastAnrTime is updated before
     * confirmation, so even an unconfirmed trace suppresses the next 10 seconds.
     */
    protected final void handleTraceFile(String path)
    {
        AnrResult result = new AnrResult(this);
        if (!parseTraceFile(path, result))
            return;
        long anrTime = result.time;
        if (anrTime == 0L)
            anrTime = System.currentTimeMillis();
        // Ignore ANRs reported within 10 seconds of the previous one
        if ((this.lastAnrTime != 0L) && (Math.abs(this.lastAnrTime - anrTime) < 10000L))
            return;
        this.lastAnrTime = anrTime;
        // Polls for about 10.5 s. The first NOT_RESPONDING process of any pid is returned, so a
        // report is sent only when that process is this one.
        ActivityManager.ProcessErrorStateInfo errorState = waitForAnrProcess(this.context, 10000L);
        if (errorState != null)
        {
            if (errorState.pid == android.os.Process.myPid())
            {
                new StringBuilder("ANR pid:").append(errorState.pid).append("\nshortMsg:").append(errorState.shortMsg)
                        .append("\nlongMsg:").append(errorState.longMsg).append("\nprocessName:").append(errorState.processName);
                try
                {
                    JSONArray threadInfo = SysLogUtil.getThreadInfo();
                    String mainStack = dumpMainThreadStack();
                    // The crash text is the reason, a colon, shortMsg, then a newline and the
                    // main-thread frames.
                    String crashInfo = extractAnrReason(errorState) + ":" + errorState.shortMsg + "\n" + mainStack;
                    CrashReport report = new CrashReport(crashInfo).setTag("java").setExceptionType("anr")
                            .setAnrMessage(errorState.longMsg).setAnrTrace(result.threads).setThreadInfo(threadInfo);
                    CrashHandler.getInstance().asySendReportToServer(report);
                }
                catch (Exception e)
                {
                }
                return;
            }
            new StringBuilder("procStat.pid ").append(errorState.pid).append(" current pid:")
                    .append(android.os.Process.myPid());
        }
    }

    /**
     * Uses the current time, since there is no trace header. It dumps the main stack before
     * polling so the stack reflects the blocked moment, then polls for about 5.5 s (5000 / 500 =
     * 10, so 11 polls). A report is always sent unless the 10-second check drops it.
     */
    protected final void handleUiAnr()
    {
        long anrTime = System.currentTimeMillis();
        if ((this.lastAnrTime != 0L) && (Math.abs(this.lastAnrTime - anrTime) < 10000L))
            return;
        this.lastAnrTime = anrTime;
        String mainStack = dumpMainThreadStack();
        String anrMessage = "";
        StringBuilder crashText = new StringBuilder();
        ActivityManager.ProcessErrorStateInfo errorState = waitForAnrProcess(this.context, 5000L);
        if ((errorState != null) && (errorState.pid == android.os.Process.myPid()))
        {
            new StringBuilder("ANR pid:").append(errorState.pid).append("\nshortMsg:").append(errorState.shortMsg)
                    .append("\nlongMsg:").append(errorState.longMsg).append("\nprocessName:").append(errorState.processName);
            crashText.append(extractAnrReason(errorState));
            crashText.append(":");
            crashText.append(errorState.shortMsg);
            crashText.append("\n");
            crashText.append(mainStack);
            anrMessage = errorState.longMsg;
        }
        // Empty only when no NOT_RESPONDING entry for this pid was found, so the stack is sent
        // under a fixed prefix with an empty ANR message.
        if (crashText.toString().equals(""))
        {
            crashText.append("UI Thread ANR:");
            crashText.append(mainStack);
        }
        String crashInfo = crashText.toString();
        JSONArray threadInfo = SysLogUtil.getThreadInfo();
        new StringBuilder("dump ui consume time:").append(System.currentTimeMillis() - anrTime);
        CrashReport report = new CrashReport(crashInfo).setTag("java").setExceptionType("anr").setAnrMessage(anrMessage)
                .setAnrTrace(null).setThreadInfo(threadInfo);
        CrashHandler.getInstance().asySendReportToServer(report);
    }
}
