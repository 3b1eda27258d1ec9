package com.netease.nis.bugrpt.util;

public final class UploadConfig
{
    /**
     * Where reports are posted: CrashHandler.init reads it from the manifest meta-data
     * BUGRPT_UPLOAD_URL. Empty until then, and nothing is posted to an empty url.
     */
    public static String UPLOAD_URL = "";
}
