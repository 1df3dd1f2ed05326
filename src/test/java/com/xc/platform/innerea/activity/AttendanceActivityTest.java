/*
 * Drives AttendanceActivity under Robolectric against the server routes in AttendanceRoutes. Each
 * test logs in its own user, sets that user's attendance type and real-name record flag on the
 * server, builds the activity, and polls with waitUntil, because server replies and location
 * reports arrive asynchronously. Punches are read back from AttendanceRoutes filtered by user, so
 * one test's punches cannot satisfy another's. The screen's private map points and the location
 * client's listener list are read by reflection. GPS is switched on before each test, and tearDown
 * resets the points override and destroys any open screen.
 */
package com.xc.platform.innerea.activity;

import static com.dalnetra.auth.AuthTestSupport.loginWithServer;
import static com.dalnetra.auth.AuthTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.auth.ui.FaceDetectionActivity;
import com.rennorex.bean.AttendanceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xc.platform.innerea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.http.AttendanceRoutes;

/**
 * Attendance: inside the server's geofence a punch is sent and kept, and the records calendar
 * shows it; outside it, or for a user whose attendance type allows no punch, the punch button
 * refuses; a type that needs a face check goes through the face screen and stops at its refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {
    /** Far from the location setting (assets/location.properties). */
    private static final String FAR_POINTS =
            "[{\"id\":7,\"projectName\":\"远处\",\"latitude\":\"31.230416\",\"longitude\":\"121.473701\"}]";

    /**
     * Set by open or by the route test and destroyed in tearDown. A test that destroys the screen
     * itself sets this to null so that tearDown does not destroy it twice.
     */
    private ActivityController<AttendanceActivity> controller;

    @Before
    public void gpsOn() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is on before each test; the location-off test later turns both GPS and network off
        // itself.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Clears the points override so that FAR_POINTS, set in the outside test, does not carry
        // into the next test.
        AttendanceRoutes.setPoints(null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Logs the user in, sets the attendance type and the real-name record flag (1 has a record, 0
     * has none), then runs create, start and resume through setup.
     */
    private AttendanceActivity open(String user, int type, int hasIdRecord) throws Exception {
        loginWithServer(user);
        AttendanceRoutes.setAttendanceType(user, type, hasIdRecord);
        controller = Robolectric.buildActivity(AttendanceActivity.class).setup();
        return controller.get();
    }

    private static List<AttendanceRoutes.Punch> punchesOf(String user) {
        List<AttendanceRoutes.Punch> punches = AttendanceRoutes.punches();
        // Drops every punch made under another login name, so only this test's user counts.
        punches.removeIf(punch -> !punch.loginName.equals(user));
        return punches;
    }

    /** The punch points the screen got from the server and drew. */
    private static List<?> pointsShown(AttendanceActivity activity) {
        try {
            // Reads the private mapPoints field. A missing field becomes an AssertionError, so the
            // test fails with the cause attached.
            java.lang.reflect.Field field = AttendanceActivity.class.getDeclaredField("mapPoints");
            field.setAccessible(true);
            return (List<?>) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The location listeners the app's location client holds. */
    private static int locationListeners() throws ReflectiveOperationException {
        // Walks from the app's location manager singleton inst to its locationClient and then to
        // that client's private listeners list. Its size is the number of registered listeners.
        java.lang.reflect.Field clientField = com.rennorex.common.LocationManager.class.getDeclaredField("locationClient");
        clientField.setAccessible(true);
        Object client = clientField.get(com.rennorex.common.LocationManager.inst);
        java.lang.reflect.Field listeners = client.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(client)).size();
    }

    /**
     * Idling the main looper after the click runs any posted work before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insideTheGeofenceAPunchIsSentAndKeptAndTheCalendarShowsIt() throws Exception {
        String user = "att_inside";
        loginWithServer(user);
        AttendanceRoutes.setAttendanceType(user, 2, 0);
        // Opened by its route, as the browser bridge and a scanned app=card link do.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the screen by its route path only, then catches the resulting intent below to
        // check which class the route resolves to.
        ARouter.getInstance().build("/mobilAttendance/activity/AttendanceActivity").navigation(caller);
        Intent[] opened = new Intent[1];
        // The array holds the started intent because the lambda can only assign through an
        // effectively final reference. It is polled until an activity start is recorded.
        waitUntil("the attendance screen", () -> (opened[0] = shadowOf(caller).getNextStartedActivity()) != null);
        assertEquals(AttendanceActivity.class.getName(), opened[0].getComponent().getClassName());
        // Built with the routed intent, so any extras the route put there reach the screen.
        controller = Robolectric.buildActivity(AttendanceActivity.class, opened[0]).setup();
        AttendanceActivity activity = controller.get();
        View card = activity.findViewById(R.id.tv_attendance_card);
        // The button only turns on after location and the server's points agree the user is
        // inside, so this waits instead of asserting at once.
        waitUntil("the punch button", card::isEnabled);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_in_scope).getVisibility());

        click(card);
        waitUntil("the punch", () -> !punchesOf(user).isEmpty());
        AttendanceRoutes.Punch punch = punchesOf(user).get(0);
        // The punch must name place 1 and punch type 1.
        assertEquals(1, punch.placeId);
        assertEquals(1, punch.punchType);
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // The result text ends with a line break and the place name; the whole text is used as the
        // failure message.
        assertTrue(message.getText().toString(), message.getText().toString().endsWith("\n总部大楼"));

        // 同步: the records of the month open in the calendar, with today's punch listed.
        click(activity.findViewById(R.id.btn_gps_calender));
        ShadowActivity shadow = shadowOf(activity);
        Intent[] started = new Intent[1];
        waitUntil("the records screen", () -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(CardRecordActivity.class.getName(), started[0].getComponent().getClassName());
        Activity records = Robolectric.buildActivity(CardRecordActivity.class, started[0]).setup().get();
        LinearLayout logs = records.findViewById(R.id.ll_logs);
        assertEquals(1, logs.getChildCount());
        // The log row is the punch time after its first 11 characters, then two spaces and the
        // place name.
        assertEquals(punch.time.substring(11) + "  总部大楼", ((TextView) logs.getChildAt(0)).getText().toString());
        // The weekday row starts on Sunday, as the calendar counts the days of the week.
        ViewGroup weekdays = (ViewGroup) ((ViewGroup) records.findViewById(R.id.calendar_view)).getChildAt(0);
        assertEquals("周日", ((TextView) weekdays.getChildAt(0)).getText().toString());
        assertEquals("周六", ((TextView) weekdays.getChildAt(6)).getText().toString());
        TextView month = records.findViewById(R.id.current_data);
        // The month label equals the first 7 characters of the punch time.
        assertEquals(punch.time.substring(0, 7), month.getText().toString());
        click(records.findViewById(R.id.btn_next_month));
        assertEquals(1, logs.getChildCount());
        // The following month has no punch, so the list shows one row with the no-logs text
        // instead.
        assertEquals(records.getString(R.string.gps_no_logs), ((TextView) logs.getChildAt(0)).getText().toString());
    }

    @Test
    public void theScreenListensForLocationOnceAndStopsListeningWhenClosed() throws Exception {
        // Counted before the screen opens, because the shared client may already hold listeners
        // from earlier screens.
        int before = locationListeners();
        AttendanceActivity activity = open("att_listener", 2, 0);
        waitUntil("the map setup", () -> activity.findViewById(R.id.tv_attendance_card).isEnabled());
        // The location permission's result sets the map up a second time.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Although the map is set up twice, only one listener must be added.
        assertEquals(before + 1, locationListeners());
        controller.pause().stop().destroy();
        // Already destroyed here, so the null stops tearDown from destroying it again.
        controller = null;
        assertEquals(before, locationListeners());
    }

    @Test
    public void outsideTheGeofenceThePunchButtonRefuses() throws Exception {
        String user = "att_outside";
        AttendanceRoutes.setPoints(FAR_POINTS);
        AttendanceActivity activity = open(user, 2, 0);
        View card = activity.findViewById(R.id.tv_attendance_card);
        TextView mapHint = activity.findViewById(R.id.tv_not_in_scope);
        // Waits until the far point has been drawn, then idles so the in-scope check that follows
        // it has run before the asserts.
        waitUntil("the far point on the map", () -> !pointsShown(activity).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isEnabled());
        assertEquals(View.VISIBLE, mapHint.getVisibility());
        click(card);
        // The click on the disabled button must send no punch.
        assertTrue(punchesOf(user).isEmpty());
    }

    @Test
    public void aTypeWithoutAttendanceKeepsThePunchButtonOffInsideTheGeofence() throws Exception {
        String user = "att_type_one";
        AttendanceActivity activity = open(user, 1, 0);
        waitUntil("the points", () -> !pointsShown(activity).isEmpty());
        // The hint is gone, so the user counts as inside the geofence, yet type 1 still leaves the
        // button off.
        waitUntil("inside the geofence", () -> activity.findViewById(R.id.tv_not_in_scope).getVisibility() == View.GONE);
        assertFalse(activity.findViewById(R.id.tv_attendance_card).isEnabled());
    }

    @Test
    public void aFaceTypeGoesThroughTheFaceCheckAndStopsAtItsRefusal() throws Exception {
        String user = "att_face";
        // Type 3 with a real-name record, so the click leads to the face screen.
        AttendanceActivity activity = open(user, 3, 1);
        View card = activity.findViewById(R.id.tv_attendance_card);
        waitUntil("the punch button", card::isEnabled);
        click(card);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil("the face screen", () -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(FaceDetectionActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The face screen gets face type 1 and the pending punch as a serializable AttendanceInfo,
        // with the same place and type as a direct punch.
        assertEquals(1, started[0].intent.getIntExtra("auth_face_type", -1));
        AttendanceInfo punch = (AttendanceInfo) started[0].intent.getSerializableExtra("attendance_info");
        assertEquals(1, punch.getPlaceId());
        assertEquals(1, punch.getPunchType());

        Activity face = Robolectric.buildActivity(FaceDetectionActivity.class, started[0].intent).setup().get();
        waitUntil("the face screen's result", face::isFinishing);
        // Feeds the face screen's own result code and intent back to the attendance screen, as the
        // system would on return.
        shadow.receiveResult(started[0].intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        // The shown message is the auth module's license-file-not-found error, and no punch
        // follows it.
        assertEquals(activity.getString(com.dalnetra.auth.R.string.auth_silent_error_license_file_not_found),
                message.getText().toString());
        assertTrue(punchesOf(user).isEmpty());
    }

    @Test
    public void aFaceTypeWithoutRealNameRecordAsksForRealNameAuthFirst() throws Exception {
        String user = "att_face_no_record";
        AttendanceActivity activity = open(user, 3, 0);
        View card = activity.findViewById(R.id.tv_attendance_card);
        waitUntil("the punch button", card::isEnabled);
        // Clearing the dialog record makes getLatestDialog return only a dialog opened by this
        // click.
        ShadowDialog.reset();
        click(card);
        // Without a real-name record, no face screen is started and no punch is sent.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(punchesOf(user).isEmpty());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.please_real_auth_first), content.getText().toString());
    }

    @Test
    public void withLocationServicesOffThePunchAsksToTurnThemOn() throws Exception {
        String user = "att_gps_off";
        AttendanceActivity activity = open(user, 2, 0);
        View card = activity.findViewById(R.id.tv_attendance_card);
        waitUntil("the punch button", card::isEnabled);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Turned off only after the button is on, so the refusal comes from the click's own
        // location check.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShadowDialog.reset();
        click(card);
        // The click turns the button off and asks, in a dialog, for location services to be turned
        // on.
        assertFalse(card.isEnabled());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.dialog_gps_open_info), content.getText().toString());
        assertTrue(punchesOf(user).isEmpty());
    }
}
