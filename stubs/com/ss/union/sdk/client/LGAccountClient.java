/*
 * Stand-in for the LG account service (its sign-in UI and account server): answers at once on
 * the caller's thread with the account a test set, or with one guest kept for the process;
 * anti-addiction events come only from a test's triggerAntiAddiction call.
 */
package com.ss.union.sdk.client;

import android.app.Activity;

import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LGAccountClient {
    private static final LGAccountClient INSTANCE = new LGAccountClient();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private User account;
    private User guest;
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    private LGAccountClient() {
    }

    public static LGAccountClient getInstance() {
        return INSTANCE;
    }

    public void setAccount(User user) {
        account = user;
    }

    public void signIn(Activity activity, LGSimpleHttpRequestCallback<User> callback) {
        requests.add("signIn");
        callback.onSuccess(account != null ? account : guest());
    }

    private synchronized User guest() {
        if (guest == null) {
            guest = new User();
            guest.login_type = "GUEST";
            guest.open_id = "guest_1";
            guest.token = UUID.randomUUID().toString();
            guest.mobile = "";
        }
        return guest;
    }

    public void bindVisitor(Activity activity, User visitor, LGSimpleHttpRequestCallback<User> callback) {
        requests.add("bindVisitor");
        User bound = new User();
        bound.open_id = visitor.open_id;
        bound.mobile = visitor.mobile;
        bound.token = visitor.token;
        bound.is_adult = visitor.is_adult;
        bound.is_identify_validated = visitor.is_identify_validated;
        bound.login_type = "MOBILE_PHONE";
        callback.onSuccess(bound);
    }

    public void realNameAuth(Activity activity, User user, LGRealNameAuthCallback callback) {
        requests.add("realNameAuth");
        callback.onSuccess(user.is_identify_validated, user.is_adult);
    }

    public void setAntiAddictionCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionCallback = callback;
    }

    public void triggerAntiAddiction(LGAntiAddictionGlobalResult result) {
        if (antiAddictionCallback != null) {
            antiAddictionCallback.onTriggerAntiAddiction(result);
        }
    }
}
