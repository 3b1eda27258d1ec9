/*
 * Runs on its own thread to turn one CrashReport into a form-encoded upload and post it. Callers
 * configure it through chained setters (context, user strategy, app key, extra params,
 * compression) before starting it. run() reads the context right away, and buildReportJson reads
 * the user strategy. run() classifies the network, checks a ReportCache, and builds the body
 * through buildReportBody, buildReportJson and the extra and extend helpers. It then posts the
 * body and, on failure, hands it to ReportUploader through sendIfPending. A static lock serializes
 * run() across all instances, so only one report is built and posted at a time.
 */
package com.netease.nis.bugrpt.crash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.monitor.ActivityMonitor;
import com.netease.nis.bugrpt.util.AppInfoUtil;
import com.netease.nis.bugrpt.util.DeviceInfoUtil;
import com.netease.nis.bugrpt.util.ReportCache;
import com.netease.nis.bugrpt.util.ReportUploader;
import com.netease.nis.bugrpt.util.RequestUtil;
import com.netease.nis.bugrpt.util.StringUtil;
import com.netease.nis.bugrpt.util.SysLogUtil;
import com.netease.nis.bugrpt.util.UploadConfig;
import com.netease.nis.bugrpt.user.UserStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSender extends Thread
    implements Runnable
{
    /**
     * Static, so senders started at the same time still build and upload one after another.
     */
    private static ReentrantLock sendLock = new ReentrantLock();
    /**
     * Records the lengths of the head and data parts as they are built; they are replayed only
     * when the crash text is an out-of-memory error that also mentions bugrpt.
     */
    private LinkedList<String> breadcrumbs = new LinkedList<String>();
    private CrashReport reportData = null;
    private UserStrategy userStrategy = null;
    private Context context = null;
    private JSONObject extraParams = new JSONObject();
    private String appKey = "";
    /**
     * Stays true until a post or upload succeeds; sendIfPending retries only while this is set.
     */
    private boolean pending = true;
    /**
     * Empty until run() builds it, so sendIfPending does nothing if called before run().
     */
    private String reportBody = "";
    private boolean compress = true;

    public ReportSender(CrashReport report)
    {
        this.reportData = report;
    }

    /**
     * Encodes the report JSON with StringUtil.encode. Any exception, such as a null context or
     * user strategy, yields an empty string, which buildReportBody treats as no data. The crash
     * text is cut to 98304 characters before it is stored and scanned for OOM.
     */
    private String buildReportJson(CrashReport report)
    {
        JSONObject json = new JSONObject();
        String payload = "";
        try
        {
            String appName = AppInfoUtil.getAppName(this.context);
            String version = this.userStrategy.getAppVersion(this.context);
            String packageName = this.context.getPackageName();
            String crashInfo = StringUtil.truncate(report.getCrashInfo(), 98304);
            json.put("crashinfo", crashInfo);
            json.put("appname", appName);
            json.put("version", version);
            json.put("packagename", packageName);
            json.put("tag", report.getTag());
            json.put("exceptiontype", report.getExceptionType());
            json.put("crashinfoExtends", buildExtendInfo(this.context, report));
            json.put("machineInfo", DeviceInfoUtil.getMachineInfo(this.context, CrashHandler.getInstance().getStartTime()));
            // At this point only the head length has been recorded; the data length is added after
            // this method returns.
            leaveOomBreadcrumbs(crashInfo);
            json.put("extraInfo", buildExtraInfo(this.context));
            json.put("userParam", getUserParam());
            // The value is the extra params with each string value rewritten as "key:value", and
            // non-string values are dropped.
            json.put("sdkversion", stringifyExtraParams());
            payload = StringUtil.encode(json.toString());
        }
        catch (Exception e)
        {
        }
        return payload;
    }

    /**
     * The puts run in order inside one try, so an exception from a thread-info or syslog read
     * stops the remaining keys and returns the partial object.
     */
    private static JSONObject buildExtendInfo(Context context, CrashReport report)
    {
        JSONObject extendInfo = new JSONObject();
        try
        {
            extendInfo.put("ThreadInfo", report.getThreadInfo());
            extendInfo.put("Syslog", SysLogUtil.readSyslog(context));
            extendInfo.put("AnrMessage", report.getAnrMessage());
            extendInfo.put("AnrTrace", report.getAnrTrace());
        }
        catch (Exception e)
        {
        }
        return extendInfo;
    }

    /**
     * Returns the first non-empty manifest meta-data value among the three keys, checked in order,
     * or an empty string if none is set.
     */
    private static String getChannelName(Context context)
    {
        String[] channelKeys = new String[3];
        channelKeys[0] = "UMENG_CHANNEL";
        channelKeys[1] = "TD_CHANNEL_ID";
        channelKeys[2] = "CHANNEL";
        String channel = "";
        for (int i = 0; i < 3; i++)
        {
            String value = AppInfoUtil.getMetaData(context, channelKeys[i]);
            if (!StringUtil.isEmpty(value))
            {
                channel = value;
                break;
            }
        }
        return channel;
    }

    /**
     * The form always gets a "head" entry built from the app ID. A "data" entry is added only when
     * the JSON payload is non-empty, and without it the method returns an empty string. Any
     * exception, such as a null user strategy, also returns an empty string.
     */
    private String buildReportBody(CrashReport report)
    {
        String body = "";
        try
        {
            HashMap<String, String> form = new HashMap<String, String>();
            String head = RequestUtil.buildHead(this.userStrategy.getAppID(this.context), true);
            form.put("head", head);
            addBreadcrumb("head:" + head.length());
            boolean hasData = false;
            String data = buildReportJson(report);
            if (!data.equals(""))
            {
                form.put("data", data);
                addBreadcrumb("data:" + data.length());
                hasData = true;
            }
            if (hasData)
                body = RequestUtil.buildBody(form, "UTF-8");
        }
        catch (Exception e)
        {
        }
        return body;
    }

    /**
     * Returns an empty object when no user strategy was set, so "userParam" is never missing from
     * the report.
     */
    private JSONObject getUserParam()
    {
        return this.userStrategy != null ? this.userStrategy.getUserDefineParam() : new JSONObject();
    }

    private void addBreadcrumb(String crumb)
    {
        try
        {
            if (this.breadcrumbs != null)
                this.breadcrumbs.add(crumb);
            return;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * For example, extra params {"a":"x","n":5} become {"a":"a:x"}. A JSONException stops the loop
     * and keeps whatever was copied so far.
     */
    private JSONObject stringifyExtraParams()
    {
        JSONObject stringified = new JSONObject();
        Iterator<String> keys = this.extraParams.keys();
        try
        {
            while (keys.hasNext())
            {
                String key = keys.next();
                Object value = this.extraParams.get(key);
                if (value instanceof String)
                    stringified.put(key, key + ":" + value);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return stringified;
    }

    /**
     * Takes the user fields from the strategy, or empty strings without one. Focus is 1 when the
     * activity monitor reports the foreground or when there is no monitor, and 0 when the monitor
     * reports the background.
     */
    private JSONObject buildExtraInfo(Context appContext)
    {
        String channel = "";
        String userId = "";
        String userTag = "";
        String scene = "";
        String trackLog = "";
        if (this.userStrategy != null)
        {
            channel = this.userStrategy.getChannel();
            userId = this.userStrategy.getUserId();
            userTag = this.userStrategy.getUserTag();
            scene = this.userStrategy.getScene();
            trackLog = this.userStrategy.getTrackLog();
        }
        ActivityMonitor activityMonitor = CrashHandler.getInstance().getActivityStatusMonitor();
        int focus;
        if (activityMonitor != null)
        {
            focus = !activityMonitor.isInBackground() ? 1 : 0;
            ActivityMonitor.checkState(this.context);
        }
        else
        {
            focus = 1;
        }
        // Fall back to the channel declared in the manifest meta-data
        if (StringUtil.isEmpty(channel))
        {
            String[] channelKeys = new String[3];
            channelKeys[0] = "UMENG_CHANNEL";
            channelKeys[1] = "TD_CHANNEL_ID";
            channelKeys[2] = "CHANNEL";
            int j = 0;
            while (true)
            {
                // Once all three keys prove empty, the channel is reset to "" instead of keeping
                // the last lookup's value.
                if (j >= 3)
                {
                    channel = "";
                    break;
                }
                channel = AppInfoUtil.getMetaData(appContext, channelKeys[j]);
                if (!StringUtil.isEmpty(channel))
                    break;
                j++;
            }
        }
        JSONObject extraInfo = new JSONObject();
        try
        {
            extraInfo.put("Channel", channel);
            extraInfo.put("UserId", userId);
            extraInfo.put("UserTag", userTag);
            extraInfo.put("Scene", scene);
            extraInfo.put("UserLog", trackLog);
            extraInfo.put("Focus", focus);
        }
        catch (Exception e)
        {
        }
        new StringBuilder("jsonboject:").append(extraInfo.toString());
        return extraInfo;
    }

    private void leaveOomBreadcrumbs(String crashInfo)
    {
        try
        {
            // Both substrings must appear, so an OOM whose text never mentions bugrpt leaves no
            // breadcrumbs.
            if (crashInfo.contains("java.lang.OutOfMemoryError") && crashInfo.contains("bugrpt"))
            {
                for (String crumb : this.breadcrumbs)
                    CrashHandler.leaveBreadcrumb(crumb);
            }
            return;
        }
        catch (Exception e)
        {
        }
    }

    public final ReportSender setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public final ReportSender setUserStrategy(UserStrategy userStrategy)
    {
        this.userStrategy = userStrategy;
        return this;
    }

    public final ReportSender setAppKey(String appKey)
    {
        this.appKey = appKey;
        return this;
    }

    public final ReportSender setExtraParams(JSONObject extraParams)
    {
        this.extraParams = extraParams;
        return this;
    }

    public final ReportSender setCompress(boolean compress)
    {
        this.compress = compress;
        return this;
    }

    /**
     * Synchronized so two callers cannot upload at the same time. pending turns false only when
     * ReportUploader.upload returns true, so a failed upload can be retried by a later call.
     */
    public final synchronized void sendIfPending()
    {
        if ((this.pending) && (!this.reportBody.equals("")))
        {
            this.pending = !ReportUploader.getInstance().upload(this.reportBody, this.appKey);
        }
    }

    @Override
    public final void run()
    {
        sendLock.lock();
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 1: Wi-Fi, 3: mobile, 0: other or no network
            int network = 1;
            // A missing connectivity service or no available active network counts as 0, the same
            // as a network that is neither Wi-Fi nor mobile.
            if (connectivityManager != null)
            {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.isAvailable()))
                {
                    int type = networkInfo.getType();
                    if (type != ConnectivityManager.TYPE_WIFI)
                    {
                        if (type == ConnectivityManager.TYPE_MOBILE)
                            network = 3;
                        else
                            network = 0;
                    }
                }
                else
                {
                    network = 0;
                }
            }
            else
            {
                network = 0;
            }
            ReportCache reportCache = new ReportCache(this.context);
            // On mobile data (3) with cached reports already present, nothing is sent. On any
            // other network, or on mobile with an empty cache, the report is sent unless it is
            // already cached. For example, network 1 with a non-empty cache still sends.
            if ((network != 3) || (!reportCache.hasCachedReports()))
            {
                if (!reportCache.isCached(this.reportData))
                {
                    new StringBuilder().append(Thread.currentThread().getName()).append(" is runing");
                    this.reportBody = buildReportBody(this.reportData);
                    // On failure the built body goes to ReportUploader through sendIfPending, and
                    // the report is not saved to the cache.
                    if (!RequestUtil.post(this.reportBody, UploadConfig.UPLOAD_URL, this.compress))
                    {
                        sendIfPending();
                        return;
                    }
                    this.pending = false;
                    // Saving only after a successful post lets isCached skip this same report on a
                    // later run.
                    reportCache.saveReport(this.reportData);
                    // Only uploads over mobile data have their body length recorded.
                    if (network == 3)
                        reportCache.recordUploadSize(this.reportBody.length());
                }
                return;
            }
        }
        catch (Exception e)
        {
            new StringBuilder("Exception in thread:").append(e.toString());
            e.printStackTrace();
            return;
        }
        catch (NoClassDefFoundError error)
        {
            new StringBuilder("NoClassDefFoundError in thread:").append(error.toString());
            error.printStackTrace();
            return;
        }
        finally
        {
            // Runs on every exit, including the early returns and the caught errors, so later
            // senders are never left blocked on the shared lock.
            sendLock.unlock();
        }
    }
}
