package com.ss.union.gamecommon.net;

import java.io.File;
import java.util.List;

// HTTP over HttpURLConnection on a background thread; callbacks arrive on that thread.
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String url, List<RequestParam> params, HttpCallback callback) {
        // TODO(C): form POST (UTF-8, null value -> ""), 2xx -> onResponse, else onFailure
    }

    public void upload(String url, List<RequestParam> params, String fileField, File[] files, HttpCallback callback) {
        // TODO(C): multipart POST, params as text parts, each file as part fileField
    }
}
