/*
 * Starts the push library at most once for this singleton and supplies it with common request
 * parameters. initWithApplication guards the start with a flag under synchronization. The listener
 * it registers rebuilds the "aid" and "channel" map from GameSdkConfig each time the library asks.
 */
package com.ss.union.sdk.push;

import android.app.Application;

import com.bytedance.push.PushConfig;
import com.bytedance.push.PushCore;
import com.bytedance.push.listener.PushListener;
import com.ss.union.game.sdk.GameSdkConfig;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.push.callback.IPushService;

import java.util.HashMap;
import java.util.Map;

public class PushServiceImpl implements IPushService {
    private static final PushServiceImpl INSTANCE = new PushServiceImpl();

    private boolean initialized;

    private PushServiceImpl() {
    }

    public static PushServiceImpl getInstance() {
        return INSTANCE;
    }

    // A null application or a second call is ignored; the common params are read at each call.
    public synchronized void initWithApplication(Application application) {
        if (application == null || initialized) {
            return;
        }
        // The flag is set before init runs, so if init throws, later calls still return early and
        // do not retry.
        initialized = true;
        PushCore.getInstance().init(new PushConfig(application, null, null), new PushListener() {
            @Override
            public Map<String, String> getCommonParams() {
                LGConfig config = GameSdkConfig.getInstance().getConfig();
                Map<String, String> params = new HashMap<>();
                params.put("aid", GameSdkConfig.getInstance().getAppId());
                // A missing config or channel becomes an empty string, so the map never holds a
                // null channel. aid is stored exactly as getAppId returns it.
                params.put("channel", config == null || config.getChannel() == null ? "" : config.getChannel());
                return params;
            }
        });
    }
}
