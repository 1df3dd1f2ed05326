/*
 * Walks one logged-in session through the settings screens in turn: the message switches, font
 * size, cache clearing, the chat record list and, last, a language change. Each screen is reached
 * by tapping a row, taking the intent it started from the shadow and building that activity from
 * it. A chat row is stored first so that the record list has a chat to open. Choices are checked
 * in the session's shared preferences and the app config. The language step comes last because it
 * finishes the common screen.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.widget.MultipleItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The message switches, the common settings (font size, clear cache, language restart) and the chat record list. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void commonSettingsMessageSwitchesAndChatRecords() throws Exception {
        // login returns the IM session whose preferences are checked for the saved switches and
        // language.
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ChatContentModel row = new ChatContentModel();
        row.setChatid(String.valueOf(ChatTestSupport.LISI_ID));
        row.setSelfid(ChatTestSupport.ZHANGSAN_ID);
        row.setUserid(ChatTestSupport.LISI_ID);
        row.setContenttype(0);
        row.setChattime(1700000060);
        row.setMsgid(1700000000L * 1000 + 1);
        row.setContent("记录");
        // One stored text message from LISI gives the chat record list exactly one chat.
        ChatDAO.getInstance().saveChatContent(0, row, false);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MyFragmentTest.click(settings.findViewById(R.id.miv_msg_through_train));
        Intent train = shadowOf(settings).getNextStartedActivity();
        MsgThroughTrainActivity switches = Robolectric.buildActivity(MsgThroughTrainActivity.class, train).setup().get();
        // Child 2 of the item view is its right-hand switch, tapped directly, as the row itself is
        // not what toggles.
        MyFragmentTest.click(((MultipleItemView) switches.findViewById(R.id.miv_setting_all)).getChildAt(2));
        // the master switch turns both others off
        assertFalse(((MultipleItemView) switches.findViewById(R.id.miv_at_me)).isRightIconSelect());
        SharedPreferences prefs = im.prefs();
        // The default of true in getBoolean means these assertions pass only if the screen
        // actually wrote false.
        assertFalse(prefs.getBoolean("at_me", true));
        assertFalse(prefs.getBoolean("msg_receipt", true));

        // the common-settings row (its binding names it miv_comment)
        MyFragmentTest.click(settings.findViewById(R.id.miv_comment));
        Intent commonIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), commonIntent.getComponent().getClassName());
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, commonIntent).setup();
        CommonActivity common = controller.get();
        MultipleItemView size = common.findViewById(R.id.miv_text_size);
        MyFragmentTest.click(size);
        // choose finds the dialog row showing this text and taps it; the row then displays the
        // choice, and the config stores size level 4.
        MyFragmentTest.choose("特大");
        assertEquals("特大", ((TextView) size.getChildAt(1)).getText().toString());
        assertEquals(4, ECloudApp.i().getConfigInfo().getFontSize());

        MyFragmentTest.click(common.findViewById(R.id.miv_clean_cache));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button of the clear-cache dialog; the clearing finishes later, so the toast
        // text is polled.
        MyFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitUntil("the cache cleared", () -> "缓存清除完毕".equals(MyFragmentTest.toast()));

        MyFragmentTest.click(common.findViewById(R.id.miv_chat_record));
        Intent records = shadowOf(common).getNextStartedActivity();
        ChatRecordListActivity list = Robolectric.buildActivity(ChatRecordListActivity.class, records).setup().get();
        ListView chats = list.findViewById(R.id.lv_chat_record);
        waitUntil("the chat with 李四", () -> chats.getAdapter() != null && chats.getAdapter().getCount() > 0);
        // performItemClick with a null view at position 0 fires the list's item listener without
        // needing a laid-out row.
        chats.performItemClick(null, 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        // The chat id extra is LISI's id as a string, the same chat id as the stored row.
        assertEquals(String.valueOf(ChatTestSupport.LISI_ID), chat.getStringExtra("chatid"));

        // a new language restarts the main window
        MyFragmentTest.click(common.findViewById(R.id.miv_setting_language));
        MyFragmentTest.choose("English");
        Intent restart = shadowOf(common).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isSetLanguage", false));
        // The English choice is stored as index 1; getInt defaults to 0, so a missing write fails
        // here.
        assertEquals(1, prefs.getInt("lang_select_index", 0));
        // The common screen finishes itself once it has started the restart.
        assertTrue(common.isFinishing());
    }
}
