package com.rennorex.ecloud.ui.workcircle;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.workcircle.fragment.WorkCircleFragment;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stubserver.http.ScreensRoutes;

/**
 * J13: a text post published from the editor shows in the work-circle feed, where it is praised,
 * commented and deleted by its author.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCircleTest {

    private static JsonObject post(String title) {
        synchronized (ScreensRoutes.class) {
            for (JsonObject post : ScreensRoutes.POSTS) {
                if (title.equals(post.get("pubtitle").getAsString())) {
                    return post;
                }
            }
        }
        return null;
    }

    private static int count(java.util.List<JsonObject> list, long postId) {
        synchronized (ScreensRoutes.class) {
            return (int) list.stream().filter(item -> item.get("workzoomid").getAsLong() == postId).count();
        }
    }

    @Test
    public void publishPraiseCommentAndDeleteAPost() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<CircleEditActivity> edit = Robolectric.buildActivity(CircleEditActivity.class).setup();
        edit.get().getPresenter().publishWorkZoom("第一条工作圈", new ArrayList<>());
        waitUntil("the post stored", () -> post("第一条工作圈") != null);
        assertEquals(ChatTestSupport.ZHANGSAN_ID, post("第一条工作圈").get("pubuserid").getAsInt());
        edit.pause().stop();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onTabClick(main.findViewById(R.id.ll_tab_circle));
        shadowOf(Looper.getMainLooper()).idle();
        WorkCircleFragment circle = (WorkCircleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        RecyclerView feed = circle.getView().findViewById(R.id.recycler);
        // the header and the two posts, newest first
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        long postId = post("第一条工作圈").get("workzoomid").getAsLong();

        circle.getPresenter().praises(true, postId, 1);
        waitUntil("the praise stored", () -> count(ScreensRoutes.PRAISES, postId) == 1);
        CommentConfig config = new CommentConfig();
        config.circlePosition = 1;
        config.commentType = CommentConfig.Type.PUBLIC;
        circle.getPresenter().addComment(0, postId, "赞一个", config);
        waitUntil("the comment stored", () -> count(ScreensRoutes.COMMENTS, postId) == 1);

        circle.getPresenter().deleteCircle(postId, 1);
        waitUntil("the post deleted", () -> post("第一条工作圈") == null);
        assertEquals(0, count(ScreensRoutes.COMMENTS, postId));
        waitUntil("the feed without it", () -> feed.getAdapter().getItemCount() == 2);
        controller.pause().stop().destroy();
    }
}
