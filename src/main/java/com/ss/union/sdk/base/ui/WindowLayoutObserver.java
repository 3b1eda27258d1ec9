/*
 * Reports large changes in a window's visible height, usually the soft keyboard, by measuring its
 * decor view on every global layout pass. attach builds the observer, which registers itself, and
 * then stores the callback; unregister removes the listener. Orientation is not tracked, so a
 * rotation that changes the height by more than 200 pixels also fires a callback.
 */
package com.ss.union.sdk.base.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class WindowLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private View decorView;
    private int lastHeight;
    private Rect visibleFrame = new Rect();
    private VisibilityCallback callback;
    private boolean keyboardShown = false;

    private WindowLayoutObserver(Window window) {
        decorView = window.getDecorView();
        // The listener is registered before attach sets the callback; onGlobalLayout checks the
        // callback for null.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static WindowLayoutObserver attach(Window window, VisibilityCallback callback) {
        WindowLayoutObserver observer = new WindowLayoutObserver(window);
        observer.setCallback(callback);
        return observer;
    }

    private void setCallback(VisibilityCallback callback) {
        this.callback = callback;
    }

    public void unregister() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(WindowLayoutObserver.this);
        }
    }

    @Override
    public void onGlobalLayout() {
        //如果可见区域变小(一般是键盘弹出)
        Rect currentFrame = visibleFrame;
        decorView.getWindowVisibleDisplayFrame(currentFrame);
        int currentHeight = currentFrame.height();
        // Zero means no baseline yet; the first pass only records the height.
        if (lastHeight == 0) {
            //首次记录高度
            lastHeight = currentHeight;
            return;
        }
        if (lastHeight == currentHeight) {
            return;
        }
        //区域高度变小了，可以判定键盘弹出
        int threshold = 200;
        // Example: 2000 to 1300 gives onShown(700); 1300 to 1400 is only 100, so the baseline
        // moves to 1400 with no callback; 1400 to 2000 then gives onHidden(600).
        if (lastHeight - currentHeight > threshold) {
            keyboardShown = true;
            if (callback != null) {
                callback.onShown(lastHeight - currentHeight);
            }
            lastHeight = currentHeight;
        } else if (currentHeight - lastHeight > threshold) {
            //键盘隐藏了
            keyboardShown = false;
            if (callback != null) {
                callback.onHidden(currentHeight - lastHeight);
            }
            lastHeight = currentHeight;
        } else {
            //高度变化未达到阈值，只更新记录的高度
            lastHeight = currentHeight;
        }
    }

    public interface VisibilityCallback {
        void onShown(int diff);

        void onHidden(int diff);
    }
}
