/*
 * Empty IActionHandler implementation, creatable only within its own package.
 */
package com.bytedance.push;

import com.bytedance.push.interfaces.IActionHandler;

class ActionHandlerImpl implements IActionHandler {

    ActionHandlerImpl() {
    }
}
