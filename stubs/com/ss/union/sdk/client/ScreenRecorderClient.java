/*
 * Stand-in for the screen-recording device: records the calls; stop writes an empty file at the
 * path given to start and returns that path.
 */
package com.ss.union.sdk.client;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenRecorderClient {
    private static final ScreenRecorderClient INSTANCE = new ScreenRecorderClient();
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private String outputPath;

    private ScreenRecorderClient() {
    }

    public static ScreenRecorderClient getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, String outputPath) {
        calls.add("start");
        this.outputPath = outputPath;
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    public String stop() {
        calls.add("stop");
        String path = outputPath;
        outputPath = null;
        if (path != null) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return path;
    }
}
