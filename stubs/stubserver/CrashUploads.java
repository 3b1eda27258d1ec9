/*
 * Stand-in for the crash-report collection server that the crash SDK
 * (com.netease.nis.bugrpt) uploads to: context /bugrpt/upload of StandInServer.
 * POST: the form head=<Base64 JSON>[&data=<Base64 JSON>], gzipped when Content-Encoding is gzip,
 * with ?appkey=K on the SDK's retry. A post with a head is kept and answered 200 {"code":0};
 * one without is answered 400. GET: what it holds, as a JSON array.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class CrashUploads implements HttpHandler {

    /** One upload: head and data as decoded JSON text (data null when absent). */
    public static final class Received {
        public final String head;
        public final String data;
        public final boolean compressed;
        public final String appKey;

        Received(String head, String data, boolean compressed, String appKey) {
            this.head = head;
            this.data = data;
            this.compressed = compressed;
            this.appKey = appKey;
        }
    }

    private final List<Received> received = new ArrayList<>();

    /** A copy, in arrival order. */
    public synchronized List<Received> getReceived() {
        return new ArrayList<>(received);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                StringBuilder json = new StringBuilder("[");
                for (Received r : getReceived()) {
                    json.append(json.length() > 1 ? "," : "").append("{\"head\":").append(quote(r.head))
                            .append(",\"data\":").append(quote(r.data)).append(",\"compressed\":")
                            .append(r.compressed).append(",\"appKey\":").append(quote(r.appKey)).append('}');
                }
                answer(exchange, 200, json.append(']').toString());
                return;
            }
            boolean compressed = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            InputStream in = exchange.getRequestBody();
            String body = new String(readAll(compressed ? new GZIPInputStream(in) : in), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            String query = exchange.getRequestURI().getRawQuery();
            String appKey = query != null ? parseForm(query).get("appkey") : null;
            if (form.get("head") == null) {
                answer(exchange, 400, "{\"code\":400,\"msg\":\"no head\"}");
                return;
            }
            String data = form.get("data");
            synchronized (this) {
                received.add(new Received(decode(form.get("head")), data != null ? decode(data) : null, compressed, appKey));
            }
            answer(exchange, 200, "{\"code\":0}");
        } catch (IllegalArgumentException | IOException e) {
            answer(exchange, 400, "{\"code\":400,\"msg\":" + quote(String.valueOf(e.getMessage())) + "}");
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                q.append('\\').append(c);
            } else if (c < 0x20) {
                q.append(String.format("\\u%04x", (int) c));
            } else {
                q.append(c);
            }
        }
        return q.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
