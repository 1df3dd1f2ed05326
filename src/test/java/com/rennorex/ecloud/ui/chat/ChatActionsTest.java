/*
 * Drives the actions on messages in zhangsan's ChatActivity with lisi, with lisi's client played
 * through ImTestSupport against the IM server. Rows are found by their text: position gives the
 * header-free index that the activity's onLongClick takes, and model and receiptLabel add the
 * list's header count back to reach the adapter. choose runs the forward picker, and click taps a
 * dialog entry by its label. Each test logs in, opens the chat and waits for the send button, and
 * the @After logout leaves the next test a fresh session.
 */
package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.open;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.shows;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.type;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0073;
import com.rennorex.communication.communication.protocol.outgoing.Out0085;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.MergeMessageAdapter;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.widget.MultipleEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Actions on messages: read receipt, collect, forward one, forward several merged into one
 * record (opened by its card), and search of the chat's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Returns the first row whose content equals the text, minus header views, or -1 if none. With
     * one header, a match at adapter index 3 gives 2.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatContentModel && text.equals(((ChatContentModel) item).getContent())) {
                return i - list.getHeaderViewsCount();
            }
        }
        return -1;
    }

    private static ChatContentModel model(ListView list, String text) {
        return (ChatContentModel) list.getAdapter().getItem(position(list, text) + list.getHeaderViewsCount());
    }

    /** Clicks the row that shows the text (the view, or the nearest parent, with a click handler). */
    private static void click(View root, String text) {
        // contentEquals compares the CharSequence's characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            // The climb stops at the first view with a click listener, or at the top when the
            // parent is no longer a View.
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        // The search keeps going after a match, so every view showing the text gets clicked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Opens the forward picker, chooses the (only) recent chat and confirms; returns the chat it opens. */
    private static Intent choose(Intent forward) throws Exception {
        ForwardActivity picker = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
        ListView chats = picker.findViewById(R.id.forward_list_view);
        // The picker fills its recent chats in the background, so the test waits before it clicks.
        waitUntil("recent chats", () -> chats.getAdapter() != null && chats.getAdapter().getCount() > 0);
        // A real row view from getView is passed, because the item click handler may read it.
        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.getWindow().getDecorView().findViewById(R.id.btn_right).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity below still returns it.
        waitUntil("chat chosen", () -> shadowOf(picker).peekNextStartedActivity() != null);
        return shadowOf(picker).getNextStartedActivity();
    }

    /** The receipt label of the message's row as the chat shows it. */
    private static TextView receiptLabel(ListView list, String text) {
        return list.getAdapter().getView(position(list, text) + list.getHeaderViewsCount(), null, list).findViewById(R.id.yhby_view);
    }

    /**
     * Receipts go both ways: the other side's receipt turns the author's row read, and the one
     * tapped in the app reaches the author's client (at its next login).
     */
    @Test
    public void readReceiptsReachTheAuthor() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        ListView list = activity.findViewById(R.id.lv_chat);
        // Seconds since the epoch, the time the receipt and message packets carry.
        int now = (int) (System.currentTimeMillis() / 1000);

        ((CheckBox) activity.findViewById(R.id.cb_receipt)).setChecked(true);
        type(activity, "请确认收到");
        // The true flag asks for zhangsan's own row once the server has acknowledged it. Before
        // lisi answers, the row's label must read as an unread receipt.
        waitUntil("acknowledged", () -> shows(activity, "请确认收到", true));
        assertEquals(activity.getString(R.string.unread_receipt), receiptLabel(list, "请确认收到").getText().toString());
        long asked = model(list, "请确认收到").getMsgid();
        // lisi sends the receipt for zhangsan's message id and waits for a reply packet of type
        // 74. The reply's int at byte 8 must be 0.
        byte[] sent = ImTestSupport.sendAndAwait(LISI, "ls123456", 74, new Out0073(LISI_ID, ZHANGSAN_ID, asked, now, 0));
        assertEquals(0, ByteBuffer.wrap(sent).getInt(8));
        // startsWith, because the read label may be followed by more text.
        waitUntil("row read", () -> receiptLabel(list, "请确认收到").getText().toString().startsWith(activity.getString(R.string.read_receipt)));

        // nanoTime gives a message id no other test uses, and the notice below must return it
        // exactly.
        long lisiAsks = System.nanoTime();
        Out0061 ask = new Out0061(LISI_ID, lisiAsks, 0, "收到请回执", now, 0, 1, 0, 1, 0L);
        ask.setReceiver(ZHANGSAN_ID);
        assertEquals(0, ImTestSupport.send(LISI, "ls123456", ask));
        waitUntil("asked", () -> shows(activity, "收到请回执", false));
        TextView label = receiptLabel(list, "收到请回执");
        // A message asking for a receipt first shows the tap-to-send label, and tapping it must
        // switch the label to already sent.
        assertEquals(activity.getString(R.string.click_send_receipt), label.getText().toString());
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.receipt_already_send), receiptLabel(list, "收到请回执").getText().toString());
        // lisi logs in again and waits for a type 75 packet. Its ints at bytes 8 and 12 name
        // zhangsan and lisi, and its long at 16 is lisi's message id, so the receipt zhangsan
        // tapped was kept for lisi's next login.
        ByteBuffer notice = ByteBuffer.wrap(ImTestSupport.sendAndAwait(LISI, "ls123456", 75, new Out0085(LISI_ID)));
        assertEquals(ZHANGSAN_ID, notice.getInt(8));
        assertEquals(LISI_ID, notice.getInt(12));
        assertEquals(lisiAsks, notice.getLong(16));
    }

    @Test
    public void receiptCollectForwardAndSearch() throws Exception {
        login(ZHANGSAN, "zs123456");
        ChatActivity activity = open(LISI_ID, "李四").get();
        waitUntil("send button enabled", () -> activity.findViewById(R.id.btn_send).isEnabled());
        ListView list = activity.findViewById(R.id.lv_chat);

        ((CheckBox) activity.findViewById(R.id.cb_receipt)).setChecked(true);
        type(activity, "请确认收到");
        ((CheckBox) activity.findViewById(R.id.cb_receipt)).setChecked(false);
        type(activity, "周报已发");
        waitUntil("both acknowledged", () -> shows(activity, "请确认收到", true) && shows(activity, "周报已发", true));
        assertEquals(1, model(list, "请确认收到").getReceipt());
        assertEquals(0, model(list, "周报已发").getReceipt());

        // Collect.
        ChatContentModel report = model(list, "周报已发");
        assertFalse(ChatDAO.getInstance().isExistCollectMsgId(report.getMsgid(), ChatTestSupport.ZHANGSAN_ID));
        // onLongClick takes the menu entry's label and the header-free position, the same as the
        // long-press menu.
        activity.onLongClick(activity.getString(R.string.collection), position(list, "周报已发"));
        assertTrue(ChatDAO.getInstance().isExistCollectMsgId(report.getMsgid(), ChatTestSupport.ZHANGSAN_ID));

        // Forward one message: the picker gets its text.
        activity.onLongClick(activity.getString(R.string.forwarding), position(list, "周报已发"));
        Intent forwardOne = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forwardOne.getComponent().getClassName());
        assertEquals("周报已发", forwardOne.getStringExtra("value"));
        // The picker gets the text under "value" with content type 0.
        assertEquals(0, forwardOne.getIntExtra("contentType", -1));
        // Choosing the chat in the picker sends it there.
        ChatActivity forwarded = Robolectric.buildActivity(ChatActivity.class, choose(forwardOne)).setup().get();
        waitUntil("forwarded message sent", () -> {
            ListView rows = forwarded.findViewById(R.id.lv_chat);
            int sent = 0;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                sent += item instanceof ChatContentModel && "周报已发".equals(((ChatContentModel) item).getContent())
                        && ((ChatContentModel) item).getSendflag() == 0 ? 1 : 0;
            }
            return sent == 2;
        });

        // Choose two messages and forward them merged.
        activity.onLongClick(activity.getString(R.string.dialog_more), position(list, "周报已发"));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        // The +1 here assumes exactly one header view, where the helpers read getHeaderViewsCount
        // instead.
        View first = list.getAdapter().getView(position(list, "请确认收到") + 1, null, list);
        View second = list.getAdapter().getView(position(list, "周报已发") + 1, null, list);
        first.findViewById(R.id.checkbox_text).performClick();
        second.findViewById(R.id.checkbox_text).performClick();
        bar.getContentView().findViewById(R.id.popupwindow_forwarding_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.chat_forward_merge));
        Intent forwardMerged = shadowOf(activity).getNextStartedActivity();
        assertTrue(forwardMerged.getBooleanExtra("msgs_batch_forward_merge", false));
        @SuppressWarnings("unchecked")
        ArrayList<ChatContentModel> chosen = (ArrayList<ChatContentModel>) forwardMerged.getSerializableExtra("msgs_batch_forward");
        assertEquals(2, chosen.size());
        // The chosen list keeps the chat's order, so the earlier receipt message comes first.
        assertEquals("请确认收到", chosen.get(0).getContent());

        // In the picker, choosing the chat uploads the record and returns with its token.
        Intent back = choose(forwardMerged);
        assertNotNull(back.getStringExtra("merge_msg_token"));

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, back).setup().get();
        ListView againList = again.findViewById(R.id.lv_chat);
        // A one-element array so the lambda can hand the card's adapter index out of waitUntil.
        int[] card = {-1};
        waitUntil("merged record sent", () -> {
            for (int i = 0; i < againList.getAdapter().getCount(); i++) {
                Object item = againList.getAdapter().getItem(i);
                // The card is a sent row whose content parses with FunctionTextConfig.fromJson to
                // type "mergeMsg"; plain text rows parse to null or another type.
                if (item instanceof ChatContentModel && ((ChatContentModel) item).getSendflag() == 0
                        && FunctionTextConfig.fromJson(((ChatContentModel) item).getContent()) != null
                        && "mergeMsg".equals(FunctionTextConfig.fromJson(((ChatContentModel) item).getContent()).getType())) {
                    card[0] = i;
                    return true;
                }
            }
            return false;
        });

        // The record's card opens its viewer, which fetches the two messages by the token.
        againList.getAdapter().getView(card[0], null, againList).findViewById(R.id.ll_merge_view).performClick();
        MergeMessageActivity viewer = Robolectric.buildActivity(MergeMessageActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView merged = viewer.findViewById(R.id.recycle_view);
        // The viewer fetches the record by its token in the background, so the test waits for both
        // messages.
        waitUntil("record fetched", () -> ((MergeMessageAdapter) merged.getAdapter()).getData().size() == 2);
        assertTrue(((MergeMessageAdapter) merged.getAdapter()).getData().get(0).getMsg().contains("请确认收到"));

        // Search the chat's records.
        Intent records = new Intent(RuntimeEnvironment.getApplication(), ChatContentRecordActivity.class)
                .putExtra("chatid", String.valueOf(LISI_ID)).putExtra("chattype", 0).putExtra("subject", "李四");
        ChatContentRecordActivity search = Robolectric.buildActivity(ChatContentRecordActivity.class, records).setup().get();
        ((MultipleEditText) search.findViewById(R.id.medt_search)).setText("周报已发");
        ListView found = search.findViewById(R.id.lvChatContent);
        // Only a count above the header count means the search has returned rows.
        waitUntil("search result", () -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount());
        // Every message row in the results must contain the query; header rows are skipped by the
        // type check.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            Object item = found.getAdapter().getItem(i);
            if (item instanceof ChatContentModel) {
                assertTrue(((ChatContentModel) item).getContent().contains("周报已发"));
            }
        }
    }
}
