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

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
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
                    json.append(json.length() > 1 ? "," : "").append("{\"head\":").append(StandInServer.quote(r.head))
                            .append(",\"data\":").append(StandInServer.quote(r.data)).append(",\"compressed\":")
                            .append(r.compressed).append(",\"appKey\":").append(StandInServer.quote(r.appKey)).append('}');
                }
                StandInServer.sendJson(exchange, 200, json.append(']').toString());
                return;
            }
            boolean compressed = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            InputStream in = exchange.getRequestBody();
            String body = new String((compressed ? new GZIPInputStream(in) : in).readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = StandInServer.parseForm(body);
            String query = exchange.getRequestURI().getRawQuery();
            String appKey = query != null ? StandInServer.parseForm(query).get("appkey") : null;
            if (form.get("head") == null) {
                StandInServer.sendJson(exchange, 400, "{\"code\":400,\"msg\":\"no head\"}");
                return;
            }
            String data = form.get("data");
            synchronized (this) {
                received.add(new Received(decode(form.get("head")), data != null ? decode(data) : null, compressed, appKey));
            }
            StandInServer.sendJson(exchange, 200, "{\"code\":0}");
        } catch (IllegalArgumentException | IOException e) {
            StandInServer.sendJson(exchange, 400, "{\"code\":400,\"msg\":" + StandInServer.quote(String.valueOf(e.getMessage())) + "}");
        } finally {
            exchange.close();
        }
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

}
