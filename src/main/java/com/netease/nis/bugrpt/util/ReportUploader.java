package com.netease.nis.bugrpt.util;

/**
 * The one retry of a report whose first post failed: the same body, uncompressed, with the app key.
 */
public final class ReportUploader
{
    private static final ReportUploader INSTANCE = new ReportUploader();

    private ReportUploader()
    {
    }

    public static ReportUploader getInstance()
    {
        return INSTANCE;
    }

    public boolean upload(String body, String appKey)
    {
        if (StringUtil.isEmpty(body))
            return false;
        String url = UploadConfig.UPLOAD_URL;
        if (!StringUtil.isEmpty(appKey))
            url = url + "?appkey=" + appKey;
        return RequestUtil.post(body, url, false);
    }
}
