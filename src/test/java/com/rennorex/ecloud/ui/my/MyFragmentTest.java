/*
 * Drives the me tab of the main screen and holds the click, toast and choose helpers that the
 * other screen tests share. With the choreographer paused, frames advances the clock 16 ms at a
 * time and idles the main looper after each step, so posted and delayed work still runs.
 * waitFrames keeps doing that while it polls for replies from other threads. The settings test
 * reads the switch back from the stub server's SWITCHES map. The real-name test passes a
 * start-for-result round trip from the main screen to the ID card scan and back.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetra.auth.ui.IdCardScanActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.widget.MultipleItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;

import stubserver.http.ScreensRoutes;

/**
 * The me tab shows the user; the settings switches it opens are saved on the server; its
 * real-name scan ends with the refused licence's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Taps the view and lets the main looper run. The screens' click bindings ignore further taps
     * until the view that was tapped has run a posted task, which a view outside a drawn window (a
     * dialog's, a closed screen's) only does on its next frame; here frames don't run, so the
     * binding is let free again as that frame would.
     */
    static void click(View view) throws Exception {
        // The flag is a static field, so setting it to true through reflection before each tap
        // re-enables every debounced binding at once.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass on the main looper one frame at a time (the screens set up on their first frame). */
    private static void frames(long millis) {
        // Each step is 16 ms; frames(100) runs passed = 0, 16, … 96, which is seven steps or 112
        // ms of clock time.
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets frames pass until the condition holds (the replies come from other threads; two minutes even when busy). */
    private static void waitFrames(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, since the simulated clock moves only as frames are
        // advanced.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            frames(16);
            // The real sleep gives the threads that deliver replies time to post their results
            // before the next check.
            Thread.sleep(20);
        }
    }

    /** The text of the latest toast (the app's toasts show their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise it reads tv_message inside the
        // toast's custom view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    private static Intent open(MainActivity main, int id) throws Exception {
        // The fragment tagged main_tab_4 is the me tab, whose view holds the row being tapped.
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        click(my.getView().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void meTabShowsTheUserAndSettingsSwitchesAreSavedOnTheServer() throws Exception {
        // No frames run, so that the home tab's endless mascot animation can't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        frames(100);
        click(main.findViewById(R.id.ll_tab_my));
        frames(100);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        TextView name = my.getView().findViewById(R.id.tv_user_name);
        waitUntil("the user's name", () -> name.getText().length() > 0);
        // the app shows the English name unless it runs in Chinese
        assertEquals(ECloudApp.i().GetCurrnetLang() == 0 ? "张三" : "Zhang San", name.getText().toString());

        Intent settings = open(main, R.id.miv_setting);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        frames(50);
        MultipleItemView todo = activity.findViewById(R.id.miv_todo_notice);
        // The switch turns selected only once its state has come back from the server.
        waitFrames("the todo switch from the server", todo::isRightIconSelect);
        click(todo.getChildAt(2)); // the switch
        waitFrames("the switch off", () -> !todo.isRightIconSelect());
        // The lock matches the one the stub server's routes take when writing SWITCHES from their
        // own thread; 0 is the stored off value.
        synchronized (ScreensRoutes.class) {
            assertEquals(Integer.valueOf(0), ScreensRoutes.SWITCHES.get("zhangsan/todo"));
        }
        // The main screen's lifecycle is moved to stopped before the @After logout runs.
        controller.pause().stop();
    }

    @Test
    public void realNameScanFromTheMeTabEndsWithTheRefusalShown() throws Exception {
        ShadowChoreographer.setPaused(true);
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // The camera permission is granted up front, so the scan screen can start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(100);
        click(main.findViewById(R.id.ll_tab_my));
        frames(100); // a layout that a reply asked for holds the tab's transaction back until the next frame
        MultipleItemView auth = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView().findViewById(R.id.miv_real_auth);
        // The state text sits in child 1 of the row; contentEquals compares it to the CharSequence
        // directly.
        waitFrames("the auth state", () -> "未认证".contentEquals(((TextView) auth.getChildAt(1)).getText()));
        click(auth);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it took; since
        // getNextStartedActivityForResult removes it, the wait ends at the first start.
        waitFrames("the scan screen", () -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        Activity scan = Robolectric.buildActivity(IdCardScanActivity.class, started[0].intent).setup().get();
        waitFrames("the scan's result", scan::isFinishing);
        // The scan's result code and intent are delivered to the main screen as the system would,
        // which makes the main screen show its toast.
        shadowOf(main).receiveResult(started[0].intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The expected text is the scan library's own string resource for a licence file that is
        // not found.
        assertEquals(scan.getString(com.dalnetra.auth.R.string.auth_card_stid_e_license_file_not_found), toast());
    }

    /** Picks the row that shows the text in the dialog on top. */
    static void choose(String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        waitUntil("a dialog row " + text, () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Dialogs are searched newest first, stopping at the first showing dialog that
            // contains the text.
            for (int i = dialogs.size() - 1; i >= 0 && found.isEmpty(); i--) {
                if (dialogs.get(i).isShowing()) {
                    dialogs.get(i).getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                }
            }
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The matched view is usually a plain TextView, so the search climbs to the nearest
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
