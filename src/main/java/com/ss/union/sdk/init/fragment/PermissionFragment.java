/*
 * Checks and requests a set of runtime permissions, with an optional skip that suppresses the
 * check for 48 hours. isAllGranted is the static test that decides whether the screen is needed.
 * onCreateView lists the missing permissions, and its confirm button asks the system for them
 * under REQUEST_CODE. The permission result and the skip button both end in finishWithReport,
 * which logs the granted and missing permissions and closes the activity. The skip time is shared
 * through the "lg_permission" preferences: the skip button writes it and isAllGranted reads it.
 */
package com.ss.union.sdk.init.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.common.permission.helper.PermissionHelper;
import com.ss.union.sdk.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms.
     */
    private static final long SKIP_WINDOW_MS = 48L * 60 * 60 * 1000;
    private static final int REQUEST_CODE = 100;

    /**
     * Filled from the arguments in onCreateView and never null afterwards. split iterates it, so
     * split must not run before the view is created.
     */
    private String[] permissions;

    // True when every permission is granted (null or empty list: true), or when skipping is
    // allowed and the user skipped within the last 48 h.
    public static boolean isAllGranted(Activity activity, String[] permissions, boolean allowSkip) {
        // A null activity falls back to the application context.
        Context context = activity != null ? activity : ApplicationContext.getContext();
        if (allowSkip && context != null) {
            // A stored 0 means no skip was ever recorded. Example: a skip 47 h ago gives
            // 169,200,000 < 172,800,000, so the method returns true without checking permissions;
            // at 49 h the loop below decides instead.
            long skipTime = prefs(context).getLong("skip_time", 0L);
            if (skipTime > 0 && System.currentTimeMillis() - skipTime < SKIP_WINDOW_MS) {
                return true;
            }
        }
        if (permissions != null) {
            for (String permission : permissions) {
                // The loop stops at the first missing permission.
                if (!PermissionHelper.Checker.isGranted(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void showPermissions(List<String> granted, List<String> notGranted) {
        // Only writes a debug log line; no state changes.
        DebugLog.log("LGPermission", "granted: " + granted + ", not granted: " + notGranted);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lg_permission", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ResourceManager rm = ResourceManager.getInstance();
        View view = inflater.inflate(rm.getLayoutId("lg_init_permission"), container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        permissions = args.getStringArray("key_target_permission");
        if (permissions == null) {
            permissions = new String[0];
        }
        view.findViewById(rm.getResourceId("id", "lg_permission_root"))
                .setBackgroundColor(args.getBoolean("bg_transparent", false) ? Color.TRANSPARENT : Color.WHITE);
        // Computed once when the view is built. This one list feeds both the on-screen text and
        // the confirm request.
        final List<String> notGranted = split(false);
        TextView message = view.findViewById(rm.getResourceId("id", "lg_permission_message"));
        // Each missing permission name goes on its own line under the localized heading.
        message.setText(rm.getString("lg_permission_text") + "\n" + TextUtils.join("\n", notGranted));
        view.findViewById(rm.getResourceId("id", "lg_permission_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(notGranted.toArray(new String[0]), REQUEST_CODE);
            }
        });
        View skip = view.findViewById(rm.getResourceId("id", "lg_permission_skip"));
        // The skip button is hidden unless the caller passes key_skip_time_space as true.
        skip.setVisibility(args.getBoolean("key_skip_time_space", false) ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes in the background. The timestamp starts the 48-hour window that
                // isAllGranted honors when allowSkip is true.
                prefs(v.getContext()).edit().putLong("skip_time", System.currentTimeMillis()).apply();
                finishWithReport();
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        // Other request codes pass through untouched. For this code the activity closes whatever
        // the user chose, and the report re-checks live grant state instead of reading
        // grantResults.
        if (requestCode == REQUEST_CODE) {
            finishWithReport();
        }
    }

    private List<String> split(boolean granted) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // Grant state is queried live on each call, so calls before and after the request can
            // split differently.
            if (PermissionHelper.Checker.isGranted(getContext(), permission) == granted) {
                result.add(permission);
            }
        }
        return result;
    }

    private void finishWithReport() {
        showPermissions(split(true), split(false));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
