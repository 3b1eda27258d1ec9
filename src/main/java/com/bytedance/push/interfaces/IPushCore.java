/*
 * Contract of the push core: init with a config and listener, then getters for its parts, its
 * common params and tweaked values.
 */
package com.bytedance.push.interfaces;

import android.content.Context;

import com.bytedance.push.PushConfig;
import com.bytedance.push.listener.PushListener;
import com.bytedance.push.settings.IPushSettings;

import java.util.Map;

public interface IPushCore {

    Map<String, String> getCommonParams();

    INotificationHandler getNotificationHandler();

    IActionHandler getActionHandler();

    PushConfig getPushConfig();

    IPushDispatcher getPushDispatcher();

    IPushSettings getSettings();

    INotificationService getNotificationService();

    IPushOptions getOptions();

    IPushReceiver getPushReceiver();

    /**
     * PushContext passes the config's context and the channel common param through this, so init
     * must have supplied both first.
     */
    String tweakValue(Context context, String key);

    void init(PushConfig pushConfig, PushListener listener);
}
