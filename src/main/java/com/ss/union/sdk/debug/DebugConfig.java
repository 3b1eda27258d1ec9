/*
 * Global switch, off by default, that gates DebugLog's debug-level output.
 */
package com.ss.union.sdk.debug;

public class DebugConfig {
    public static boolean debugEnabled = false;
}
