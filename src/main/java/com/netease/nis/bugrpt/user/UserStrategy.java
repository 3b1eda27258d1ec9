/*
 * Supplies the report's app and user fields: app id from manifest meta-data, version from the
 * package manager, fixed empty strings for channel, user, tag and scene, an empty JSON object for
 * custom params, and a bounded breadcrumb log guarded by the instance lock.
 */
package com.netease.nis.bugrpt.user;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.bugrpt.util.AppInfoUtil;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * What a report says about the app and its user. Nothing in the project sets the user fields, so
 * they stay "". Keeps the last 20 breadcrumbs as the track log.
 */
public class UserStrategy
{
    private static final int MAX_TRACK_LOG = 20;
    private final LinkedList<String> trackLog = new LinkedList<String>();

    public UserStrategy()
    {
    }

    public String getAppID(Context context)
    {
        return AppInfoUtil.getMetaData(context, "BUGRPT_APPID");
    }

    public String getAppVersion(Context context)
    {
        try
        {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the manifest, so null becomes "".
            return version != null ? version : "";
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public String getChannel()
    {
        return "";
    }

    public String getUserId()
    {
        return "";
    }

    public String getUserTag()
    {
        return "";
    }

    public String getScene()
    {
        return "";
    }

    public synchronized String getTrackLog()
    {
        // Joins the crumbs from oldest to newest with newlines; an empty log gives "".
        return TextUtils.join("\n", this.trackLog);
    }

    public JSONObject getUserDefineParam()
    {
        return new JSONObject();
    }

    public synchronized void appendTrackLog(String line)
    {
        this.trackLog.add(line);
        // Drops from the head: with 20 held, adding a 21st evicts the oldest, so the size stays at
        // 20.
        while (this.trackLog.size() > MAX_TRACK_LOG)
            this.trackLog.removeFirst();
    }
}
