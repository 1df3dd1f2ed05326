/*
 * Exercises the work-circle editor, feed, author page and post detail under Robolectric, checking
 * results both on screen and in the JSON lists that ScreensRoutes keeps: POSTS, PRAISES and
 * COMMENTS. post and count read those lists while holding the ScreensRoutes class lock, circleTab
 * switches MainActivity to the circle tab and returns the view of the fragment tagged main_tab_3,
 * and row scrolls the feed and returns the holder at position 1, since position 0 is the header.
 * Tests that add posts remove them again, some in finally blocks, so the feed sizes other tests
 * wait for, such as 2 and 3 items, stay true.
 */
package com.rennorex.ecloud.ui.workcircle;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennorex.communication.http.Api;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.common.multimage.GalleryActivity;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.CircleViewHolder;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.ImageViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.http.ScreensRoutes;

/**
 * A text post published from the editor shows in the work-circle feed, where it is praised,
 * commented and deleted by its author; a post with a picked photo shows it in the editor's grid,
 * uploads it and shows it in the feed; an
 * author's circle page and a post's detail open from the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCircleTest {

    /**
     * Runs after every test, failed ones included, so each test logs in fresh.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Finds a post by its pubtitle field; null means no stored post has that title, which the
     * delete check waits for.
     */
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

    /**
     * Counts entries of a list such as PRAISES or COMMENTS whose workzoomid equals the post's id,
     * under the same class lock; the stream's long count is cast to int.
     */
    private static int count(java.util.List<JsonObject> list, long postId) {
        synchronized (ScreensRoutes.class) {
            return (int) list.stream().filter(item -> item.get("workzoomid").getAsLong() == postId).count();
        }
    }

    /** The feed's row at position 1, once laid out. */
    private static CircleViewHolder row(RecyclerView feed) throws Exception {
        // Scrolling first makes the feed bind position 1 even when it is off screen; the wait then
        // polls until that holder exists.
        feed.scrollToPosition(1);
        waitUntil("the row laid out", () -> feed.findViewHolderForAdapterPosition(1) != null);
        return (CircleViewHolder) feed.findViewHolderForAdapterPosition(1);
    }

    /** Shows the main window's work-circle tab; returns the tab's view. */
    private static View circleTab(MainActivity main) {
        // Goes through the tab's own click handler, then idles the main looper so the tab switch
        // finishes before findFragmentByTag looks up the fragment.
        main.onTabClick(main.findViewById(R.id.ll_tab_circle));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
    }

    @Test
    public void publishPraiseCommentAndDeleteAPost() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<CircleEditActivity> edit = Robolectric.buildActivity(CircleEditActivity.class).setup();
        // Publishes through the presenter with an empty photo list, so the post carries text only.
        edit.get().getPresenter().publishWorkZoom("第一条工作圈", new ArrayList<>());
        waitUntil("the post stored", () -> post("第一条工作圈") != null);
        // The stored post records the logged-in account's id as pubuserid.
        assertEquals(ChatTestSupport.ZHANGSAN_ID, post("第一条工作圈").get("pubuserid").getAsInt());
        edit.pause().stop();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View circle = circleTab(main);
        RecyclerView feed = circle.findViewById(R.id.recycler);
        // the header and the two posts, newest first
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        // The workzoomid the server assigned keys the praise and comment counts below.
        long postId = post("第一条工作圈").get("workzoomid").getAsLong();

        // the post's row, below the header: praise, comment through the entry box, delete
        row(feed).iv_praise.performClick();
        waitUntil("the praise stored", () -> count(ScreensRoutes.PRAISES, postId) == 1);
        // The comment icon opens the tab's entry box; the text goes into circleEt and is sent with
        // sendIv.
        row(feed).iv_comment.performClick();
        ((EditText) circle.findViewById(R.id.circleEt)).setText("赞一个");
        circle.findViewById(R.id.sendIv).performClick();
        waitUntil("the comment stored", () -> count(ScreensRoutes.COMMENTS, postId) == 1);
        // row is fetched again for each action because the feed may rebind the holder after the
        // adapter changes.
        row(feed).deleteBtn.performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定删除?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // a frame draws the dialog (and lets bound buttons take taps again, in the next tests too)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil("the post deleted", () -> post("第一条工作圈") == null);
        // Deleting the post leaves none of its comments in COMMENTS.
        assertEquals(0, count(ScreensRoutes.COMMENTS, postId));
        // The item count drops from 3 to 2: the header and the one remaining post.
        waitUntil("the feed without it", () -> feed.getAdapter().getItemCount() == 2);
        controller.pause().stop().destroy();
    }

    /**
     * A post with text and a photo picked from the gallery: the photo is uploaded to the file
     * service, the post names it, and the feed shows the post with its image.
     */
    @Test
    public void publishAPostWithAPhoto() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Storage is made to look mounted, with StatFs figures registered for its directory,
        // before the photo flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.jpg");
        // Writes a seven-byte file whose length is later compared with the bytes the file service
        // hands back.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});

        ActivityController<CircleEditActivity> edit = Robolectric.buildActivity(CircleEditActivity.class).setup();
        CircleEditActivity editor = edit.get();
        ((EditText) editor.findViewById(R.id.content_et)).setText("带图的工作圈");
        // Camera permission is granted up front so tapping the photo button goes on to the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.send_image_iv).performClick();
        waitUntil("the photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        // "select images" of the dialog opens the gallery, which hands back the picked paths
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        // Robolectric records the started-for-result intent instead of opening GalleryActivity, so
        // the test checks its target and answers it itself.
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The result carries the picked file in a "paths" string list extra, the form the editor
        // reads back.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // the editor's grid shows the photo and the "add" tile
        RecyclerView grid = editor.findViewById(R.id.photos_preview_gv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, grid.getChildCount());
        // A tile with a non-zero height that fits inside the grid shows the grid sized to its
        // contents rather than collapsed.
        assertTrue(grid.getChildAt(0).getHeight() > 0 && grid.getHeight() >= grid.getChildAt(0).getHeight());
        ArrayList<View> publish = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // list is narrowed to exact matches before the first one is clicked.
        editor.getWindow().getDecorView().findViewsWithText(publish, editor.getString(R.string.publish_label),
                View.FIND_VIEWS_WITH_TEXT);
        publish.removeIf(view -> !editor.getString(R.string.publish_label).contentEquals(((TextView) view).getText()));
        publish.get(0).performClick();
        waitUntil("the post stored", () -> post("带图的工作圈") != null);
        // pubimgmov holds a JSON array as a string; the first element's src is the uploaded file's
        // address relative to Api.PHOTO_HEAD.
        String photos = post("带图的工作圈").get("pubimgmov").getAsString();
        String address = JsonParser.parseString(photos).getAsJsonArray().get(0).getAsJsonObject()
                .get("src").getAsString();
        // Fetches the uploaded file back over HTTP; its byte count must equal the local file's, 7
        // and 7 here.
        HttpURLConnection stored = (HttpURLConnection) new URL(
                Api.PHOTO_HEAD + address).openConnection();
        assertEquals(photo.length(), stored.getInputStream().readAllBytes().length);
        // The editor finishes itself once the publish succeeds.
        waitUntil("the editor closed", editor::isFinishing);
        edit.pause().stop();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View circle = circleTab(main);
        RecyclerView feed = circle.findViewById(R.id.recycler);
        // the newest post comes first, below the header
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        feed.scrollToPosition(1);
        // A post with a photo is shown by an ImageViewHolder, so the wait is for that holder type
        // rather than for any holder.
        waitUntil("the feed laid out", () -> feed.findViewHolderForAdapterPosition(1) instanceof ImageViewHolder);
        ImageViewHolder row = (ImageViewHolder) feed.findViewHolderForAdapterPosition(1);
        assertEquals("带图的工作圈", row.contentTv.getText().toString());
        assertEquals(View.VISIBLE, row.multiImageView.getVisibility());
        // The first child of multiImageView holds one view per photo, so a single photo gives
        // exactly one child.
        assertEquals(1, ((ViewGroup) row.multiImageView.getChildAt(0)).getChildCount());
        controller.pause().stop().destroy();
        // Removes the post so that feed sizes in other tests count only their own posts.
        synchronized (ScreensRoutes.class) {
            ScreensRoutes.POSTS.remove(post("带图的工作圈"));
        }
    }

    /**
     * A photo publish fails part-way (the second picked photo is gone before its upload); the text
     * then published alone carries no photo of that attempt.
     */
    @Test
    public void aTextPostAfterAFailedPhotoPublishHasNoPhoto() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo2.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The second path is never written, so its upload fails after the first photo's has gone
        // through.
        photos.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());

        ActivityController<CircleEditActivity> edit = Robolectric.buildActivity(CircleEditActivity.class).setup();
        CircleEditActivity editor = edit.get();
        editor.getPresenter().publishWorkZoom("带图失败", photos);
        // The failure is detected by the network error text shown in the toast's own tv_message
        // view.
        String failed = editor.getString(R.string.net_work_error_try_later);
        waitUntil("the failed publish", () -> ShadowToast.getLatestToast() != null && failed.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText()));
        // The same editor and presenter publish again, so any photo address kept from the failed
        // attempt would show up in this post.
        editor.getPresenter().publishWorkZoom("只有文字", new ArrayList<>());
        waitUntil("the post stored", () -> post("只有文字") != null);
        try {
            // An empty pubimgmov means no photo from the failed attempt was attached; the finally
            // block removes the post even if this check fails.
            assertEquals("", post("只有文字").get("pubimgmov").getAsString());
        } finally {
            synchronized (ScreensRoutes.class) {
                ScreensRoutes.POSTS.remove(post("只有文字"));
            }
        }
        edit.pause().stop();
    }

    /** A tap on a post's photo held at an absolute https address opens the pager at that address. */
    @Test
    public void aPhotoAtAnHttpsAddressOpensAsItIs() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        String address = "https://img.corp.example/circle/photo.jpg";
        // Builds a post record by hand with the fields the feed reads, pubtime in whole seconds,
        // and an absolute https src inside the pubimgmov JSON array string.
        JsonObject post = new JsonObject();
        post.addProperty("workzoomid", 990001L);
        post.addProperty("pubuserid", ChatTestSupport.LISI_ID);
        post.addProperty("pubusername", "李四");
        post.addProperty("pubuserdept", "研发部");
        post.addProperty("pubtitle", "外链照片");
        post.addProperty("pubtype", 0);
        post.addProperty("pubtime", (int) (System.currentTimeMillis() / 1000));
        post.addProperty("pubimgmov", "[{\"src\":\"" + address + "\"}]");
        // Added under the class lock; the finally block removes this same object even if the test
        // fails.
        synchronized (ScreensRoutes.class) {
            ScreensRoutes.POSTS.add(post);
        }
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            RecyclerView feed = circleTab(main).findViewById(R.id.recycler);
            waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
            feed.scrollToPosition(1);
            waitUntil("the post laid out", () -> feed.findViewHolderForAdapterPosition(1) instanceof ImageViewHolder);
            ImageViewHolder row = (ImageViewHolder) feed.findViewHolderForAdapterPosition(1);
            ((ViewGroup) row.multiImageView.getChildAt(0)).getChildAt(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(address, open.getStringArrayListExtra("image_urls").get(0));
            controller.pause().stop().destroy();
        } finally {
            synchronized (ScreensRoutes.class) {
                ScreensRoutes.POSTS.remove(post);
            }
        }
    }

    /** A post's author opens their circle page from the feed, and a post there opens its detail. */
    @Test
    public void circlePageAndPostDetailFromTheFeed() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View circle = circleTab(main);
        RecyclerView feed = circle.findViewById(R.id.recycler);
        // the data file's post by 李四, below the header
        waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2);
        // The author's avatar starts their circle page with the userid extra set to LISI_ID.
        row(feed).headIv.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatTestSupport.LISI_ID, page.getIntExtra("userid", 0));

        // The intent MainActivity started is handed to buildActivity, so the page is created with
        // the same extras.
        MineWorkCircleActivity mine = Robolectric.buildActivity(MineWorkCircleActivity.class, page).setup().get();
        RecyclerView posts = mine.findViewById(R.id.mine_recycler);
        waitUntil("李四's posts", () -> posts.findViewHolderForAdapterPosition(0) != null);
        // the English name, in the test's English locale
        assertEquals("Li Si", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        // The author's page lists a single post.
        assertEquals(1, posts.getAdapter().getItemCount());
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The detail screen is built from the intent the page started on the row click, so it
        // opens the tapped post.
        CircleDetailsActivity detail = Robolectric.buildActivity(CircleDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView post = detail.findViewById(R.id.recycler);
        waitUntil("the post laid out", () -> post.findViewHolderForAdapterPosition(0) != null);
        assertEquals("新版本测试完成",
                ((CircleViewHolder) post.findViewHolderForAdapterPosition(0)).contentTv.getText().toString());
        controller.pause().stop().destroy();
    }
}
