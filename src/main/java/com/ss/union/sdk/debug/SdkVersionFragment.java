/*
 * Small page that shows the SDK version string from LGSDK, with one button that dismisses the
 * hosting dialog. The data and message hooks are empty, because the whole view is filled in
 * initViews.
 */
package com.ss.union.sdk.debug;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.LGSDK;

import com.ss.union.sdk.base.dialog.BaseFragment;

public class SdkVersionFragment extends BaseFragment {

    public static SdkVersionFragment newInstance() {
        return new SdkVersionFragment();
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_sdk_version");
    }

    @Override
    protected void initViews() {
        TextView versionText = findViewByName("lg_sdk_version_text");
        // The label prefix is built in code rather than taken from a string resource, followed by
        // whatever getSDKVersion returns.
        versionText.setText("SDK版本: " + LGSDK.getSDKVersion());
    }

    @Override
    protected void initListeners() {
        findViewByName("lg_sdk_version_close").setOnClickListener(new View.OnClickListener() {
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
