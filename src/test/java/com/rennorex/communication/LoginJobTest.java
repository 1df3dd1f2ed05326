package com.rennorex.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.config.ResultNew;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.main.LoginActivity;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.widget.MultipleEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.im.ImServer;

/**
 * J2: logging in on the login screen, through LoginPresenter, the app's CommunicationService and
 * the stand-in IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private ImTestSupport im;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        im.binder.clientExit();
    }

    private void submit(String name, String password) {
        ((MultipleEditText) login.findViewById(R.id.login_username_edit)).setText(name);
        ((MultipleEditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast (the app's toasts carry their own layout). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void knownUserReachesTheMainScreen() throws Exception {
        submit("ZhangSan ", "zs123456");
        ImTestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(ImServer.isOnline(1001));
        assertEquals("zhangsan", OrganizationDAO.getInstance().getUserCodeFromEcloudLogin(1001));
        assertEquals("张三", OrganizationDAO.getInstance().getEmployee(1001).getUsername());
        // the user's own details follow the login
        ImTestSupport.await(() -> "zhangsan".equals(ECloudApp.i().getLoginInfo().getUsercode()), 5000);
    }

    @Test
    public void refusedLoginsStayOnTheLoginScreen() throws Exception {
        submit("", "zs123456");
        assertEquals(login.getString(R.string.login_label_username), toast());
        submit("zhangsan", " ");
        assertEquals(login.getString(R.string.login_label_password), toast());
        assertNull(ShadowDialog.getLatestDialog());

        submit("zhangsan", "wrong");
        // the loading dialog comes first, then the failure dialog with the server's result
        ImTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ResultNew.getResultMessage(ImServer.RESULT_INVALID_PASSWORD),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(ImServer.isOnline(1001));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
