/*
 * Singleton service that opens the customer-service screen and polls the unread reply count.
 * openCustomerSystem checks SDK init first and then the activity, reporting -204 or -1, and only
 * then hands off to OperationDispatch. Polling keeps one Runnable on a main-looper Handler, and
 * the Runnable reschedules itself.
 */
package com.ss.union.sdk.customer_system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.feedback.bean.LGFeedbackStatus;
import com.ss.union.sdk.feedback.request.FeedbackHttpApi;

public class CustomerSystemServiceImpl implements ICustomerSystemService {
    private static final CustomerSystemServiceImpl INSTANCE = new CustomerSystemServiceImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds between polls: 180 unless set to a positive value. It is read at each reschedule, so
     * a change applies from the next cycle.
     */
    private long intervalSeconds = 180;
    /**
     * The live poll task, kept so that a restart can cancel its pending run.
     */
    private Runnable poll;

    private CustomerSystemServiceImpl() {
    }

    public static CustomerSystemServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void openCustomerSystem(Activity activity, OpenCustomerSystemCallback callback) {
        if (!LGSDK.isSdkInitSuccess()) {
            callback.onFail(-204, "SDK还未初始化完成");
            return;
        }
        if (activity == null) {
            callback.onFail(-1, "activity不能为空");
            return;
        }
        try {
            OperationDispatch.Operations.openCustomerSystem(activity);
        } catch (Exception e) {
            // A thrown exception becomes onFail(-1, its message), and onSuc is skipped.
            callback.onFail(-1, e.getMessage());
            return;
        }
        callback.onSuc();
    }

    @Override
    public void setPollingUnreadMessageIntervalSecond(long seconds) {
        // Zero or negative values are ignored, keeping the previous interval.
        if (seconds > 0) {
            intervalSeconds = seconds;
        }
    }

    @Override
    // Polls now and then every interval on the main looper, after errors too; a new start replaces the old poll.
    public void startPollingUnreadMessageCount(final FindUnReadMessageCountCallback callback) {
        if (callback == null) {
            return;
        }
        // This cancels only a queued run; a request already sent can still reach the old callback.
        if (poll != null) {
            handler.removeCallbacks(poll);
        }
        poll = new Runnable() {
            @Override
            public void run() {
                new FeedbackHttpApi().getFeedbackStatus(new LGSimpleHttpRequestCallback<LGFeedbackStatus>() {
                    @Override
                    public void onSuccess(LGFeedbackStatus status) {
                        callback.onUnreadMessageResult(status.getUnreadReplyCount());
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onFail(code, message);
                    }
                });
                // Rescheduled right after the request is sent rather than on reply, so polls keep
                // their spacing whatever the response time; 180 seconds gives 180000 ms.
                handler.postDelayed(this, intervalSeconds * 1000);
            }
        };
        // The first poll runs on the next main-looper turn, not after one interval.
        handler.post(poll);
    }
}
