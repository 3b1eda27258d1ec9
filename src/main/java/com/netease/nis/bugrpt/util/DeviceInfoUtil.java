/*
 * Builds the device section of a report as JSON; each group is put in its own try, so one failure
 * drops only that group's keys.
 */
package com.netease.nis.bugrpt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfoUtil
{
    /**
     * Model, brand, OS, ABI, memory and the time since startTime (ms). A key that fails is left out.
     */
    public static JSONObject getMachineInfo(Context context, long startTime)
    {
        JSONObject info = new JSONObject();
        try
        {
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            // Milliseconds since startTime; with CrashHandler.getStartTime, a crash 90 s after
            // init gives 90000.
            info.put("runTime", System.currentTimeMillis() - startTime);
        }
        catch (Exception e)
        {
        }
        try
        {
            // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
            info.put("abi", Build.SUPPORTED_ABIS[0]);
        }
        catch (Exception e)
        {
        }
        try
        {
            // getMemoryInfo fills this object; availMem and totalMem are in bytes.
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            info.put("availMem", memory.availMem);
            info.put("totalMem", memory.totalMem);
        }
        catch (Exception e)
        {
        }
        return info;
    }
}
