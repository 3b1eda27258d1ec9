/*
 * Robolectric tests for the app's start and the game screen's start. One test builds U8Application
 * by hand as a new process would, and completes LG init through the agree button on the privacy
 * screen. The others cover the game screen joining the channel plugin, lifecycle events reaching
 * the MK platform, and the backurl deep link. LGRig.reset and draining the started-activity queue
 * come first where a test reads the next started screen.
 */
package com.pelvovex.gamelibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.MKGameSdkApplication;
import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.init.InitActivity;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The app's start, the game screen's start, its lifecycle and the back-url deep link. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartLoadsTheParamsAndCompletesLgInitOnConsent() throws Exception {
        // a new process: an earlier test of this JVM started LG and left its screens
        LGRig.reset();
        // Draining the queue means the next start read below is the one this app's start makes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the starts of this app count
        }
        U8Application started = new U8Application();
        // attachBaseContext comes before onCreate, as Android calls them, so the application has a
        // context when it loads its params.
        started.attachBaseContext(app.getBaseContext());
        started.onCreate();
        assertSame(started, MKGameSdkApplication.getApplication());
        assertEquals("com.u8.sdk.MKTTUser", U8SDK.getInstance().getSDKParams().getString("U8_USER_PLUGIN"));
        // The app's start alone leaves LG init pending until consent.
        assertFalse(LGSDK.isSdkInitSuccess());

        // The screen this start opened is the privacy InitActivity; clicking agree and running the
        // looper completes init and finishes that screen.
        InitActivity privacy = Robolectric.buildActivity(InitActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.lg_privacy_policy_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LGSDK.isSdkInitSuccess());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void gameScreenStartJoinsTheChannelPlugin() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted before the game screen starts, and none are left after the
        // start.
        notifications.notify(7, new Notification.Builder(app, "game_notify").setSmallIcon(R.drawable.push_icon).build());

        GameRig game = GameRig.start();
        assertSame(game.activity, UnityPlayer.currentActivity);
        // Unity and U8SDK both hold the new screen as their current context.
        assertSame(game.activity, U8SDK.getInstance().getContext());
        assertEquals(0, shadowOf(notifications).size());

        game.helper.applogPostEventLogin("mobile"); // only the joined plugin hands events on
        List<AppLog.Event> events = AppLog.getEvents();
        assertEquals("account_login", events.get(events.size() - 1).name);

        // After recreation the helper returns the new activity, not the destroyed one.
        game.controller.recreate(); // e.g. a configuration change: Unity's helper follows the new screen
        assertSame(game.controller.get(), game.helper.getUnityActivity());
    }

    @Test
    public void lifecycleReachesTheMkPlatform() {
        GameRig game = GameRig.start();
        // GameRig resets the MK singleton, so this list holds only events from this screen; setup
        // adds resume.
        List<String> lifecycle = MKCommplatform.getInstance(null).lifecycle;
        assertEquals(asList("resume"), lifecycle);
        game.controller.pause().resume().pause().stop().destroy();
        // Only pause and resume are recorded; stop and destroy add nothing.
        assertEquals(asList("resume", "pause", "resume", "pause"), lifecycle);
    }

    @Test
    public void deepLinkBackUrlTakesThePlayerBack() {
        String back = "https://shop.example/back?order=1";
        // The back URL is encoded as a query value, and the link resolves to GameActivity, so
        // Android would start the game screen with it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mkpay://sdk/pay?backurl=" + Uri.encode(back)));
        assertEquals(GameActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        GameRig game = GameRig.start(link);
        // The helper returns the back URL decoded to its original form.
        assertEquals(back, game.helper.GetBackUrl());
        game.helper.GoBackByUrl();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Going back starts a VIEW intent on that URL.
        assertEquals(Uri.parse(back), started.getData());

        game = GameRig.start();
        assertEquals("", game.helper.GetBackUrl());
        game.helper.GoBackByUrl();
        // Without a link the back URL is empty, and going back starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
