/*
 * These tests check which error code HttpClient reports for each kind of failure, using the stub
 * server that LGScreenRig.ready() starts on localhost:18090. Outcome is a future that either
 * callback completes: with the body, or with "error " and the code. An unknown path gives 404, a
 * refused connection gives 15, and a missing upload file gives -1. A null parameter value is sent
 * as empty, and the server rejects it in the body.
 */
package com.ss.union.gamecommon.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.LGScreenRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {

    /** The outcome of one call: the body, or "error <code>". */
    private static final class Outcome extends CompletableFuture<String> implements HttpCallback {
        @Override
        public void onResponse(String body) {
            complete(body);
        }

        @Override
        public void onFailure(HttpError error) {
            complete("error " + error.getErrorCode());
        }

        /**
         * Waiting is capped at 10 seconds, so a callback that never fires fails the test with a
         * TimeoutException.
         */
        String await() throws Exception {
            return get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        LGScreenRig.ready();
        String base = "http://localhost:18090";
        Outcome unknownPath = new Outcome();
        HttpClient.getInstance().request(base + "/feedback/nothing", null, unknownPath);
        assertEquals("error 404", unknownPath.await());

        Outcome refused = new Outcome();
        // Nothing listens on port 1, so the connection is refused while the network is reported as
        // up.
        HttpClient.getInstance().request("http://localhost:1/", null, refused);
        assertEquals("error 15", refused.await()); // network error while the network is up

        Outcome missingFile = new Outcome();
        HttpClient.getInstance().upload(base + "/feedback/image/upload", Collections.<RequestParam>emptyList(),
                "images", new File[]{new File("/no/such.png")}, missingFile);
        assertEquals("error -1", missingFile.await());

        Outcome noAppId = new Outcome(); // a null value is sent as empty
        HttpClient.getInstance().request(base + "/feedback/status",
                Collections.singletonList(new RequestParam("app_id", null)), noAppId);
        // This case arrives as a normal response whose body carries the server's rejection.
        assertTrue(noAppId.await().contains("invalid app_id"));
    }
}
