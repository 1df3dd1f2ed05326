/*
 * End-to-end Robolectric tests of the home tab and the all-apps screen against the stub servers,
 * logged in as zhangsan. The first test waits for each part of the home tab to load and then taps
 * tiles, reading the activities they start from MainActivity's shadow. It follows a tile's address
 * with a real HTTP client, then drives all-apps edit mode through AllAppRulesTest's helpers until
 * the posted list reaches ScreensRoutes.COMMON_APPS and the home grid. The second test drives the
 * search box of all apps. After each test zhangsan's stored common apps are dropped and the
 * session ends.
 */
package com.rennorex.ecloud.ui.home;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.view.browser.BrowserActivity;

import org.junit.After;
import org.junit.Test;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.http.ScreensRoutes;

/**
 * The home tab after login shows the top apps, the common apps ending in "more", the
 * banner and the news tabs with their first page; "more" opens all apps, whose edit mode adds
 * and removes common apps on the server and in the home grid; a tile opens its light app in the
 * browser, signed in; the search of all apps finds an app and opens it, or shows that it finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void logout() throws Exception {
        synchronized (ScreensRoutes.class) {
            ScreensRoutes.COMMON_APPS.remove(ChatTestSupport.ZHANGSAN);
        }
        ChatTestSupport.logout();
    }

    /**
     * Item count of the list with this id, or 0 while loading has not set an adapter yet, so waits
     * can poll it early; it throws if root has no such view.
     */
    private static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Like waitUntil, but lets display frames pass, which the pager needs to make its pages. */
    private static void waitFrames(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after two minutes of wall-clock time; each round moves the main looper's clock
        // by one 16 ms frame and sleeps 20 ms so background threads can hand over their results.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
    }

    @Test
    public void homeTabShowsAppsBannerAndNewsAndOpensApps() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The home tab's fragment is tagged main_tab_0, and setup has already given it a view.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        View root = home.getView();
        // three common apps of the data file plus the "more" tile, four top apps
        waitUntil("the common apps", () -> count(root, R.id.rv_common) == 4 && count(root, R.id.rv_top_app) == 4);
        waitUntil("the banner", () -> root.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        ViewPager pager = root.findViewById(R.id.id_sticky_nav_layout_viewpager);
        waitUntil("the news tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The pager makes the news page only on a frame, so a plain idle would never produce it;
        // the first page counts as loaded once its list holds ten items.
        waitFrames("the first news page", () -> {
            RecyclerView news = pager.findViewById(R.id.recycle_view);
            return news != null && news.getAdapter() != null && news.getAdapter().getItemCount() == 10;
        });

        RecyclerView common = root.findViewById(R.id.rv_common);
        // Position 3 is the fourth tile, the "more" tile after the three common apps.
        waitUntil("the tiles laid out", () -> common.findViewHolderForAdapterPosition(3) != null);
        common.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(AllAppActivity.class.getName(), more.getComponent().getClassName());

        // Keeps the second tile tap more than a second of real time after the first.
        Thread.sleep(1100);
        common.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertNotNull(app);
        assertEquals(BrowserActivity.class.getName(), app.getComponent().getClassName());
        // appid=1 ends the address of the first common app's tile.
        assertTrue(app.getStringExtra(BrowserActivity.EXTRA_URL).endsWith("&appid=1"));
        // the tile's address signs the user in and leads on to the app's page
        HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
        String page = browser.send(HttpRequest.newBuilder(URI.create(app.getStringExtra(BrowserActivity.EXTRA_URL))).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page, page.contains("你好，zhangsan"));

        // "more": edit mode adds 薪资 (the last group's fourth app) and removes 审批 from the common
        // apps; "complete" posts them and the home grid follows
        ActivityController<AllAppActivity> all = Robolectric.buildActivity(AllAppActivity.class, more).setup();
        View allRoot = all.get().getWindow().getDecorView();
        RecyclerView groups = all.get().findViewById(R.id.rv_all_app);
        waitUntil("the groups", () -> groups.getAdapter().getItemCount() >= 4);
        AllAppRulesTest.findText(allRoot, main.getString(R.string.edit)).performClick();
        AllAppRulesTest.tap(groups, groups.getAdapter().getItemCount() - 1, 3);
        // While the common apps are still the data file's, position 0 of group 0 is 审批; in edit
        // mode this tap removes it.
        AllAppRulesTest.tap(groups, 0, 0);
        AllAppRulesTest.findText(allRoot, main.getString(R.string.complete)).performClick();
        waitUntil("the posted common apps", () -> {
            synchronized (ScreensRoutes.class) {
                // 5 and 9 are the two common apps left after 审批 and 12 is 薪资, so the posted list
                // keeps the old order and appends the new app.
                return Arrays.asList(5, 9, 12).equals(ScreensRoutes.COMMON_APPS.get(ChatTestSupport.ZHANGSAN));
            }
        });
        // The home grid refreshes from the post: 薪资 comes third and 报销 first.
        waitUntil("the home grid", () -> common.findViewHolderForAdapterPosition(2) != null
                && "薪资".contentEquals(((TextView) common.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText()));
        assertEquals("报销", ((TextView) common.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        all.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void allAppsSearchFindsAndOpensAnApp() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<AllAppActivity> controller = Robolectric.buildActivity(AllAppActivity.class).setup();
        AllAppActivity apps = controller.get();
        RecyclerView groups = apps.findViewById(R.id.rv_all_app);
        waitUntil("the groups", () -> groups.getAdapter().getItemCount() >= 4);
        // The search field is the EditText inside medt_search.
        EditText search = apps.findViewById(R.id.medt_search).findViewById(R.id.edt_text);
        // no app's name holds the key: the empty view says so
        search.setText("没有这个应用");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, apps.findViewById(R.id.ll_empty).getVisibility());
        // 报 matches only 报销, so there is a single result.
        search.setText("报");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, apps.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView found = apps.findViewById(R.id.rv_search_app);
        waitUntil("the result laid out", () -> found.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, found.getAdapter().getItemCount());
        View row = found.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("报销", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row opens the browser on that app's address, which ends in appid=5.
        assertTrue(shadowOf(apps).getNextStartedActivity().getStringExtra(BrowserActivity.EXTRA_URL).endsWith("&appid=5"));
        controller.pause().stop().destroy();
    }
}
