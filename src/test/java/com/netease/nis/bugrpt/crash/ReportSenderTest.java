/*
 * Runs ReportSender directly against the test server to check its upload rules. On mobile data, a
 * second report is skipped while the cache is not empty, and the bytes sent are counted in shared
 * preferences. On Wi-Fi each report is sent once. A report whose JSON cannot be built is neither
 * posted nor cached.
 */
package com.netease.nis.bugrpt.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.netease.nis.bugrpt.CrashRig;
import com.netease.nis.bugrpt.user.UserStrategy;
import com.netease.nis.bugrpt.util.ReportCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CrashUploads;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

    private static void send(Application app, CrashReport report, UserStrategy strategy) {
        // run() is called on the test thread, so the upload has finished before the assertions
        // read the server.
        new ReportSender(report).setContext(app).setUserStrategy(strategy).run();
    }

    @Test
    public void onMobileDataOnlyTheFirstReportGoesAndNoReportGoesTwice() throws Exception {
        Application app = CrashRig.start(ConnectivityManager.TYPE_MOBILE);
        send(app, new CrashReport("RS first on mobile"), new UserStrategy());
        send(app, new CrashReport("RS second"), new UserStrategy()); // mobile, cache not empty: skipped
        assertEquals(1, CrashRig.reports("RS first on mobile").size());
        assertEquals(0, CrashRig.reports("RS second").size());
        // The mobile byte counter lives in the "bugrpt_report_cache" preferences and is above zero
        // after the one mobile upload.
        assertTrue(app.getSharedPreferences("bugrpt_report_cache", Context.MODE_PRIVATE)
                .getLong("mobile_upload_bytes", 0) > 0);

        // Switching to Wi-Fi lifts the mobile rule, so the report skipped earlier can now go.
        CrashRig.setNetwork(app, ConnectivityManager.TYPE_WIFI);
        send(app, new CrashReport("RS second"), new UserStrategy());
        send(app, new CrashReport("RS second"), new UserStrategy()); // already sent
        assertEquals(1, CrashRig.reports("RS second").size());
    }

    @Test
    public void aReportWhoseJsonFailsIsNotSent() throws Exception {
        Application app = CrashRig.start(ConnectivityManager.TYPE_WIFI);
        // getAppVersion throws, so the report's JSON cannot be built.
        UserStrategy failing = new UserStrategy() {
            @Override
            public String getAppVersion(Context context) {
                throw new IllegalStateException("no version");
            }
        };
        CrashReport report = new CrashReport("RS no data");
        send(app, report, failing);

        for (CrashUploads.Received received : TestServer.get().crashUploads.getReceived()) {
            assertTrue(received.data != null); // a head alone is never posted
        }
        // The failed report is not recorded in the cache either.
        assertFalse(new ReportCache(app).isCached(report));
    }
}
