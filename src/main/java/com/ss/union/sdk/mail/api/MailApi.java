/*
 * Declares no methods; it only gives the mail service implementation a type.
 */
package com.ss.union.sdk.mail.api;

public interface MailApi {
}
