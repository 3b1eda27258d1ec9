/*
 * Checks that DeferredTaskRunner runs a task at once when PushSetting already holds a device id.
 * Otherwise it holds tasks until onDeviceIdReady gets a non-empty id, then runs them in the order
 * they were queued.
 */
package com.bytedance.push;

import static org.junit.Assert.assertEquals;

import com.ss.android.pushmanager.setting.PushSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeferredTaskRunnerTest {

    /**
     * Records which tasks ran, in order, so each test can compare it with the expected sequence.
     */
    private final List<String> ran = new ArrayList<>();

    @Test
    public void runsTasksAtOnceWhenTheDeviceIdIsKnown() {
        PushSetting.getInstance().putSSID("device_id", "7001");
        new DeferredTaskRunner().runOrQueue(() -> ran.add("a"));
        assertEquals(Arrays.asList("a"), ran);
    }

    @Test
    public void queuesTasksInOrderUntilANonEmptyDeviceId() {
        PushSetting.getInstance().putSSID("device_id", "");
        DeferredTaskRunner runner = new DeferredTaskRunner();
        runner.runOrQueue(() -> ran.add("a"));
        runner.runOrQueue(() -> ran.add("b"));
        // An empty id does not count as ready, so nothing runs yet.
        runner.onDeviceIdReady("");
        assertEquals(Arrays.asList(), ran);

        runner.onDeviceIdReady("7001");
        // Once the id is known, a new task runs immediately, after the queued a and b have run.
        runner.runOrQueue(() -> ran.add("c"));
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }
}
