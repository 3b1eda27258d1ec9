/*
 * Eager singleton implementing MailApi. The private constructor leaves getInstance as the only way
 * to reach the one instance.
 */
package com.ss.union.sdk.mail;

import com.ss.union.sdk.mail.api.MailApi;

public class MailServiceImpl implements MailApi {
    private static final MailServiceImpl INSTANCE = new MailServiceImpl();

    private MailServiceImpl() {
    }

    public static MailServiceImpl getInstance() {
        return INSTANCE;
    }
}
