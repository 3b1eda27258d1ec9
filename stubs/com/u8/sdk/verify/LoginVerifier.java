/*
 * Stand-in for U8's login-verification service (the U8 server that checks a channel login and
 * answers the U8 user and a session token): any non-empty platform account is accepted; the user
 * id is stable for the account, the token new on each login.
 */
package com.u8.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginVerifier {

    /** loginResult is {"platformUserName": account}; null for bad JSON or no account. */
    public static UToken verify(String loginResult) {
        try {
            String account = new JSONObject(loginResult).optString("platformUserName");
            if (account.isEmpty()) {
                return null;
            }
            String userID = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
            return new UToken(userID, account, UUID.randomUUID().toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
