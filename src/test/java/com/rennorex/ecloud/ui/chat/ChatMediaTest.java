/*
 * Exercises media in a one-to-one chat: location, file, image and voice messages going out and
 * coming in. Each test logs in through ChatTestSupport, opens the chat with LISI_ID and waits for
 * the send button. It reaches a feature by handing onBottomMenuItemClick a bare View whose tag
 * picks the entry, and feeds the started activity's result back with receiveResult. Progress is
 * polled through the list with the row and locationRow helpers. Files to send or receive are
 * written into the cache directory and go through ImTestSupport and the file service, whose stored
 * copies under the temp directory are compared by length or content.
 */
package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.lisiWrites;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.open;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.common.LocationManager;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.LocationActivity;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.common.ImageViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;


import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Media in a one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /** The row of the location message at that latitude. */
    private static int locationRow(ListView list, String latitude) {
        // Scans in adapter order and returns the first message row whose content has a "location"
        // key and contains the latitude text, or -1 if no such row is listed yet.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatContentModel && ((ChatContentModel) item).getContent().contains("\"location\"")
                    && ((ChatContentModel) item).getContent().contains(latitude)) {
                return i;
            }
        }
        return -1;
    }

    /** The picked place is sent as a location message; a received one opens on the map. */
    @Test
    public void locationIsPickedSentAndOpened() throws Exception {
        login(ZHANGSAN, "zs123456");
        ActivityController<ChatActivity> chat = open(LISI_ID, "李四");
        ChatActivity activity = chat.get();
        // The chat is used only after the send button is enabled.
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());

        // The bottom menu's location entry opens the picker.
        activity.findViewById(R.id.ib_function).performClick();
        // The menu handler is given a plain View; tag 2 selects the location entry here, just as
        // tag 0 selects the file chooser in the tests below.
        View locationEntry = new View(activity);
        locationEntry.setTag(2);
        activity.onBottomMenuItemClick(locationEntry);
        // The picker is started for a result, so its intent is taken from the shadow's queue and
        // the activity is then built by hand from that same intent.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picker starts at the own position (the location setting) and its first place.
        ActivityController<LocationActivity> pickerController = Robolectric.buildActivity(LocationActivity.class, picker.intent).setup();
        LocationActivity pickerActivity = pickerController.get();
        waitUntil("places around", () -> ((android.support.v7.widget.RecyclerView) pickerActivity.findViewById(R.id.rv_location))
                .getAdapter().getItemCount() > 0);
        // The send control is found by its visible text, searched through the whole decor view.
        TextView send = findText(pickerActivity.getWindow().getDecorView(), activity.getString(R.string.send));
        send.performClick();
        ShadowActivity shadowPicker = shadowOf(pickerActivity);
        // The picker answers with LOCATION_SEARCH_OK, and the latitude of the first listed place
        // must be 39.915119.
        assertEquals(LocationConfig.LOCATION_SEARCH_OK, shadowPicker.getResultCode());
        Intent place = shadowPicker.getResultIntent();
        assertEquals("39.915119", place.getStringExtra(LocationConfig.LATITUDE));

        // Feeding that result back to the chat sends the location message. The wait ends when its
        // row exists and its sendflag reads 0, which the wait's label takes as sent.
        shadowOf(activity).receiveResult(picker.intent, LocationConfig.LOCATION_SEARCH_OK, place);
        ListView list = activity.findViewById(R.id.lv_chat);
        // locationRow is called again inside the check because the row's index can change while
        // the list updates.
        waitUntil("location sent", () -> locationRow(list, "39.915119") >= 0
                && ((ChatContentModel) list.getAdapter().getItem(locationRow(list, "39.915119"))).getSendflag() == 0);

        // A location from the other user opens on the map.
        lisiWrites("{\"type\":\"location\",\"location\":{\"latitude\":\"31.230416\",\"longitude\":\"121.473701\",\"address\":\"人民广场\"}}");
        // The incoming message has latitude 31.230416, so locationRow tells it apart from the one
        // just sent.
        waitUntil("location received", () -> locationRow(list, "31.230416") >= 0);
        View row = list.getAdapter().getView(locationRow(list, "31.230416"), null, list);
        // Tapping the received row's location view starts LocationResultActivity with the
        // message's coordinates as string extras.
        row.findViewById(R.id.chat_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationResultActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("121.473701", map.getStringExtra("longitude"));
    }

    /** The place picker and a received location, each opened and left, take no later position fix. */
    @Test
    public void leftLocationScreensTakeNoLaterFix() throws Exception {
        login(ZHANGSAN, "zs123456");
        // Built without an intent, the picker still lists nearby places. Once they show, it is
        // paused, stopped and destroyed, as when a user leaves the screen.
        ActivityController<LocationActivity> picker = Robolectric.buildActivity(LocationActivity.class).setup();
        waitUntil("places around", () -> ((RecyclerView) picker.get().findViewById(R.id.rv_location)).getAdapter().getItemCount() > 0);
        picker.pause().stop().destroy();
        Intent map = new Intent(RuntimeEnvironment.getApplication(), LocationResultActivity.class)
                .putExtra("latitude", "31.230416").putExtra("longitude", "121.473701").putExtra("address", "人民广场");
        ActivityController<LocationResultActivity> result = Robolectric.buildActivity(LocationResultActivity.class, map).setup();
        // Four seconds of main-looper time pass while the map is shown and again after it is
        // destroyed, so any delayed location start would already have run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        result.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Neither screen may leave LocationManager started once it has been destroyed.
        assertFalse(LocationManager.isStarted());
    }

    /**
     * A file picked in the file chooser is uploaded to the file service (named by its MD5) and sent
     * as a file message that carries that name.
     */
    @Test
    public void fileIsUploadedAndSent() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        // The file lives in the app's cache directory. Its path reaches the chat in the chooser's
        // result, under "paths", with isImage false.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "周报.txt");
        Files.write(file.toPath(), "本周完成了聊天模块".getBytes(StandardCharsets.UTF_8));

        View fileEntry = new View(activity);
        fileEntry.setTag(0);
        activity.onBottomMenuItemClick(fileEntry);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseFileActivity.class.getName(), chooser.intent.getComponent().getClassName());
        Intent chosen = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(file.getPath())))
                .putExtra("isImage", false);
        // Returning RESULT_OK with that intent adds a file row, content type 4.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, chosen);

        ListView list = activity.findViewById(R.id.lv_chat);
        waitUntil("file row", () -> row(list, 4) >= 0);
        // Showing the row starts its upload.
        list.getAdapter().getView(row(list, 4), null, list);
        // The row index is looked up each time rather than kept, because new rows can shift it.
        ChatContentModel sent = (ChatContentModel) list.getAdapter().getItem(row(list, 4));
        // attachmentUrl stays null or empty until the upload has finished.
        waitUntil("uploaded", () -> sent.getAttachmentUrl() != null && !sent.getAttachmentUrl().isEmpty());
        // The file service keeps uploads under java.io.tmpdir at stub-screens-files/files/
        // followed by the attachment URL, so the stored copy's length must equal the original's.
        File stored = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/files/" + sent.getAttachmentUrl());
        assertEquals(file.length(), stored.length());
        assertEquals("周报.txt", sent.getAttachmentName());
    }

    /**
     * The chooser's first tab, 本应用, lists the files the app has had in its chats; the second,
     * 手机, the phone's media store (empty here).
     */
    @Test
    public void fileChooserTabsNameWhatTheyList() throws Exception {
        login(ZHANGSAN, "zs123456");
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议纪要.txt");
        Files.write(note.toPath(), "下周一开会".getBytes(StandardCharsets.UTF_8));
        // The file is sent from the LISI account first, so the app's own tab has a chat file to
        // list; type 4 is the file content type used throughout these tests.
        assertEquals(0, ImTestSupport.sendFileAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, 4, note.getPath(), (int) note.length()));
        ChatActivity activity = open(LISI_ID, "李四").get();
        // The received file row must be in the chat list before the chooser is opened.
        waitUntil("file received", () -> row(activity.findViewById(R.id.lv_chat), 4) >= 0);

        View fileEntry = new View(activity);
        fileEntry.setTag(0);
        activity.onBottomMenuItemClick(fileEntry);
        // The chooser is built from the intent the chat started for a result, not from a new one.
        ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        TextView app = chooser.findViewById(R.id.tv_left);
        TextView phone = chooser.findViewById(R.id.tv_center);
        assertEquals(activity.getString(R.string.choose_file_app), app.getText().toString());
        assertEquals(activity.getString(R.string.choose_file_phone), phone.getText().toString());
        RecyclerView files = chooser.findViewById(R.id.recycle_view_file);
        chooser.findViewById(R.id.rl_other).performClick();
        waitUntil("the app's files", () -> lists(files, "会议纪要.txt"));
        phone.performClick();
        // The phone tab finds nothing in the media store, so its no-data view shows and the
        // adapter holds no items.
        waitUntil("the phone's files", () -> chooser.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, files.getAdapter().getItemCount());
    }

    /** Whether the chooser's list shows a file of that name. */
    private static boolean lists(RecyclerView files, String name) {
        // Only the RecyclerView's attached children are searched, so a file row that is not laid
        // out would not be found.
        for (int i = 0; i < files.getChildCount(); i++) {
            if (findText(files.getChildAt(i), name) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * An image and a voice note go out as the file does, the image on the file service's image
     * path: the image picked in the chooser, the voice note recorded while the voice button is held.
     */
    @Test
    public void imageAndVoiceNoteAreUploadedAndSent() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "白板.jpg");
        // An 8 by 8 RGB JPEG is written with ImageIO to be the picked image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);

        View fileEntry = new View(activity);
        fileEntry.setTag(0);
        activity.onBottomMenuItemClick(fileEntry);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // isImage true turns the picked path into an image message, content type 1, instead of a
        // file message.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(image.getPath()))).putExtra("isImage", true));

        // ib_voice switches the input to voice. A down touch and an up touch on btn_voice_record
        // then record a note.
        activity.findViewById(R.id.ib_voice).performClick();
        View hold = activity.findViewById(R.id.btn_voice_record);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only the
        // action matters for the hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(2100); // a voice note under two seconds is dropped
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        ListView list = activity.findViewById(R.id.lv_chat);
        // Type 1 is the image and type 2 the voice note, as the checks after the loop show. Each
        // row is shown to start its upload, and its stored copy must match the local attachment's
        // length.
        for (int contentType : new int[] {1, 2}) {
            waitUntil("row of type " + contentType, () -> row(list, contentType) >= 0);
            list.getAdapter().getView(row(list, contentType), null, list);
            ChatContentModel sent = (ChatContentModel) list.getAdapter().getItem(row(list, contentType));
            waitUntil("uploaded " + contentType, () -> sent.getAttachmentUrl() != null && !sent.getAttachmentUrl().isEmpty());
            File stored = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/files/" + sent.getAttachmentUrl());
            assertEquals(new File(sent.getAttachment()).length(), stored.length());
        }
        // The image row keeps the picked file's own name.
        assertEquals("白板.jpg", ((ChatContentModel) list.getAdapter().getItem(row(list, 1))).getAttachmentName());
        assertTrue(((ChatContentModel) list.getAdapter().getItem(row(list, 2))).getAttachmentSize() >= 2);
    }

    /**
     * An image, a file and a voice note from the other user are downloaded from the file service:
     * the image opens in the viewer, the file in the viewer app of its kind, the voice note plays.
     */
    @Test
    public void receivedImageFileAndVoiceNoteAreDownloadedAndOpened() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        // the device's storage is mounted and has room, and its player knows the clip
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The shadow player reports a 3000 ms clip for any source, so the voice note can be
        // prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lisi");
        dir.mkdirs();
        File image = new File(dir, "合影.jpg");
        File note = new File(dir, "会议纪要.txt");
        File voice = new File(dir, "record7.amr");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Files.write(note.toPath(), "下周一开会".getBytes(StandardCharsets.UTF_8));
        // The voice file is written as ISO-8859-1 bytes and is compared byte for byte after
        // download, never decoded.
        Files.write(voice.toPath(), "#!AMR\n voice".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(0, ImTestSupport.sendFileAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, 1, image.getPath(), (int) image.length()));
        assertEquals(0, ImTestSupport.sendFileAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, 4, note.getPath(), (int) note.length()));
        // The voice note passes 3 as its size argument, not its byte length as the other two do.
        assertEquals(0, ImTestSupport.sendFileAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, 2, voice.getPath(), 3));
        ListView list = activity.findViewById(R.id.lv_chat);
        // All three rows must be listed before any of them is shown.
        waitUntil("three received", () -> row(list, 1) >= 0 && row(list, 4) >= 0 && row(list, 2) >= 0);

        // The image and the voice note are fetched when their rows show; the file on a tap.
        list.getAdapter().getView(row(list, 1), null, list);
        list.getAdapter().getView(row(list, 2), null, list);
        ChatContentModel file = (ChatContentModel) list.getAdapter().getItem(row(list, 4));
        // The file is fetched only on a tap, unlike the image and the voice note, so its cell is
        // clicked here.
        list.getAdapter().getView(row(list, 4), null, list).findViewById(R.id.chatContentCell).performClick();
        // sent and types are aligned by index: image with 1, voice with 2, note with 4. Each
        // downloaded attachment must equal its sent file byte for byte.
        File[] sent = {image, voice, note};
        int[] types = {1, 2, 4};
        for (int i = 0; i < types.length; i++) {
            ChatContentModel received = (ChatContentModel) list.getAdapter().getItem(row(list, types[i]));
            waitUntil("downloaded " + types[i], () -> received.getAttachment() != null && !received.getAttachment().isEmpty());
            assertArrayEquals(Files.readAllBytes(sent[i].toPath()), Files.readAllBytes(new File(received.getAttachment()).toPath()));
        }

        // With the image downloaded, a tap starts ImageViewActivity with the local attachment path
        // as its source extra.
        list.getAdapter().getView(row(list, 1), null, list).findViewById(R.id.chatContentCell).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(((ChatContentModel) list.getAdapter().getItem(row(list, 1))).getAttachment(),
                viewer.getStringExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE));

        // A second tap on the now-downloaded file starts an ACTION_VIEW intent whose data path is
        // the downloaded file.
        list.getAdapter().getView(row(list, 4), null, list).findViewById(R.id.chatContentCell).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(file.getAttachment()), new File(open.getData().getPath()));

        ChatContentModel clip = (ChatContentModel) list.getAdapter().getItem(row(list, 2));
        list.getAdapter().getView(row(list, 2), null, list).findViewById(R.id.voiceLayout).performClick();
        // VoicePlayer must be playing this very clip. Stopping it afterwards keeps playback from
        // carrying into later tests.
        assertTrue(VoicePlayer.getInstance().isPlaySelf(clip));
        VoicePlayer.getInstance().stop();
    }

    /**
     * A received image, once downloaded, shows in the viewer that a tap on its row opens, also
     * after the viewer has fetched it in full size.
     */
    @Test
    public void receivedImageShowsInTheViewer() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "风景.jpg");
        // At 12 by 7 pixels, a width of 12 in the viewer shows the full image and not a smaller
        // thumbnail.
        ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "jpg", image);
        assertEquals(0, ImTestSupport.sendFileAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, 1, image.getPath(), (int) image.length()));
        ListView list = activity.findViewById(R.id.lv_chat);
        waitUntil("image received", () -> row(list, 1) >= 0);
        list.getAdapter().getView(row(list, 1), null, list);
        ChatContentModel received = (ChatContentModel) list.getAdapter().getItem(row(list, 1));
        waitUntil("image downloaded", () -> received.getAttachment() != null && !received.getAttachment().isEmpty());

        list.getAdapter().getView(row(list, 1), null, list).findViewById(R.id.chatContentCell).performClick();
        // The viewer is built from the intent that the tap started.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // the row holds a thumbnail: the viewer fetches the full image, then shows it
        View progress = viewer.findViewById(R.id.progress_view);
        // The progress view is hidden once the full image has been fetched.
        waitUntil("full image fetched", () -> progress.getVisibility() == View.GONE);
        ImageSwitcher switcher = viewer.findViewById(R.id.zoomview);
        Drawable shown = ((ImageView) switcher.getCurrentView()).getDrawable();
        assertEquals(12, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    /** The row of the first message of that content type. */
    private static int row(ListView list, int contentType) {
        // Scans in adapter order and returns the first message row with that content type, or -1
        // when none is listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatContentModel && ((ChatContentModel) item).getContenttype() == contentType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals the given
     * string, using contentEquals on its CharSequence, and returns null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
