/*
 * Tests the crash SDK under Robolectric. init installs CrashHandler as the default
 * uncaught-exception handler, starts a thread named anr_monitor and sets up an activity monitor,
 * and reports then reach the in-process server through CrashRig. An uncaught exception is uploaded
 * once even if the same crash repeats. A caught exception goes through the asynchronous sender
 * with the tag and type the caller set.
 */
package com.netease.nis.bugrpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import com.netease.nis.bugrpt.crash.CrashReport;
import com.netease.nis.bugrpt.monitor.ActivityMonitor;
import com.netease.nis.bugrpt.util.UploadConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void initStartsCrashReporting() throws Exception {
        // Clears any init left by an earlier test, so the checks below see only what this init
        // sets up.
        CrashRig.forgetInit();
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(RuntimeEnvironment.getApplication());

        // This is the URL init itself sets; CrashRig.start later points it at the test server
        // instead.
        assertEquals("http://localhost:18090/bugrpt/upload", UploadConfig.UPLOAD_URL);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(handler.getStartTime() > 0);
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("anr_monitor")));
        ActivityMonitor monitor = handler.getActivityStatusMonitor();
        // No activity has started yet, so the app counts as being in the background; setting up
        // one activity turns that to foreground.
        assertTrue(monitor.isInBackground());
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(monitor.isInBackground());
    }

    @Test
    public void anUncaughtExceptionIsReportedOnce() throws Exception {
        Application app = CrashRig.start(ConnectivityManager.TYPE_WIFI);
        for (int i = 0; i < 2; i++) { // the same crash twice: the second is already sent
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("uncaught in a thread");
            });
            thread.start();
            thread.join(); // the handler waits for the upload before the thread ends
        }

        // The match is by message text, so exactly one match means the repeat was not uploaded.
        List<JSONObject> reports = CrashRig.reports("uncaught in a thread");
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        assertEquals("crash", report.getString("exceptiontype"));
        assertEquals("java", report.getString("tag"));
        assertEquals(app.getPackageName(), report.getString("packagename"));
        // crashinfo holds the printed stack trace: the exception class and message, then lines of
        // the form "\n\tat" for each frame.
        assertTrue(report.getString("crashinfo").startsWith("java.lang.IllegalStateException: uncaught in a thread\n\tat "));
    }

    @Test
    public void aCaughtExceptionArrivesAsCatchedException() throws Exception {
        CrashRig.start(ConnectivityManager.TYPE_WIFI);
        // The asynchronous send returns before the upload finishes, so the test polls the server
        // for up to ten seconds.
        CrashHandler.getInstance().asySendReportToServer(
                new CrashReport("caught by the game").setTag("lua").setExceptionType("catchedexception"));

        JSONObject report = CrashRig.awaitReport("caught by the game", 10000);
        assertEquals("catchedexception", report.getString("exceptiontype"));
        assertEquals("lua", report.getString("tag"));
        // A caught report carries its message as crashinfo word for word, with no stack trace
        // added.
        assertEquals("caught by the game", report.getString("crashinfo"));
    }
}
