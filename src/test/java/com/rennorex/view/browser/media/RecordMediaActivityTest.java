/*
 * Tests the record screen for voice and video. It grants the permissions, starts the screen
 * through ActivityToActivity, and lets the permission check and layout settle. The voice tests
 * then drive a held button with touch events, and the video test finishes a RecordVideoActivity
 * and hands its result back. send lays out the list, taps send, confirms the dialog, and reads the
 * path the screen returns to its caller.
 */
package com.rennorex.view.browser.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.rennorex.base.R;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.view.browser.bean.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** A voice clip or a recorded video is picked on the record screen and returned to the page. */
@RunWith(RobolectricTestRunner.class)
public class RecordMediaActivityTest {
    private Activity caller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted the screen's permission check passes, so recording can start without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain activity plays the page's host. Its shadow captures the intent that starts the
        // record screen.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the record screen the way the page's recordMedia call does. */
    private RecordMediaActivity open(int type) throws InterruptedException {
        MediaInfo info = new MediaInfo();
        info.setType(type);
        info.setDuration(60);
        Map<String, Object> param = new HashMap<>();
        param.put("record_media_info", info);
        // Request code 1010 is what the launch uses. The started intent is then taken from the
        // caller's shadow, and the screen is built from it so the MediaInfo extra arrives as it
        // would in the app.
        ActivityToActivity.toActivityForResult(caller, RecordMediaActivity.class, param, 1010);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        RecordMediaActivity activity = Robolectric.buildActivity(RecordMediaActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the permission check (io thread, then main thread) and the layout run. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms sleep followed by draining the main looper. This gives the
        // io-thread permission check time to post back, and then runs what it posted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends the listed recording, confirming the dialog; returns the screen's result path. */
    private static String send(RecordMediaActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // In a test the list gets no real layout pass, so it is measured and laid out by hand at
        // 1080 by 1920. Without this findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Exactly one recording must be listed, and it is the one sent.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_send).performClick();
        settle();
        // Sending asks for confirmation, and the dialog's right button is the confirming one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen finishes with RESULT_OK and puts the file path under record_media_result.
        return shadowOf(activity).getResultIntent().getStringExtra("record_media_result");
    }

    @Test
    public void voiceClipIsRecordedWhileHeldAndReturned() throws Exception {
        RecordMediaActivity activity = open(1);
        View start = activity.findViewById(R.id.tv_start);
        long down = SystemClock.uptimeMillis();
        // The press at (10, 10) on the start view begins recording.
        start.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The screen measures the press with the wall clock, and its seconds with the looper's clock.
        Thread.sleep(1100);
        // Three looper seconds are counted on top of the real second slept, so the clip is long
        // enough to be kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The release keeps the down time of the press, so the screen treats the two as one
        // gesture.
        start.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        String path = send(activity);
        assertTrue(path, path.endsWith(".amr") && new File(path).exists());
    }

    @Test
    public void clipHeldAfterACancelledOneIsKept() throws Exception {
        RecordMediaActivity activity = open(1);
        View start = activity.findViewById(R.id.tv_start);
        // the first clip is dragged up and so cancelled
        long down = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move to y -100 is above the view, which takes the first clip into the cancelled state.
        start.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10, -100, 0));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, -100, 0));
        // the next one is held still and let go
        down = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        start.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        String path = send(activity);
        assertTrue(path, path.endsWith(".amr") && new File(path).exists());
    }

    @Test
    public void recordedVideoIsListedAndReturned() throws Exception {
        RecordMediaActivity activity = open(2);
        // Type 2 does not record on this screen. It starts RecordVideoActivity for a result right
        // away.
        Intent videoIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecordVideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        RecordVideoActivity video = Robolectric.buildActivity(RecordVideoActivity.class, videoIntent).setup().get();
        settle();
        // The first tap on btn_work starts recording. Four looper seconds later the second tap
        // stops it and sets the result.
        video.findViewById(R.id.btn_work).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        video.findViewById(R.id.btn_work).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        Intent recorded = shadowOf(video).getResultIntent();
        // The reported duration follows the looper clock, so it must be within half a second of 4.
        assertEquals(4f, recorded.getFloatExtra("record_media_duration", 0), 0.5f);

        // The video screen's result is fed back so the record screen lists it. The path sent must
        // equal the one recorded.
        shadowOf(activity).receiveResult(videoIntent, Activity.RESULT_OK, recorded);
        assertEquals(recorded.getStringExtra("record_media_result"), send(activity));
    }
}
