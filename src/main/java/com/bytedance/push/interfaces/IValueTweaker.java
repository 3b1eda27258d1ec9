package com.bytedance.push.interfaces;

import android.content.Context;

/**
 * Maps a key to the value push uses for it.
 */
public interface IValueTweaker {

    String tweak(Context context, String key);
}
