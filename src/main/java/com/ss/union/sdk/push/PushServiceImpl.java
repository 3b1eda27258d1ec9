package com.ss.union.sdk.push;

import android.app.Application;

import com.ss.union.sdk.push.callback.IPushService;

public class PushServiceImpl implements IPushService {
    private static final PushServiceImpl INSTANCE = new PushServiceImpl();

    private PushServiceImpl() {
    }

    public static PushServiceImpl getInstance() {
        return INSTANCE;
    }

    public void initWithApplication(Application application) {
        // TODO(B): once the push SDK is on main: null / second call ignored; PushCore.getInstance().init(
        // new PushConfig(application, null, null), listener with getCommonParams {"aid", "channel"})
    }
}
