/*
 * Login callbacks: MKUserInfo on success or account switch, nothing on failure.
 */
package com.android.mk.gamesdk.api;

import com.android.mk.gamesdk.entity.MKUserInfo;

public interface OnLoginListener {

    void switchAccountloginSuccess(MKUserInfo userInfo);

    void loginSuccess(MKUserInfo userInfo);

    void loginFail();
}
