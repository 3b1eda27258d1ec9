/*
 * Builds upload requests and sends them: buildHead makes a JSON head, encoded by StringUtil when
 * asked; buildBody form-encodes a parameter map; and post sends a body by HTTP POST, gzipping it
 * when asked. ReportUploader's retry calls post uncompressed against UploadConfig.UPLOAD_URL.
 */
package com.netease.nis.bugrpt.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * The upload request: the head, the form body and the HTTP POST.
 */
public final class RequestUtil
{
    private static final String SDK_VERSION = "1.0.0";
    /**
     * Used for both connect and read, so a stalled post fails after 10 s of connecting or 10 s
     * without data to read.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * {"appid","platform","sdkversion","time"} as JSON text, encoded by StringUtil.encode when
     * encode is true.
     */
    public static String buildHead(String appId, boolean encode)
    {
        JSONObject head = new JSONObject();
        try
        {
            head.put("appid", appId);
            head.put("platform", "android");
            head.put("sdkversion", SDK_VERSION);
            head.put("time", System.currentTimeMillis());
        }
        catch (Exception e)
        {
        }
        // A failed put is caught, leaving the head with fewer keys rather than failing the call.
        return encode ? StringUtil.encode(head.toString()) : head.toString();
    }

    /**
     * Form encoding, k=v&k=v.
     */
    public static String buildBody(Map<String, String> params, String charset)
        throws UnsupportedEncodingException
    {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            // Puts a separator before every pair except the first: {a=1, b=2} gives a=1&b=2, in
            // the map's iteration order.
            if (body.length() > 0)
                body.append('&');
            // Keys and values are each URL-encoded, so a space becomes + and & becomes %26; a null
            // value throws to the caller.
            body.append(URLEncoder.encode(entry.getKey(), charset)).append('=').append(URLEncoder.encode(entry.getValue(), charset));
        }
        return body.toString();
    }

    /**
     * POSTs the form body, gzipped when compress is true. True only on HTTP 200; false for an
     * empty body or url; never throws.
     */
    public static boolean post(String body, String url, boolean compress)
    {
        if (StringUtil.isEmpty(body) || StringUtil.isEmpty(url))
            return false;
        HttpURLConnection connection = null;
        try
        {
            // Bytes are taken as UTF-8 to match the charset declared in Content-Type.
            byte[] bytes = body.getBytes("UTF-8");
            if (compress)
            {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                gzip.write(bytes);
                // close writes the gzip trailer; reading zipped before it would give a truncated
                // stream.
                gzip.close();
                bytes = zipped.toByteArray();
            }
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (compress)
                connection.setRequestProperty("Content-Encoding", "gzip");
            // Fixed-length mode sends Content-Length and spares the connection from buffering the
            // whole body.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            // Any other status, including redirects or 201, counts as failure.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            // Disconnect runs on success and failure alike.
            if (connection != null)
                connection.disconnect();
        }
    }
}
