/*
 * Runs one startActivityForResult for code that is not a fragment. The fragment starts the intent
 * in onCreate, matches the reply by its request code, and report delivers the result once.
 * RESULT_OK goes to onSuccess, and every other code, including -2 for a failed launch, goes to
 * onFailure. The fragment then removes itself.
 */
package com.ss.union.gamecommon.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

// Headless fragment that starts one intent for a result and reports it.
public class ActivityResultRequest extends Fragment {
    /**
     * Replies that carry any other request code are ignored.
     */
    private static final int REQUEST_CODE = 0x4c47;

    public interface Callback {
        void onSuccess(ActivityResult result);

        void onFailure(ActivityResult result);
    }

    private Intent intent;
    private Callback callback;

    static ActivityResultRequest create(Intent intent, Callback callback) {
        ActivityResultRequest request = new ActivityResultRequest();
        request.intent = intent;
        request.callback = callback;
        return request;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A request restored without its intent and callback has nothing to report to.
        if (intent == null || callback == null) {
            removeSelf();
            return;
        }
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            // -2 marks a launch that threw, for example when no activity resolves the intent; the
            // exception is carried in the result's error.
            report(new ActivityResult(-2, null, e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Throwable error = null;
        // RESULT_OK is -1 and RESULT_CANCELED is 0. Any other code, for example a custom 1, is
        // kept in the result but gets an error and goes to onFailure.
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            error = new Exception("resultCode=" + resultCode);
        }
        report(new ActivityResult(resultCode, data, error));
    }

    private void report(ActivityResult result) {
        Callback target = callback;
        // Clearing the field before calling out turns any second report into a no-op, so the
        // callback runs at most once.
        callback = null;
        removeSelf();
        if (target == null) {
            return;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            target.onSuccess(result);
        } else {
            target.onFailure(result);
        }
    }

    private void removeSelf() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
