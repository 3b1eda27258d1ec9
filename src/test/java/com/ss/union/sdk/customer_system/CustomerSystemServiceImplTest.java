/*
 * Exercises the customer system service from LGSDK in two ways: opening the page with and without
 * an activity, and polling the count of unread service replies. The polling test seeds one thread
 * with one reply for a signed-in user on the rig server. It then adds replies and advances the
 * main looper clock to trigger each poll. await waits for a result to arrive, while idleFor moves
 * virtual time so the interval can be checked to the second.
 */
package com.ss.union.sdk.customer_system;

import static com.ss.union.game.sdk.LGScreenRig.await;
import static com.ss.union.game.sdk.LGScreenRig.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.game.sdk.LGScreenRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerSystemServiceImplTest {

    /**
     * Labels of callback results in arrival order, shared by the open and poll callbacks within a
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void openShowsTheCustomerSystem() throws Exception {
        LGRig.init();
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        OpenCustomerSystemCallback callback = new OpenCustomerSystemCallback() {
            @Override
            public void onSuc() {
                calls.add("opened");
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("failed " + code);
            }
        };
        // A null activity fails with code -1 through onFail.
        LGSDK.getCustomerSystemService().openCustomerSystem(null, callback);
        LGSDK.getCustomerSystemService().openCustomerSystem(activity, callback);

        // The failing call is reported before the successful one, and the page shown is the
        // customer system fragment.
        assertEquals(Arrays.asList("failed -1", "opened"), calls);
        assertTrue(LGScreenRig.page(activity) instanceof CustomerSystemFragment);
    }

    @Test
    public void theUnreadReplyCountIsPolledEveryInterval() throws Exception {
        LGRig.init();
        LGScreenRig.ready();
        String openId = LGScreenRig.signIn();
        long thread = server().addThread(openId, "建议", "希望增加存档");
        server().addServiceReply(thread, "客服", "已记录");
        ICustomerSystemService service = LGSDK.getCustomerSystemService();
        // An interval of zero is not accepted, so the 180 set next is the interval in effect.
        service.setPollingUnreadMessageIntervalSecond(0); // ignored
        service.setPollingUnreadMessageIntervalSecond(180);
        // The first result, one unread reply, arrives without the test advancing the clock by an
        // interval.
        service.startPollingUnreadMessageCount(new FindUnReadMessageCountCallback() {
            @Override
            public void onUnreadMessageResult(int count) {
                calls.add("unread " + count);
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("failed " + code);
            }
        });
        await(() -> calls.size() == 1);

        server().addServiceReply(thread, "客服", "下个版本加上");
        // 179 seconds is one short of the 180-second interval, so no second poll has run yet. The
        // next second reaches 180, which fires the poll that counts both unread replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> calls.size() == 2);
        // While offline, the poll after another 180 seconds reports onFail with -205 instead of a
        // count.
        LGScreenRig.setOnline(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(Arrays.asList("unread 1", "unread 2", "failed -205"), calls);
    }
}
