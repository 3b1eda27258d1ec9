/*
 * Static helpers reading app data from the package manager; each returns "" instead of throwing.
 */
package com.netease.nis.bugrpt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppInfoUtil
{
    /**
     * The application label, or "".
     */
    public static String getAppName(Context context)
    {
        try
        {
            CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            return label != null ? label.toString() : "";
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * A manifest meta-data value as text (numbers too), or "" when it is missing; never throws.
     */
    public static String getMetaData(Context context, String key)
    {
        try
        {
            // metaData is null when the manifest declares no meta-data at all, hence the check
            // below.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.get returns any stored type, so String.valueOf turns an integer value such as
            // 42 into "42".
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : "";
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
