/*
 * Seeds favourites straight into the chat store through collect, then drives the favourites list
 * and its detail screen under Robolectric, checking what each kind of row shows and which screen a
 * tap starts. Every test logs in as ZHANGSAN first, because collect saves each favourite under
 * that user's id. The list is filled off the main thread, so each test polls the adapter with
 * waitUntil before it reads any rows. A tap only records the intent it starts: the test reads that
 * intent back from the shadow and builds the next screen from it by hand.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionActivity;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The favourites list shows each kind of favourite and opens a favourite's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatCollectionActivityTest {

    @After
    public void logout() throws Exception {
        // JUnit runs this even when a test fails, so every test starts from a logged-out session
        // and its own login.
        ChatTestSupport.logout();
    }

    @Test
    public void favouritesListOpensTheDetail() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Content type 0 with only text is a plain text favourite; serial 7 makes its message id
        // 1700000000007.
        collect(0, 7, "值得收藏的一句话", "", "", "", 0);

        ChatCollectionActivity favourites = Robolectric.buildActivity(ChatCollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection);
        // The adapter is set and filled later, so both its presence and its count are polled; a
        // count of exactly one also makes any leftover favourite time out instead of passing.
        waitUntil("the favourite", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // a row opens its detail
        list.getAdapter().getView(0, null, list).findViewById(R.id.test).performClick();
        // Idling runs the click handling posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the recorded intent, so a later call in the same test
        // sees only newer starts.
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ChatCollectionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        ChatCollectionDetailsActivity details = Robolectric.buildActivity(ChatCollectionDetailsActivity.class, detail).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // The search is confined to the text-content container, so the match must come from the
        // favourite's body.
        details.findViewById(R.id.ll_textContent).findViewsWithText(shown, "值得收藏的一句话", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void favouritesOfEachKindShowAndAnImageOpensItsDetail() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // The picture is written into the app's cache directory so that the image favourite points
        // at a real local file the detail can decode; 30 by 20 pixels gives the width checked
        // later.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "favourite.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 1 with a local path and no token is an image favourite whose file is already on the
        // device.
        collect(1, 11, "", picture.getPath(), "", "favourite.png", 0);
        // Type 4 is a file favourite; 2048 bytes is expected to read 2.00KB, because 2048 / 1024 =
        // 2 shown with two decimals.
        collect(4, 12, "", "", "", "周报.docx", 2048);
        // Type 0 whose content is a location object: the row is expected to show the address field
        // rather than the raw JSON.
        collect(0, 13, "{\"type\":\"location\",\"location\":{\"latitude\":\"31.2\",\"longitude\":\"121.5\",\"address\":\"人民广场\"}}", "", "", "", 0);
        // Type 3 with an mp4 name is the video favourite, whose row must show the play icon.
        collect(3, 14, "", "", "", "clip.mp4", 4096);

        ChatCollectionActivity favourites = Robolectric.buildActivity(ChatCollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection);
        waitUntil("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View image = null;
        // Rows are told apart by their item's message type, not by position, because the list
        // order is not asserted; the image row is kept for the tap below.
        for (int position = 0; position < 4; position++) {
            View row = list.getAdapter().getView(position, null, list);
            int type = ((ChatFavoriteModel) list.getAdapter().getItem(position)).getMsg_type();
            if (type == 1) {
                image = row;
            } else if (type == 4) {
                assertEquals("周报.docx", ((TextView) row.findViewById(R.id.tvAttachmentDesc)).getText().toString());
                assertEquals("2.00KB", ((TextView) row.findViewById(R.id.tvAttachmentSize)).getText().toString());
            } else if (type == 0) {
                assertEquals("人民广场", ((TextView) row.findViewById(R.id.chat_location_tv)).getText().toString());
            } else {
                // After types 1, 4 and 0 the only kind left among the four is the type 3 video.
                assertEquals(View.VISIBLE, row.findViewById(R.id.ivVideoPlayerIcon).getVisibility());
            }
        }
        // the image favourite opens its detail, which shows the picture and opens it in the viewer
        image.findViewById(R.id.test).performClick();
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        ChatCollectionDetailsActivity details = Robolectric.buildActivity(ChatCollectionDetailsActivity.class, detail).setup().get();
        // For an image favourite the detail hides the chat content cell and shows the picture view
        // instead.
        assertEquals(View.GONE, details.findViewById(R.id.chatContentCell).getVisibility());
        ImageView shown = details.findViewById(R.id.ivImageIco);
        // A width of 30 matches the bitmap written above, so the detail decoded the file at the
        // favourite's path.
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        shown.performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getPath(), viewer.getStringExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE));
    }

    /** A favourite picture that is not on the phone yet is fetched from the file service into its own row. */
    @Test
    public void aFavouritePictureIsFetchedIntoItsRow() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // External storage is reported mounted, with free blocks registered for it below, so the
        // download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The file's name is the token given to collect below; the test's own comment says the
        // picture comes from the file service.
        File stored = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/files/favouritepicture");
        stored.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stored)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No local path but a token, so the row has to fetch the picture; the size passed is the
        // real length of the stored file.
        collect(1, 21, "", "", "favouritepicture", "favourite.png", (int) stored.length());

        ChatCollectionActivity favourites = Robolectric.buildActivity(ChatCollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection);
        // The laid-out child is checked instead of a fresh getView, because the fetched picture
        // lands in the row's own ImageView; a width of 30 shows that the downloaded bitmap was
        // decoded there.
        waitUntil("the picture in its row", () -> list.getChildCount() == 1
                && ((ImageView) list.getChildAt(0).findViewById(R.id.ivImageIco)).getDrawable() instanceof BitmapDrawable shown
                && shown.getBitmap().getWidth() == 30);
    }

    /** A kind chosen in the search shows the favourites of that kind only. */
    @Test
    public void aKindChosenInTheSearchShowsThatKindOnly() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // A text favourite and a file favourite, so that choosing the file kind has one row to
        // remove.
        collect(0, 31, "一句话", "", "", "", 0);
        collect(4, 32, "", "", "", "周报.docx", 2048);

        ChatCollectionActivity favourites = Robolectric.buildActivity(ChatCollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection);
        waitUntil("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Tapping the content area opens the kind chooser; idling shows it before its file button
        // is tapped.
        favourites.findViewById(R.id.ll_collection_content_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        favourites.findViewById(R.id.tv_msg_file_button).performClick();
        // The filter runs asynchronously, so the test polls until the single remaining item is the
        // type 4 file.
        waitUntil("the file only", () -> list.getAdapter().getCount() == 1
                && ((ChatFavoriteModel) list.getAdapter().getItem(0)).getMsg_type() == 4);
        // The filtered list stays visible and is not replaced by an empty view.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Keeps a message from lisi as a favourite, as the chat screen does. */
    private static void collect(int contentType, long serial, String text, String path, String token, String name, int size) {
        // The message is built as if LISI sent it to ZHANGSAN in their one-to-one chat, whose chat
        // id is LISI's id as a string.
        ChatContentModel message = new ChatContentModel();
        message.setChatid(String.valueOf(ChatTestSupport.LISI_ID));
        message.setSelfid(ChatTestSupport.ZHANGSAN_ID);
        message.setUserid(ChatTestSupport.LISI_ID);
        message.setContenttype(contentType);
        message.setChattime(1700000060);
        // The id is 1700000000 × 1000 + serial, so each call's distinct serial gives a distinct
        // id; serial 21 gives 1700000000021.
        message.setMsgid(1700000000L * 1000 + serial);
        message.setContent(text);
        // Both content and message carry the same text, so the screens show it whichever of the
        // two they read.
        message.setMessage(text);
        message.setAttachment(path);
        message.setAttachmentUrl(token);
        message.setAttachmentName(name);
        message.setAttachmentSize(size);
        // The favourite is saved under ZHANGSAN's id, the logged-in user whose favourites list the
        // tests open.
        ChatDAO.getInstance().saveCollectionContent(0, message, ChatTestSupport.ZHANGSAN_ID, false);
    }
}
