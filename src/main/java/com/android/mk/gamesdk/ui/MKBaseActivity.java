package com.android.mk.gamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.android.mk.gamesdk.util.MDActivityManager;

/**
 * Base of the MK screens: each open screen is tracked by MDActivityManager.
 */
public class MKBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MDActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MDActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected void close() {
        finish();
    }

    /** Hides the soft keyboard of this screen; the screen stays. */
    protected void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
