/*
 * Host activity for three init flows chosen by the flow_type extra: 20 shows a browser page for a
 * URL, 21 the privacy policy, and 22 a permission request. The static start methods build the
 * launch from the top activity, the given context or the application context, in that order of
 * preference. onCreate and onNewIntent both route the flow type to handleFlow, which shows the
 * matching fragment in fragment_container. Fragments after the first go on the back stack, and a
 * back press with an empty stack hands control to the login navigation instead of closing.
 */
package com.ss.union.sdk.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ss.union.gamecommon.app.AppActivityManager;
import com.ss.union.gamecommon.util.BackPressUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.gamecommon.util.StatusBarUtils;
import com.ss.union.login.sdk.navigation.FragmentBuilder;
import com.ss.union.login.sdk.navigation.LoginNavigator;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.common.permission.helper.PermissionHelper;
import com.ss.union.sdk.init.fragment.InitBrowserFragment;
import com.ss.union.sdk.init.fragment.PermissionFragment;
import com.ss.union.sdk.init.fragment.PrivacyPolicyFragment;

import java.util.ArrayList;
import java.util.List;

public class InitActivity extends FragmentActivity {
    public static void startPrivacyPolicy(Context context) {
        createLauncher(context)
                .target(InitActivity.class)
                .putExtra("flow_type", 21)
                .start();
    }

    public static void startPermissionRequest(Context context, boolean allowSkip, String[] permissions) {
        // The activity starts only when some permission is not granted yet. Otherwise permissions
        // are split into granted and not granted and handed to showPermissions, and no activity starts.
        if (!PermissionFragment.isAllGranted(AppActivityManager.getInstance().getTopActivity(), permissions, allowSkip)) {
            createLauncher(context)
                    .target(InitActivity.class)
                    .putExtra("flow_type", 22)
                    .putExtra("key_skip_time_space", allowSkip)
                    .putExtra("key_target_permission", permissions)
                    .putExtra("bg_transparent", true)
                    .start();
        } else {
            List<String> grantedPermissions = new ArrayList<>();
            List<String> notGrantedPermissions = new ArrayList<>();
            // A null or empty array leaves both lists empty, and showPermissions is still called
            // with them.
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    if (PermissionHelper.Checker.isGranted(context, permission)) {
                        grantedPermissions.add(permission);
                    } else {
                        notGrantedPermissions.add(permission);
                    }
                }
            }
            PermissionFragment.showPermissions(grantedPermissions, notGrantedPermissions);
        }
    }

    public static void startBrowser(Context context, String url) {
        createLauncher(context)
                .target(InitActivity.class)
                .putExtra("flow_type", 20)
                .putExtra("extra_url", url)
                .start();
    }

    /**
     * Falls back to the application context only when there is neither a top activity nor a given
     * context.
     */
    private static LoginNavigator.ActivityLauncherBuilder createLauncher(Context context) {
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            return LoginNavigator.ActivityLauncherBuilder.from(activity);
        } else if (context != null) {
            return LoginNavigator.ActivityLauncherBuilder.from(context);
        } else {
            return LoginNavigator.ActivityLauncherBuilder.from(ApplicationContext.getContext());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.adapt(this);
        super.onCreate(savedInstanceState);
        setContentView(ResourceManager.getInstance().getLayoutId("lg_init_activity"));
        // An intent without flow_type yields -1 and has nothing to show, so the activity closes at
        // once.
        int flowType = getIntent().getIntExtra("flow_type", -1);
        if (flowType == -1) {
            finish();
            return;
        }
        handleFlow(getIntent(), flowType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity switches to its flow. Unlike onCreate, a
        // missing flow_type here just falls through the switch and leaves the current fragment in
        // place.
        handleFlow(intent, intent.getIntExtra("flow_type", -1));
    }

    private void handleFlow(Intent intent, int flowType) {
        switch (flowType) {
            case 21:
                showFragment(FragmentBuilder.of(PrivacyPolicyFragment.class).build());
                break;
            case 22:
                // The whole extras bundle becomes the fragment's arguments, so
                // key_skip_time_space, key_target_permission and extra_url reach the fragments
                // under the same keys the start methods used.
                showFragment(FragmentBuilder.of(PermissionFragment.class)
                        .setArguments(intent.getExtras())
                        .build());
                break;
            case 20:
                showFragment(FragmentBuilder.of(InitBrowserFragment.class)
                        .setArguments(intent.getExtras())
                        .build());
                break;
            default:
                break;
        }
    }


    public void showFragment(Fragment fragment) {
        navigateToFragment(fragment, false);
    }

    public void navigateToFragment(Fragment fragment, boolean replaceLast) {
        // With no fragment yet, the first one replaces the empty container without a back-stack
        // entry, so backing out of it reaches onBackPressed's empty-stack branch.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().isEmpty()) {
            createTransaction()
                    .replace(ResourceManager.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            // With replaceLast, the top back-stack entry is popped before the new fragment is
            // added, so the new screen takes the old one's place instead of stacking on it.
            if (replaceLast && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                goBack();
            }
            createTransaction()
                    .replace(ResourceManager.getInstance().getResourceId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    private FragmentTransaction createTransaction() {
        // The four ids fill setCustomAnimations' enter, exit, pop-enter and pop-exit slots, so
        // popping plays the mirror pair of pushing.
        return getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(ResourceManager.getInstance().getResourceId("anim", "slide_in_right"),
                        ResourceManager.getInstance().getResourceId("anim", "slide_out_left"),
                        ResourceManager.getInstance().getResourceId("anim", "slide_in_left"),
                        ResourceManager.getInstance().getResourceId("anim", "slide_out_right"));
    }

    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        if (BackPressUtils.handleBack(this)) {
            return;
        }
        // BackPressUtils.handleBack gets the first chance. With no back-stack entries left, back
        // leads to the login navigation rather than the default close.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            LoginNavigator.returnToLogin(this, true, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing activity leaves with slide_out_right and no
        // enter animation for the one beneath.
        overridePendingTransition(0, ResourceManager.getInstance().getResourceId("anim", "slide_out_right"));
    }
}
