package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.model.User;

// apiLoginType: 1 login, 2 visitor bind, 3 switch account.
public interface LGGlobalLoginCallback {
    void onSuccess(User user, int apiLoginType);

    void onFail(LGException e, int apiLoginType);
}
