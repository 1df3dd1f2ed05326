/*
 * Drives the image pager under Robolectric in two ways. One test launches it through actionStart
 * on three local paths and checks the page count, the current item and the "(n/m)" title as it
 * pages. The other logs in, publishes a two-photo work-circle post, opens that post from the main
 * screen's circle feed, and checks that the pager decodes both photos at the sizes they were
 * written. Both tests idle the main looper, or poll with ChatTestSupport.waitUntil, before
 * asserting, so that posted work has run. ChatTestSupport.logout runs after each test.
 */
package com.rennorex.view;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.workcircle.CircleEditActivity;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.ImageViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The image pager pages through a list of images, counting them in the title; a work-circle
 * post's photos, served by the file service, show in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    static {
        // Retrofit (and OkHttp) take the Android platform only on a Dalvik VM: on it the replies come
        // on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs after each test, both the one that never logs in and the one that does.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose characters equal the
     * text. It answers whether that view is shown, meaning it and every ancestor are visible and
     * attached. A hidden match found earlier in the tree therefore gives false, even if a visible
     * copy of the same text exists later.
     */
    private static boolean shows(View view, String text) {
        // contentEquals compares only characters, so a styled or spanned title still matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        // A view that is neither a matching TextView nor a group has nothing to search and falls
        // through to false.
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
        // actionStart only records the intent on this caller's shadow, and the test builds the
        // pager from that recorded intent itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> urls = Arrays.asList("/sdcard/CTX/a.png", "/sdcard/CTX/b.png", "/sdcard/CTX/c.png");
        // Index 1 is the second of three paths, so the pager should open on item 1 and its title
        // should count one-based over the total, giving (2/3).
        ImagePagerActivity.actionStart(caller, urls, 1, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // Lets whatever the pager posted during setup run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        View root = pager.getWindow().getDecorView();
        assertTrue(shows(root, "(2/3)"));

        // Moving to item 2, the last of three, should change the title to (3/3) once the looper
        // has run.
        viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, "(3/3)"));
    }

    /** The picture on the pager's page of that address, once loaded (the page's progress bar gone). */
    private static Bitmap loaded(ViewPager pager, String url) {
        // Each page tags its image view with its url. A page the adapter has not built yet gives
        // null here.
        View image = pager.findViewWithTag(url);
        // The progress bar with id loading sits beside the image in the same parent. Until it is
        // GONE, the picture counts as not loaded.
        if (image == null || ((View) image.getParent()).findViewById(R.id.loading).getVisibility() != View.GONE) {
            return null;
        }
        Drawable drawable = ((ImageView) image).getDrawable();
        // A placeholder that is not a BitmapDrawable also counts as not loaded.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** A tap on a photo of a work-circle post opens the pager on it, which shows the served photos. */
    @Test
    public void photosOfAWorkCirclePostShowInThePager() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // External storage is mounted and given block stats, so code that checks for the card and
        // its free space can go on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        List<String> photos = new ArrayList<>();
        // The two sizes differ in both width and height, so each decoded bitmap can be matched to
        // its source. The files are named p30.jpg and p16.jpg.
        for (int[] size : new int[][]{{30, 20}, {16, 40}}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + size[0] + ".jpg");
            // The image is all black; only its dimensions are checked later.
            ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photos.add(photo.getPath());
        }
        ActivityController<CircleEditActivity> edit = Robolectric.buildActivity(CircleEditActivity.class).setup();
        edit.get().getPresenter().publishWorkZoom("两张照片", photos);
        // The test takes the edit screen finishing as the sign that publishing completed.
        waitUntil("the post published", () -> edit.get().isFinishing());
        edit.pause().stop();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Switches to the circle tab through the same click handler the tab uses. The tab's
        // fragment is then looked up by the tag main_tab_3.
        main.onTabClick(main.findViewById(com.rennorex.ecloud.R.id.ll_tab_circle));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView()
                .findViewById(com.rennorex.ecloud.R.id.recycler);
        // The test needs an item at position 1, so it waits for more than one item.
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        feed.scrollToPosition(1);
        // Binding is not immediate after scrolling, so the test waits until position 1 holds an
        // image holder.
        waitUntil("the post laid out", () -> feed.findViewHolderForAdapterPosition(1) instanceof ImageViewHolder);
        // Child 0 of the multi-image view is taken as its first row, and child 1 of that row as
        // the second photo. That is why the pager is expected to open on item 1.
        ViewGroup firstRow = (ViewGroup) ((ImageViewHolder) feed.findViewHolderForAdapterPosition(1)).multiImageView.getChildAt(0);
        firstRow.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The launch intent carries the served urls, one for each published photo.
        List<String> urls = open.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());
        // With two pages and the pager's default off-screen limit of one, both pages are built, so
        // both can finish loading without paging.
        waitUntil("both photos loaded", () -> loaded(viewPager, urls.get(0)) != null && loaded(viewPager, urls.get(1)) != null);
        // The sizes are compared as a set of strings such as 30x20 and 16x40, because the test
        // does not fix which url serves which photo.
        Set<String> sizes = new HashSet<>();
        for (String url : urls) {
            sizes.add(loaded(viewPager, url).getWidth() + "x" + loaded(viewPager, url).getHeight());
        }
        assertEquals(new HashSet<>(Arrays.asList("30x20", "16x40")), sizes);
        // Tears down the main screen, which outlives the pager built from its intent.
        controller.pause().stop().destroy();
    }
}
