/*
 * Detects the soft keyboard appearing or disappearing in an Activity by measuring the visible
 * window height of its content view on every global layout pass. The constructor registers the
 * listener, each pass compares the new height with the last recorded one, and a change larger than
 * 200 pixels fires the callback; unregister removes the listener. A rotation only resets the
 * recorded baseline, so it never fires the callback.
 */
package com.ss.union.sdk.base.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;
    private int lastOrientation;
    private int lastHeight;
    private View contentView;
    private Rect visibleFrame;
    private KeyboardCallback callback;
    private boolean keyboardShown;

    //监听activity内容区域的布局变化
    public KeyboardListener(Activity activity, KeyboardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.contentView = activity.findViewById(android.R.id.content);
        this.visibleFrame = new Rect();
        // Registration happens in the constructor, so each instance keeps receiving layout passes
        // until unregister is called.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    //移除监听
    public void unregister() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardListener.this);
        }
    }

    @Override
    public void onGlobalLayout() {
        //如果contentview区域变小(一般是键盘弹出)
        Rect currentFrame = visibleFrame;
        // The same Rect is reused as the output parameter, so no new Rect is allocated on each
        // layout pass.
        contentView.getWindowVisibleDisplayFrame(currentFrame);
        //当前屏幕的朝向
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        int currentHeight = currentFrame.height();
        // Zero means no baseline yet; the first pass only stores height and orientation and
        // reports nothing.
        if (lastHeight == 0 || lastOrientation == 0) {
            //首次记录高度和朝向
            lastHeight = currentHeight;
            lastOrientation = currentOrientation;
            return;
        }
        if (lastHeight == currentHeight) {
            return;
        }
        // A rotation changes the visible height without any keyboard, so the new height becomes
        // the baseline and no callback fires.
        if (lastOrientation != currentOrientation) {
            lastOrientation = currentOrientation;
            lastHeight = currentHeight;
            return;
        }
        //区域高度变小了，可以判定键盘弹出
        int threshold = 200;
        // Example: baseline 1800, new height 1000 gives 800 > 200, so onKeyboardShown(800) and the
        // baseline becomes 1000; returning to 1800 gives onKeyboardHidden(800). A change of 150
        // only moves the baseline.
        if (lastHeight - currentHeight > threshold) {
            keyboardShown = true;
            if (callback != null) {
                callback.onKeyboardShown(lastHeight - currentHeight);
            }
            lastHeight = currentHeight;
        } else if (currentHeight - lastHeight > threshold) {
            //键盘隐藏了
            keyboardShown = false;
            if (callback != null) {
                callback.onKeyboardHidden(currentHeight - lastHeight);
            }
            lastHeight = currentHeight;
        } else {
            //高度变化未达到阈值，只更新记录的高度
            lastHeight = currentHeight;
        }
    }

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int change);
    }
}
