/*
 * Walks the app's first screens against the local stub servers and prints what each one shows; it
 * asserts nothing. It starts the servers, creates CommunicationService by hand and registers its
 * binder for every bind. It then follows intents from the launcher: each screen's activity is
 * resolved, built, given two seconds of main-looper time, printed, and the activity it started
 * becomes the next intent. The loop ends when a screen starts nothing or after five screens.
 */
package com.rennorex.ecloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import com.rennorex.communication.service.CommunicationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServers;

/**
 * The README's start command: runs the local servers, then starts the launcher activity that the manifest names
 * in Robolectric, follows the screens it opens, and prints what each screen shows.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The servers start first, so the service created next and the screens that follow find
        // them running.
        StubServers.startAll();
        // Robolectric runs no service by itself: as the device would, create the messaging service that
        // WelcomeActivity starts and LoginActivity binds, and hand its binder to every bind.
        Service service = Robolectric.buildService(CommunicationService.class).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommunicationService.class), service.onBind(null));
        // Limiting the launcher intent to the app's own package keeps resolution to the activity
        // this app's manifest names.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The five-screen cap ends the walk even if screens keep starting one another.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // Resolution can find nothing, for example for an explicit intent, and then the
            // intent's own component names the activity.
            String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Idling two seconds of main-looper time lets delayed work run, so a screen that moves
            // on after a delay has done so before its next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // This returns null when the screen started nothing, and that ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the view tree depth first and prints every visible TextView with text, Buttons and
     * EditTexts included since they extend it. A view that is not VISIBLE is skipped together with
     * everything under it.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
