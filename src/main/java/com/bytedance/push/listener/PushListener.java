package com.bytedance.push.listener;

import java.util.Map;

/**
 * Given to init by whoever starts push.
 */
public interface PushListener {

    /**
     * The common request params (aid, device_id, channel, version...).
     */
    Map<String, String> getCommonParams();
}
