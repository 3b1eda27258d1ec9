/*
 * Stand-in for the LG payment service. Billing always answers unpaid (1, "未支付"); only a test's
 * own setNextPayResult call answers otherwise, for the next pay only.
 */
package com.ss.union.sdk.client;

import android.app.Activity;
import android.content.Context;

import com.ss.union.login.sdk.callback.LGPayCallback;
import com.ss.union.login.sdk.callback.LGPaySupportCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LGPayClient {
    private static final LGPayClient INSTANCE = new LGPayClient();
    public final List<String> orders = new CopyOnWriteArrayList<>();
    private Integer nextCode;
    private String nextMessage;

    private LGPayClient() {
    }

    public static LGPayClient getInstance() {
        return INSTANCE;
    }

    public void queryPaySupport(Context context, long totalAmount, LGPaySupportCallback callback) {
        callback.onResponse(0, "支持支付");
    }

    public void pay(Activity activity, String orderInfo, LGPayCallback callback) {
        orders.add(orderInfo);
        int code = 1;
        String message = "未支付";
        if (nextCode != null) {
            code = nextCode;
            message = nextMessage;
            nextCode = null;
        }
        callback.onPayResult(code, message);
    }

    public void setNextPayResult(int code, String message) {
        nextCode = code;
        nextMessage = message;
    }
}
