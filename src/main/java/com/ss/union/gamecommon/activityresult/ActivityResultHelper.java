package com.ss.union.gamecommon.activityresult;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultHelper {
    // Adds a headless request to the activity; it starts the intent and reports the result once.
    public static void startForResult(Activity activity, Intent intent, ActivityResultRequest.Callback callback) {
        activity.getFragmentManager().beginTransaction()
                .add(ActivityResultRequest.create(intent, callback), "lg_activity_result")
                .commitAllowingStateLoss();
    }
}
