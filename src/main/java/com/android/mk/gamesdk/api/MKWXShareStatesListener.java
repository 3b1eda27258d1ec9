/*
 * Callback for a share's outcome: success, cancel or failure.
 */
package com.android.mk.gamesdk.api;

public interface MKWXShareStatesListener {

    void wxShareSuccess();

    void wxShareCancel();

    void wxShareFail();
}
