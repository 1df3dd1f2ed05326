package com.rennorex.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.main.LoginActivity;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.my.SettingActivity;
import com.rennorex.widget.MultipleEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServers;
import stubserver.calendar.CalendarServer;
import stubserver.http.ChatRoutes;
import stubserver.im.ImServer;

/**
 * Logging in on the login screen, through LoginPresenter, the app's CommunicationService and
 * the stand-in servers; logging out from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * Holds the running service, its binder and the application.
     */
    private ImTestSupport im;
    private LoginActivity login;

    /**
     * Order matters here: the servers must be up before ImTestSupport starts the service, and the
     * service must be bound before the login screen is built.
     */
    @Before
    public void setUp() throws Exception {
        StubServers.startAll();
        im = new ImTestSupport();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs whatever the login screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the service's client exit is never skipped.
        im.binder.clientExit();
    }

    /**
     * Fills both fields and clicks. Idling afterwards runs the main-thread work the click posts,
     * such as validation toasts.
     */
    private void submit(String name, String password) {
        ((MultipleEditText) login.findViewById(R.id.login_username_edit)).setText(name);
        ((MultipleEditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast (the app's toasts carry their own layout). */
    private static String toast() {
        // The toast's text lives in a custom view, so it is read from that layout's tv_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** The failure dialog that follows the given one (the loading dialog comes in between). */
    private static Dialog failureAfter(Dialog previous) throws Exception {
        // A dialog counts only when it is not the previous one and has tv_content. The loading
        // dialog in between does not satisfy the wait, and passing null accepts the first matching
        // dialog.
        ImTestSupport.await(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    private static String content(Dialog dialog) {
        // Works on any dialog with the app's tv_content layout, the confirmation dialog as well.
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Logs in on the form; returns the main window that the login opens. */
    private MainActivity logIn() throws Exception {
        // The name has capitals and a trailing space. The later checks expect user code zhangsan,
        // so the test relies on the login accepting the name in that form.
        submit("ZhangSan ", "zs123456");
        // peek leaves the intent queued, and the get below then takes it.
        ImTestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login closes the login screen as it opens the main one.
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void knownUserReachesTheMainScreen() throws Exception {
        MainActivity main = logIn();
        assertTrue(ImServer.isOnline(1001));
        assertEquals("zhangsan", OrganizationDAO.getInstance().getUserCodeFromEcloudLogin(1001));
        assertEquals("张三", OrganizationDAO.getInstance().getEmployee(1001).getUsername());
        // the user's own details follow the login
        ImTestSupport.await(() -> "zhangsan".equals(ECloudApp.i().getLoginInfo().getUsercode()), 5000);
        // what the login asks the servers for arrives: the login log and the resume permission
        ImTestSupport.await(() -> PermissionProfile.checkResumePermission(login), 10000);
        ImTestSupport.await(() -> ChatRoutes.LOGIN_LOGS.toString().contains("成功"), 10000);

        // each of the five tabs opens
        int[] tabs = {R.id.ll_tab_home, R.id.rl_tab_chat, R.id.ll_tab_org, R.id.ll_tab_circle, R.id.ll_tab_my};
        // The tag suffix is the tab's position in this array, so the order of the ids must match
        // the main screen's tab order.
        for (int i = 0; i < tabs.length; i++) {
            main.onTabClick(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            assertTrue(tab.isVisible());
        }
    }

    @Test
    public void refusedLoginsShowTheirReasonAndTheNextLoginGetsIn() throws Exception {
        // These two checks run on the form itself: the toast appears at once with no dialog, and
        // nothing goes to the server.
        submit("", "zs123456");
        assertEquals(login.getString(R.string.login_label_username), toast());
        // A password of one space is refused like an empty one.
        submit("zhangsan", " ");
        assertEquals(login.getString(R.string.login_label_password), toast());
        assertNull(ShadowDialog.getLatestDialog());

        submit("zhangsan", "wrong");
        // null, because the validation above showed no dialog at all.
        Dialog wrongPassword = failureAfter(null);
        assertEquals("用户名或密码错误", content(wrongPassword));
        submit("nobody", "zs123456");
        // Waits for a dialog other than the wrong-password one, so a stale dialog cannot pass this
        // check.
        assertEquals("用户不存在", content(failureAfter(wrongPassword)));
        // the login log names the reasons the screen showed
        ImTestSupport.await(() -> ChatRoutes.LOGIN_LOGS.toString().contains("用户不存在"), 10000);
        assertTrue(ChatRoutes.LOGIN_LOGS.toString().contains("用户名或密码错误"));
        // Neither refused attempt left the user online or opened the main screen.
        assertFalse(ImServer.isOnline(1001));
        assertNull(shadowOf(login).getNextStartedActivity());

        // the same form then logs in
        logIn();
        assertTrue(ImServer.isOnline(1001));
        // and reads its connection with one reader: a refused attempt's reader left on it splits the replies
        ImTestSupport.await(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getSimpleName().equals("MsgReceiver")).count() == 1, 5000);
    }

    @Test
    public void aLongLoginNameFromAPhoneWithItsDeviceIdReachesTheServer() throws Exception {
        // Without this permission the device id could not be read, so it would not reach the
        // server.
        shadowOf(im.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) im.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        // The long name goes all the way to the server, which answers that the user does not
        // exist. This proves the name was sent rather than rejected on the phone.
        submit("zhang.san@corp.example.com", "zs123456");
        assertEquals("用户不存在", content(failureAfter(null)));
    }

    @Test
    public void logoutClosesEveryScreenAndEndsBothSessions() throws Exception {
        MainActivity main = logIn();
        // the login also starts the calendar session
        ImTestSupport.await(() -> CalendarServer.loggedIn(1001), 20000);
        // The settings screen is built on its own; logout must still close the main screen opened
        // earlier.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.miv_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", content(ask));

        // ARouter keeps the application of the first test of this JVM; the login screen opens from this one's
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", im.app);
        ask.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(im.app).getNextStartedActivity();
        // Logout may start other activities first, so they are skipped until the login screen's
        // start is found.
        while (!LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(im.app).getNextStartedActivity();
        }
        // the service gets its stop as on a device
        Intent stop = shadowOf(im.app).getNextStartedService();
        // Other service starts are skipped the same way until the STOP action appears.
        while (!"com.wanda.ecloud.communication.STOP".equals(stop.getAction())) {
            stop = shadowOf(im.app).getNextStartedService();
        }
        // Robolectric does not deliver started-service intents on its own, so the STOP intent is
        // passed to the running service by hand.
        im.service.onStartCommand(stop, 0, 2);
        // Both the IM session and the calendar session must end.
        ImTestSupport.await(() -> !ImServer.isOnline(1001) && !CalendarServer.loggedIn(1001), 10000);
    }
}
