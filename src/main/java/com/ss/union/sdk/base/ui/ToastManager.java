/*
 * Shows at most one toast at a time through a lazily created singleton. Callers build a
 * ToastConfig with text and an optional custom view; showOnUiThread runs doShow directly on the
 * main thread or posts it there. doShow cancels the previous toast, inflates the default layout
 * when no view was given, and builds a new Toast using the config's gravity, offsets and duration.
 */
package com.ss.union.sdk.base.ui;

import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.ApplicationContext;

/**
 * 自定义toast
 */
public class ToastManager {
    private static volatile ToastManager instance;
    private Toast toast;

    private ToastManager() {
    }

    /**
     * Double-checked locking; instance is volatile so another thread never sees a partly built
     * object.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    public void showText(String text) {
        ToastConfig config = new ToastConfig().setText(text);
        showOnUiThread(config);
    }

    public void showResourceText(String resourceKey) {
        showText(ResourceManager.getInstance().getString(resourceKey));
    }

    public void showOnUiThread(final ToastConfig config) {
        // Toasts need a Looper thread; comparing threads avoids an extra post when already on the
        // main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            doShow(config);
        } else {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    doShow(config);
                }
            });
        }
    }

    private void doShow(final ToastConfig config) {
        // Empty or null text skips the toast even when a custom view was set.
        if (config == null || TextUtils.isEmpty(config.text)) {
            return;
        }
        // The old toast is cancelled before the new one so toasts never queue up; the toast field
        // is only touched here, on the main thread.
        cancelToast();
        try {
            //补充默认的定制
            inflateDefaultView(config);
            if (config.view != null) {
                toast = new Toast(ApplicationContext.getContext());
                toast.setView(config.view);
                toast.setGravity(config.gravity, config.offsetX, config.offsetY);
                toast.setDuration(config.duration);
                toast.show();
            }
        } catch (Throwable ignore) {
        }
    }

    private void inflateDefaultView(ToastConfig config) {
        //兜底使用默认的
        if (config.view == null) {
            // The inflated view is stored back into the config, so showing the same config again
            // reuses this view without setting its text again.
            config.view = View.inflate(ApplicationContext.getContext(), ResourceManager.getInstance().getLayoutId("lg_common_toast"), null);
            TextView textView = config.view.findViewById(ResourceManager.getInstance().getResourceId("id", "lg_common_toast_content"));
            textView.setText(config.text);
        }
    }

    private void cancelToast() {
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Only text and view have setters; gravity stays centred, offsets stay zero and the duration
     * stays short.
     */
    public static class ToastConfig {
        private String text;
        private View view;
        private int gravity = Gravity.CENTER;
        private int offsetX = 0;
        private int offsetY = 0;
        private int duration = Toast.LENGTH_SHORT;

        public ToastConfig setText(String text) {
            this.text = text;
            return this;
        }

        public ToastConfig setView(View view) {
            this.view = view;
            return this;
        }
    }
}
