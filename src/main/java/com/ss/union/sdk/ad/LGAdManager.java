/*
 * Declares no methods; LGAdManagerImpl is its only implementation here.
 */
package com.ss.union.sdk.ad;

public interface LGAdManager {
}
