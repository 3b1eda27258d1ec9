/*
 * Receives the new nickname the user confirmed, already trimmed by UpdateNickNameFragment.
 */
package com.ss.union.login.sdk.module.user.callback;

public interface UpdateNickNameListener {
    void onUpdateNickName(String newNickName);
}
