/*
 * Process-wide holder for the current User, read by LoginSession.
 */
package com.ss.union.sdk.article.base;

import com.ss.union.login.sdk.model.User;

// The signed-in account, in memory; null = not logged in.
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    /**
     * volatile, so a user set on one thread is visible to readers on other threads.
     */
    private volatile User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
