/*
 * Tests WheelView by building a five-item wheel and dragging it slowly by a given number of items.
 * The item whose centre lands in the middle should be selected, a plain wheel should clamp at its
 * ends, and a cyclic wheel should wrap round. Every selection is appended to one shared list, and
 * each assertion reads its last entry.
 */
package com.rennorex.widget.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.rennorex.widget.wheelview.adapter.ArrayWheelAdapter;
import com.rennorex.widget.wheelview.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The date wheels of the to-do date picker: dragging selects the item that ends in the middle. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private final List<Integer> selected = new ArrayList<>();

    private WheelView wheel(boolean cyclic, int current) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("一", "二", "三", "四", "五")));
        wheel.setCyclic(cyclic);
        wheel.setCurrentItem(current);
        // Selections from every wheel built in the test go into this list, so only the last entry
        // is checked.
        wheel.setOnItemSelectedListener(selected::add);
        activity.setContentView(wheel);
        return wheel;
    }

    /** A slow drag (no fling) by a number of items; positive drags move towards later items. */
    private static void drag(View wheel, float items) {
        // An item is taken to be 40 dp high, so drags are scaled by the screen density.
        float itemHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        // Moving the finger up brings later items to the middle, hence the minus sign.
        float distance = -items * itemHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int step = 1; step <= 10; step++) {
            // The moves are a second apart, so release velocity is low and the wheel settles
            // without a fling.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, step * 1000L, MotionEvent.ACTION_MOVE,
                    50, 100 + distance * step / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 11000L, MotionEvent.ACTION_UP, 50, 100 + distance, 0));
    }

    @Test
    public void dragSelectsTheNearestItemAndStopsAtTheEndsUnlessCyclic() {
        WheelView plain = wheel(false, 1);
        // Starting at item 1, a 2.2-item drag ends at 3.2 and settles on the nearest item, 3.
        drag(plain, 2.2f);
        assertEquals(Integer.valueOf(3), selected.get(selected.size() - 1));
        // From 3, a further 3 items would reach 6, but a non-cyclic wheel stops at its last index,
        // 4.
        drag(plain, 3);
        assertEquals("stops at the last item", Integer.valueOf(4), selected.get(selected.size() - 1));

        WheelView cyclic = wheel(true, 0);
        // One item backwards from index 0 wraps to index 4 on a cyclic wheel.
        drag(cyclic, -1);
        assertEquals("wraps round to the last item", Integer.valueOf(4), selected.get(selected.size() - 1));
    }
}
