/*
 * Tests the conversation list tab. A message sent from the peer's own client must show in its row
 * with text, time and a raised unread count. The row and the @me, receipt and to-do entries must
 * each start the expected screen. The chat tab's action bar must carry its title, search hint and
 * "+" menu, and a message that arrives in the background must raise a notification whose tap opens
 * the chat. Each test logs in through ChatTestSupport and the @After method logs out. Started
 * activities and services are read in order from Robolectric's queues, so every expectation
 * consumes its own entry.
 */
package com.rennorex.ecloud.ui.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.base.SupperBaseFragment;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.ecloud.ui.todo.AtMeActivity;
import com.rennorex.ecloud.ui.todo.ReceiptMessageActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;
import com.rennorex.view.qrcode.QRCodeActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceCalendarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The conversation list shows each chat with its last message, its time and unread count,
 * updates when a message arrives, opens the chat, and its @me, receipt and to-do entries open
 * their screens; the tab's bar shows its title and "+" menu; a message that arrives while the app
 * is in the background is notified in full.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    /**
     * Runs after every test, even a failed one, so no IM client or Volley queue outlives it.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void showsArrivingMessageWithUnreadCountAndOpensTheChat() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // A bare FragmentActivity hosts the fragment, so only the fragment's own views and clicks
        // are under test.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ConversationFragment fragment = new ConversationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(R.id.lv_conversation);
        // The list's controller binds the communication service (its connection comes through the
        // main looper).
        shadowOf(Looper.getMainLooper()).idle();
        // The baseline is taken before sending: if the chat already shows 2 unread, the row must
        // then read "3"; with no row yet it counts as 0.
        int unreadBefore = lisiChat(list) < 0 ? 0 : ((ChatModel) list.getAdapter().getItem(lisiChat(list))).getUnReadCount();

        // A message arriving while the list is open shows in its chat's row.
        ChatTestSupport.lisiWrites("下午开会");
        // The wait needs both the row to exist and its last content to match, since the row may
        // appear before its text is updated.
        ChatTestSupport.waitUntil("chat updated", () -> lisiChat(list) >= 0
                && "下午开会".equals(text(list, lisiChat(list), R.id.tv_lastChatContent)));
        // The position is looked up again because the arrival can move the chat's row.
        int position = lisiChat(list);
        assertEquals(String.valueOf(unreadBefore + 1), text(list, position, R.id.contact_unread_tv));
        // The row shows the time of its last message (today's: hours and minutes).
        long sent = ((ChatModel) list.getAdapter().getItem(position)).getChattime() * 1000L;
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(sent)), text(list, position, R.id.contact_time_tv));

        // performItemClick needs a row view, so a fresh one is built from the adapter at that
        // position.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, 0);
        // This consumes the chat's intent; the clickAndExpect calls that follow each read the next
        // started activity in turn.
        Intent chatIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(String.valueOf(ChatTestSupport.LISI_ID), chatIntent.getStringExtra("chatid"));

        clickAndExpect(host, R.id.ll_aite_me, AtMeActivity.class);
        clickAndExpect(host, R.id.ll_receipt, ReceiptMessageActivity.class);
        clickAndExpect(host, R.id.ll_todo, TodoActivity.class);
    }

    @Test
    public void chatTabShowsItsBarWhosePlusMenuOpensItsScreens() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // The camera permission is added on top of those granted at login, before the menu's QR
        // entry is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabClick(main.findViewById(R.id.rl_tab_chat));
        // Idling lets the tab switch's fragment work finish before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment under tag "main_tab_1" is the one shown by the chat tab; its bar comes from
        // SupperBaseFragment.
        View bar = ((SupperBaseFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1")).getActionBar();
        assertTrue(bar.isShown());
        ArrayList<View> title = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case, so
        // exactly one view in the bar may carry it.
        bar.findViewsWithText(title, main.getString(R.string.chat_tab_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        assertEquals(main.getString(R.string.chat_search), String.valueOf(((TextView) tab.findViewById(R.id.edt_text)).getHint()));
        Class<?>[] screens = {QRCodeActivity.class, ContactSelectRootActivity.class, ConferenceCalendarActivity.class};
        // The menu is opened afresh on each pass and entry i is clicked, so screens must list the
        // activities in menu order.
        for (int i = 0; i < screens.length; i++) {
            ((View) bar.findViewById(R.id.iv_right_icon).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest popup is the menu just opened by this pass's click.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            ListView items = menu.getContentView().findViewById(R.id.pmenulist);
            items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void messageWhileInTheBackgroundIsNotifiedUntilTheAppComesBack() throws Exception {
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping the activity mimics pressing Home.
        main.pause().stop(); // Home
        // The service does not receive its starts by itself here, so the pending start carrying
        // this action is handed to it.
        tellService(im, "com.wanda.ecloud.communication.FOREGROUND");
        ChatTestSupport.lisiWrites("晚上聚餐");
        NotificationManager manager = (NotificationManager) im.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message travels through the stub servers on other threads, so the notification is
        // waited for rather than read at once.
        ChatTestSupport.waitUntil("the notification", () -> shadowOf(manager).getNotification(6) != null);
        Notification notification = shadowOf(manager).getNotification(6);
        // The expected title depends on the app's current language: value 0 picks the first form
        // of the peer's name, any other value the second.
        assertEquals(im.app.GetCurrnetLang() == 0 ? "李四" : "Li Si", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("晚上聚餐", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's saved intent is what a tap would start: the chat with the sender.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(String.valueOf(ChatTestSupport.LISI_ID), tap.getStringExtra("chatid"));

        // start() brings the activity back, after which the app's next start with the other action
        // is delivered to the service.
        main.start(); // back to the app
        tellService(im, "com.wanda.ecloud.communication.BACKGROUND");
        // After that delivery no notification may remain, not only the message's own.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** Hands the service the next start with this action that the app sent it, as the system would. */
    private static void tellService(ImTestSupport im, String action) {
        // Starts with other actions are skipped until one matches; when the queue runs out,
        // getNextStartedService returns null and the assertion fails with the action's name.
        Intent intent;
        do {
            intent = shadowOf(im.app).getNextStartedService();
            assertNotNull("the app sent no " + action, intent);
        } while (!action.equals(intent.getAction()));
        // The start is delivered by calling onStartCommand directly with flags 0 and start id 2.
        im.service.onStartCommand(intent, 0, 2);
    }

    /**
     * Returns the adapter position of the peer's chat by comparing chat ids as strings, or -1 when
     * it is not listed.
     */
    private static int lisiChat(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(ChatTestSupport.LISI_ID).equals(((ChatModel) list.getAdapter().getItem(i)).getChatid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a fresh row view for the position, so the text comes from the adapter's current data
     * rather than from whatever child is on screen.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Clicks the entry, idles the looper so the click's work runs, then checks the next started
     * activity.
     */
    private static void clickAndExpect(FragmentActivity host, int id, Class<?> screen) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
