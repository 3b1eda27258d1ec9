package com.pelvovex.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.http.web.MDJsCenterWrapperApp;
import com.android.mk.gamesdk.ui.MKUserRealInfoWeb;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.SdkInitManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game screen as Android does and plays Unity's part: a PlatformHelper on the screen,
 * and the Unity messages sent since the start, each "method message".
 */
final class GameRig {

    final ActivityController<GameActivity> controller;
    final GameActivity activity;
    final PlatformHelper helper;
    private int mark;

    private GameRig(Intent intent) {
        freshMkService();
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        helper = new PlatformHelper(); // Unity's singleton would keep the first test's screen
        helper.getUnityActivity();
        mark = UnityPlayer.getSentMessages().size();
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // only screens started from here on count
        }
    }

    static GameRig start() {
        return new GameRig(null);
    }

    static GameRig start(Intent intent) {
        return new GameRig(intent);
    }

    /** The MK platform service's session starts empty, as in a new process (logged out, unverified, unpaid). */
    private static void freshMkService() {
        try {
            Field instance = MKCommplatform.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** LG init completes as on a first run once the player agrees on the privacy screen. */
    static void agreePrivacy() {
        if (!LGSDK.isSdkInitSuccess()) {
            SdkInitManager.getInstance().onPrivacyAgreed();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The MK real-name page the last call opened, started as Android starts it. */
    static MKUserRealInfoWeb realNamePage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MKUserRealInfoWeb.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MKUserRealInfoWeb.class, intent).setup().get();
    }

    /** The page's script: reports the account's id-card state, then closes the page. */
    static void verifyOnPage(MKUserRealInfoWeb page, int idCardState) {
        WebView webView = page.findViewById(R.id.md_wv);
        MDJsCenterWrapperApp bridge = (MDJsCenterWrapperApp) shadowOf(webView).getJavascriptInterface(MDJsCenterWrapperApp.jsClassName);
        bridge.refreshUserinfo("{\"idCardState\":" + idCardState + "}");
        bridge.closeWindow(1);
    }

    /** The Unity messages since the start or the last call, after the main looper ran. */
    List<String> sent() {
        ShadowLooper.idleMainLooper();
        List<String[]> all = UnityPlayer.getSentMessages();
        List<String> out = new ArrayList<String>();
        for (String[] m : all.subList(mark, all.size())) {
            out.add(m[1] + " " + m[2]);
        }
        mark = all.size();
        return out;
    }
}
