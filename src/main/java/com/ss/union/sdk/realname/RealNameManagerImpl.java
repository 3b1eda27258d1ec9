/*
 * Checks SDK and login state before handing real-name verification to LGAccountClient. It also
 * relays anti-addiction events from that client to the caller on the main thread. Both parts go
 * through the shared singleton.
 */
package com.ss.union.sdk.realname;

import android.app.Activity;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.UserManager;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.client.LGAccountClient;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

public class RealNameManagerImpl implements LGRealNameManager {
    private static final RealNameManagerImpl INSTANCE = new RealNameManagerImpl();

    private RealNameManagerImpl() {
    }

    public static RealNameManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void realNameAuth(Activity activity, LGRealNameAuthCallback callback) {
        // Without a callback nothing runs, since no result could be reported.
        if (callback == null) {
            return;
        }
        // The checks run in order. An unfinished init reports -204 even when no one is signed in;
        // only after that does a missing user give -1.
        if (!LGSDK.isSdkInitSuccess()) {
            callback.onFail(new LGException(-204, "SDK还未初始化完成"));
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            callback.onFail(new LGException(-1, "请先登录"));
            return;
        }
        // The activity is passed on unchecked, together with the user fetched here.
        LGAccountClient.getInstance().realNameAuth(activity, user, callback);
    }

    // Each anti-addiction event reaches the callback on the main thread.
    @Override
    public void setAntiAddictionGlobalCallback(final LGAntiAddictionGlobalCallback callback) {
        // A null callback is passed through as null rather than wrapped, which lets the caller
        // unregister.
        LGAccountClient.getInstance().setAntiAddictionCallback(callback == null ? null : new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(final LGAntiAddictionGlobalResult result) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // result is captured as final, so the posted Runnable delivers the same
                        // object the client produced.
                        callback.onTriggerAntiAddiction(result);
                    }
                });
            }
        });
    }
}
