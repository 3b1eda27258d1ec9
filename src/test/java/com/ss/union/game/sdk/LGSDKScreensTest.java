/*
 * These tests cover the LGSDK calls that open an SDK page inside a MainDialog on a
 * FragmentActivity. LGScreenRig.ready() hands the SDK's singletons the current Application and
 * marks init done; page() then finds the visible page of the last dialog. The version page shows
 * "SDK版本: " followed by getSDKVersion(), and its close button removes the dialog. Feedback fails
 * with -1 for a null activity, opens for a real one, and reports closed false when the dialog is
 * dismissed.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.sdk.debug.SdkVersionFragment;
import com.ss.union.sdk.feedback.fragment.LGUserFeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** LGSDK's calls that open an SDK screen: the SDK version and the user feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGSDKScreensTest {

    /**
     * Ordered log of feedback callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void showSdkVersionShowsTheVersion() throws Exception {
        LGRig.init();
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        LGSDK.showSdkVersion(activity);

        // page() idles the looper first, so the fragment transaction started by showSdkVersion has
        // been committed.
        Fragment page = LGScreenRig.page(activity);
        assertTrue(page instanceof SdkVersionFragment);
        assertEquals("SDK版本: " + LGSDK.getSDKVersion(),
                ((TextView) LGScreenRig.view(page, "lg_sdk_version_text")).getText().toString());
        LGScreenRig.tap(LGScreenRig.view(page, "lg_sdk_version_close"));
        // After the close tap, no added, non-removing MainDialog is left on the activity.
        assertNull(LGScreenRig.dialog(activity));
    }

    @Test
    public void openUserFeedbackOpensTheFeedbackHome() throws Exception {
        LGRig.init();
        LGScreenRig.ready();
        // A fresh open_id per test keeps this test apart from other feedback threads on the stub
        // server.
        LGScreenRig.signIn();
        LGUserFeedbackCallback callback = new LGUserFeedbackCallback() {
            @Override
            public void onOpenSuccess() {
                calls.add("opened");
            }

            @Override
            public void onOpenFail(int code, String msg) {
                calls.add("failed " + code);
            }

            @Override
            public void onClose(boolean feedbackSuccess) {
                calls.add("closed " + feedbackSuccess);
            }
        };
        FragmentActivity activity = LGScreenRig.activity();
        // A null activity fails with -1 and opens nothing.
        LGSDK.openUserFeedback(null, callback);
        LGSDK.openUserFeedback(activity, callback);

        assertTrue(LGScreenRig.page(activity) instanceof LGUserFeedbackFragment);
        LGScreenRig.dialog(activity).dismissAllowingStateLoss();
        // This second dialog() call idles the looper, which lets the dismissal deliver
        // onClose(false) before the assertion.
        LGScreenRig.dialog(activity);
        assertEquals(Arrays.asList("failed -1", "opened", "closed false"), calls);
    }
}
