package com.bytedance.push;

import android.content.Context;

import com.bytedance.push.interfaces.IPushOptions;
import com.bytedance.push.interfaces.IValueTweaker;

/**
 * The config push is started with. options and valueTweaker may be null.
 */
public class PushConfig {

    public final Context context;
    public final IPushOptions options;
    public final IValueTweaker valueTweaker;

    public PushConfig(Context context, IPushOptions options, IValueTweaker valueTweaker) {
        this.context = context;
        this.options = options;
        this.valueTweaker = valueTweaker;
    }
}
