/*
 * Drives the real-name authentication flow end to end under Robolectric. A blank caller opens the
 * entry screen through the app's route with face type 2. The server's configured attendance type
 * then decides which screen the entry screen starts, and the test asserts its component, request
 * code and extras. The opened screen runs until it finishes on its licence failure, its result is
 * fed back to the entry screen, and the entry screen's own result is checked. Shadows stand in for
 * the system: started intents are queued on each activity's shadow and results are delivered by
 * hand.
 */
package com.dalnetra.auth.ui;

import static com.dalnetra.auth.AuthTestSupport.loginWithServer;
import static com.dalnetra.auth.AuthTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalnetra.auth.R;
import com.rennorex.utils.ActivityToActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import stubserver.http.AttendanceRoutes;

/**
 * Real-name authentication: the entry screen asks the server for the auth type and opens the
 * ID-card scan or the face screen; the vendor SDK's licence is refused, so each ends on the
 * code's own failure message, which reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthMainActivityTest {
    /**
     * The login name used for every test; the attendance route is keyed on it.
     */
    private static final String USER = "auth_user";

    /**
     * Each test gets a fresh application, so the server start and login run again before every
     * test.
     */
    @Before
    public void setUp() throws Exception {
        loginWithServer(USER);
    }

    /**
     * Returns the first start-for-result the activity issues, waiting for it because the entry
     * screen starts its next screen only after an asynchronous server reply.
     */
    private static ShadowActivity.IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the entry it returns, so it is captured in the
        // one-element array and kept. A second call would not see it again.
        waitUntil("a started screen", () -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Runs the opened screen until it finishes and hands its result back to the entry screen. */
    private static Intent runUntilResult(Class<? extends Activity> screen, ShadowActivity.IntentForResult started,
                                         Activity caller) throws InterruptedException {
        // setup() runs the screen through create, start and resume with the intent the entry
        // screen built, so it reads the same extras.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started.intent).setup();
        Activity activity = controller.get();
        // The screen finishes itself on the failure; isFinishing becomes true once finish() has
        // been called.
        waitUntil("the screen's result", activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        // RESULT_OK is expected even on failure; success or failure is carried in the extras.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Robolectric does not route results between activities, so the result is handed to the
        // caller with the original intent. That intent matches the entry recorded in the caller's
        // shadow, which lets onActivityResult see the right request code.
        shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        // Tearing the screen down keeps it from running on into the next wait.
        controller.pause().stop().destroy();
        return shadow.getResultIntent();
    }

    /** Opens the entry screen by its route, as the browser bridge does (face type 2, request 1007). */
    private static Activity openByRoute() throws InterruptedException {
        // A bare Activity plays the browser bridge. It only issues the start and is never
        // finished.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("auth_face_type", 2);
        // 1007 is the caller's own request code, and only the caller sees it. The map's
        // auth_face_type is expected to reach the entry screen and pass through to the face
        // screen.
        ActivityToActivity.toActivityForResult(caller, "/authentication/auth/AuthMainActivity", params, 1007);
        ShadowActivity.IntentForResult opened = awaitStarted(caller);
        // Checks that the route resolves to the entry screen before that screen is built from the
        // routed intent.
        assertEquals(AuthMainActivity.class.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthMainActivity.class, opened.intent).setup().get();
    }

    @Test
    public void userWithoutIdRecordScansTheCardAndTheRefusedLicenceEndsTheFlow() throws Exception {
        // The test pairs attendance type 2 with 0 as the third value, which this test shows leads
        // to the ID-card scan.
        AttendanceRoutes.setAttendanceType(USER, 2, 0);
        Activity authMain = openByRoute();

        ShadowActivity.IntentForResult started = awaitStarted(authMain);
        assertEquals(IdCardScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The two flows use different request codes, 0x3E9 here and 0x3EA for the face screen. The
        // entry screen tells results apart by these codes.
        assertEquals(0x3E9, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("user_auth_type", -1));

        Intent scanResult = runUntilResult(IdCardScanActivity.class, started, authMain);
        // The expected message is read from resources, so the assertion follows any rewording of
        // the string.
        String refused = authMain.getString(R.string.auth_card_stid_e_license_file_not_found);
        // The default passed is true, so a missing extra also fails the assertion.
        assertFalse(scanResult.getBooleanExtra("auth_result_success", true));
        assertEquals(refused, scanResult.getStringExtra("auth_result_message"));

        // A failed binding is handed on to whoever opened the entry screen.
        assertEquals(true, authMain.isFinishing());
        // The entry screen's result is read straight from its shadow, because the route's caller
        // never receives it here.
        Intent result = shadowOf(authMain).getResultIntent();
        assertFalse(result.getBooleanExtra("auth_result_success", true));
        assertEquals(refused, result.getStringExtra("auth_result_message"));
    }

    @Test
    public void userWithIdRecordGoesToTheFaceCheckAndTheRefusedLicenceEndsTheFlow() throws Exception {
        // Attendance type 3 with 1 leads straight to the face check, with no card scan.
        AttendanceRoutes.setAttendanceType(USER, 3, 1);
        Activity authMain = openByRoute();

        ShadowActivity.IntentForResult started = awaitStarted(authMain);
        assertEquals(FaceDetectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0x3EA, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("auth_face_type", -1));

        // Only the entry screen's forwarded result is checked here; the face screen's own intent
        // is not examined.
        runUntilResult(FaceDetectionActivity.class, started, authMain);
        Intent result = shadowOf(authMain).getResultIntent();
        assertFalse(result.getBooleanExtra("auth_result_success", true));
        assertEquals(authMain.getString(R.string.auth_silent_error_license_file_not_found),
                result.getStringExtra("auth_result_message"));
    }
}
