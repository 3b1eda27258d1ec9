package com.ss.union.gamecommon.activityresult;

import android.app.Fragment;

// Headless fragment that starts one intent for a result and reports it.
public class ActivityResultRequest extends Fragment {
    public interface Callback {
        void onSuccess(ActivityResult result);

        void onFailure(ActivityResult result);
    }

    // TODO(C): hold intent + callback, startActivityForResult, report in onActivityResult, remove itself
}
