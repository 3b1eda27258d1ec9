/*
 * Common two-button dialog page built on BaseFragment. initViews reads the texts and state flags
 * from the argument Bundle, and initListeners wires both buttons to the callback. The back key is
 * routed through the same handler as the second button. The callback may be set at any point
 * before a click, because each click reads the field when it happens.
 */
package com.ss.union.sdk.common.dialog.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;

public class SDKCommonFragment extends BaseFragment {
    private CommonDialogCallback callback;
    /**
     * Both flags are set in initViews and read false when their argument key is missing.
     */
    private boolean weaknessCloses;
    private boolean backIsWeakness;

    public static SDKCommonFragment newInstance(Bundle args) {
        SDKCommonFragment fragment = new SDKCommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogCallback(CommonDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_sdk_common");
    }

    // Texts and the weakness button's states come from the arguments; a state of 1 turns the
    // behaviour on: button shown, button also closes, back key acts as the button.
    @Override
    protected void initViews() {
        // Without arguments an empty Bundle is used, so every text is null and every state reads
        // 0, which hides the second button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        this.<TextView>findViewByName("lg_common_dialog_title").setText(args.getString("key_title"));
        this.<TextView>findViewByName("lg_common_dialog_description").setText(args.getString("key_description"));
        this.<TextView>findViewByName("lg_common_dialog_enhance").setText(args.getString("key_enhance_btn_text"));
        TextView weakness = findViewByName("lg_common_dialog_weakness");
        weakness.setText(args.getString("key_weakness_btn_text"));
        weakness.setVisibility(args.getInt("key_weakness_btn_state") == 1 ? View.VISIBLE : View.GONE);
        weaknessCloses = args.getInt("key_weakness_btn_close_state") == 1;
        backIsWeakness = args.getInt("key_weakness_btn_back_state") == 1;
    }

    @Override
    protected void initListeners() {
        findViewByName("lg_common_dialog_enhance").setOnClickListener(wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEnhanceClick();
                }
                // The first button dismisses the dialog after the callback in every case.
                dismissParent();
            }
        }));
        findViewByName("lg_common_dialog_weakness").setOnClickListener(wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeakness();
            }
        }));
    }

    private void onWeakness() {
        if (callback != null) {
            callback.onWeaknessClick();
        }
        // With a close state of 0 the callback fires but the dialog stays open.
        if (weaknessCloses) {
            dismissParent();
        }
    }

    // The back key never closes this dialog by itself.
    @Override
    protected boolean interceptBackPress() {
        if (backIsWeakness) {
            onWeakness();
        }
        // Returning true consumes the key, so with a back state of 0 pressing back does nothing.
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
