/*
 * Drives MainDialog through LGScreenRig in three cases: back with a stack of pages, a page that
 * intercepts back, and the loading indicator of a BaseFragment page. pressBack sends a full back
 * key down and up pair to the dialog, then idles the main looper, so any work the key posts has
 * run before the assertions. A null from dialog(activity) is how the tests see that the dialog has
 * closed.
 */
package com.ss.union.sdk.base.dialog;

import static com.ss.union.game.sdk.LGScreenRig.dialog;
import static com.ss.union.game.sdk.LGScreenRig.page;
import static com.ss.union.game.sdk.LGScreenRig.tap;
import static com.ss.union.game.sdk.LGScreenRig.view;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;
import com.ss.union.sdk.common.dialog.model.CommonDialogInfo;
import com.ss.union.sdk.feedback.fragment.LGFeedbackRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainDialogTest {

    /**
     * A Dialog acts on back when the up event follows a tracked down event, so both events are
     * sent. Idling afterwards runs any work they posted.
     */
    private static void pressBack(MainDialog dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backPopsAPushedPageThenClosesACancelableDialog() throws Exception {
        // Prepares the screen rig and a FragmentActivity. openUserFeedback then shows the feedback
        // dialog with its home page.
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        OperationDispatch.Operations.openUserFeedback(activity, null);
        Fragment home = page(activity);
        // Tapping the record entry pushes the record list page on top of home.
        tap(view(home, "lg_user_feedback_record"));
        assertTrue(page(activity) instanceof LGFeedbackRecordFragment);

        // The first back pops the pushed page and returns to the same home instance, not a rebuilt
        // one.
        pressBack(dialog(activity));
        assertTrue(page(activity) == home);
        // With only the home page left, a second back closes the cancelable dialog.
        pressBack(dialog(activity));
        assertNull(dialog(activity));
    }

    @Test
    public void aPageThatInterceptsBackDecides() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        List<String> clicks = new ArrayList<>();
        CommonDialogInfo info = new CommonDialogInfo();
        // Only the second callback records anything. The enhance callback stays empty because back
        // is never expected to reach it.
        info.callback = new CommonDialogCallback() {
            @Override
            public void onEnhanceClick() {
            }

            @Override
            public void onWeaknessClick() {
                clicks.add("weakness");
            }
        };
        OperationDispatch.Operations.showSdkCommonDialog(activity, info);
        pressBack(dialog(activity)); // consumed: the back key does nothing here
        assertNotNull(dialog(activity));
        assertTrue(clicks.isEmpty());
        // Dismisses directly, so the next showSdkCommonDialog starts with no dialog open.
        dialog(activity).dismiss();

        // The back state routes back to the second button, and the close state lets that button
        // close the dialog. The reused info object carries both settings into the new dialog.
        info.weaknessBackState = 1;
        info.weaknessCloseState = 1;
        OperationDispatch.Operations.showSdkCommonDialog(activity, info);
        pressBack(dialog(activity)); // acts as the weakness button, which closes
        assertNull(dialog(activity));
        // Exactly one click: back triggered the callback once, and the earlier consumed back added
        // none.
        assertTrue(clicks.size() == 1);
    }

    @Test
    public void loadingShowsAndHides() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        OperationDispatch.Operations.openUserFeedback(activity, null);
        BaseFragment home = (BaseFragment) page(activity);

        // showLoading returns the ProgressDialog it shows, so the test can inspect it. Its
        // lg_loading_iv image has an animation set.
        ProgressDialog loading = home.showLoading();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(LGScreenRig.id("lg_loading_iv")).getAnimation());
        // hideLoading dismisses that same dialog instance.
        home.hideLoading();
        assertFalse(loading.isShowing());
    }
}
