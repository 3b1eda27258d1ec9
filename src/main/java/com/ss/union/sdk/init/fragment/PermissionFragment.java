package com.ss.union.sdk.init.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.common.permission.helper.PermissionHelper;
import com.ss.union.sdk.debug.DebugLog;

import java.util.List;

public class PermissionFragment extends Fragment {

    // True when every permission is granted (null or empty list: true).
    public static boolean isAllGranted(Activity activity, String[] permissions, boolean allowSkip) {
        // TODO(C): allowSkip and a skip within the last 48 h (SharedPreferences lg_permission)
        Context context = activity != null ? activity : ApplicationContext.getContext();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!PermissionHelper.Checker.isGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void showPermissions(List<String> granted, List<String> notGranted) {
        DebugLog.log("LGPermission", "granted: " + granted + ", not granted: " + notGranted);
    }

    // TODO(C): screen lg_init_permission (key_target_permission, key_skip_time_space, bg_transparent):
    // confirm -> requestPermissions(notGranted, 100) -> showPermissions, finish; skip -> store time, finish
}
