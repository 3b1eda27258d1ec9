/*
 * Checks that SDK initialisation with an application starts the push service with that application
 * as its context and with aid and channel as common params. The push singleton's initialized flag
 * is reset through the rig first, so initialisation done earlier in the same run does not hide
 * this call. A null call must not count, and a second application must not replace the first.
 */
package com.ss.union.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bytedance.push.PushCore;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceImplTest {

    @Test
    public void initWithApplicationStartsPushWithTheAppsParams() throws Exception {
        Application app = LGRig.init();
        LGRig.set(PushServiceImpl.class, PushServiceImpl.getInstance(), "initialized", false);
        // Null is tolerated and not taken as initialised, since the application passed next still
        // becomes the push context.
        LGSDK.initWithApplication(null);
        LGSDK.initWithApplication(app);
        LGSDK.initWithApplication(new Application()); // a second call is ignored

        assertSame(app, PushCore.getInstance().getPushConfig().context);
        Map<String, String> expected = new HashMap<>();
        expected.put("aid", "10001");
        expected.put("channel", "lg_test");
        assertEquals(expected, PushCore.getInstance().getCommonParams());
    }
}
