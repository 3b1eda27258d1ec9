/*
 * Drives the user feedback screens end to end under Robolectric, opening them through the
 * operation dispatcher against a stub feedback server. Each test readies the screen rig and signs
 * in, which gives the open id the server files threads under. The open helper then launches the
 * feedback page and returns whichever fragment the rig reports as current. Assertions look at
 * views found by resource name, toasts, the threads the server stored and the callback events. The
 * callback appends one string per event to the shared list, so the order of open, fail and close
 * calls is compared as one list string.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.feedback.view.AddPhotoCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

import java.util.ArrayList;
import java.util.List;

import stubserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LGUserFeedbackFragmentTest {

    /**
     * Collects callback events in arrival order. JUnit makes a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final LGUserFeedbackCallback callback = new LGUserFeedbackCallback() {
        @Override
        public void onOpenSuccess() {
            events.add("open");
        }

        @Override
        public void onOpenFail(int code, String msg) {
            // The error code goes into the entry so a failed open shows which code it reported.
            events.add("fail " + code);
        }

        @Override
        public void onClose(boolean feedbackSuccess) {
            // The flag says whether a feedback was sent; the submit test expects "close true"
            // after closing the success page.
            events.add("close " + feedbackSuccess);
        }
    };

    /**
     * Launches feedback with the shared callback and returns the page fragment the rig finds on
     * the activity, so tests can look views up inside it by resource name.
     */
    private Fragment open(FragmentActivity activity) {
        OperationDispatch.Operations.openUserFeedback(activity, callback);
        return page(activity);
    }

    @Test
    public void openShowsHomeWithUnreadDot() throws Exception {
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        // Seeds a thread with a service reply before opening, so the home page has an unread reply
        // to flag.
        long thread = server().addThread(openId, "建议", "希望增加存档");
        server().addServiceReply(thread, "客服", "已记录");
        FragmentActivity activity = LGScreenRig.activity();

        Fragment home = open(activity);

        assertTrue(home instanceof LGUserFeedbackFragment);
        assertEquals("[open]", events.toString());
        assertEquals(View.VISIBLE, view(home, "lg_user_feedback_record").getVisibility());
        View dot = view(home, "lg_user_feedback_record_reddot");
        // The dot only turns visible after the record data comes back asynchronously, so this
        // waits instead of asserting at once.
        await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void submitNewFeedbackWithoutPicture() throws Exception {
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        FragmentActivity activity = LGScreenRig.activity();
        Fragment home = open(activity);
        EditText input = view(home, "lg_user_feedback_et");

        // Input this short is refused with the minimum-input toast, and nothing reaches the
        // server.
        input.setText(" ab ");
        tap(view(home, "lg_user_feedback_submit"));
        assertEquals(string("lg_feedback_min_input_num"), lastToast());
        assertTrue(server().threads(openId).isEmpty());

        input.setText("登录后黑屏");
        // Choosing the advice type makes that radio button's label the type name the server
        // stores, checked below.
        tap(view(home, "lg_user_feedback_type_advice"));
        tap(view(home, "lg_user_feedback_submit"));
        await(() -> page(activity) instanceof LGFeedbackSubmitSuccessFragment);
        FeedbackServer.Feedback created = server().threads(openId).get(0);
        assertEquals("登录后黑屏", created.content);
        assertEquals(((RadioButton) view(home, "lg_user_feedback_type_advice")).getText(), created.typeName);
        assertTrue(created.images.isEmpty());
        // A successful submit clears the input field.
        assertEquals("", input.getText().toString());

        tap(view(page(activity), "lg_user_feedback_close"));
        // Closing from the success page leaves no dialog open and reports close with true, after
        // the earlier open.
        assertNull(dialog(activity));
        assertEquals("[open, close true]", events.toString());
    }

    @Test
    public void submitWithPictureFromGallery() throws Exception {
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        FragmentActivity activity = LGScreenRig.activity();
        Fragment home = open(activity);
        AddPhotoCard card = view(home, "lg_user_feedback_add_photo_card");
        LinearLayout slots = view(home, "lg_feedback_photo_container");
        // The content resolver shadow serves this uri from an in-memory PNG, so the picked picture
        // can be read without a media store.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = LGScreenRig.png(400, 300);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));

        // The first child of the photo container is the add slot; tapping it opens the page for
        // choosing a picture source.
        tap(slots.getChildAt(0));
        tap(view(page(activity), "lg_picture_album"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // Returns the pick as a successful result whose data is the registered uri, as the system
        // picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Compression runs in the background; the card's compressed-file list gains the picture
        // when it ends.
        await(() -> card.getCompressFiles().size() == 1);
        assertEquals(2, slots.getChildCount()); // the picture and a new add slot

        LGScreenRig.<EditText>view(home, "lg_user_feedback_et").setText("截图里的按钮点不动");
        tap(view(home, "lg_user_feedback_submit"));
        await(() -> page(activity) instanceof LGFeedbackSubmitSuccessFragment);
        FeedbackServer.Feedback created = server().threads(openId).get(0);
        assertEquals(1, created.images.size());
        // The stored image is a URL under the stub server's image path, so the picture was
        // uploaded before the thread was created.
        assertTrue(created.images.get(0).startsWith("http://localhost:18090/feedback/image/"));
        assertEquals(1, slots.getChildCount()); // the form was cleared

        tap(view(page(activity), "lg_view_record")); // the posted picture comes back over HTTP
        ListView records = view(page(activity), "lg_feedback_record_list");
        // The record list fills asynchronously; its single row is the thread just posted.
        await(() -> records.getChildCount() == 1);
        tap(records.getChildAt(0));
        ListView replies = view(page(activity), "user_feedback_detail_list_view");
        await(() -> replies.getChildCount() == 1);
        // Reply rows reuse the photo container id. Their first image view only gets a drawable
        // once the picture has been downloaded again.
        LinearLayout photos = replies.getChildAt(0).findViewById(LGScreenRig.id("lg_feedback_photo_container"));
        ImageView photo = (ImageView) photos.getChildAt(0);
        await(() -> photo.getDrawable() != null);
    }
}
