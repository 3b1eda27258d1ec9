/*
 * Shows a nickname editor prefilled from the key_nick_name argument and, on confirm, hands the
 * trimmed text to an UpdateNickNameListener before closing the parent. The layout and views are
 * found by resource name, and initListeners wires the confirm and cancel buttons. The other
 * lifecycle hooks are empty.
 */
package com.ss.union.login.sdk.module.user.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ss.union.login.sdk.module.user.callback.UpdateNickNameListener;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.base.ui.ToastManager;

public class UpdateNickNameFragment extends BaseFragment {
    public static final String KEY_NICK_NAME = "key_nick_name";
    private UpdateNickNameListener listener;
    private EditText nameInput;

    public static UpdateNickNameFragment newInstance(Bundle args) {
        UpdateNickNameFragment fragment = new UpdateNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUpdateListener(UpdateNickNameListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_update_nick_name");
    }

    @Override
    protected void initViews() {
        nameInput = findViewByName("lg_nick_name_et");
        if (getArguments() != null) {
            // With no arguments the field keeps its layout text, and a missing key gives an empty
            // string.
            nameInput.setText(getArguments().getString(KEY_NICK_NAME, ""));
        }
    }

    @Override
    protected void initListeners() {
        findViewByName("lg_nick_name_confirm").setOnClickListener(wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on nameInput having been assigned in initViews. Surrounding spaces are
                // dropped, so "  " counts as empty.
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastManager.getInstance().showResourceText("lg_nick_name_empty");
                    return;
                }
                if (listener != null) {
                    listener.onUpdateNickName(name);
                }
                // The parent closes even when no listener was set.
                dismissParent();
            }
        }));
        // Cancel skips wrapClickListener and never calls the listener.
        findViewByName("lg_nick_name_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });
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
