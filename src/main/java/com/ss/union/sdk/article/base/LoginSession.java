/*
 * Reads the current user's open ID and token from UserManager. A missing user and a null field
 * both map to an empty string, so callers never receive null.
 */
package com.ss.union.sdk.article.base;

import com.ss.union.login.sdk.model.User;

public class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public String getOpenId() {
        User user = UserManager.getInstance().getUser();
        return user == null || user.open_id == null ? "" : user.open_id;
    }

    public String getLoginToken() {
        User user = UserManager.getInstance().getUser();
        return user == null || user.token == null ? "" : user.token;
    }
}
