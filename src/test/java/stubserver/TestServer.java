package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The stand-in server, started in-process once per test JVM on the port the app is configured
 * with (its LG API urls are built once from lg_api_port).
 */
public final class TestServer {

    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.create(StandInServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
