/*
 * Base for full-window dialogs: it applies a named theme when the dialog is created, configures
 * the window from overridable hooks just before the layout is inflated, and, once the activity
 * exists, runs the subclass setup hooks or dismisses at once when hasFlowType() says there is
 * nothing to show. The window settings cover no title, a transparent background, gravity, size,
 * dim, soft input, animations and back-key handling. A private isShowing flag is set in show() and
 * cleared in dismissAllowingStateLoss() and onDismiss(), so one instance is not shown twice while
 * open. onDismiss also forwards to an optional DismissListener.
 */
package com.ss.union.sdk.base.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.base.ui.StatusBarUtil;
import com.ss.union.sdk.views.KeyboardUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    /**
     * Blocks a second show() while the dialog is already open; every dismissal path clears it so
     * the same instance can be shown again.
     */
    private boolean isShowing = false;
    private Context context;

    protected abstract int getLayoutId();

    protected abstract boolean hasFlowType();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    protected abstract void initData();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme is looked up by name at runtime; a result of 0 means it was not found, and the
        // platform's default style is kept.
        int themeId = ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_theme");
        if (themeId != 0) {
            setStyle(STYLE_NORMAL, themeId);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {
            // Runs before the layout is inflated so window features such as the no-title request
            // are set before DialogFragment attaches the content in onActivityCreated; a failure
            // is only printed so the view is still created.
            setupWindow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        contentView = inflater.inflate(getLayoutId(), container, false);
        this.context = contentView.getContext();
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hook order here is views, data, listeners, then initData; without a flow type the dialog
        // closes at once instead of showing an empty window.
        if (hasFlowType()) {
            initViews();
            loadData();
            initListeners();
            initData();
        } else {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!isShowing) {
                isShowing = true;
                super.show(manager, tag);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Both dismiss paths use the state-loss variant, so closing after the host has saved its
        // state does not throw from the fragment transaction.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
        // Reset even when the superclass call throws, so a failed dismissal never blocks a later
        // show().
        this.isShowing = false;
    }

    /**
     * Relies on getDialog() already existing, which holds because DialogFragment creates the
     * dialog before asking for the view; every setting comes from a protected hook, so subclasses
     * change behavior by overriding hooks rather than this method.
     */
    protected void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                StatusBarUtil.setImmersive(this);
                int softInputMode = getSoftInputMode();
                // -1 is the hook's value for leaving the window's soft input mode as it is.
                if (softInputMode != -1) {
                    window.setSoftInputMode(softInputMode);
                    if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                        final View decorView = window.getDecorView();
                        // With ADJUST_RESIZE the decor view's bottom padding follows the system
                        // window inset: a 700px keyboard sets the bottom padding to 700, and
                        // closing the keyboard sets it back to 0, which keeps the content above
                        // the keyboard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                                @Override
                                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                                    decorView.setPadding(decorView.getPaddingLeft(), decorView.getPaddingTop(),
                                            decorView.getPaddingRight(), insets.getSystemWindowInsetBottom());
                                    return insets;
                                }
                            });
                        }
                    }
                }
                window.setGravity(getGravity());
                final int enterAni = getEnterAnimation();
                // The exit style is only installed when an enter style exists; after 400 ms the
                // window's animation style is swapped, so the same window plays the exit style
                // when it is dismissed.
                if (enterAni != 0) {
                    window.setWindowAnimations(enterAni);
                    final int exitAni = getExitAnimation();
                    if (exitAni != 0) {
                        // 进入动画播放后切换为退出动画
                        MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                window.setWindowAnimations(exitAni);
                            }
                        }, 400);
                    }
                }
                // Clears any padding the theme gave the decor view so the content fills the
                // window; the insets listener above may later set the bottom value again.
                getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Every BACK event, down or up, is reported as handled, so the dialog's
                        // own cancel never runs. Only ACTION_UP acts: it first hides an open soft
                        // keyboard, then offers the press to handleBackPressed(), and dismisses
                        // only if that declined and isCancelableByBack() is true. With the default
                        // hooks, back does nothing.
                        boolean isHandled = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            isHandled = true;
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                if (KeyboardUtils.isSoftShowing(getDialog())) {
                                    KeyboardUtils.hideKeyboard(getDialog());
                                } else {
                                    if (!handleBackPressed() && isCancelableByBack()) {
                                        dismiss();
                                    }
                                }
                            }
                        }
                        return isHandled;
                    }
                });
                // Cancel on back is turned off because the key listener above decides it; cancel
                // on touch outside follows its own hook.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = getWidth();
                params.height = getHeight();
                if (isTransparentBackground()) {
                    params.dimAmount = 0.0f;
                } else {
                    // A dim outside 0 to 1, such as the default -1, leaves the theme's dim amount
                    // unchanged; 0.4 would give a 40% dim behind the dialog.
                    float dim = getDimAmount();
                    if (dim >= 0f && dim <= 1f) {
                        params.dimAmount = dim;
                    }
                }
                window.setAttributes(params);
            }
        }
    }

    protected boolean isCancelableByBack() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected int getEnterAnimation() {
        return 0;
    }

    protected int getExitAnimation() {
        return 0;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isTransparentBackground() {
        return false;
    }

    protected float getDimAmount() {
        return -1f;
    }

    protected boolean handleBackPressed() {
        return false;
    }

    protected int getSoftInputMode() {
        return -1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the guard for dismissals that do not pass through dismissAllowingStateLoss,
        // such as the dialog closing itself, before the listener is told.
        this.isShowing = false;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    protected DismissListener dismissListener;

    public interface DismissListener {
        public void onDismiss(final DialogInterface dialog);
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public BaseDialogFragment setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }


}
