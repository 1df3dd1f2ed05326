/*
 * Tests the request that fetches the SSO cookie through the REST base request. Each test sets the
 * logged-in user id and code on the app's login info, then builds a LoginActivity purely as a
 * SupperBaseActivity. It subscribes to requestCookie and idles the main looper until the value or
 * the error arrives, then checks what validCookie and getCookie report for that user.
 */
package com.rennorex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.ui.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.http.AppHttpServer;

/**
 * The SSO cookie that the screens open pages with, fetched through the REST base request: a reply
 * with code 0 stores the cookie for the user, another code fails with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SupperBaseActivityTest {

    /**
     * The user is set before create(), and the activity is only created, never resumed. That is
     * enough for requestCookie and validCookie.
     */
    private static SupperBaseActivity screenOf(int userid, String usercode) throws Exception {
        AppHttpServer.start();
        ECloudApp.i().getLoginInfo().setUserid(userid);
        ECloudApp.i().getLoginInfo().setUsercode(usercode);
        return Robolectric.buildActivity(LoginActivity.class).create().get();
    }

    /**
     * Unlike the other waits, this one returns quietly when time runs out. A timeout then shows up
     * as a null value in the assertions that follow.
     */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 120000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // The subscriber's callback is expected on the main thread, so only idling the looper
            // lets it run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void cookieIsStoredForTheUser() throws Exception {
        SupperBaseActivity screen = screenOf(1001, "zhangsan");
        // With a new application and user there is no stored cookie yet.
        assertFalse(screen.validCookie());
        AtomicReference<String> cookie = new AtomicReference<>();
        screen.requestCookie().subscribe(cookie::set);
        await(cookie);

        // The reply's data, not the whole reply.
        assertTrue(cookie.get().startsWith("{\"ecloud_sso="));
        assertTrue(cookie.get().contains("ecloud_user=zhangsan"));
        assertTrue(screen.validCookie());
        assertEquals(cookie.get(), screen.getCookie());
        // Another user's screen doesn't take it.
        assertFalse(screenOf(1002, "lisi").validCookie());
    }

    @Test
    public void refusedRequestFailsWithTheServersMessage() throws Exception {
        SupperBaseActivity screen = screenOf(1001, "");
        AtomicReference<Throwable> error = new AtomicReference<>();
        screen.requestCookie().subscribe(cookie -> { }, error::set);
        await(error);

        // The error's message is the server's text taken unchanged, not a message generated on the
        // client.
        assertEquals("缺少用户编码", error.get().getMessage());
        assertFalse(screen.validCookie());
    }
}
