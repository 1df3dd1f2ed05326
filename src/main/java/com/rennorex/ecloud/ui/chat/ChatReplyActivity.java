/*
 * Builds the list of members who can be mentioned, with an everyone row first, and returns the
 * tapped row to the caller. initView loads members from ChatDAO by chat type, drops the current
 * user, tags each member with a login state and gives the list to ChatReplyAdapter. A row click
 * reads the same list by position and finishes with RESULT_OK.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatReplyAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the member to @-mention in a group chat ("chatid", "chattype"), or everyone; the choice
 * goes back as "userid" and "username".
 */
@NBSInstrumented
public class ChatReplyActivity extends ActionBarActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.im_chat_reply_list_lv)
    ListView replyView;

    /**
     * Holds everything the list shows, in order. Row positions index it directly, so the everyone
     * row is at position 0.
     */
    private final List<ChatMemberModel> members = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_reply;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.chat_reply_title);
        setTitleLeftIcon(new ChatReplyActivityOnClickListener(this));
        String chatid = getIntent().getStringExtra("chatid");
        // A missing "chattype" counts as 1. Only type 2 takes the loadFGroupMember path, which
        // fills a list passed in rather than returning one.
        int chattype = getIntent().getIntExtra("chattype", 1);
        List<ChatMemberModel> all = new ArrayList<>();
        if (chattype == 2) {
            ArrayList<ChatMemberModel> fixed = new ArrayList<>();
            ChatDAO.getInstance().loadFGroupMember(chatid, fixed);
            all.addAll(fixed);
        } else {
            all.addAll(ChatDAO.getInstance().loadChatMember(chatid));
        }
        // The first row mentions everyone.
        ChatMemberModel everyone = new ChatMemberModel();
        everyone.setChatid(chatid);
        everyone.setUsername(getString(R.string.all_member));
        everyone.setState(1);
        members.add(everyone);
        // One cannot mention oneself. The rows show each member's login state.
        for (ChatMemberModel model : all) {
            if (model.getUserid() != userid) {
                // Overwrites whatever state was loaded with the app's login type for that user.
                model.setState(app.getUserLogintype(model.getUserid()));
                members.add(model);
            }
        }
        replyView.setAdapter(new ChatReplyAdapter(this, chattype, members));
        replyView.setOnItemClickListener(new ChatReplyActivityOnItemClickListener(this));
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * The tapped row's userid and username go back with RESULT_OK. Leaving through onBackClick
     * sets no result, so the caller sees RESULT_CANCELED.
     */
    final void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMemberModel model = members.get(position);
        Intent intent = new Intent();
        intent.putExtra("userid", model.getUserid());
        intent.putExtra("username", model.getUsername());
        setResult(RESULT_OK, intent);
        finish();
    }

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
