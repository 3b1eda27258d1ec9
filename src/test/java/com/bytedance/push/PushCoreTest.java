/*
 * Exercises PushCore. init stores a config and a common-params supplier, and tweakValue passes
 * values through the config's tweaker when one is set. The shared receiver, dispatcher and
 * notification service are built lazily and then reused. The receiver type depends on the process
 * init runs in: the main process gets MessagePushReceiver, while a process whose name is the
 * package plus ":push" gets DefaultPushReceiver.
 */
package com.bytedance.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.bytedance.push.interfaces.IPushCore;
import com.bytedance.push.interfaces.IPushReceiver;
import com.bytedance.push.receiver.DefaultPushReceiver;
import com.bytedance.push.receiver.MessagePushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushCoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, String> params = Collections.singletonMap("channel", "lg");

    @Test
    public void initServesTheListenersParamsAndTweaksValues() {
        IPushCore core = PushCore.getInstance();
        core.init(new PushConfig(app, null, (context, key) -> key + "@" + context.getPackageName()), () -> params);
        assertEquals(params, core.getCommonParams());
        // The tweaker joins value and package name with "@", so "lg" becomes "lg@" followed by the
        // test application's package.
        assertEquals("lg@com.pelvovex.gamelibrary", core.tweakValue(app, "lg"));

        // Re-initialising with a null tweaker makes tweakValue return the value unchanged, showing
        // that a later init replaces the earlier config.
        core.init(new PushConfig(app, null, null), () -> params);
        assertEquals("lg", core.tweakValue(app, "lg"));
    }

    @Test
    public void sharedReceiverIsTheMainProcessReceiverAndIsKept() {
        PushCore.getInstance().init(new PushConfig(app, null, null), () -> params);
        IPushReceiver receiver = PushCore.sharedReceiver();
        assertTrue(receiver instanceof MessagePushReceiver);
        // A second call returns the very same object rather than building another.
        assertSame(receiver, PushCore.sharedReceiver());
    }

    @Test
    public void anotherProcessGetsTheDefaultReceiver() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Makes the shadow ActivityManager list this pid under the package name plus ":push", so
        // PushCore finds itself in a secondary process.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null)));
        // Uses a fresh instance rather than the shared singleton, so this init alone decides which
        // receiver is built.
        PushCore core = new PushCore();
        core.init(new PushConfig(app, null, null), () -> params);
        assertTrue(core.getPushReceiver() instanceof DefaultPushReceiver);
    }

    @Test
    public void lazyComponentsAreBuiltOnceEach() {
        IPushCore core = PushCore.getInstance();
        core.init(new PushConfig(app, null, null), () -> params);
        PushDispatcher dispatcher = (PushDispatcher) PushCore.sharedDispatcher();
        assertSame(dispatcher, PushCore.sharedDispatcher());
        assertSame(PushCore.sharedNotificationService(), PushCore.sharedNotificationService());
        assertSame(core.getNotificationHandler(), core.getNotificationHandler());
        assertSame(core.getActionHandler(), core.getActionHandler());
        // The dispatcher is wired with the same action handler and notification service the core
        // hands out, not separate ones.
        assertSame(core.getActionHandler(), dispatcher.actionHandler);
        assertSame(core.getNotificationService(), dispatcher.notificationService);
    }
}
