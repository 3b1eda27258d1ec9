/*
 * No-network panel with a retry button whose listener the host attaches. Making the card visible
 * shows a network-error toast, except the first time it is shown, so the initial appearance is
 * silent and later ones are announced.
 */
package com.ss.union.sdk.feedback.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.ui.ToastManager;

@Keep
public class NoNetWorkCard extends CardView {

    private View mBtnRetry;
    private boolean showToast = true;
    private boolean isFirstToast = true;

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoNetWorkCard(@NonNull Context context) {
        this(context, null);
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public String getLayoutName() {
        return "lg_common_no_network";
    }

    @Override
    public void initView() {
        super.initView();
        mBtnRetry = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_tv_retry"));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call after the first toasts, even if the card was already visible. The
        // sequence VISIBLE gives no toast, then GONE and VISIBLE gives one, and a further VISIBLE
        // gives a second.
        if (visibility == View.VISIBLE && showToast) {
            if (!isFirstToast) {
                toastNetworkError();
            }
            isFirstToast = false;
        }
    }

    private void toastNetworkError() {
        ToastManager.getInstance().showResourceText("lg_common_toast_network_error");
    }

    /**
     * mBtnRetry is only set by initView, so call this after the card has been inflated.
     */
    public void listenRetryClick(View.OnClickListener onClickListener) {
        mBtnRetry.setOnClickListener(antiShake(onClickListener));
    }
}
