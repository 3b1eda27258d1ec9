package com.u8.sdk;

import java.util.Properties;

/**
 * Typed view of the channel parameters (assets/u8_sdk_params.properties).
 */
public class SDKParams {

    private final Properties params;

    public SDKParams(Properties params) {
        this.params = params;
    }

    /** The trimmed value, or null when the key is absent. */
    public String getString(String key) {
        String value = params.getProperty(key);
        return value == null ? null : value.trim();
    }

    /** 0 when the key is absent; a value that is not a number throws NumberFormatException. */
    public int getInt(String key) {
        String value = getString(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** false when the key is absent. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
