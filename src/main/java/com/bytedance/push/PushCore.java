/*
 * A process-wide singleton that keeps the config and listener passed to init and hands out push
 * components built from them. Most components are created on first request with double-checked
 * locking on the instance. Their fields are volatile, so other threads see a fully built object.
 * init must run first, because the dispatcher, notification service, receiver, options and
 * tweakValue all dereference the config, and getCommonParams dereferences the listener. Requesting
 * the dispatcher also builds the action handler and the notification service.
 */
package com.bytedance.push;

import android.content.Context;

import com.bytedance.push.interfaces.IActionHandler;
import com.bytedance.push.interfaces.INotificationHandler;
import com.bytedance.push.interfaces.INotificationService;
import com.bytedance.push.interfaces.IPushCore;
import com.bytedance.push.interfaces.IPushDispatcher;
import com.bytedance.push.interfaces.IPushOptions;
import com.bytedance.push.interfaces.IPushReceiver;
import com.bytedance.push.listener.PushListener;
import com.bytedance.push.notification.PushNotificationHandler;
import com.bytedance.push.notification.PushNotificationService;
import com.bytedance.push.receiver.DefaultPushReceiver;
import com.bytedance.push.receiver.MessagePushReceiver;
import com.bytedance.push.settings.IPushSettings;
import com.bytedance.push.settings.PushSettings;
import com.ss.android.message.util.MessageUtils;

import java.util.Map;

public class PushCore implements IPushCore {

    /**
     * Created when the class loads, so getInstance needs no locking; every shared accessor below
     * goes through it.
     */
    private static PushCore instance = new PushCore();
    private PushConfig pushConfig;
    private PushListener listener;

    private volatile INotificationHandler notificationHandler;
    private volatile ActionHandlerImpl actionHandler;
    private volatile PushDispatcher pushDispatcher;
    /**
     * Built with the object instead of on demand, so getSettings works even before init.
     */
    private PushSettings settings = new PushSettings();
    private volatile INotificationService notificationService;
    private volatile IPushReceiver pushReceiver;


    public static IPushCore getInstance() {
        return instance;
    }

    public static IPushOptions sharedOptions() {
        return getInstance().getOptions();
    }

    public static IPushSettings sharedSettings() {
        return getInstance().getSettings();
    }

    public static IPushDispatcher sharedDispatcher() {
        return getInstance().getPushDispatcher();
    }

    public static INotificationService sharedNotificationService() {
        return getInstance().getNotificationService();
    }

    public static IPushReceiver sharedReceiver() {
        return getInstance().getPushReceiver();
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Throws NullPointerException if called before init, because listener is still null then.
        return listener.getCommonParams();
    }

    @Override
    public INotificationHandler getNotificationHandler() {
        if (notificationHandler == null) {
            synchronized (this) {
                // The second check inside the lock stops two racing threads from each building a
                // handler.
                if (notificationHandler == null) {
                    notificationHandler = new PushNotificationHandler(this);
                }
            }
        }
        return notificationHandler;
    }

    @Override
    public IActionHandler getActionHandler() {
        if (actionHandler == null) {
            synchronized (this) {
                if (actionHandler == null) {
                    actionHandler = new ActionHandlerImpl();
                }
            }
        }
        return actionHandler;
    }

    @Override
    public PushConfig getPushConfig() {
        return pushConfig;
    }

    @Override
    public IPushDispatcher getPushDispatcher() {
        if (pushDispatcher == null) {
            synchronized (this) {
                if (pushDispatcher == null) {
                    // The other lazy getters are called while this lock is held; they take the
                    // same monitor, which is allowed because Java locks are reentrant.
                    pushDispatcher = new PushDispatcher(
                            getActionHandler(),
                            getNotificationService(),
                            getPushConfig()
                    );
                }
            }
        }
        return pushDispatcher;
    }

    @Override
    public IPushSettings getSettings() {
        return settings;
    }

    @Override
    public INotificationService getNotificationService() {
        if (notificationService == null) {
            synchronized (this) {
                if (notificationService == null) {
                    // The config is captured here, so a later init call does not change a service
                    // that already exists.
                    notificationService = new PushNotificationService(
                            getPushConfig());
                }
            }
        }
        return notificationService;
    }

    @Override
    public IPushOptions getOptions() {
        return getPushConfig().options;
    }

    @Override
    public IPushReceiver getPushReceiver() {
        if (pushReceiver == null) {
            synchronized (this) {
                if (pushReceiver == null) {
                    // The main process gets a receiver built from the config, and other processes
                    // get the default one. The choice is fixed the first time this runs.
                    if (MessageUtils.isMainProcess(getPushConfig().context)) {
                        pushReceiver = new MessagePushReceiver(getPushConfig());
                    } else {
                        pushReceiver = new DefaultPushReceiver();
                    }
                }
            }
        }
        return pushReceiver;
    }

    @Override
    public String tweakValue(Context context, String key) {
        // Without a tweaker the key is returned as is; for example, tweakValue(ctx, "channel")
        // yields "channel".
        if (getPushConfig().valueTweaker != null) {
            return getPushConfig().valueTweaker.tweak(context, key);
        }

        return key;
    }

    @Override
    public void init(PushConfig pushConfig, PushListener listener) {
        // Only the references are stored; components that were already built keep the config they
        // were built with.
        this.pushConfig = pushConfig;
        this.listener = listener;
    }
}
