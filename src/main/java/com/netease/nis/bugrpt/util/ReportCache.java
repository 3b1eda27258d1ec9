package com.netease.nis.bugrpt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nis.bugrpt.crash.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The reports already sent (newest 50, by a hash of tag, type and text, with the time sent) and
 * the bytes sent over mobile data.
 */
public final class ReportCache
{
    private static final String REPORT_PREFIX = "report_";
    private static final String KEY_UPLOAD_SIZE = "mobile_upload_bytes";
    private static final int MAX_REPORTS = 50;
    private final SharedPreferences prefs;

    public ReportCache(Context context)
    {
        this.prefs = context.getSharedPreferences("bugrpt_report_cache", Context.MODE_PRIVATE);
    }

    private static String keyOf(CrashReport report)
    {
        String text = report.getTag() + "\n" + report.getExceptionType() + "\n" + report.getCrashInfo();
        return REPORT_PREFIX + Integer.toHexString(text.hashCode());
    }

    private List<Map.Entry<String, ?>> reportsOtherThan(String key)
    {
        List<Map.Entry<String, ?>> list = new ArrayList<Map.Entry<String, ?>>();
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet())
        {
            if (entry.getKey().startsWith(REPORT_PREFIX) && !entry.getKey().equals(key))
                list.add(entry);
        }
        return list;
    }

    public boolean hasCachedReports()
    {
        return !reportsOtherThan(null).isEmpty();
    }

    public boolean isCached(CrashReport report)
    {
        return this.prefs.contains(keyOf(report));
    }

    public void saveReport(CrashReport report)
    {
        String key = keyOf(report);
        SharedPreferences.Editor editor = this.prefs.edit().putLong(key, System.currentTimeMillis());
        // Keep the newest 49 others beside this one.
        List<Map.Entry<String, ?>> list = reportsOtherThan(key);
        Collections.sort(list, (a, b) -> Long.compare((Long)a.getValue(), (Long)b.getValue()));
        for (int i = 0; i < list.size() - (MAX_REPORTS - 1); i++)
            editor.remove(list.get(i).getKey());
        // commit, not apply: after an uncaught exception the process dies right after the send.
        editor.commit();
    }

    public void recordUploadSize(int bytes)
    {
        this.prefs.edit().putLong(KEY_UPLOAD_SIZE, this.prefs.getLong(KEY_UPLOAD_SIZE, 0L) + bytes).commit();
    }
}
