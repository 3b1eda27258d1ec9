package com.netease.nis.bugrpt.crash.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Process;

import com.netease.nis.bugrpt.CrashRig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnrMonitorTest {

    private static File trace(int pid, String time) throws Exception {
        File file = File.createTempFile("traces", ".txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("----- pid " + pid + " at " + time + " -----\nCmd line: com.pelvovex.gamelibrary\n\n"
                    + "\"main\" prio=5 tid=1 Blocked\n  at com.pelvovex.Game.run(Game.java:1)\n\n"
                    + "\"Signal Catcher\" daemon prio=5 tid=2 Runnable\n  at x.y(z)\n\n----- end " + pid + " -----\n");
        }
        return file;
    }

    private static long millis(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
    }

    @Test
    public void aTraceOfThisProcessIsParsedAndOneOfAnotherIgnored() throws Exception {
        File own = trace(Process.myPid(), "2024-01-02 03:04:10");
        Method parse = AnrMonitor.class.getDeclaredMethod("parseTraceFile", String.class, AnrResult.class);
        parse.setAccessible(true);
        AnrResult result = new AnrResult(null);
        assertEquals(true, parse.invoke(null, own.getPath(), result));
        assertEquals(millis("2024-01-02 03:04:10"), result.time);
        assertEquals("com.pelvovex.gamelibrary", result.processName);
        assertEquals(2, result.threads.length());
        assertEquals("Signal Catcher", result.threads.getJSONObject(1).getString("name"));
        assertEquals(2, result.threads.getJSONObject(1).getInt("id"));

        // Robolectric keeps no list of processes in error state, so no report follows; the monitor
        // takes the trace's time as its last ANR before it waits for that list. Had it taken the
        // foreign trace (5 s earlier), the own one would fall in its 10 s window.
        AnrMonitor monitor = new AnrMonitor(RuntimeEnvironment.getApplication());
        monitor.startMonitor();
        monitor.postTraceFile(trace(Process.myPid() + 1, "2024-01-02 03:04:05").getPath());
        monitor.postTraceFile(own.getPath());
        for (int i = 0; i < 50 && monitor.lastAnrTime == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(millis("2024-01-02 03:04:10"), monitor.lastAnrTime);
    }

    @Test
    public void aStalledUiThreadBecomesAnAnrReport() throws Exception {
        Application app = CrashRig.start(ConnectivityManager.TYPE_WIFI);
        new AnrMonitor(app).startMonitor();
        // This test holds the main thread without idling its looper: the watchdog's tick never
        // runs. After 5 s it reports; the monitor waits 5 s for the error state, then sends.
        JSONObject report = CrashRig.awaitReport("aStalledUiThreadBecomesAnAnrReport", 20000);
        assertEquals("anr", report.getString("exceptiontype"));
        assertTrue(report.getString("crashinfo").startsWith("UI Thread ANR:"));
    }

    @Test
    public void anAnrWithinTenSecondsOfTheLastIsIgnored() throws Exception {
        AnrMonitor monitor = new AnrMonitor(RuntimeEnvironment.getApplication());
        long last = System.currentTimeMillis() - 9000;
        monitor.lastAnrTime = last;
        monitor.handleUiAnr(); // outside the window it would wait 5 s and then report
        assertEquals(last, monitor.lastAnrTime);

        monitor.lastAnrTime = millis("2024-01-02 03:04:01");
        monitor.handleTraceFile(trace(Process.myPid(), "2024-01-02 03:04:10").getPath());
        assertEquals(millis("2024-01-02 03:04:01"), monitor.lastAnrTime);
    }
}
