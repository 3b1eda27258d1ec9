/*
 * Exercises InitActivity's static start methods, each of which launches the activity with a
 * privacy consent, permission or in-app browser fragment. The launched helper takes the next
 * intent the application started and checks that it targets InitActivity. It then builds and
 * resumes that activity and drains the main looper so the fragment transaction has run. After
 * that, shown and tap work on whatever fragment sits in fragment_container. Consent is read back
 * from the lg_sdk_init shared preferences, and a finishing activity is the sign that a screen is
 * done.
 */
package com.ss.union.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.sdk.init.fragment.InitBrowserFragment;
import com.ss.union.sdk.init.fragment.PermissionFragment;
import com.ss.union.sdk.init.fragment.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InitActivityTest {

    /**
     * One permission, so the request check can read index 0.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** The InitActivity the last start call launched, created and resumed. */
    private static InitActivity launched(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), intent.getComponent().getClassName());
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        // Drains posted work so the fragment commit made during creation has taken place before
        // tests look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(InitActivity activity) {
        // Looks up by container id, so it returns the fragment currently placed there, or null
        // before any commit.
        return activity.getSupportFragmentManager().findFragmentById(LGScreenRig.id("fragment_container"));
    }

    private static void tap(InitActivity activity, String idName) {
        // Resolves the id inside the current fragment's view, so it fails if that fragment has no
        // view.
        LGScreenRig.tap(shown(activity).getView().findViewById(LGScreenRig.id(idName)));
    }

    @Test
    public void privacyPolicyAgreeStoresConsentAndDisagreeLeaves() throws Exception {
        Application app = LGScreenRig.ready();
        InitActivity.startPrivacyPolicy(app);
        InitActivity agreeing = launched(app);
        assertTrue(shown(agreeing) instanceof PrivacyPolicyFragment);
        tap(agreeing, "lg_privacy_policy_agree");
        // Agreeing stores privacy_agreed as true and closes the screen.
        assertTrue(app.getSharedPreferences("lg_sdk_init", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
        assertTrue(agreeing.isFinishing());

        // Cleared so the refusal run starts with no stored consent and the final false check is
        // not hidden by the first run.
        app.getSharedPreferences("lg_sdk_init", Context.MODE_PRIVATE).edit().clear().commit();
        InitActivity.startPrivacyPolicy(app);
        InitActivity refusing = launched(app);
        tap(refusing, "lg_privacy_policy_disagree");
        assertTrue(refusing.isFinishing());
        assertFalse(app.getSharedPreferences("lg_sdk_init", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false));
    }

    @Test
    public void permissionRequestAsksForWhatIsMissing() throws Exception {
        Application app = LGScreenRig.ready();
        InitActivity.startPermissionRequest(app, true, CAMERA);
        InitActivity activity = launched(app);
        Fragment screen = shown(activity);
        assertTrue(screen instanceof PermissionFragment);
        assertTrue(((TextView) screen.getView().findViewById(LGScreenRig.id("lg_permission_message")))
                .getText().toString().contains(Manifest.permission.CAMERA));
        // The skip button shows because the call passed true for allowing a skip.
        assertEquals(View.VISIBLE, screen.getView().findViewById(LGScreenRig.id("lg_permission_skip")).getVisibility());

        tap(activity, "lg_permission_confirm");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow first and the result is delivered by hand, so
        // the activity sees a granted answer and finishes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());

        // Drops the intents left behind by the permission request so the null check below only
        // sees this call.
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog
        // Camera was granted above, so nothing is missing and no activity is started.
        InitActivity.startPermissionRequest(app, false, CAMERA); // all granted: no screen
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skippedPermissionsAreNotAskedAgainWithin48Hours() throws Exception {
        Application app = LGScreenRig.ready();
        InitActivity.startPermissionRequest(app, true, CAMERA);
        InitActivity activity = launched(app);
        tap(activity, "lg_permission_skip");
        assertTrue(activity.isFinishing());

        // Right after a skip, the same skippable request starts nothing.
        InitActivity.startPermissionRequest(app, true, CAMERA);
        assertNull(shadowOf(app).getNextStartedActivity());
        InitActivity.startPermissionRequest(app, false, CAMERA); // no skip allowed: asks again
        assertTrue(launched(app) != null);
    }

    @Test
    public void navigatingInPlaceOfTheLastScreenShowsTheNewOne() throws Exception {
        Application app = LGScreenRig.ready();
        InitActivity.startPrivacyPolicy(app);
        InitActivity activity = launched(app);
        // Plain support fragments without views are enough to check which one fills the container.
        Fragment last = new Fragment();
        Fragment next = new Fragment();
        activity.showFragment(last);
        shadowOf(Looper.getMainLooper()).idle();
        // Passing true swaps the new fragment in place of the last one: next is shown and the back
        // stack holds one entry, not two.
        activity.navigateToFragment(next, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, shown(activity));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void browserOpensAnHttpUrlAndClosesOnAnEmptyOne() throws Exception {
        Application app = LGScreenRig.ready();
        InitActivity.startBrowser(app, "http://localhost:18090/privacy.html");
        InitActivity activity = launched(app);
        assertTrue(shown(activity) instanceof InitBrowserFragment);
        WebView web = shown(activity).getView().findViewById(LGScreenRig.id("lg_init_browser_webview"));
        // The WebView shadow records the last loaded URL, which must be the one passed to
        // startBrowser.
        assertEquals("http://localhost:18090/privacy.html", shadowOf(web).getLastLoadedUrl());
        tap(activity, "lg_init_browser_close");
        assertTrue(activity.isFinishing());

        // An empty URL still launches the activity, which finishes straight away.
        InitActivity.startBrowser(app, "");
        assertTrue(launched(app).isFinishing());
    }
}
