/*
 * Holds a nested interface for any object that handles an android.os.Message.
 */
package com.ss.union.gamecommon.util;

import android.os.Message;

public class CallbackHelper {
    public interface Callback {
        void handleMsg(Message msg);
    }
}
