package com.rennorex.ecloud.ui.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.model.ChatModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.todo.AtMeActivity;
import com.rennorex.ecloud.ui.todo.ReceiptMessageActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J6: the conversation list shows each chat with its last message, its time and unread count,
 * updates when a message arrives, opens the chat, and its @me, receipt and to-do entries open
 * their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void showsArrivingMessageWithUnreadCountAndOpensTheChat() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ConversationFragment fragment = new ConversationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(R.id.lv_conversation);
        // The list's controller binds the communication service (its connection comes through the
        // main looper).
        shadowOf(Looper.getMainLooper()).idle();
        int unreadBefore = lisiChat(list) < 0 ? 0 : ((ChatModel) list.getAdapter().getItem(lisiChat(list))).getUnReadCount();

        // A message arriving while the list is open shows in its chat's row.
        ChatTestSupport.lisiWrites("下午开会");
        ChatTestSupport.waitUntil("chat updated", () -> lisiChat(list) >= 0
                && "下午开会".equals(text(list, lisiChat(list), R.id.tv_lastChatContent)));
        int position = lisiChat(list);
        assertEquals(String.valueOf(unreadBefore + 1), text(list, position, R.id.contact_unread_tv));
        // The row shows the time of its last message (today's: hours and minutes).
        long sent = ((ChatModel) list.getAdapter().getItem(position)).getChattime() * 1000L;
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(sent)), text(list, position, R.id.contact_time_tv));

        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, 0);
        Intent chatIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(String.valueOf(ChatTestSupport.LISI_ID), chatIntent.getStringExtra("chatid"));

        clickAndExpect(host, R.id.ll_aite_me, AtMeActivity.class);
        clickAndExpect(host, R.id.ll_receipt, ReceiptMessageActivity.class);
        clickAndExpect(host, R.id.ll_todo, TodoActivity.class);
    }

    private static int lisiChat(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(ChatTestSupport.LISI_ID).equals(((ChatModel) list.getAdapter().getItem(i)).getChatid())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void clickAndExpect(FragmentActivity host, int id, Class<?> screen) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
