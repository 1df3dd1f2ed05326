/*
 * Shows the read and unread members of one message in two grids, with a count above each. initView
 * builds an adapter over each list this activity owns, then passes the intent extras to a
 * ChatReaderController and asks it for counts. The controller answers through the ChatReaderScreen
 * callbacks, which refill the lists and update the views on the UI thread. A click on a fold cell
 * sets that grid's flag in the controller and calls loadReader. onDestroy releases the controller
 * and both adapters.
 */
package com.rennorex.ecloud.ui.chat;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.controller.ChatReaderController;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.ui.ChatReaderScreen;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatReaderListAdapter;
import com.rennorex.ecloud.widget.MemberGridView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has read a read-tracked message and who has not ("chatid", "_id", "msgid", "chattype", and
 * "chattime", the message's date text). A grid longer than twelve members folds; its last cell
 * opens or folds it.
 */
@NBSInstrumented
public class ChatReceiverListActivity extends ActionBarActivity implements ChatReaderScreen, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_chat_time)
    TextView tvChatTime;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.gv_read)
    MemberGridView gvRead;
    @BindView(R.id.gv_unread)
    MemberGridView gvUnread;

    /**
     * Both lists belong to this activity for its whole life and are handed to the adapters once;
     * notifyDataChanged refills them in place rather than replacing them.
     */
    private final List<ChatMemberModel> readList = new ArrayList<>();
    private final List<ChatMemberModel> unreadList = new ArrayList<>();
    private ChatReaderListAdapter readAdapter;
    private ChatReaderListAdapter unreadAdapter;
    private ChatReaderController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_receiver_list;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.chat_receiver_title);
        tvChatTime.setText(getIntent().getStringExtra("chattime"));
        readAdapter = new ChatReaderListAdapter(this, readList);
        unreadAdapter = new ChatReaderListAdapter(this, unreadList);
        gvRead.setAdapter(readAdapter);
        gvUnread.setAdapter(unreadAdapter);
        // The listener reads the controller field when a cell is clicked, not when the listener is
        // set, so the controller can be created after both listeners.
        gvRead.setOnItemClickListener((parent, view, position, id) -> {
            // Only item types 4 and 5 act here: setIsAll gets true for 4 and false for 5, and then
            // loadReader is called.
            if (foldToggled(readList.get(position))) {
                controller.setIsAll(readList.get(position).getItemtype() == 4);
                controller.loadReader();
            }
        });
        gvUnread.setOnItemClickListener((parent, view, position, id) -> {
            if (foldToggled(unreadList.get(position))) {
                // Same as the read grid, but this grid uses its own flag, setIsAll1, so each grid
                // keeps a separate fold state in the controller.
                controller.setIsAll1(unreadList.get(position).getItemtype() == 4);
                controller.loadReader();
            }
        });
        controller = new ChatReaderController(this, this);
        // Missing "_id" and "chattype" extras become 0; userid comes from the base activity.
        controller.initialize(userid, getIntent().getStringExtra("chatid"), getIntent().getStringExtra("msgid"),
                getIntent().getIntExtra("_id", 0), getIntent().getIntExtra("chattype", 0));
        controller.setReadCount();
    }

    /**
     * True only for the two item types the grids use as fold cells; a click on any other cell does
     * nothing.
     */
    private boolean foldToggled(ChatMemberModel model) {
        return model.getItemtype() == 4 || model.getItemtype() == 5;
    }

    @Override
    public void setMessageText(ChatContentModel model) {
    }

    @Override
    public void setReadCount(int readCount, int unReadCount) {
        // runOnUiThread lets the controller call this from any thread while the views are still
        // changed only on the UI thread; for example, 3 and 5 are formatted into the read and
        // unread string resources.
        runOnUiThread(() -> {
            tvReadCount.setText(String.format(getString(R.string.chat_receiver_read), readCount));
            tvUnreadCount.setText(String.format(getString(R.string.chat_receiver_unread), unReadCount));
        });
    }

    /**
     * The lists the adapters draw from are changed only on the UI thread. Both grids are then
     * redrawn, and the controller is asked for fresh counts.
     */
    @Override
    public void notifyDataChanged(ArrayList<ChatMemberModel> read, ArrayList<ChatMemberModel> unread) {
        runOnUiThread(() -> {
            readList.clear();
            readList.addAll(read);
            unreadList.clear();
            unreadList.addAll(unread);
            readAdapter.notifyDataSetChanged();
            unreadAdapter.notifyDataSetChanged();
            controller.setReadCount();
        });
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    /**
     * The controller and both adapters are released before super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        controller.destroy();
        readAdapter.onDestory();
        unreadAdapter.onDestory();
        super.onDestroy();
    }

    /**
     * Each lifecycle hook below reports its event to the tracing engine under the class name
     * before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
