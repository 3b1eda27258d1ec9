package com.ss.union.login.sdk.callback;

import java.util.List;

public interface LGPrivacyPolicyCallback {
    // Permissions to request after consent; null = none.
    List<String> onUserAgree();
}
