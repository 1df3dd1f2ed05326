/*
 * Tests PullToRefreshLayout by wrapping one content view that either consumes touches or does not,
 * and dispatching whole pull gestures to the layout. A long pull down must refresh once until
 * doComplete, and a long pull up must load more. Short pulls and switched-off directions must do
 * nothing. The counters are shared fields that the listener increments, and they are reset for
 * each content variant.
 */
package com.rennorex.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pulling the lists of the home, news and work-circle screens: refresh at the top, load more at
 * the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
    private int refreshes;
    private int loads;

    /** A layout around content that takes touches itself (a list) or not (an empty page). */
    private PullToRefreshLayout layout(boolean contentTakesTouches) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity);
        View content = new View(activity);
        // A clickable view consumes touches, so the layout has to intercept the pull itself. A
        // plain view lets events fall through.
        content.setClickable(contentTakesTouches);
        layout.addView(content);
        // The layout is built in code, not inflated, so the inflation hook is called by hand
        // before it is used.
        layout.onFinishInflate();
        layout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(layout);
        return layout;
    }

    /** A finger going down at y 400 and up after moving by dy. */
    private static void pull(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Four moves of a quarter of dy each. With dy 400 the finger goes to 500, 600, 700 and
        // 800, and is let go at 800.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 400 + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    private static int headerHeight(PullToRefreshLayout layout) {
        // The test treats child 0 as the header. Its height stays above zero while a refresh runs
        // and returns to 0 once it completes.
        return layout.getChildAt(0).getLayoutParams().height;
    }

    @Test
    public void longPullDownRefreshesOnceUntilCompleteWhateverTheContent() {
        for (boolean takesTouches : new boolean[]{true, false}) {
            refreshes = 0;
            PullToRefreshLayout layout = layout(takesTouches);
            pull(layout, 400);
            assertEquals(1, refreshes);
            assertTrue(headerHeight(layout) > 0);
            pull(layout, 400);
            assertEquals("no second refresh while one runs", 1, refreshes);
            // Completing the refresh collapses the header and allows the next pull down to refresh
            // again.
            layout.doComplete();
            assertEquals(0, headerHeight(layout));
            pull(layout, 400);
            assertEquals(2, refreshes);
        }
    }

    @Test
    public void shortPullsAndSwitchedOffDirectionsDoNothing() {
        PullToRefreshLayout layout = layout(true);
        // A 60-pixel pull is too short to start a refresh, and the header springs back to 0.
        pull(layout, 60);
        assertEquals(0, refreshes);
        assertEquals(0, headerHeight(layout));

        layout.setCanRefresh(false);
        pull(layout, 400);
        assertEquals(0, refreshes);

        // With refresh switched off, a pull up still loads more.
        pull(layout, -400);
        assertEquals(1, loads);
        // The load is completed first. Otherwise the later pull up could be blocked by the running
        // load, not by the switch being off.
        layout.doComplete();
        layout.setCanLoadMore(false);
        pull(layout, -400);
        assertEquals(1, loads);
    }
}
