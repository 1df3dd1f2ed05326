/*
 * Covers ChatActivity in a one-to-one chat between zhangsan and lisi: paging through stored
 * history, batch-forwarded items handed in by intent, closing when the chat id is empty, and a
 * sent text with the answer that comes back. rows counts the list's message rows without headers,
 * and content reads a row by its header-free index. Each test logs in through ChatTestSupport, and
 * the @After logout ends the session before the next test.
 */
package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.lisiWrites;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.open;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.shows;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.type;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;


/**
 * One-to-one chat between two users of the stand-in IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    private static int rows(ChatActivity activity) {
        ListView list = activity.findViewById(R.id.lv_chat);
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * The list opens on the newest page of stored messages; scrolling to the top puts the older page
     * in front of it; when nothing older is left (here or roaming on the server) it stops loading.
     */
    @Test
    public void olderMessagesArePrependedOnScrollToTheTop() throws Exception {
        login(ZHANGSAN, "zs123456");
        // Fifteen of zhangsan's own sent messages, 60 s apart with rising message ids, so m1 is
        // the oldest and m15 the newest.
        for (int i = 1; i <= 15; i++) {
            ChatContentModel row = new ChatContentModel();
            row.setChatid(String.valueOf(LISI_ID));
            row.setSelfid(ZHANGSAN_ID);
            row.setUserid(ZHANGSAN_ID);
            row.setContenttype(0);
            row.setReadflag(1);
            row.setSendflag(0);
            row.setFromToFlag(2);
            row.setChattime(1700000000 + i * 60);
            row.setMsgid(1700000000L * 1000 + i);
            row.setContent("m" + i);
            ChatDAO.getInstance().saveChatContent(0, row, false);
        }
        ChatActivity activity = open(LISI_ID, "李四").get();
        ListView list = activity.findViewById(R.id.lv_chat);
        // The first page holds the newest ten, m6 to m15, so row 0 is m6.
        waitUntil("newest page", () -> rows(activity) == 10);
        assertEquals("m6", content(list, 0));

        scrollToTop(list);
        // The older page adds the remaining five, m1 to m5, in front: 15 rows, with m1 at 0 and m6
        // at 5.
        waitUntil("older page", () -> rows(activity) == 15);
        assertEquals("m1", content(list, 0));
        assertEquals("m6", content(list, 5));

        // Nothing older is left locally or on the server, so loading ends with the header progress
        // bar hidden and still 15 rows.
        scrollToTop(list);
        waitUntil("loading done", () -> activity.findViewById(R.id.pb_chat_header).getVisibility() != View.VISIBLE);
        assertEquals(15, rows(activity));
    }

    private static void scrollToTop(ListView list) {
        // Robolectric does not scroll by itself: setSelection moves the list to the top, and after
        // layout the listener's idle call is invoked by hand, as if the user had stopped there.
        list.setSelection(0);
        // The list lays out again on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String content(ListView list, int row) {
        return ((ChatContentModel) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getContent();
    }

    /**
     * Collected items forwarded in a batch arrive as "batch_forward" maps whose "filesize" is a
     * String; each is sent once the service is bound.
     */
    @Test
    public void batchForwardedItemsAreSentOnOpen() throws Exception {
        login(ZHANGSAN, "zs123456");
        ArrayList<HashMap<String, Object>> batch = new ArrayList<>();
        for (String text : new String[]{"会议纪要", "行程安排"}) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("value", text);
            // The String "0" matches the type the batch_forward maps carry, per the method's doc.
            item.put("filesize", "0");
            item.put("collectionContentType", 0);
            batch.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatid", String.valueOf(LISI_ID)).putExtra("chattype", 0).putExtra("subject", "李四")
                .putExtra("batch_forward", batch);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Exactly two rows after both show as acknowledged means each item was sent only once.
        waitUntil("both forwarded", () -> shows(activity, "会议纪要", true) && shows(activity, "行程安排", true));
        assertEquals(2, rows(activity));
    }

    /** A chat opened without a chat id closes at once, and cleanly. */
    @Test
    public void chatWithoutAnIdCloses() throws Exception {
        login(ZHANGSAN, "zs123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatid", "").putExtra("chattype", 0);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertTrue(chat.get().isFinishing());
        // destroy must then complete without an exception, even though the activity finished
        // during setup.
        chat.destroy();
        assertTrue(chat.get().isDestroyed());
    }

    @Test
    public void textGoesToTheOtherUserAndTheAnswerComesBack() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());

        // A blank input is not sent.
        type(activity, "   ");
        // A whitespace-only input must add no row.
        assertEquals(0, rows(activity));

        type(activity, "你好，李四");
        waitUntil("own message acknowledged", () -> shows(activity, "你好，李四", true));
        // A sent message clears the input field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());

        // The other user answers from his own client; the open chat shows it.
        lisiWrites("收到");
        waitUntil("answer received", () -> shows(activity, "收到", false));
        assertEquals(2, rows(activity));

        // A long press on his avatar mentions him, by the name his row shows, in the input.
        ListView list = activity.findViewById(R.id.lv_chat);
        // The order of the two rows depends on their times, so the answer's row is picked by its
        // text.
        int answer = content(list, 0).equals("收到") ? 0 : 1;
        View row = list.getAdapter().getView(answer + list.getHeaderViewsCount(), null, list);
        String name = ((TextView) row.findViewById(R.id.tvUserName)).getText().toString();
        assertTrue(!name.isEmpty());
        row.findViewById(R.id.ivUserAlbum).performLongClick();
        // The mention is "@", the name shown in the row, and a trailing space.
        assertEquals("@" + name + " ", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());
    }
}
