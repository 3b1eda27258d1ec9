package com.netease.nis.bugrpt;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.netease.nis.bugrpt.crash.CrashReport;
import com.netease.nis.bugrpt.crash.ReportSender;
import com.netease.nis.bugrpt.crash.anr.AnrMonitor;
import com.netease.nis.bugrpt.monitor.ActivityMonitor;
import com.netease.nis.bugrpt.user.UserStrategy;
import com.netease.nis.bugrpt.util.AppInfoUtil;
import com.netease.nis.bugrpt.util.UploadConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash SDK's start and its uncaught-exception handler, one per process. init(Context) reads
 * the upload url, installs the handler, watches activities and starts the ANR monitor; reports
 * are sent by a ReportSender each.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final CrashHandler INSTANCE = new CrashHandler();
    /** Built here, so crumbs left before init are kept. */
    private final UserStrategy strategy = new UserStrategy();
    private Context context = null;
    private long startTime = 0L;
    private ActivityMonitor activityMonitor = null;
    private Thread.UncaughtExceptionHandler previousHandler = null;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        return INSTANCE;
    }

    public long getStartTime()
    {
        return this.startTime;
    }

    public ActivityMonitor getActivityStatusMonitor()
    {
        return this.activityMonitor;
    }

    public static void leaveBreadcrumb(String crumb)
    {
        INSTANCE.strategy.appendTrackLog(crumb);
    }

    /**
     * Ignores a null context and every call after the first.
     */
    public synchronized void init(Context context)
    {
        if ((context == null) || (this.context != null))
            return;
        this.context = context.getApplicationContext();
        this.startTime = System.currentTimeMillis();
        UploadConfig.UPLOAD_URL = AppInfoUtil.getMetaData(this.context, "BUGRPT_UPLOAD_URL");
        this.activityMonitor = new ActivityMonitor();
        ((Application)this.context).registerActivityLifecycleCallbacks(this.activityMonitor);
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        new AnrMonitor(this.context).startMonitor();
    }

    /**
     * Sends the report on its own thread; does nothing before init.
     */
    public void asySendReportToServer(CrashReport report)
    {
        try
        {
            startSender(report);
        }
        catch (Throwable e)
        {
        }
    }

    private ReportSender startSender(CrashReport report)
    {
        if (this.context == null)
            return null;
        ReportSender sender = new ReportSender(report).setContext(this.context).setUserStrategy(this.strategy);
        sender.start();
        return sender;
    }

    /**
     * Reports the crash, waits up to 5 s for the upload, then hands the exception on to the
     * handler that was there before, or kills the process when there was none.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            StringWriter text = new StringWriter();
            ex.printStackTrace(new PrintWriter(text));
            ReportSender sender = startSender(new CrashReport(text.toString()).setTag("java").setExceptionType("crash"));
            if (sender != null)
                sender.join(5000L);
        }
        catch (Throwable e)
        {
        }
        if (this.previousHandler != null)
            this.previousHandler.uncaughtException(thread, ex);
        else
            Process.killProcess(Process.myPid());
    }
}
