/*
 * Declares the real-name entry points: starting verification from an activity, and registering one
 * callback for anti-addiction events.
 */
package com.ss.union.sdk.realname;

import android.app.Activity;

import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;

public interface LGRealNameManager {
    void realNameAuth(Activity activity, LGRealNameAuthCallback callback);

    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);
}
