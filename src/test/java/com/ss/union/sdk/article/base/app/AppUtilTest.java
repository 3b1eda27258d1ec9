/*
 * Pins the error codes that AppUtil.toErrorCode derives from network exceptions, online and
 * offline, and the string resources that getErrorStringId maps them to. The IOException subclasses
 * are told apart from IOException itself: a ConnectException and a plain IOException both give 15,
 * while a SocketTimeoutException gives 14. With no active network, a timeout becomes -12 but the
 * SSL peer failure still gives 21.
 */
package com.ss.union.sdk.article.base.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.netease.nis.bugrpt.CrashRig;
import com.ss.union.sdk.base.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilTest {

    @Test
    public void toErrorCodeTestsTheSubclassesBeforeIOException() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the shared application context and a Wi-Fi active network, so the online branch is
        // taken first.
        ApplicationContext.setContext(app);
        CrashRig.setNetwork(app, ConnectivityManager.TYPE_WIFI);
        assertEquals(14, AppUtil.toErrorCode(app, new SocketTimeoutException()));
        assertEquals(15, AppUtil.toErrorCode(app, new ConnectException()));
        assertEquals(21, AppUtil.toErrorCode(app, new SSLPeerUnverifiedException("peer")));
        assertEquals(15, AppUtil.toErrorCode(app, new IOException()));
        // An exception outside the IOException family maps to 18.
        assertEquals(18, AppUtil.toErrorCode(app, new IllegalStateException()));
        assertEquals("网络超时，请稍后重试", app.getString(AppUtil.getErrorStringId(14)));
        // Code 21 shares the generic unknown-error text rather than a message of its own.
        assertEquals("未知错误", app.getString(AppUtil.getErrorStringId(21)));

        // Clearing the active network info makes every following call take the offline branch.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // offline
        assertEquals(-12, AppUtil.toErrorCode(app, new SocketTimeoutException()));
        assertEquals(21, AppUtil.toErrorCode(app, new SSLPeerUnverifiedException("peer")));
        assertEquals("网络不可用，请检查网络后重试", app.getString(AppUtil.getErrorStringId(-12)));
    }
}
