package com.rennorex.ecloud.ui.home;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennorex.db.TBRecentlyApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.home.adapter.AllAppGroupAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import stubserver.http.ScreensRoutes;

/**
 * The common apps (group 0 of all apps) hold at most 11 apps and at least one: in edit mode a
 * twelfth is refused, and so is removing the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppRulesTest {

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the app at childPosition of the group at groupPosition, on rows the adapters build and
     * bind as the list would.
     */
    static void tap(RecyclerView groups, int groupPosition, int childPosition) {
        RecyclerView.Adapter groupAdapter = groups.getAdapter();
        RecyclerView.ViewHolder group = groupAdapter.createViewHolder(groups, groupAdapter.getItemViewType(groupPosition));
        groupAdapter.bindViewHolder(group, groupPosition);
        RecyclerView apps = group.itemView.findViewById(R.id.rv_app);
        RecyclerView.Adapter appAdapter = apps.getAdapter();
        RecyclerView.ViewHolder app = appAdapter.createViewHolder(apps, appAdapter.getItemViewType(childPosition));
        appAdapter.bindViewHolder(app, childPosition);
        app.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's toasts carry their text in their own layout. */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @After
    public void forgetCommonApps() throws Exception {
        synchronized (ScreensRoutes.class) {
            ScreensRoutes.COMMON_APPS.remove(ChatTestSupport.ZHANGSAN);
        }
        ChatTestSupport.logout();
    }

    private static int commonCount(RecyclerView groups) {
        return ((com.rennorex.ecloud.ui.home.adapter.AllAppGroupAdapter) groups.getAdapter()).getData().get(0).getList().size();
    }

    /** The common apps the server answers for zhangsan. */
    private static void serveCommonApps(Integer... ids) {
        synchronized (ScreensRoutes.class) {
            ScreensRoutes.COMMON_APPS.put(ChatTestSupport.ZHANGSAN, new ArrayList<>(Arrays.asList(ids)));
        }
    }

    /** Opens all apps once the server's common apps (these) show, and taps 编辑. */
    private static ActivityController<AllAppActivity> openInEditMode(Integer... common) throws Exception {
        serveCommonApps(common);
        ActivityController<AllAppActivity> controller = Robolectric.buildActivity(AllAppActivity.class).setup();
        AllAppActivity activity = controller.get();
        RecyclerView groups = activity.findViewById(R.id.rv_all_app);
        waitUntil("the groups", () -> groups.getAdapter().getItemCount() == 4 && commonCount(groups) == common.length);
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.edit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void atMostElevenAndAtLeastOneCommonApp() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<AllAppActivity> full = openInEditMode(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        RecyclerView groups = full.get().findViewById(R.id.rv_all_app);
        // group 3 (人事) ends with apps 12 and 13, which are not common yet
        tap(groups, 3, 3);
        assertEquals("不能添加更多应用！", lastToast());
        assertEquals(11, commonCount(groups));
        full.pause().stop().destroy();

        ActivityController<AllAppActivity> one = openInEditMode(5);
        RecyclerView single = one.get().findViewById(R.id.rv_all_app);
        tap(single, 0, 0);
        assertEquals("至少保留一个我的应用", lastToast());
        assertEquals(1, commonCount(single));
        one.pause().stop().destroy();
    }

    /**
     * The cached list shows only until the server's comes: when the cache's recently-used lookup
     * ends after the server's, the server's common apps stay.
     */
    @Test
    public void aCachedListThatEndsLastLeavesTheServersCommonApps() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        openInEditMode(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11).pause().stop().destroy(); // the cache now holds the 11
        serveCommonApps(5);
        // the screen's background work waits here and runs when the test says
        List<Runnable> io = new Vector<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        try {
            ActivityController<AllAppActivity> controller = Robolectric.buildActivity(AllAppActivity.class).setup();
            while (!io.isEmpty()) {
                io.remove(0).run(); // the cache's read and the server's request
            }
            waitUntil("both lists' lookups", () -> io.size() == 2);
            io.remove(1).run(); // the server's list's lookup ends first
            io.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, commonCount(controller.get().findViewById(R.id.rv_all_app)));
            controller.pause().stop().destroy();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * An app that two users opened (李四, then 王五, 1003) stays among the first one's recently used
     * apps; zhangsan's, which the other cases see, stay as they are.
     */
    @Test
    public void anAppOpenedByTwoUsersStaysRecentForTheFirst() throws Exception {
        TBRecentlyApp.saveAppId(ChatTestSupport.LISI_ID, 12);
        TBRecentlyApp.saveAppId(1003, 12);
        List<List<Integer>> recent = new Vector<>();
        TBRecentlyApp.queryAppId(ChatTestSupport.LISI_ID).subscribe(recent::add);
        waitUntil("the recently used apps", () -> !recent.isEmpty());
        assertEquals(Arrays.asList(12), recent.get(0));
    }

    /**
     * A search typed while leaving edit mode posts the common apps: the groups that reload after the
     * post stay hidden under the search result.
     */
    @Test
    public void searchWhileTheCommonAppsReloadHidesTheGroups() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<AllAppActivity> controller = openInEditMode(5);
        AllAppActivity activity = controller.get();
        RecyclerView groups = activity.findViewById(R.id.rv_all_app);
        tap(groups, 3, 3);
        Object common = ((AllAppGroupAdapter) groups.getAdapter()).getData().get(0);
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.complete)).performClick();
        ((EditText) activity.findViewById(R.id.edt_text)).setText("考");
        waitUntil("the groups reloaded", () -> ((AllAppGroupAdapter) groups.getAdapter()).getData().get(0) != common);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_search_app).getVisibility());
        assertEquals(View.GONE, groups.getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * In edit mode a tap in an app's own group adds or removes it, and its mark changes there too,
     * not only in group 0: 招聘 (third in group 3, 人事) turns to "remove" when added; 报销 (first in
     * group 2, 财务, and common from the server) leaves group 0 and turns back to "add".
     */
    @Test
    public void addingAndRemovingAnAppChangesItsMarkInItsOwnGroup() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<AllAppActivity> controller = openInEditMode(5);
        RecyclerView groups = controller.get().findViewById(R.id.rv_all_app);
        tap(groups, 3, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View recruit = (View) findText(groups.findViewHolderForAdapterPosition(3).itemView, "招聘").getParent();
        assertTrue(recruit.findViewById(R.id.iv_edit).isSelected());
        tap(groups, 2, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, commonCount(groups));
        View expense = (View) findText(groups.findViewHolderForAdapterPosition(2).itemView, "报销").getParent();
        assertFalse(expense.findViewById(R.id.iv_edit).isSelected());
        controller.pause().stop().destroy();
    }

    /** Back out of edit mode posts the changed common apps, as 完成 does. */
    @Test
    public void backOutOfEditModePostsTheCommonApps() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<AllAppActivity> controller = openInEditMode(5);
        tap(controller.get().findViewById(R.id.rv_all_app), 3, 2); // adds 招聘 (11)
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil("the posted common apps", () -> {
            synchronized (ScreensRoutes.class) {
                return Arrays.asList(5, 11).equals(ScreensRoutes.COMMON_APPS.get(ChatTestSupport.ZHANGSAN));
            }
        });
        controller.pause().stop().destroy();
    }
}
