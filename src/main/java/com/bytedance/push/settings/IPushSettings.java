/*
 * Marker interface for push settings, returned by IPushCore.getSettings.
 */
package com.bytedance.push.settings;

public interface IPushSettings {
}
