/*
 * Sends form and multipart POSTs. request URL-encodes name/value pairs and upload builds a
 * multipart body in memory; both run on a cached pool of daemon "lg-http" threads and pass the
 * finished bytes to post. post writes the body with a fixed length, treats any status outside 2xx
 * as an error, and hands the reply decoded as UTF-8 to the callback. Each call ends in at most one
 * callback, which may be null, and it runs on the pool thread.
 */
package com.ss.union.gamecommon.net;

import com.ss.union.sdk.article.base.app.AppUtil;
import com.ss.union.sdk.base.ApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// HTTP over HttpURLConnection on a background thread; callbacks arrive on that thread.
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * Applied to connecting and again to each read, so a slow reply can take longer than 15 s in
     * total.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final String LINE_END = "\r\n";

    /**
     * The cached pool adds a thread for each concurrent call and reuses idle ones; daemon threads
     * do not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "lg-http");
        thread.setDaemon(true);
        return thread;
    });

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final List<RequestParam> params, final HttpCallback callback) {
        executor.execute(() -> {
            StringBuilder form = new StringBuilder();
            try {
                if (params != null) {
                    for (RequestParam param : params) {
                        // Pairs are joined as name=value&name=value: a=1 and b="x y" give
                        // "a=1&b=x+y", because URLEncoder turns spaces into '+'. A null value is
                        // sent as "b=".
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                    }
                }
            } catch (IOException e) {
                // encode declares UnsupportedEncodingException, an IOException, so this path runs
                // only if the charset name is rejected.
                deliverError(callback, e);
                return;
            }
            post(url, "application/x-www-form-urlencoded; charset=UTF-8",
                    form.toString().getBytes(StandardCharsets.UTF_8), callback);
        });
    }

    public void upload(final String url, final List<RequestParam> params, final String fileField, final File[] files,
                       final HttpCallback callback) {
        executor.execute(() -> {
            // The same boundary string must open every part, close the body followed by "--", and
            // appear in the Content-Type header passed to post.
            String boundary = "----lg" + System.currentTimeMillis();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                if (params != null) {
                    for (RequestParam param : params) {
                        writeText(body, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + param.getName() + "\"" + LINE_END
                                + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                                + (param.getValue() == null ? "" : param.getValue()) + LINE_END);
                    }
                }
                if (files != null) {
                    for (File file : files) {
                        byte[] data;
                        try {
                            // Each file is read whole into memory, so the body holds every file at
                            // once before anything is sent.
                            data = readFile(file);
                        } catch (IOException e) {
                            // A file that cannot be read aborts the whole upload with code -1, and
                            // no request is sent.
                            if (callback != null) {
                                callback.onFailure(new HttpError(-1, "cannot read " + file + ": " + e.getMessage()));
                            }
                            return;
                        }
                        String name = file.getName();
                        // The type is chosen from the extension alone: ".png" in any letter case
                        // gives image/png, and anything else is labelled image/jpeg.
                        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                        writeText(body, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + name + "\"" + LINE_END
                                + "Content-Type: " + type + LINE_END + LINE_END);
                        body.write(data);
                        writeText(body, LINE_END);
                    }
                }
                writeText(body, "--" + boundary + "--" + LINE_END);
            } catch (IOException e) {
                deliverError(callback, e);
                return;
            }
            post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), callback);
        });
    }

    private void post(String url, String contentType, byte[] body, HttpCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Fixed-length mode sends the body's size as Content-Length and streams the bytes
            // instead of buffering them again inside the connection.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // For example, 204 counts as success, while 404 fails with 404 as its code; redirects
            // that HttpURLConnection follows by itself report the final status.
            if (status < 200 || status >= 300) {
                if (callback != null) {
                    callback.onFailure(new HttpError(status, "HTTP " + status));
                }
                return;
            }
            String response;
            try (InputStream in = connection.getInputStream()) {
                response = new String(readAll(in), StandardCharsets.UTF_8);
            }
            if (callback != null) {
                callback.onResponse(response);
            }
        } catch (IOException e) {
            deliverError(callback, e);
        } finally {
            // Runs on every path, including the early return for an error status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliverError(HttpCallback callback, IOException e) {
        if (callback != null) {
            // The code comes from AppUtil.toErrorCode for the exception and the application
            // context; the message is the exception's own.
            callback.onFailure(new HttpError(AppUtil.toErrorCode(ApplicationContext.getContext(), e), e.getMessage()));
        }
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies until read returns -1, so the caller gets the whole stream in one array.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
