/*
 * Plain holder for the common dialog's texts, its second button's three state ints, and the click
 * callback.
 */
package com.ss.union.sdk.common.dialog.model;

import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;

public class CommonDialogInfo {
    public String title;
    public String description;
    public String enhanceButtonText;
    public String weaknessButtonText;
    public int weaknessBackState;
    public int weaknessCloseState;
    public int weaknessButtonState;
    public CommonDialogCallback callback;
}
