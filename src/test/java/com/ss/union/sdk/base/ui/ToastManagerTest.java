/*
 * Checks ToastManager. showText and showResourceText display a toast, with resource text looked up
 * by name. An empty text or an unknown resource name shows nothing. A call from a worker thread is
 * posted to the main looper and appears only after the looper is idled.
 */
package com.ss.union.sdk.base.ui;

import static com.ss.union.game.sdk.LGScreenRig.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.union.game.sdk.LGScreenRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastManagerTest {

    @Test
    public void toastsShowOnTheMainThreadAndSkipEmptyText() throws Exception {
        LGScreenRig.ready();
        ToastManager.getInstance().showText("已复制");
        assertEquals("已复制", lastToast());
        ToastManager.getInstance().showResourceText("lg_feedback_thanks");
        assertEquals(LGScreenRig.string("lg_feedback_thanks"), lastToast());

        ToastManager.getInstance().showText("");
        // Neither call adds a toast, so the count stays at the two shown above.
        ToastManager.getInstance().showResourceText("no_such_string");
        assertEquals(2, ShadowToast.shownToastCount());

        Thread worker = new Thread(() -> ToastManager.getInstance().showText("来自后台"));
        worker.start();
        worker.join();
        // The count is still two after the worker has finished, because the toast waits as a
        // message on the main looper.
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("来自后台", lastToast());
    }
}
