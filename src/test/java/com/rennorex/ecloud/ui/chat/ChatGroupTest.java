/*
 * Drives group chats end to end against the stub IM server. In the first test the signed-in user
 * creates a group through the contact picker, mentions a member, renames the group, removes and
 * re-adds a member from the chat info grid, hands ownership to 李四 and quits. In the second test 李四
 * makes the same kinds of change from his own client while the app's local store is watched.
 * member reads the server's view through ImServer.groupMembers, and ChatDAO gives the app's view.
 * pick drives the picker both for creating a group and for adding to one. The @BeforeClass step
 * runs before any login, so the fourth colleague is already in the data.
 */
package com.rennorex.ecloud.ui.chat;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.LISI_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.ZHANGSAN_ID;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.login;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.shows;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.type;
import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.rennorex.communication.communication.protocol.outgoing.Out0047;
import com.rennorex.communication.communication.protocol.outgoing.Out0057;
import com.rennorex.communication.communication.protocol.outgoing.Out0089;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import stubserver.im.ImServer;

/**
 * A group is created from the contact picker, renamed, loses and regains a member, gets
 * another owner and is left; the server's group (which every member is told about) follows. In
 * it, "@" picks the member to mention.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {
    private static final int WANGWU_ID = 1003;
    private static final int ZHAOLIU_ID = 1004;

    /**
     * The servers of this class know one more colleague, 赵六, so that a group has more than three
     * members and its owner sees chat info's "-".
     */
    @BeforeClass
    public static void largerOrganisation() throws Exception {
        // Reads the shared organisation file and deep-copies its third user, so the original entry
        // keeps its own id and names. The copy gets 赵六's id, code and names and is appended. This
        // requires the file to hold at least three users.
        JsonObject org = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/messaging-org.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject zhaoliu = org.getAsJsonArray("users").get(2).getAsJsonObject().deepCopy();
        zhaoliu.addProperty("userId", ZHAOLIU_ID);
        zhaoliu.addProperty("usercode", "zhaoliu");
        zhaoliu.addProperty("name", "赵六");
        zhaoliu.addProperty("nameEn", "Zhao Liu");
        org.getAsJsonArray("users").add(zhaoliu);
        // The enlarged data is written to a fresh temp file, never back to the shared one, and
        // stub.messaging.data points at it. The system property is process-wide, and nothing here
        // clears it.
        Path data = Files.createTempFile("messaging-org", ".json");
        Files.write(data, org.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.messaging.data", data.toString());
    }

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /** The member grid's cell that shows the name. */
    private static View cell(RecyclerView cells, String name) {
        // Looks only at the grid's attached children, so a cell that is not laid out yet gives
        // null. Callers therefore wait for a non-null cell before using it.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (name.contentEquals(((TextView) cells.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                return cells.getChildAt(i);
            }
        }
        return null;
    }

    /** The member's name as the chat's member lists show it. */
    private static String shownName(String groupId, int userId) {
        // Takes the name from the local member table, because that is the name the cells show.
        // get() throws if the user is not a stored member of the group.
        return ChatDAO.getInstance().loadChatMember(groupId).stream().filter(m -> m.getUserid() == userId).findFirst().get().getUsername();
    }

    private static boolean member(String groupId, int userId) {
        // The server can have no member list for the id; that null counts as not a member.
        int[] members = ImServer.groupMembers(groupId);
        return members != null && Arrays.stream(members).anyMatch(id -> id == userId);
    }

    /** Picks the users in the contact picker opened for the chat and submits; returns its result. */
    private static Intent pick(int chatType, String chatId, DeptElement... users) throws Exception {
        // A bare host activity only starts the picker for a result. The intent it records is then
        // used to build the real ContactSelectRootActivity.
        Activity host = Robolectric.setupActivity(Activity.class);
        ContactSelectRootActivity.actionStartForResult(host, chatType, ContactSelectRootActivity.ORIGIN_CHAT, chatId, 0);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ContactSelectRootActivity picker = Robolectric.buildActivity(ContactSelectRootActivity.class, intent).setup().get();
        // The picker binds the communication service through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Users go into ContactSelectManager.inst after the looper is idle and before onSubmit.
        for (DeptElement user : users) {
            ContactSelectManager.inst.add(user);
        }
        picker.onSubmit();
        // Submitting finishes the picker. For a new group, its result intent carries chattype,
        // chatid and subject; the re-add caller below ignores it.
        waitUntil("picker done", picker::isFinishing);
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void groupLifecycle() throws Exception {
        login(ZHANGSAN, "zs123456");

        // Chat type -1 with an empty id asks for a new group. Three picks plus the user make four
        // members, which the info grid count below depends on.
        Intent created = pick(-1, "", new DeptElement(LISI_ID, "李四"), new DeptElement(WANGWU_ID, "王五"),
                new DeptElement(ZHAOLIU_ID, "赵六"));
        assertEquals(1, created.getIntExtra("chattype", 0));
        String groupId = created.getStringExtra("chatid");
        assertTrue(member(groupId, ZHANGSAN_ID) && member(groupId, LISI_ID) && member(groupId, WANGWU_ID));

        // The new group's chat opens (the chat info screen is reached from it).
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(created);
        // The chat is built from the picker's result extras, so chatid, chattype 1 and subject
        // match the new group.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        waitUntil("group chat ready", () -> chat.findViewById(R.id.btn_send).isEnabled());

        // "@" typed in the group picks the member to mention.
        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("@");
        // Setting the input to "@" starts ChatReplyActivity for a result. Robolectric records the
        // start without running it, so the test builds the activity from the recorded intent.
        ShadowActivity.IntentForResult mention = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatReplyActivity.class.getName(), mention.intent.getComponent().getClassName());
        ChatReplyActivity reply = Robolectric.buildActivity(ChatReplyActivity.class, mention.intent).setup().get();
        ListView members = reply.findViewById(R.id.im_chat_reply_list_lv);
        int lisi = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (((ChatMemberModel) members.getAdapter().getItem(i)).getUserid() == LISI_ID) {
                lisi = i;
            }
        }
        members.performItemClick(members.getAdapter().getView(lisi, null, members), lisi, 0);
        // The reply's result is handed back by hand, together with the original request intent.
        // The input then reads "@" + 李四's listed name + a space.
        shadowOf(chat).receiveResult(mention.intent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        String name = ((ChatMemberModel) members.getAdapter().getItem(lisi)).getUsername();
        assertEquals("@" + name + " ", input.getText().toString());
        // The sent line is the mention followed by the text, and the wait looks for that whole
        // line in the chat.
        type(chat, input.getText() + "周会改到三点");
        waitUntil("mention sent to the group", () -> shows(chat, "@" + name + " 周会改到三点", true));

        // Rename.
        Intent renameIntent = new Intent(RuntimeEnvironment.getApplication(), ChatUpdateGroupNameActivity.class)
                .putExtra("groupid", groupId).putExtra("subject", created.getStringExtra("subject"));
        ChatUpdateGroupNameActivity rename = Robolectric.buildActivity(ChatUpdateGroupNameActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(R.id.edt_group_name)).setText("项目组");
        // onSaveClick is called directly with a null view. Once the activity finishes, both the
        // result's subject and the stored subject must be 项目组.
        rename.onSaveClick(null);
        waitUntil("renamed", rename::isFinishing);
        assertEquals("项目组", shadowOf(rename).getResultIntent().getStringExtra("subject"));
        assertEquals("项目组", ChatDAO.getInstance().getChatSubject(groupId));

        // Remove a member, then add him again from the picker: "-" marks the others' cells, and a
        // marked cell asks before it removes.
        Intent infoIntent = new Intent(RuntimeEnvironment.getApplication(), ChatInfoActivity.class)
                .putExtra("chatid", groupId).putExtra("chattype", 1).putExtra("subject", "项目组");
        ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, infoIntent).setup().get();
        RecyclerView cells = info.findViewById(R.id.recycler_view);
        String wangwu = shownName(groupId, WANGWU_ID);
        // Six cells appear: the four members at indexes 0 to 3, "+" at index 4 and "-" at index 5.
        // The wait also needs 王五's cell laid out before index 5 is clicked.
        waitUntil("members shown", () -> cell(cells, wangwu) != null && cells.getChildCount() == 6);
        // The four members, "+", then "-".
        cells.getChildAt(5).findViewById(R.id.root_view).performClick();
        // In delete mode, other members' cells show a delete icon with a drawable, while the
        // user's own cell keeps it hidden.
        waitUntil("delete mode", () -> cell(cells, wangwu) != null
                && cell(cells, wangwu).findViewById(R.id.iv_delete_ico).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) cell(cells, wangwu).findViewById(R.id.iv_delete_ico)).getDrawable());
        assertEquals(View.GONE, cell(cells, shownName(groupId, ZHANGSAN_ID)).findViewById(R.id.iv_delete_ico).getVisibility());
        cell(cells, wangwu).findViewById(R.id.root_view).performClick();
        // Idling the main looper lets the confirm dialog appear before its right button is
        // clicked. The removal is then checked on the server, not in the grid.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_right).performClick();
        waitUntil("member removed", () -> !member(groupId, WANGWU_ID));
        // Re-adding uses the same picker with chat type 1 and the group id.
        pick(1, groupId, new DeptElement(WANGWU_ID, "王五"));
        waitUntil("member added", () -> member(groupId, WANGWU_ID));

        // Hand the group to another member.
        Intent moveIntent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupOwnerMoveActivity.class)
                .putExtra("groupid", groupId).putExtra("chattype", 1);
        ChatGroupOwnerMoveActivity move = Robolectric.buildActivity(ChatGroupOwnerMoveActivity.class, moveIntent).setup().get();
        // The presenter is called directly with the old and the new owner. The activity finishing
        // marks the move as done, after which isSelfGroup holds for 李四.
        move.getPresenter().moveOwner(ZHANGSAN_ID, LISI_ID);
        waitUntil("owner moved", move::isFinishing);
        assertTrue(ChatDAO.getInstance().isSelfGroup(groupId, LISI_ID));

        // Leave.
        info.getPresenter().quitGroup();
        // The info screen opened earlier is reused for quitting. The user leaves the server's
        // group, 李四 stays in it, and the screen then finishes.
        waitUntil("group left", () -> !member(groupId, ZHANGSAN_ID));
        assertTrue(member(groupId, LISI_ID));
        waitUntil("info closed", info::isFinishing);
    }

    /**
     * Seen by a member who is not the actor: 李四, from a client of his own, makes a group with 张三,
     * adds and removes 王五, hands the group to 张三 and quits; 张三's app follows each change.
     */
    @Test
    public void anotherMembersChangesReachTheApp() throws Exception {
        login(ZHANGSAN, "zs123456");
        // A millisecond timestamp gives a group id distinct from earlier runs. now, in seconds,
        // gives each change a later time than the one before: now, now+1, now+2, now+3.
        String groupId = String.valueOf(System.currentTimeMillis());
        int now = (int) (System.currentTimeMillis() / 1000);
        ChatDAO chats = ChatDAO.getInstance();

        // Each message is sent from 李四's own session, and 0 is asserted as its result. The test
        // then waits until the app's store shows the change.
        assertEquals(0, ImTestSupport.send(LISI, "ls123456", new Out0047(LISI_ID, groupId, "李四的群", now, new int[]{ZHANGSAN_ID})));
        waitUntil("group known", () -> chats.getChatMembers(groupId).contains(LISI_ID));
        // 李四 made the group, so isSelfGroup holds for him.
        assertTrue(chats.isSelfGroup(groupId, LISI_ID));

        // The third argument of Out0057 picks the change. Here 0 goes with the member-added wait,
        // 1 with member removed, and 4 with ownership moving to 张三.
        assertEquals(0, ImTestSupport.send(LISI, "ls123456", new Out0057(LISI_ID, groupId, 0, now + 1, new int[]{WANGWU_ID})));
        waitUntil("member added", () -> chats.getChatMembers(groupId).contains(WANGWU_ID));
        assertEquals(0, ImTestSupport.send(LISI, "ls123456", new Out0057(LISI_ID, groupId, 1, now + 2, new int[]{WANGWU_ID})));
        waitUntil("member removed", () -> !chats.getChatMembers(groupId).contains(WANGWU_ID));

        assertEquals(0, ImTestSupport.send(LISI, "ls123456", new Out0057(LISI_ID, groupId, 4, now + 3, new int[]{ZHANGSAN_ID})));
        waitUntil("owner moved", () -> chats.isSelfGroup(groupId, ZHANGSAN_ID));

        // The quit's result is not asserted. The wait on the local member list and the server
        // check below cover it, and 张三 stays a member.
        ImTestSupport.send(LISI, "ls123456", new Out0089(LISI_ID, groupId));
        waitUntil("member quit", () -> !chats.getChatMembers(groupId).contains(LISI_ID));
        assertFalse(member(groupId, LISI_ID));
        assertTrue(chats.getChatMembers(groupId).contains(ZHANGSAN_ID));
    }
}
