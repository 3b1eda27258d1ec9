package com.ss.union.sdk.customer_system;

import android.app.Activity;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.base.dispatch.OperationDispatch;

public class CustomerSystemServiceImpl implements ICustomerSystemService {
    private static final CustomerSystemServiceImpl INSTANCE = new CustomerSystemServiceImpl();
    private long intervalSeconds = 180;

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
            callback.onFail(-1, e.getMessage());
            return;
        }
        callback.onSuc();
    }

    @Override
    public void setPollingUnreadMessageIntervalSecond(long seconds) {
        if (seconds > 0) {
            intervalSeconds = seconds;
        }
    }

    @Override
    public void startPollingUnreadMessageCount(FindUnReadMessageCountCallback callback) {
        // TODO(B): null ignored; cancel earlier poll; poll now and every intervalSeconds on a main-looper Handler:
        // new FeedbackHttpApi().getFeedbackStatus -> onUnreadMessageResult(getUnreadReplyCount()) / onFail
    }
}
