/*
 * Stand-in server program for the servers this app talks to and these machines cannot have:
 * one process serves every wire format the app defines, on one port of this machine
 * (localhost), keeping its state in memory. Each area's contexts are registered in the
 * constructor; each handler is kept in a public final field, so a test can read its state.
 *
 * Start: java -cp target/classes stubserver.StandInServer [port]   (default 18090)
 */
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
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

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Stand-in server at " + create(port).baseUrl());
    }
}
