/*
 * Empty IPushSettings implementation with a public no-argument constructor.
 */
package com.bytedance.push.settings;

public class PushSettings implements IPushSettings {

    public PushSettings() {
    }
}
