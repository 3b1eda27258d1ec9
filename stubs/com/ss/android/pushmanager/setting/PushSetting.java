/*
 * Stand-in for the push framework below the push SDK: its settings store of the device's ids
 * (device_id ...). It holds no id until a run puts one in through putSSID.
 */
package com.ss.android.pushmanager.setting;

import java.util.HashMap;
import java.util.Map;

public class PushSetting {

    private static final PushSetting INSTANCE = new PushSetting();

    private final Map<String, String> ssids = new HashMap<>();

    public static PushSetting getInstance() {
        return INSTANCE;
    }

    /** Copies the ids held here into out. */
    public synchronized void getSSIDs(Map<String, String> out) {
        out.putAll(ssids);
    }

    /** For tests: the only way an id gets here. */
    public synchronized void putSSID(String key, String value) {
        ssids.put(key, value);
    }
}
