/*
 * Robolectric tests for the PlatformHelper services that do not go through an ad or a share:
 * analytics events, role data, the quit dialog, scheduled notifications, permission requests,
 * device and channel info, and device utilities. Each test starts the game screen with GameRig and
 * checks either the Unity messages or the state of shadowed Android services and static SDK
 * recorders. The channel tests swap U8SDK's params through reflection and restore them in a
 * finally block.
 */
package com.pelvovex.gamelibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** Analytics, role data, exit, local notifications, permissions, device and channel info, device utilities. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    /**
     * System services fetched from this Application are shadowed by Robolectric, so the tests read
     * alarms, notifications, the clipboard and the vibrator from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void analyticsEventsReachAppLog() throws Exception {
        GameRig game = GameRig.start();
        List<AppLog.Event> events = AppLog.getEvents();
        // AppLog's event list is static and may already hold events, so only the events added
        // after this size are checked.
        int mark = events.size();
        game.helper.applogPostEventCustom("level_up", "{\"level\":5}");
        // Params that are not valid JSON are expected to post no event.
        game.helper.applogPostEventCustom("bad", "{oops");
        game.helper.applogPostEventRegister();
        game.helper.applogPostEventBuyItem("{\"content_type\":\"gem\",\"content_name\":\"60 gems\",\"content_id\":\"g60\","
                + "\"content_num\":1,\"payment_channel\":\"mk\",\"currency\":\"CNY\",\"currency_money\":6}");
        game.helper.applogPostEventBuyItem("{\"content_type\":\"gem\",\"content_name\":\"60 gems\"}");
        events = events.subList(mark, events.size());
        // Five calls, four events: the malformed custom event is the one dropped.
        assertEquals(4, events.size());
        assertEquals("level_up {\"level\":5}", events.get(0).name + " " + events.get(0).params);
        // Register takes no arguments, yet its event carries method mobile and is_success true.
        assertEquals("register {\"method\":\"mobile\",\"is_success\":true}", events.get(1).name + " " + events.get(1).params);
        assertEquals("account_pay", events.get(2).name);
        // The input has seven keys but eight are expected, so the posted params hold one field
        // beyond those given.
        assertEquals(8, events.get(2).params.length());
        assertEquals(6, events.get(2).params.getInt("currency_money"));
        assertEquals(2, events.get(3).params.length()); // the fields read before the missing key
    }

    @Test
    public void roleDataReachesU8Analytics() {
        GameRig game = GameRig.start();
        // An empty role object is still accepted, and the last UDAgent log line reports dataType
        // 3.
        game.helper.submitExtraData("{}");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UDAgent");
        assertEquals("submitUserInfo dataType=3", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void quitAsksInADialog() {
        GameRig game = GameRig.start();
        game.helper.quitApplication();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        assertEquals("现在还早，要不要再玩一会？", shadowOf(dialog).getMessage());
        // The positive button only dismisses the dialog; the activity is not finishing afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(game.activity.isFinishing());
    }

    @Test
    public void scheduledNotificationFiresAndTheSameTypeReplaces() {
        GameRig game = GameRig.start();
        game.helper.sendNotify("{\"type\":1,\"sub_title\":\"体力\",\"title\":\"体力已满\",\"content\":\"快来\",\"interval\":60000}");
        // A second notice of the same type replaces the first, so only one alarm remains, due at
        // the second interval of 120000 ms.
        game.helper.sendNotify("{\"type\":1,\"sub_title\":\"体力\",\"title\":\"体力已满\",\"content\":\"快回来\",\"interval\":120000}");
        game.helper.sendNotify("{\"type\":2,\"title\":\"x\"}"); // incomplete: nothing scheduled
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        long due = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // The bounds prove which notice won: more than 60000 rules out the first interval, and at
        // most 120000 allows for the time elapsed since scheduling.
        assertTrue(due > 60000 && due <= 120000);

        // Firing the alarm and running the looper posts the notification, whose text is the
        // replacing notice's content.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("快回来", shadowOf(shown).getContentText());
        assertEquals(R.drawable.push_icon, shown.getSmallIcon().getResId());

        assertTrue(game.helper.isNotifyOpen());
        game.helper.OpenNotify();
        // OpenNotify opens the system's per-app notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void permissionResultsReachUnity() {
        GameRig game = GameRig.start();
        // Not all permissions are held, so the call returns false and starts a request for five
        // permissions, which are then all granted.
        assertFalse(game.helper.checkAndRequestPermissions());
        assertEquals(5, answer(game, PackageManager.PERMISSION_GRANTED));
        assertFalse(game.helper.checkAndRequestCameraPermission());
        answer(game, PackageManager.PERMISSION_DENIED);
        // A request code with empty arrays still reaches Unity, as the general callback with 0.
        game.activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(asList("onRequestPermissionsResult 1", "onRequestCameraPermissionResult 0", "onRequestPermissionsResult 0"),
                game.sent());

        // After the camera denial the helper reports the permission as refused and as not granted.
        assertTrue(game.helper.IsJuJuePermission(Manifest.permission.CAMERA));
        assertFalse(game.helper.PerMissionGranted(Manifest.permission.CAMERA));
        // Another request is pending at this point; granting it reports 1 through the general
        // callback.
        answer(game, PackageManager.PERMISSION_GRANTED);
        assertEquals(asList("onRequestPermissionsResult 1"), game.sent());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.helper.PerMissionGranted(Manifest.permission.CAMERA));
        // Once the shadow app holds the camera permission, the check returns true.
        assertTrue(game.helper.checkAndRequestCameraPermission());
    }

    /** Android's permission screen answers the game's request; returns how many were asked. */
    private static int answer(GameRig game, int result) {
        // The game's request shows up as an activity started for result, and its intent lists the
        // permission names asked for.
        Intent asked = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every asked permission gets the same answer, for example all granted or all denied.
        Arrays.fill(results, result);
        // The reply goes back under the request's own intent with RESULT_OK, in the extras layout
        // of the system permission screen.
        shadowOf(game.activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return names.length;
    }

    @Test
    public void deviceChannelAndStatusInfo() throws Exception {
        // ANDROID_ID is set before the screen starts, so every device-id value below is expected
        // to be a1b2.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        GameRig game = GameRig.start();
        PlatformHelper helper = game.helper;
        assertEquals("2", helper.getU8Channel());
        assertEquals("a1b2", helper.getPelvovexUUID());
        // The other two ids are expected to be empty strings when only the Android id is known.
        assertEquals("{\"deviceDXUdid\":\"\",\"deviceTDUdid\":\"\",\"deviceAndroidUdid\":\"a1b2\"}", helper.getDeviceOneUdidInfo());
        assertEquals("android", new JSONObject(helper.getDeviceInfo()).getString("os"));
        JSONObject status = new JSONObject(helper.getSDKStatusInfo());
        assertEquals("5000001", status.getString("adAppId"));
        assertEquals(100001, status.getInt("applogAppId"));
        assertEquals("mk_channel", status.getString("applogChannel"));
        assertFalse(helper.getArchAbi().isEmpty());
        // The patch version file is expected to be a path inside the patch directory.
        assertTrue(helper.getPatchVersionFile().startsWith(helper.getPatchDir()));

        try {
            channel(0);
            // Channel 0 is expected to read back as channel id 2.
            assertEquals(2, helper.getU8ChannelId());
            channel(15); // a ByteDance channel of the "12|15" list: no suffix
            assertEquals("a1b2", helper.getPelvovexUUID());
            channel(5);
            // Other channels append an underscore and the channel number to the id: a1b2 with
            // channel 5 gives a1b2_5.
            assertEquals("a1b2_5", helper.getPelvovexUUID());
            // With channel 5, the status info is the plain word Unknown rather than JSON.
            assertEquals("Unknown", helper.getSDKStatusInfo());
        } finally {
            // Runs even when an assertion fails, so the swapped params are not the last ones the
            // tests leave on U8SDK.
            U8SDK.getInstance().onAppCreate(app);
        }
    }

    @Test
    public void deviceUtilities() throws Exception {
        GameRig game = GameRig.start();
        game.helper.copyToClipboard("INVITE-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        long[] pattern = {0, 100, 50, 100};
        // A repeat of -1 plays the pattern once; the shadow vibrator records the same pattern.
        game.helper.StartVibrator(pattern, -1);
        assertArrayEquals(pattern, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        game.helper.scanFile("/sdcard/DCIM/shot.png");
        // Robolectric records the paths passed to a media scan, so the file name appears among
        // them.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/shot.png"));
        assertTrue(game.helper.GetDCIMPath().endsWith("/DCIM/"));

        game.helper.restartApplication();
        // The restart finishes the screen first.
        assertTrue(game.activity.isFinishing());
        // The process kill may arrive after the call returns, so the loop polls at most 100 times
        // at 20 ms, about two seconds.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        // The restart also starts the game screen again.
        assertEquals(GameActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    /** The current U8 channel, as if the params asset named it. */
    private void channel(int channel) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("U8_CHANNEL", String.valueOf(channel));
        // sdkParams is private, so reflection puts params holding only U8_CHANNEL onto the
        // singleton, in place of those read from the asset.
        Field params = U8SDK.class.getDeclaredField("sdkParams");
        params.setAccessible(true);
        params.set(U8SDK.getInstance(), new SDKParams(properties));
    }
}
