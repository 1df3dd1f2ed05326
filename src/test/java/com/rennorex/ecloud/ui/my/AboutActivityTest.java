/*
 * Robolectric tests of the about and upgrade screens against the stub IM and HTTP servers. Each
 * test logs in as zhangsan through ChatTestSupport, and the ImTestSupport handle it gets back
 * supplies the app and prefs the checks read. The first test changes ImServer.latestVersion and
 * the second changes the app's version URL, and each puts the value back in finally so later tests
 * see the usual stub answers. Clicks and toasts go through MyFragmentTest's helpers, and every
 * session ends in logout.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.common.UpgradeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;
import stubserver.im.ImServer;

/** About checks the master's latest version and opens the upgrade screen for a newer one. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void aboutChecksForAnUpgrade() throws Exception {
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MyFragmentTest.click(about.findViewById(R.id.update_layout));
        // With the server's version unchanged, the check answers with the new_version string as a
        // toast and starts no screen.
        waitUntil("the check's answer", () -> about.getString(R.string.new_version).equals(MyFragmentTest.toast()));
        assertNull(shadowOf(about).getNextStartedActivity());

        // the master now names a newer release; the app hears of it at its next access
        ImServer.latestVersion = "1.03.001";
        try {
            // initService has the app read the master again, which now carries the newer version,
            // before the second check.
            assertTrue(ECloudMessengerFactory.getInstance().initService(im.app));
            MyFragmentTest.click(about.findViewById(R.id.update_layout));
            waitUntil("the upgrade screen", () -> shadowOf(about).peekNextStartedActivity() != null);
            Intent upgrade = shadowOf(about).getNextStartedActivity();
            assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
            // The check also records newVersion in the user's preferences.
            assertTrue(im.prefs().getBoolean("newVersion", false));
            UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
            assertEquals("最新版本：1.03.001", ((TextView) screen.findViewById(R.id.version_text)).getText().toString());
        } finally {
            ImServer.latestVersion = "1.02.112";
        }
    }

    /** A release file that the server lacks (404): the download fails, and no installer gets the error page. */
    @Test
    public void aMissingReleaseFileFailsTheUpgrade() throws Exception {
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        im.app.setOptVersionURL("http://" + StubServers.settings().getProperty("host") + ":"
                + StubServers.port("http") + "/release/ecloud.apk");
        try {
            UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            MyFragmentTest.click(screen.findViewById(R.id.upgrade_btn));
            // Waits for either ending, the failure toast or a started activity, so the assertion
            // below, not a timeout, tells which one happened.
            waitUntil("the download's end", () -> screen.getString(R.string.upgrade_failed).equals(ShadowToast.getTextOfLatestToast())
                    || shadowOf(screen).peekNextStartedActivity() != null);
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            // Puts the version URL back so later tests don't download from this address.
            im.app.setOptVersionURL("");
        }
    }
}
