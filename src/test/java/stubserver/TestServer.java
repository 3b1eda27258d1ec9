package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The stand-in server, started in-process once per test JVM on a free port of localhost. */
public final class TestServer {

    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.create(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
