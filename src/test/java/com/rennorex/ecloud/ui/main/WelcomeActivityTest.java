/*
 * Robolectric tests of the launch path. The manifest's launcher must resolve to WelcomeActivity,
 * which finishes within 300 ms of clock time and starts LoginActivity or MainActivity depending on
 * the "started" flag in the app's preferences. Before each test the communication service is
 * created and its binder registered for bindService, and frames are paused so that time moves only
 * through run. The login test checks the form and that ECloudApp holds the login screen; the main
 * test clicks each tab from last to first and checks that only its fragment shows.
 */
package com.rennorex.ecloud.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.common.FutureEcloudApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The launcher opens the login form on a fresh install, and the main window once started. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The screens bind the app's real communication service. Frames come as the clock moves (run),
     * so that the home tab's endless mascot animation can't keep the main looper busy for ever.
     */
    @Before
    public void bindTheService() {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        CommunicationService service = Robolectric.buildService(CommunicationService.class).create().get();
        // Any bindService for CommunicationService then connects to this instance's binder instead
        // of failing.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, CommunicationService.class), service.onBind(new Intent(app, CommunicationService.class)));
    }

    /** Lets the given time pass on the main looper, one frame at a time. */
    private static void run(Duration duration) {
        // Steps in 16 ms frames, idling after each: 300 ms takes 19 steps (passed 0 to 288) and so
        // advances 304 ms, 100 ms takes 7 steps or 112 ms, and anything under 16 ms still takes
        // one step.
        for (long passed = 0; passed < duration.toMillis(); passed += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the manifest names as launcher and returns the screen it opens. */
    private static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher intent as the system would, so the manifest's launcher entry is
        // checked too.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        run(Duration.ofMillis(300));
        // Finishing shows the welcome screen has handed off to the next one.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensTheLoginForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FutureEcloudApp);
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        run(Duration.ofMillis(100));
        for (int id : new int[]{R.id.login_username_edit, R.id.login_password_edit, R.id.savepwd,
                R.id.login_button, R.id.tv_statement}) {
            assertTrue(login.findViewById(id).isShown());
        }
        // The service hands its login result to this screen.
        assertSame(login, ECloudApp.i().loginActivity);
        assertTrue(ECloudApp.i().GetIsLoginActivity());
    }

    @Test
    public void startedOpensTheMainWindowWithFiveTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the flag before launch reads it, which apply would not ensure.
        app.getSharedPreferences(app.getString(R.string.packagename), Context.MODE_PRIVATE).edit()
                .putBoolean("started", true).commit();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(Duration.ofMillis(100));
        int[] tabs = {R.id.ll_tab_home, R.id.rl_tab_chat, R.id.ll_tab_org, R.id.ll_tab_circle, R.id.ll_tab_my};
        // Goes from the last tab to the first; fragments not added yet are null and are skipped
        // below.
        for (int tab = tabs.length - 1; tab >= 0; tab--) {
            View tabView = main.findViewById(tabs[tab]);
            tabView.performClick();
            run(Duration.ofMillis(100));
            assertTrue(tabView.isSelected());
            // The tab's fragment shows; every other tab fragment added so far is hidden.
            for (int other = 0; other < tabs.length; other++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + other);
                if (other == tab) {
                    assertTrue(fragment.isVisible());
                } else if (fragment != null) {
                    assertTrue(fragment.isHidden());
                }
            }
        }
    }
}
