/*
 * Checks that PushAppConfig reads credential pairs and the getUmengConfig provider from the
 * application's manifest meta-data, which the tests plant through Robolectric's package manager
 * shadow. The provider's channel comes from the common params registered with PushCore.init and
 * passes through the config's value tweaker. A missing key, absent meta-data or an unknown package
 * gives null halves rather than an exception.
 */
package com.bytedance.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;

import com.ss.android.push.AppKeyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushAppConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void givesTheMetaDataCredentialsAndTheTweakedChannel() {
        Bundle metaData = new Bundle();
        // The id is stored as an int, yet the expected pair holds the text "2882303", so the
        // getter must turn numeric meta-data into a string.
        metaData.putInt("XIAOMI_PUSH_APP_ID", 2882303);
        metaData.putString("XIAOMI_PUSH_APP_KEY", "xm-key");
        metaData.putString("MEIZU_PUSH_APP_ID", "mz-id");
        metaData.putString("MEIZU_PUSH_APP_KEY", "mz-key");
        metaData.putString("OPPO_PUSH_APP_KEY", "op-key");
        metaData.putString("OPPO_PUSH_APP_SECRET", "op-secret");
        metaData.putString("UMENG_APPKEY", "um-key");
        metaData.putString("UMENG_MESSAGE_SECRET", "um-secret");
        // Replaces the package's meta-data inside the shadow package manager, which is where the
        // config looks it up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // The tweaker appends "-tweaked" to whatever it receives, so the channel "lg" from the
        // common params comes back as "lg-tweaked".
        PushCore.getInstance().init(new PushConfig(app, null, (context, key) -> key + "-tweaked"),
                () -> Collections.singletonMap("channel", "lg"));

        PushAppConfig config = new PushAppConfig(app, new PushContext());
        assertEquals(Pair.create("2882303", "xm-key"), config.getXiaomiCredentials());
        assertEquals(Pair.create("mz-id", "mz-key"), config.getMeizuCredentials());
        assertEquals(Pair.create("op-key", "op-secret"), config.getOppoCredentials());
        AppKeyProvider<String, String, String> umeng = config.getUmengConfig();
        assertEquals("um-key", umeng.getAppKey());
        assertEquals("um-secret", umeng.getMessageSecret());
        assertEquals("lg-tweaked", umeng.getChannel());
    }

    @Test
    public void anUndeclaredKeyNoMetaDataOrAnUnknownPackageGivesNull() {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        // Only the id is declared, so the key half of the pair is null.
        info.metaData.putString("XIAOMI_PUSH_APP_ID", "xm-id");
        assertEquals(Pair.create("xm-id", null), new PushAppConfig(app, new PushContext()).getXiaomiCredentials());
        // With no meta-data bundle at all, both halves are null rather than failing.
        info.metaData = null;
        assertEquals(Pair.create(null, null), new PushAppConfig(app, new PushContext()).getMeizuCredentials());

        // Shares the real package manager but reports a package name it does not know, so only the
        // lookup of that name fails.
        Application unknown = new Application() {
            @Override
            public PackageManager getPackageManager() {
                return app.getPackageManager();
            }

            @Override
            public String getPackageName() {
                return "com.pelvovex.unknown";
            }
        };
        Pair<String, String> credentials = new PushAppConfig(unknown, new PushContext()).getOppoCredentials();
        assertNull(credentials.first);
        assertNull(credentials.second);
    }
}
