/*
 * These tests cover LGSDK's tool calls one by one, reading their effects straight from the
 * platform or library objects. generateSign builds an order JSON, fills in defaults, and signs it
 * with the given secret and digest, or returns null on bad input. The other tests check the
 * sensitive-word result, event logging into AppLog, the personalized-ad flag and version string
 * from TTAdSdk, the float icon on the decor view, the looping background player, and the in-SDK
 * browser intent. All of them except the signing test call LGRig.init() first.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.sdk.common.audio.player.BackgroundMusicPlayer;
import com.ss.union.sdk.init.InitActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

/** LGSDK's tool calls: order sign, sensitive words, events, ad settings, float view, music, browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGSDKToolsTest {

    /**
     * Notify URL on the local stub server, passed into every order that is signed.
     */
    private static final String NOTIFY = "http://localhost:18090/pay/notify";

    @Test
    public void generateSignFillsDefaultsAndSignsTheSortedKeys() throws Exception {
        // Null body and callback info become "", a valid time of 0 becomes 600, and a null digest
        // becomes MD5. The fixed trade time makes the sign repeatable for these inputs.
        JSONObject order = new JSONObject(LGSDK.generateSign("open_1", "order_1", "60金币", "600", NOTIFY, "gold_60",
                null, 1600000000000L, 0, null, null, "secret"));
        assertEquals("", order.getString("body"));
        assertEquals("", order.getString("custom_callback_info"));
        assertEquals(600, order.getInt("valid_time"));
        assertEquals("MD5", order.getString("sign_type"));
        assertEquals("8b97a4eca89ed9e3bd1fd45761dab586", order.getString("sign"));

        // Naming SHA-256 gives a 64-hex-digit sign, compared with the fixed value for these
        // inputs.
        order = new JSONObject(LGSDK.generateSign("open_1", "order_1", "60金币", "600", NOTIFY, "gold_60",
                "60 gold", 1600000000000L, 300, "cb", "SHA-256", "secret"));
        assertEquals("fbc2f7ed0e0ee0ab59fd68051b170952bd5d9b29b1fae41ecf64a40ad11be81e", order.getString("sign"));

        long before = System.currentTimeMillis();
        // A trade time of 0 is replaced by the current time, and an empty secret leaves the sign
        // field out.
        order = new JSONObject(LGSDK.generateSign("open_1", "order_1", "60金币", "600", NOTIFY, "gold_60",
                null, 0, 0, null, null, ""));
        assertTrue(order.getLong("trade_time") >= before);
        assertFalse(order.has("sign"));
        // "6.00" is not an integer amount, so the parse fails and generateSign returns null.
        assertNull(LGSDK.generateSign("open_1", "order_1", "60金币", "6.00", NOTIFY, "gold_60",
                null, 0, 0, null, null, "secret")); // prints the NumberFormatException
        // An unknown digest name also makes generateSign return null rather than throw.
        assertNull(LGSDK.generateSign("open_1", "order_1", "60金币", "600", NOTIFY, "gold_60",
                null, 0, 0, null, "NO-SUCH-DIGEST", "secret")); // prints the NoSuchAlgorithmException
    }

    @Test
    public void sensitiveWordsEventsAndAdSettings() throws Exception {
        LGRig.init();
        // 1 means a listed word was found; clean text and the empty string give 0.
        assertEquals(1, LGSDK.verifySensitiveWords("你是个傻逼吧"));
        assertEquals(1, LGSDK.verifySensitiveWords("FUCK this level"));
        assertEquals(0, LGSDK.verifySensitiveWords("今天过了第三关"));
        assertEquals(0, LGSDK.verifySensitiveWords(""));

        List<AppLog.Event> events = AppLog.getEvents();
        // The AppLog event list persists across tests, so counting starts from its current size.
        int mark = events.size();
        LGSDK.onEventV3("level_up", "{\"level\":3}");
        // Params that are not valid JSON drop the event, so only level_up is added.
        LGSDK.onEventV3("bad_json", "{level");
        assertEquals(mark + 1, events.size());
        assertEquals("level_up", events.get(mark).name);
        assertEquals(3, events.get(mark).params.getInt("level"));

        LGSDK.blockPersonalizedAds(true);
        assertTrue(TTAdSdk.getAdManager().personalizedAdsBlocked);
        LGSDK.blockPersonalizedAds(false);
        assertFalse(TTAdSdk.getAdManager().personalizedAdsBlocked);
        // The SDK version string is "1681 - " followed by the ad SDK's version.
        assertEquals("1681 - " + TTAdSdk.getAdManager().getSDKVersion(), LGSDK.getSDKVersion());
    }

    @Test
    public void theFloatViewIsShownMovedAndRemoved() throws Exception {
        Application app = LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        int children = decor.getChildCount();

        LGSDK.create(activity, 10, 20);
        // A second create reuses the icon instead of adding another, and moves it to the new
        // margins.
        LGSDK.create(activity, 30, 40);
        assertEquals(children + 1, decor.getChildCount());
        ImageView icon = (ImageView) decor.getChildAt(children);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        // The 48 dp size is converted to pixels with the display density; at density 2.0 the width
        // would be 96.
        assertEquals(Math.round(48 * app.getResources().getDisplayMetrics().density), params.width);
        assertEquals(app.getResources().getIdentifier("lg_float_view_icon", "drawable", app.getPackageName()),
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon is shown without a click listener.
        assertFalse(icon.hasOnClickListeners());

        LGSDK.destroy();
        // A second destroy does nothing more; the decor returns to its starting child count.
        LGSDK.destroy();
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void backgroundMusicLoopsUntilStopped() throws Exception {
        LGRig.init();
        // Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
        // can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The private player field is read by reflection to check the instance itself.
        Field field = BackgroundMusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);

        LGSDK.playBackgroundMusic();
        MediaPlayer player = (MediaPlayer) field.get(BackgroundMusicPlayer.getInstance());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        LGSDK.playBackgroundMusic();
        // Playing again keeps the same player instead of creating a second one.
        assertSame(player, field.get(BackgroundMusicPlayer.getInstance()));

        LGSDK.stopBackgroundMusic();
        LGSDK.stopBackgroundMusic();
        // Stop releases the player, which reaches END, and clears the field; a repeated stop does
        // nothing more.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(field.get(BackgroundMusicPlayer.getInstance()));
    }

    @Test
    public void startBrowserOpensTheInSdkBrowser() throws Exception {
        Application app = LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LGSDK.startBrowser(activity, "");
        // An empty URL starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        LGSDK.startBrowser(activity, "http://localhost:18090/privacy");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), browser.getComponent().getClassName());
        // The browser is InitActivity with flow_type 20 and the URL in extra_url.
        assertEquals(20, browser.getIntExtra("flow_type", -1));
        assertEquals("http://localhost:18090/privacy", browser.getStringExtra("extra_url"));
    }
}
