package com.bytedance.push;

import com.bytedance.push.interfaces.IPushCore;

/**
 * Reads through the push core, so it is valid only after PushCore's init.
 */
public class PushContext {

    public String getTweakedChannel() {
        IPushCore core = PushCore.getInstance();
        return core.tweakValue(core.getPushConfig().context, core.getCommonParams().get("channel"));
    }
}
