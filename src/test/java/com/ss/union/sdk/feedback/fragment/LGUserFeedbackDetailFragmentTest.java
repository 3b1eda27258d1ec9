/*
 * Tests the feedback detail page: reading a thread with a service reply, voting on it, and leaving
 * a message that appears after the page refreshes. openThread signs in and seeds one thread with
 * one reply on the rig server. It then opens feedback and the record list, taps the only row, and
 * waits until the detail adapter has two rows: the thread itself and the reply. Assertions check
 * both the views and the server's stored thread, so they prove what was actually sent.
 */
package com.ss.union.sdk.feedback.fragment;

import static com.ss.union.game.sdk.LGScreenRig.await;
import static com.ss.union.game.sdk.LGScreenRig.dialog;
import static com.ss.union.game.sdk.LGScreenRig.lastToast;
import static com.ss.union.game.sdk.LGScreenRig.page;
import static com.ss.union.game.sdk.LGScreenRig.server;
import static com.ss.union.game.sdk.LGScreenRig.string;
import static com.ss.union.game.sdk.LGScreenRig.tap;
import static com.ss.union.game.sdk.LGScreenRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.sdk.base.dialog.MainDialog;
import com.ss.union.sdk.base.dispatch.OperationDispatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LGUserFeedbackDetailFragmentTest {

    /**
     * Id of the thread seeded by openThread, used to read its state back from the server.
     */
    private long threadId;

    /** Opens feedback, the record list and the user's one thread (with a service reply). */
    private Fragment openThread(FragmentActivity activity) throws Exception {
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        threadId = server().addThread(openId, "游戏问题", "无法充值");
        server().addServiceReply(threadId, "客服小王", "已为您补发");
        OperationDispatch.Operations.openUserFeedback(activity, null);
        tap(view(page(activity), "lg_user_feedback_record"));
        ListView records = view(page(activity), "lg_feedback_record_list");
        // Waits until the list has one child view, because the tap needs a real row view.
        await(() -> records.getChildCount() == 1);
        tap(records.getChildAt(0));
        Fragment detail = page(activity);
        assertTrue(detail instanceof LGUserFeedbackDetailFragment);
        ListView replies = view(detail, "user_feedback_detail_list_view");
        // Row 0 is the thread itself and row 1 is the reply, and both must be loaded before
        // returning.
        await(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
        return detail;
    }

    private static String rowText(ListView list, int position, String idName) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(LGScreenRig.id(idName))).getText().toString();
    }

    @Test
    public void readThreadAndVote() throws Exception {
        FragmentActivity activity = LGScreenRig.activity();
        Fragment detail = openThread(activity);
        ListView replies = view(detail, "user_feedback_detail_list_view");
        // Row 0 shows the feedback type in the author slot and the thread content below it.
        assertEquals("游戏问题", rowText(replies, 0, "lg_feedback_reply_author"));
        assertEquals("无法充值", rowText(replies, 0, "lg_feedback_reply_content"));
        assertEquals("客服小王", rowText(replies, 1, "lg_feedback_reply_author"));
        View row = replies.getAdapter().getView(1, null, replies);
        assertEquals(View.VISIBLE, row.findViewById(LGScreenRig.id("lg_feedback_reply_new")).getVisibility());
        assertFalse(server().thread(threadId).posts.get(0).notRead); // read once shown

        View up = view(detail, "user_feedback_detail_thumb_up_layout");
        // Thumb up shows the thanks toast, disables the control at once and sends the vote, which
        // the server stores as helpful 1.
        tap(up);
        assertEquals(string("lg_feedback_thanks"), lastToast());
        assertFalse(up.isEnabled());
        await(() -> server().thread(threadId).helpful == 1);

        tap(view(detail, "user_feedback_detail_thumb_down_layout")); // within 2 s of the first vote
        // The second vote is refused with the operating-frequency toast, and the up control stays
        // disabled.
        assertEquals(string("lg_common_operating_frequency"), lastToast());
        assertFalse(up.isEnabled());
    }

    @Test
    public void leaveMessageAndSeeItAfterRefresh() throws Exception {
        FragmentActivity activity = LGScreenRig.activity();
        Fragment detail = openThread(activity);
        // Kept so the test can check that submitting returns to this same feedback dialog
        // instance.
        MainDialog feedbackDialog = dialog(activity);

        tap(view(detail, "user_feedback_detail_leave_a_message"));
        Fragment form = page(activity);
        assertTrue(form instanceof LGFeedbackLeaveMessageFragment);
        EditText input = view(form, "lg_feedback_leave_message_et");
        input.setText("还是没有到账");
        // The counter shows characters typed against the limit of 50, so this six-character
        // message gives 6/50.
        assertEquals("6/50", ((TextView) view(form, "lg_feedback_leave_message_text_num")).getText().toString());
        tap(view(form, "lg_feedback_leave_message_submit_btn"));

        // Submitting closes the form and returns to the feedback dialog once the request
        // completes.
        await(() -> dialog(activity) == feedbackDialog);
        assertEquals(string("lg_feedback_leave_message_success"), lastToast());
        FeedbackServer.Post post = server().thread(threadId).posts.get(1);
        assertEquals("还是没有到账", post.content);
        // The message is stored as the thread's second post, with author type 1.
        assertEquals(1, post.authorType);
        ListView replies = view(detail, "user_feedback_detail_list_view");
        // The detail list refreshes to three rows, with the new message last.
        await(() -> replies.getAdapter().getCount() == 3);
        assertEquals("还是没有到账", rowText(replies, 2, "lg_feedback_reply_content"));
    }
}
