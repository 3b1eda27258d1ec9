/*
 * Stand-in server program for the servers this app talks to and these machines cannot have:
 * one process serves every wire format the app defines, on one port of this machine
 * (localhost), keeping its state in memory. Each area's contexts are registered in the
 * constructor; each handler is kept in a public final field, so a test can read its state.
 *
 * Start: java -cp target/classes stubserver.StandInServer [port]   (default 18090)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final int DEFAULT_PORT = 18090;

    private final HttpServer server;

    /** Crash SDK uploads (POST /bugrpt/upload; GET lists them). */
    public final CrashUploads crashUploads;

    /** LG SDK feedback API (POST /feedback/thread/*, /feedback/image/upload, /feedback/status; GET /feedback/image/n). */
    public final FeedbackServer feedback;
    /** LG redeem codes (POST /redeemcode/verify, /redeemcode/submit). */
    public final RedeemCodes redeemCodes;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // contexts: one serve(path, handler) line per wire format
        crashUploads = serve("/bugrpt/upload", new CrashUploads());
        feedback = serve("/feedback/", new FeedbackServer());
        redeemCodes = serve("/redeemcode", new RedeemCodes(Paths.get("stubs/stubserver/redeem_codes.txt")));
    }

    /** Binds localhost:port (0 = any free port) with every context, and starts serving. */
    public static StandInServer create(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    <H extends HttpHandler> H serve(String path, H handler) {
        server.createContext(path, handler);
        return handler;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Form (or query) text as a map, URL-decoded as UTF-8; a name without '=' maps to "". */
    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** s as a JSON string literal; null gives JSON null. */
    static String quote(String s) {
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

    /** Answers with this status, content type and body (an empty body is sent as no body). */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Stand-in server at " + create(port).baseUrl());
    }
}
