package com.ss.union.game.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.app.AppActivityManager;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.UserManager;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.base.dialog.MainDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.FeedbackServer;
import stubserver.TestServer;

/**
 * Setup for tests of the LG SDK's screens. Robolectric makes a new Application per test while the
 * SDK's singletons live on, so ready() hands them this test's Application, marks SDK init done
 * (init itself is tested with SdkInitManager), sets wifi and starts the stand-in server.
 */
public final class LGScreenRig {

    private LGScreenRig() {
    }

    public static Application ready() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.setContext(app);
        LGRig.set(SdkInitManager.class, SdkInitManager.getInstance(), "context", app);
        AppActivityManager manager = AppActivityManager.getInstance();
        for (String name : new String[]{"registered", "top"}) { // forget the last test's Application
            Field field = AppActivityManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, name.equals("top") ? null : Boolean.FALSE);
        }
        AppActivityManager.getInstance();
        if (GameSdkConfig.getInstance().getAppId().isEmpty()) {
            GameSdkConfig.getInstance().setConfig(new LGConfig.Builder().appID("lg_test_app").build());
        }
        if (!LGSDK.isSdkInitSuccess()) {
            LGSDK.sdkInitSuccess();
        }
        setOnline(true);
        TestServer.get();
        return app;
    }

    /** Signs in a new account (the feedback server keeps threads per open_id); returns its open_id. */
    public static String signIn() {
        User user = new User();
        user.open_id = "user" + System.nanoTime();
        user.token = "token-" + user.open_id;
        UserManager.getInstance().setUser(user);
        return user.open_id;
    }

    public static FeedbackServer server() {
        return TestServer.get().feedback;
    }

    public static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds (HTTP and decoding post back to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not reached");
    }

    /** The dialog shown last on the activity, or null. */
    public static MainDialog dialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        MainDialog found = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof MainDialog && f.isAdded() && !f.isRemoving()) {
                found = (MainDialog) f;
            }
        }
        return found;
    }

    /** The visible page of the dialog shown last. */
    public static Fragment page(Activity activity) {
        MainDialog dialog = dialog(activity);
        Fragment page = null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                page = f;
            }
        }
        return page;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Fragment page, String idName) {
        return (T) page.getView().findViewById(id(idName));
    }

    public static int id(String idName) {
        return ResourceManager.getInstance().getResourceId("id", idName);
    }

    /** A user's tap: later than the 500 ms click throttle, then the main looper runs. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the SDK's last toast (its own layout), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(id("lg_common_toast_content"));
        if (text == null) {
            text = toast.getView().findViewById(id("lg_user_feedback_submit_result_toast_content"));
        }
        return text == null ? null : text.getText().toString();
    }

    /** PNG bytes of a width x height picture. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static String string(String name) {
        return ResourceManager.getInstance().getString(name);
    }
}
