package com.rennorex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J19: the image pager pages through a list of images, counting them in the title. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pagesThroughTheImagesFromTheGivenOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> urls = Arrays.asList("/sdcard/CTX/a.png", "/sdcard/CTX/b.png", "/sdcard/CTX/c.png");
        ImagePagerActivity.actionStart(caller, urls, 1, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        View root = pager.getWindow().getDecorView();
        assertTrue(shows(root, "(2/3)"));

        viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "(3/3)"));
    }
}
