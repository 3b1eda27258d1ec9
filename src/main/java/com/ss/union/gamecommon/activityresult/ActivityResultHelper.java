package com.ss.union.gamecommon.activityresult;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultHelper {
    public static void startForResult(Activity activity, Intent intent, ActivityResultRequest.Callback callback) {
        // TODO(C): add an ActivityResultRequest to the activity that starts the intent
    }
}
