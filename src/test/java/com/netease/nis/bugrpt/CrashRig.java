package com.netease.nis.bugrpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nis.bugrpt.util.UploadConfig;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.CrashUploads;
import stubserver.TestServer;

/**
 * Crash SDK test setup. CrashHandler is one per process and keeps the context init gave it, while
 * Robolectric makes a new Application for every test: so start() inits it once per JVM and then
 * hands it this test's Application, and points the upload url at the in-process server.
 */
public final class CrashRig {

    public static Application start(int networkType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);
        Field context = CrashHandler.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(handler, app);
        UploadConfig.UPLOAD_URL = TestServer.get().baseUrl() + "/bugrpt/upload";
        setNetwork(app, networkType);
        return app;
    }

    /** Undoes an earlier init (in this JVM), so the next init runs in full. */
    public static void forgetInit() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        Field context = CrashHandler.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(handler) != null) {
            Field previous = CrashHandler.class.getDeclaredField("previousHandler");
            previous.setAccessible(true);
            Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) previous.get(handler));
            context.set(handler, null);
        }
    }

    public static void setNetwork(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The reports received whose crashinfo contains text. */
    public static List<JSONObject> reports(String text) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (CrashUploads.Received r : TestServer.get().crashUploads.getReceived()) {
            JSONObject report = r.data != null ? new JSONObject(r.data) : null;
            if (report != null && report.optString("crashinfo").contains(text)) {
                found.add(report);
            }
        }
        return found;
    }

    /** Waits up to timeoutMs for a report whose crashinfo contains text. */
    public static JSONObject awaitReport(String text, long timeoutMs) throws Exception {
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end; Thread.sleep(100)) {
            List<JSONObject> found = reports(text);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new AssertionError("no report with " + text);
    }
}
