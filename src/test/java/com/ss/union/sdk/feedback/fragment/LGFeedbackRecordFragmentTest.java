/*
 * Walks the feedback record list through its three states. It is empty for a signed-in user with
 * no threads, shows the no-network card when offline, and shows one row after a retry online.
 * Threads are added to the rig server while the home page is shown, so reopening the list fetches
 * them. The row shows the thread content as its title and marks an unread service reply.
 */
package com.ss.union.sdk.feedback.fragment;

import static com.ss.union.game.sdk.LGScreenRig.await;
import static com.ss.union.game.sdk.LGScreenRig.page;
import static com.ss.union.game.sdk.LGScreenRig.server;
import static com.ss.union.game.sdk.LGScreenRig.tap;
import static com.ss.union.game.sdk.LGScreenRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.sdk.base.dispatch.OperationDispatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LGFeedbackRecordFragmentTest {

    @Test
    public void listShowsEmptyNoNetworkAndRecords() throws Exception {
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        FragmentActivity activity = LGScreenRig.activity();
        OperationDispatch.Operations.openUserFeedback(activity, null);
        Fragment home = page(activity);

        tap(view(home, "lg_user_feedback_record"));
        Fragment record = page(activity);
        assertTrue(record instanceof LGFeedbackRecordFragment);
        // The list loads asynchronously, so await waits until the empty view appears. The list
        // itself then stays hidden.
        await(() -> view(record, "lg_feedback_record_empty").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(record, "lg_feedback_record_list").getVisibility());

        // Back returns to the same home instance, whose record entry is tapped again later.
        tap(view(record, "lg_user_feedback_back"));
        assertTrue(page(activity) == home);
        long id = server().addThread(openId, "游戏问题", "闪退");
        server().addServiceReply(id, "客服", "请更新版本");
        // Going offline before reopening makes the new page show the no-network card straight
        // away, with the empty view hidden.
        LGScreenRig.setOnline(false);
        tap(view(home, "lg_user_feedback_record"));
        Fragment offline = page(activity);
        assertEquals(View.VISIBLE, view(offline, "lg_feedback_card_no_network").getVisibility());
        assertEquals(View.GONE, view(offline, "lg_feedback_record_empty").getVisibility());

        LGScreenRig.setOnline(true);
        // Retry on the same page fetches again. Once online, the list shows one row and the card
        // is hidden.
        tap(view(offline, "lg_tv_retry"));
        ListView list = view(offline, "lg_feedback_record_list");
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, view(offline, "lg_feedback_card_no_network").getVisibility());
        // Builds row 0 directly from the adapter to read its views.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("闪退", ((TextView) row.findViewById(LGScreenRig.id("lg_feedback_record_title"))).getText().toString());
        // The new-reply marker shows because the service reply has not been read yet.
        assertEquals(View.VISIBLE, row.findViewById(LGScreenRig.id("lg_feedback_record_new_reply")).getVisibility());
    }
}
