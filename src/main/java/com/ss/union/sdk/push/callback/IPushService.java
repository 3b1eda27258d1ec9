/*
 * Declares no methods; PushServiceImpl implements it as a type.
 */
package com.ss.union.sdk.push.callback;

public interface IPushService {
}
