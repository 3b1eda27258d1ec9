package com.ss.union.gamecommon.listener;

import android.os.SystemClock;
import android.view.View;

// Forwards a click only if at least 500 ms have passed since the last forwarded one.
public class ThrottledClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener delegate;
    private boolean clicked;
    private long lastClick;

    public ThrottledClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (delegate == null || (clicked && now - lastClick < INTERVAL)) {
            return;
        }
        clicked = true;
        lastClick = now;
        delegate.onClick(v);
    }
}
