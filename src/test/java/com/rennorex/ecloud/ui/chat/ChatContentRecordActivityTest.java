/*
 * Checks ChatContentRecordActivity against rows written straight into ChatDAO after a
 * ChatTestSupport login. openRecords seeds a number of messages and starts the activity for that
 * chat. The tests then wait on the list, counting message rows with rows, and act through the
 * footer, the search field or a row's avatar. The @After logout keeps one test's session and rows
 * from reaching the next.
 */
package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.widget.MultipleEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat's records are searched page by page: twenty a page, newest first; the footer tells the
 * page and loads the next one, and goes away on the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContentRecordActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Counts only ChatContentModel items, so the footer and any other non-message adapter item are
     * left out.
     */
    private static int rows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ChatContentModel) {
                rows++;
            }
        }
        return rows;
    }

    /** Logs in, stores that many messages to 李四 and opens their records. */
    private static ChatContentRecordActivity openRecords(int count) throws Exception {
        login(ZHANGSAN, "zs123456");
        // Message i gets a time i minutes after the base, a distinct message id and the content
        // 记录i. The newest row, 记录{count}, therefore has the latest time.
        for (int i = 1; i <= count; i++) {
            ChatContentModel row = new ChatContentModel();
            row.setChatid(String.valueOf(LISI_ID));
            row.setSelfid(ZHANGSAN_ID);
            row.setUserid(ZHANGSAN_ID);
            row.setContenttype(0);
            row.setReadflag(1);
            // Flag 2 together with ZHANGSAN_ID as both self and user marks each row as written by
            // the logged-in user.
            row.setFromToFlag(2);
            row.setChattime(1700000000 + i * 60);
            row.setMsgid(1700000000L * 1000 + i);
            row.setContent("记录" + i);
            ChatDAO.getInstance().saveChatContent(0, row, false);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatContentRecordActivity.class)
                .putExtra("chatid", String.valueOf(LISI_ID)).putExtra("chattype", 0).putExtra("subject", "李四");
        return Robolectric.buildActivity(ChatContentRecordActivity.class, intent).setup().get();
    }

    @Test
    public void recordsLoadPageByPage() throws Exception {
        ChatContentRecordActivity activity = openRecords(25);
        ListView list = activity.findViewById(R.id.lvChatContent);
        // 25 rows fill the first page of 20 and leave 5 for page 2.
        waitUntil("first page", () -> rows(list) == 20);
        // Newest first: the row with the latest time, 记录25, tops the list.
        assertEquals("记录25", ((ChatContentModel) list.getAdapter().getItem(0)).getContent());
        // The footer is the adapter's last item; its text reads page 1 of 2, since 25 rows over
        // pages of 20 make two pages.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(activity.getString(R.string.di) + "1" + activity.getString(R.string.page) + "/2" + activity.getString(R.string.pages),
                ((TextView) footer.findViewById(R.id.foot_updatedTextView)).getText().toString());

        // Loading page 2 adds its 5 rows to the 20 already shown. Because it is the last page, the
        // footer's loading layout is hidden.
        footer.performClick();
        waitUntil("second page", () -> rows(list) == 25);
        assertEquals(View.GONE, footer.findViewById(R.id.loadingLayout).getVisibility());
    }

    /** Typing on while a search loads shows only what the last text finds. */
    @Test
    public void aNewSearchShowsOnlyItsOwnResults() throws Exception {
        ChatContentRecordActivity activity = openRecords(25);
        ListView list = activity.findViewById(R.id.lvChatContent);
        waitUntil("first page", () -> rows(list) == 20);
        MultipleEditText search = activity.findViewById(R.id.medt_search);
        // The first text matches 记录2 and 记录20 to 记录25, seven rows, and the second matches only
        // 记录25. Exactly one row afterwards shows that the first search's results were dropped, not
        // merged.
        search.setText("记录2");
        search.setText("记录25");
        waitUntil("search result", () -> rows(list) > 0);
        assertEquals(1, rows(list));
        assertEquals("记录25", ((ChatContentModel) list.getAdapter().getItem(0)).getContent());
    }

    /** A record's avatar opens the sender's contact card. */
    @Test
    public void avatarOpensTheContact() throws Exception {
        ChatContentRecordActivity activity = openRecords(1);
        ListView list = activity.findViewById(R.id.lvChatContent);
        waitUntil("the record", () -> rows(list) == 1);
        // The only record was written by ZHANGSAN_ID, so the contact card must open with that id.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivUserAlbum).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(ZHANGSAN_ID, contact.getIntExtra("userid", 0));
    }

    /** Cloud files sent and received show in the records with their names. */
    @Test
    public void cloudFilesShowTheirNames() throws Exception {
        login(ZHANGSAN, "zs123456");
        // Flag 1 is a file received from LISI_ID and flag 2 one sent by ZHANGSAN_ID. Both are
        // content type 9, with the file described as JSON whose filename field the row must show.
        for (int flag = 1; flag <= 2; flag++) {
            ChatContentModel row = new ChatContentModel();
            row.setChatid(String.valueOf(LISI_ID));
            row.setSelfid(ZHANGSAN_ID);
            row.setUserid(flag == 2 ? ZHANGSAN_ID : LISI_ID);
            row.setContenttype(9);
            row.setReadflag(1);
            row.setFromToFlag(flag);
            row.setChattime(1700000000 + flag * 60);
            row.setMsgid(1700000000L * 1000 + flag);
            row.setContent("{\"filetype\":1,\"filehash\":\"h" + flag + "\",\"filename\":\"云文件" + flag
                    + ".pdf\",\"filesize\":2048,\"is_save_to_cloud\":0,\"token\":\"t\",\"fullpath\":\"/\",\"mount_id\":1,\"filelink\":\"\"}");
            ChatDAO.getInstance().saveChatContent(0, row, false);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatContentRecordActivity.class)
                .putExtra("chatid", String.valueOf(LISI_ID)).putExtra("chattype", 0).putExtra("subject", "李四");
        ChatContentRecordActivity activity = Robolectric.buildActivity(ChatContentRecordActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lvChatContent);
        waitUntil("the records", () -> rows(list) == 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The expected name is chosen from each row's own flag, so the check does not depend
            // on the order in which the two rows are listed.
            String name = ((ChatContentModel) list.getAdapter().getItem(i)).getFromToFlag() == 2 ? "云文件2.pdf" : "云文件1.pdf";
            assertEquals(name, ((TextView) row.findViewById(R.id.tvAttachmentDesc)).getText().toString());
        }
    }
}
