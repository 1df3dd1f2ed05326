package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.lisiWrites;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.open;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.LocationActivity;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * J8: media in a one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /** The row of the location message at that latitude. */
    private static int locationRow(ListView list, String latitude) {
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
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());

        // The bottom menu's location entry opens the picker.
        activity.findViewById(R.id.ib_function).performClick();
        View locationEntry = new View(activity);
        locationEntry.setTag(2);
        activity.onBottomMenuItemClick(locationEntry);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picker starts at the own position (the location setting) and its first place.
        ActivityController<LocationActivity> pickerController = Robolectric.buildActivity(LocationActivity.class, picker.intent).setup();
        LocationActivity pickerActivity = pickerController.get();
        waitUntil("places around", () -> ((android.support.v7.widget.RecyclerView) pickerActivity.findViewById(R.id.rv_location))
                .getAdapter().getItemCount() > 0);
        TextView send = findText(pickerActivity.getWindow().getDecorView(), activity.getString(R.string.send));
        send.performClick();
        ShadowActivity shadowPicker = shadowOf(pickerActivity);
        assertEquals(LocationConfig.LOCATION_SEARCH_OK, shadowPicker.getResultCode());
        Intent place = shadowPicker.getResultIntent();
        assertEquals("39.915119", place.getStringExtra(LocationConfig.LATITUDE));

        shadowOf(activity).receiveResult(picker.intent, LocationConfig.LOCATION_SEARCH_OK, place);
        ListView list = activity.findViewById(R.id.lv_chat);
        waitUntil("location sent", () -> locationRow(list, "39.915119") >= 0
                && ((ChatContentModel) list.getAdapter().getItem(locationRow(list, "39.915119"))).getSendflag() == 0);

        // A location from the other user opens on the map.
        lisiWrites("{\"type\":\"location\",\"location\":{\"latitude\":\"31.230416\",\"longitude\":\"121.473701\",\"address\":\"人民广场\"}}");
        waitUntil("location received", () -> locationRow(list, "31.230416") >= 0);
        View row = list.getAdapter().getView(locationRow(list, "31.230416"), null, list);
        row.findViewById(R.id.chat_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationResultActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("121.473701", map.getStringExtra("longitude"));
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
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "周报.txt");
        Files.write(file.toPath(), "本周完成了聊天模块".getBytes(StandardCharsets.UTF_8));

        View fileEntry = new View(activity);
        fileEntry.setTag(0);
        activity.onBottomMenuItemClick(fileEntry);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseFileActivity.class.getName(), chooser.intent.getComponent().getClassName());
        Intent chosen = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(file.getPath())))
                .putExtra("isImage", false);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, chosen);

        ListView list = activity.findViewById(R.id.lv_chat);
        waitUntil("file row", () -> fileRow(list) >= 0);
        // Showing the row starts its upload.
        list.getAdapter().getView(fileRow(list), null, list);
        ChatContentModel sent = (ChatContentModel) list.getAdapter().getItem(fileRow(list));
        waitUntil("uploaded", () -> sent.getAttachmentUrl() != null && !sent.getAttachmentUrl().isEmpty());
        File stored = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/files/" + sent.getAttachmentUrl());
        assertEquals(file.length(), stored.length());
        assertEquals("周报.txt", sent.getAttachmentName());
    }

    private static int fileRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatContentModel && ((ChatContentModel) item).getContenttype() == 4) {
                return i;
            }
        }
        return -1;
    }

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
