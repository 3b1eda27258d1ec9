/*
 * Checks that a Lua error passed to LGSDK.reportException reaches the crash report collector run
 * by CrashRig. The report must carry type catchedexception, the tag and the message as crashinfo.
 * An empty message is reported first. The test waits up to 10000 ms for the report whose text
 * contains reportedHero, so that word in the second message selects the right report.
 */
package com.ss.union.sdk.article.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.ConnectivityManager;

import com.netease.nis.bugrpt.CrashRig;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionReporterTest {

    @Test
    public void aReportedExceptionArrivesAtTheCrashServer() throws Exception {
        LGRig.init();
        // Starts the collector with Wi-Fi as the active network type.
        CrashRig.start(ConnectivityManager.TYPE_WIFI);
        LGSDK.reportException("lua", "");
        LGSDK.reportException("lua", "attempt to index a nil value (global 'reportedHero')");

        JSONObject report = CrashRig.awaitReport("reportedHero", 10000);
        assertEquals("catchedexception", report.getString("exceptiontype"));
        assertEquals("lua", report.getString("tag"));
        assertEquals("attempt to index a nil value (global 'reportedHero')", report.getString("crashinfo"));
    }
}
