package com.ss.union.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.app.AppActivityManager;
import com.ss.union.sdk.article.base.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * LG SDK test setup. LGSDK's init flag and SdkInitManager are static and outlive a test, while
 * Robolectric makes a new Application for each: reset() forgets an earlier init in this JVM, and
 * init() initialises the SDK with this test's Application through LGSDK.init and the consent.
 */
public final class LGRig {

    public static void reset() throws Exception {
        set(LGSDK.class, null, "isSdkInitSuccess", false);
        ((List<?>) field(LGSDK.class, "sdkInitCallbacks").get(null)).clear();
        set(SdkInitManager.class, SdkInitManager.getInstance(), "initialized", false);
        LGSDK.setGlobalLoginCallback(null);
        LGSDK.setPrivacyPolicyCallback(null);
        UserManager.getInstance().setUser(null);
        set(AppActivityManager.class, AppActivityManager.getInstance(), "top", null);
    }

    public static Application init() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        LGSDK.init(app, config());
        SdkInitManager.getInstance().onPrivacyAgreed();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the privacy screen's start: a test reads only the starts it makes
        }
        return app;
    }

    public static LGConfig config() {
        return new LGConfig.Builder().appID("10001").mChannel("lg_test").showFailToast(true)
                .appName("Pelvovex").debug(false).build();
    }

    /** Sets a (possibly private) field; target null for a static one. */
    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        field(type, name).set(target, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
