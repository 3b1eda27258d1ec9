/*
 * Offers a helper that closes the current screen, and a fluent builder that fills one Intent with
 * a target and extras before launching it.
 */
package com.ss.union.login.sdk.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LoginNavigator {
    // Sign-in itself belongs to the account service; this only closes the current screen.
    public static void returnToLogin(Activity activity, boolean finishCurrent, boolean animate) {
        // Nothing happens unless finishCurrent is true and an activity is given.
        if (finishCurrent && activity != null) {
            activity.finish();
        }
    }

    /**
     * Holds the context and a single Intent; start can be called again and reuses that same
     * Intent.
     */
    public static class ActivityLauncherBuilder {
        private final Context context;
        private final Intent intent = new Intent();

        private ActivityLauncherBuilder(Context context) {
            this.context = context;
        }

        public static ActivityLauncherBuilder from(Context context) {
            return new ActivityLauncherBuilder(context);
        }

        public ActivityLauncherBuilder target(Class<? extends Activity> target) {
            intent.setClass(context, target);
            return this;
        }

        /**
         * Each putExtra writes into the same Intent, so a repeated key keeps only the last value.
         */
        public ActivityLauncherBuilder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncherBuilder putExtra(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncherBuilder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public ActivityLauncherBuilder putExtra(String key, String[] value) {
            intent.putExtra(key, value);
            return this;
        }

        public void start() {
            // Android rejects starting an activity from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK, while an Activity context launches into its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
