/*
 * Eager singleton implementing the empty LGAdManager interface; the private constructor leaves
 * getInstance as the only way to reach it.
 */
package com.ss.union.sdk.ad.impl;

import com.ss.union.sdk.ad.LGAdManager;

public class LGAdManagerImpl implements LGAdManager {
    private static final LGAdManagerImpl INSTANCE = new LGAdManagerImpl();

    private LGAdManagerImpl() {
    }

    public static LGAdManagerImpl getInstance() {
        return INSTANCE;
    }
}
