/*
 * Queues tasks until a non-empty device id is known, then runs them in submission order and runs
 * any later task at once. The id comes either from the settings' SSID map, read on the first
 * runOrQueue call, or from onDeviceIdReady. Both paths flush the queue under the instance lock and
 * then stop queueing.
 */
package com.bytedance.push;

import android.text.TextUtils;

import com.ss.android.pushmanager.setting.PushSetting;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 在取得 device id 之前将任务排队，取得之后按顺序执行
 */
class DeferredTaskRunner {

    private static Deque<Runnable> pendingTasks = new LinkedList<>();
    private volatile boolean loaded = false;
    private volatile boolean queueing = true;


    void runOrQueue(Runnable task) {
        // This will access SSIDS
        ensureDeviceIdLoaded();
        synchronized (this) {
            if (!queueing) {
                task.run();
            } else {
                pendingTasks.add(task);
            }
        }
    }

    private void ensureDeviceIdLoaded() {
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    Map<String, String> ssIDs = new HashMap<>();
                    PushSetting.getInstance().getSSIDs(ssIDs);
                    String deviceId = ssIDs.get("device_id");

                    if (!TextUtils.isEmpty(deviceId)) {
                        // Let's flush by our own.
                        flushPendingTasks();
                    }

                    // This is set even when the id is empty, so the settings are read only once;
                    // queued tasks then wait for onDeviceIdReady.
                    loaded = true;
                }
            }
        }
    }

    private void flushPendingTasks() {
        while (pendingTasks.size() > 0) {
            // add appends at the tail and pop takes the head, so the oldest task runs first.
            pendingTasks.pop().run();
        }
        queueing = false;
    }

    void onDeviceIdReady(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            synchronized (this) {
                flushPendingTasks();
            }
        }

    }


}
