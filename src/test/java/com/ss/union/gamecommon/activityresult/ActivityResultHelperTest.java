/*
 * These tests cover ActivityResultHelper.startForResult by answering its request through
 * Robolectric's started-for-result record. RESULT_OK goes to onSuccess with the returned data.
 * RESULT_CANCELED goes to onFailure with no error, and any other code goes to onFailure with an
 * error naming the code. The helper adds a fragment per request and each one removes itself when
 * answered. An intent that nothing resolves fails with code -2 and an ActivityNotFoundException.
 */
package com.ss.union.gamecommon.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityResultHelperTest {

    /**
     * Results in arrival order; the indexes used below follow the order of the requests.
     */
    private final List<ActivityResult> failures = new ArrayList<>();
    private final List<ActivityResult> successes = new ArrayList<>();
    private final ActivityResultRequest.Callback callback = new ActivityResultRequest.Callback() {
        @Override
        public void onSuccess(ActivityResult result) {
            successes.add(result);
        }

        @Override
        public void onFailure(ActivityResult result) {
            failures.add(result);
        }
    };

    /**
     * Starts one request, idles so the helper's fragment launches it, answers it with the given
     * code and data, then idles again so the callback runs.
     */
    private void answer(Activity activity, int resultCode) {
        ActivityResultHelper.startForResult(activity, new Intent("test.PICK"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().putExtra("code", resultCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsGoToSuccessOrFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answer(activity, Activity.RESULT_OK);
        answer(activity, Activity.RESULT_CANCELED);
        // 5 is neither OK nor CANCELED, so it fails with the message "resultCode=5".
        answer(activity, 5);
        assertEquals(1, successes.size());
        assertEquals(Activity.RESULT_OK, successes.get(0).getData().getIntExtra("code", 0));
        // A cancel fails with code 0 and a null error.
        assertEquals(0, failures.get(0).getResultCode());
        assertNull(failures.get(0).getError());
        assertEquals("resultCode=5", failures.get(1).getError().getMessage());
        assertTrue(activity.getFragmentManager().getFragments().isEmpty()); // each request removed itself

        // Makes Robolectric throw for intents no activity handles, so the next start fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityResultHelper.startForResult(activity, new Intent("test.NOBODY"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The launch failure is reported through onFailure with -2 rather than thrown to the
        // caller.
        assertEquals(-2, failures.get(2).getResultCode());
        assertTrue(failures.get(2).getError() instanceof ActivityNotFoundException);
    }
}
