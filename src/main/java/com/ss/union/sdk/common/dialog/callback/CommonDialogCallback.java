/*
 * Receives clicks from the common dialog's two buttons, one method each.
 */
package com.ss.union.sdk.common.dialog.callback;

public interface CommonDialogCallback {
    void onEnhanceClick();

    void onWeaknessClick();
}
