/*
 * Robolectric tests that build the anti-addiction tip screen from the three extras it reads, then
 * check its texts, buttons and ways out. Type 1 walks six states, matching tip and button strings
 * to resources, then acts on the continue, exit and verify states. Type 0 shows the given message
 * and closes by either button. The login test configures the MK platform object in order, so later
 * steps depend on earlier ones: no exit listener first, then an exit listener, then a logged-in
 * account.
 */
package com.android.mk.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.api.OnExitAppListener;
import com.android.mk.gamesdk.api.OnLoginListener;
import com.android.mk.gamesdk.entity.MKUserInfo;
import com.pelvovex.gamelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The anti-addiction tip screen, started with its extras as the MK flow starts it. */
@RunWith(RobolectricTestRunner.class)
public class MKFcmTipActivityTest {

    /**
     * Robolectric's application, used both to build intents and to read the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts calls to the exit listener set mid-test; it must end at exactly 1.
     */
    private int exits;

    /**
     * The type, state and message extras pick what the screen shows; setup() drives it through
     * create, start and resume so its views are ready.
     */
    private MKFcmTipActivity start(int type, int state, String msg) {
        Intent intent = new Intent(app, MKFcmTipActivity.class).putExtra("md_fcm_type", type)
                .putExtra("md_fcm_state", state).putExtra("fcm_tip_msg", msg);
        return Robolectric.buildActivity(MKFcmTipActivity.class, intent).setup().get();
    }

    private static String text(MKFcmTipActivity tip, int id) {
        return ((TextView) tip.findViewById(id)).getText().toString();
    }

    @Test
    public void loginTipShowsEachStateAndItsButtonAct() {
        MKCommplatform mk = MKCommplatform.getInstance(app);
        mk.refreshSsid("{\"idCardState\":0}");
        // No exit listener yet, so the exit-state click below must leave the screen open.
        mk.initPhoneNumber(null, null);
        // Indexed by state: states 0 to 2 expect the exit button, 3 the continue button, and 4 and
        // 5 the verify button.
        int[] buttons = {R.string.mk_btn_exit_game, R.string.mk_btn_exit_game, R.string.mk_btn_exit_game,
                R.string.mk_btn_continue_game, R.string.mk_fcm_go_verify, R.string.mk_fcm_go_verify};
        int[] tips = {R.string.mk_fcm_tip_0, R.string.mk_fcm_tip_1, R.string.mk_fcm_tip_2,
                R.string.mk_fcm_tip_3, R.string.mk_fcm_tip_4, R.string.mk_fcm_tip_5};
        // Each state gets a fresh activity, so no state's checks depend on another.
        for (int state = 0; state < 6; state++) {
            MKFcmTipActivity tip = start(1, state, null);
            assertEquals(app.getString(tips[state]), text(tip, R.id.md_fcm_pay_warning_msg));
            assertEquals(app.getString(buttons[state]), text(tip, R.id.md_fcm_pay_warning_btn));
            // The login tip hides the close button in every state.
            assertEquals(View.GONE, tip.findViewById(R.id.md_close_btn).getVisibility());
            assertNotNull(((ImageView) tip.findViewById(R.id.md_fcm_pay_warning_img)).getDrawable());
        }

        MKFcmTipActivity tip = start(1, 3, null);
        // true means the back key is consumed, and the screen stays open, so only the button
        // leaves state 3.
        assertTrue(tip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(tip.isFinishing());
        // In state 3 the button only dismisses the tip.
        tip.findViewById(R.id.md_fcm_pay_warning_btn).performClick();
        assertTrue(tip.isFinishing());

        // exit states leave the game only through the exit listener the MK SDK was given
        tip = start(1, 1, null);
        tip.findViewById(R.id.md_fcm_pay_warning_btn).performClick();
        // Without an exit listener the click neither exits nor finishes.
        assertFalse(tip.isFinishing());
        mk.initPhoneNumber(null, new OnExitAppListener() {
            @Override
            public void exitAppCallBack() {
                exits++;
            }
        });
        // Same screen clicked again after the listener is set: it now finishes and calls the
        // listener once.
        tip.findViewById(R.id.md_fcm_pay_warning_btn).performClick();
        assertTrue(tip.isFinishing());
        assertEquals(1, exits);

        // verify states send the logged-in, unverified account to the real-name page
        mk.loginDj(null, "player1", new OnLoginListener() {
            @Override
            public void switchAccountloginSuccess(MKUserInfo userInfo) {
            }

            @Override
            public void loginSuccess(MKUserInfo userInfo) {
            }

            @Override
            public void loginFail() {
            }
        });
        tip = start(1, 4, null);
        tip.findViewById(R.id.md_fcm_pay_warning_btn).performClick();
        // Robolectric records started activities instead of launching them; this reads the one the
        // click started.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MKUserRealInfoWeb.class.getName(), page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("url"));
        // The tip stays open behind the verification page.
        assertFalse(tip.isFinishing());
    }

    @Test
    public void messageTipShowsTheGivenTextAndCloses() {
        // Type 0 shows the fcm_tip_msg extra verbatim rather than a resource string.
        MKFcmTipActivity tip = start(0, 0, "今日可玩时间剩余30分钟");
        assertEquals("今日可玩时间剩余30分钟", text(tip, R.id.md_fcm_pay_warning_msg));
        tip.findViewById(R.id.md_close_btn).performClick();
        assertTrue(tip.isFinishing());

        // A fresh screen checks that the main button also finishes the message tip.
        tip = start(0, 0, "x");
        tip.findViewById(R.id.md_fcm_pay_warning_btn).performClick();
        assertTrue(tip.isFinishing());
    }
}
