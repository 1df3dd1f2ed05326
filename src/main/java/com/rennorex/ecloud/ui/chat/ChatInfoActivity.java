/*
 * Builds the settings screen for one chat from the intent's chat id, type and name, choosing which
 * rows show by type and ownership. It then asks the presenter for settings, the record entry and
 * members. The presenter reads loadAll, delState and the query back through getters and answers
 * through updateMemberList, updateSettings and the result callbacks. Control tiles sit in the
 * member list beside people, so one click handler steers adding, delete mode and expanding. On
 * back the screen returns RESULT_OK to the chat when changed is set, and it returns "quit" when
 * the group was left.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatInfoAdapter;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoSetting;
import com.rennorex.ecloud.ui.chat.helper.ChatConfig;
import com.rennorex.ecloud.ui.chat.mvp.ChatInfoPresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatInfoContract;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.MultipleItemView;
import com.rennorex.widget.SwitchButton;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's settings: the member grid (add, remove, show all), the group name, pin to top, mute,
 * save to contacts, group management, the history and quitting the group. Returns RESULT_OK to
 * the chat when its content or name changed, with "quit" when the group was left.
 */
@NBSInstrumented
public class ChatInfoActivity extends BaseMVPActivity<ChatInfoPresenter> implements ChatInfoContract.View, TraceFieldInterface {

    /**
     * A changed name can come back under REQUEST_MANAGE from either the name editor or the manage
     * screen.
     */
    private static final int REQUEST_ADD_MEMBER = 1;
    private static final int REQUEST_MANAGE = 2;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.miv_group_name)
    MultipleItemView mivGroupName;
    @BindView(R.id.sb_options_top)
    SwitchButton sbOptionsTop;
    @BindView(R.id.sb_options_disturb)
    SwitchButton sbOptionsDisturb;
    @BindView(R.id.rl_add_commonly)
    View addCommonly;
    @BindView(R.id.sb_add_contact_group)
    SwitchButton sbAddContactGroup;
    @BindView(R.id.tv_add_contact_group)
    TextView tvAddContactGroup;
    @BindView(R.id.miv_manage)
    MultipleItemView mivManage;
    @BindView(R.id.miv_recode)
    MultipleItemView mivRecode;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.ll_group_leader)
    View llGroupLeader;
    @BindView(R.id.iv_album_icon)
    ImageView leaderHeader;
    @BindView(R.id.iv_leave_ico)
    ImageView leaderLeave;
    @BindView(R.id.tv_name)
    TextView leaderName;

    /**
     * Final because the adapter holds this same list; updates replace its contents in place.
     */
    private final List<ChatMemberModel> memberList = new ArrayList<>();
    private ChatInfoAdapter adapter;
    private String chatId;
    private int chatType;
    private String subject;
    /**
     * Set by the OPEN and RETRACT tiles; the presenter reads it to build the full or shortened
     * grid.
     */
    private boolean loadAll;
    /**
     * In delete mode, member taps offer removal, and back leaves this mode before leaving the
     * screen.
     */
    private boolean delState;
    /**
     * Set by a new name or a cleared history, and turned into RESULT_OK on back.
     */
    private boolean changed;

    @Override
    protected ChatInfoPresenter createPresenter() {
        return new ChatInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void initView() {
        chatId = getIntent().getStringExtra("chatid");
        // Defaults to 0, which none of the group branches below match.
        chatType = getIntent().getIntExtra("chattype", 0);
        subject = getIntent().getStringExtra("subject");
        setTopTitle(R.string.chat_info_label);
        setTitleLeftIcon(new ChatInfoActivityOnClickListener(this));
        // Example: type 1 shows the name, quit and leader rows and, for the owner, manage. Type 2
        // shows the name but hides quit, leader and save-to-contacts. Type 0 shows none of these
        // except save-to-contacts, labelled for a contact.
        boolean group = chatType == 1 || chatType == 2;
        mivGroupName.setVisibility(group ? View.VISIBLE : View.GONE);
        mivGroupName.setRightText(subject);
        tvQuit.setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);
        // The short-circuit skips the database lookup unless the chat is type 1.
        boolean owner = chatType == 1 && ChatDAO.getInstance().isSelfGroup(chatId, userid);
        mivManage.setVisibility(owner ? View.VISIBLE : View.GONE);
        llGroupLeader.setVisibility(chatType == 1 ? View.VISIBLE : View.GONE);
        tvAddContactGroup.setText(group ? R.string.chat_info_add_group : R.string.chat_info_add_contact);
        addCommonly.setVisibility(chatType == 2 ? View.GONE : View.VISIBLE);

        adapter = new ChatInfoAdapter(this, memberList, userid);
        adapter.setChatInfoPageGroupLeaderView(leaderName, leaderLeave, leaderHeader);
        adapter.setOnItemClickListener(this::onMemberClick);
        // Each grid row holds ChatConfig.MAX_ONE_LINE tiles.
        recyclerView.setLayoutManager(new GridLayoutManager(this, ChatConfig.MAX_ONE_LINE));
        recyclerView.setAdapter(adapter);

        sbOptionsTop.setOnCheckedChangeListener((view, checked) -> presenter.changeTop(checked));
        // The switch shows mute while the presenter takes new-message alerts, so checking it sends
        // false; updateSettings inverts the stored value back the same way.
        sbOptionsDisturb.setOnCheckedChangeListener((view, checked) -> presenter.changeNewMessage(!checked));
        sbAddContactGroup.setOnCheckedChangeListener((view, checked) -> presenter.changeContacts(checked));
        presenter.start();
        presenter.getChatModel();
        presenter.loadMember();
    }

    /**
     * The back arrow: hands the change state back to the chat.
     */
    final void onBackClick(View view) {
        // Goes through onBackPressed so the arrow and the system back key share the delete-mode
        // exit and the result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The first back in delete mode only switches it off and rebuilds the grid; the next back
        // leaves.
        if (delState) {
            delState = false;
            adapter.setDeleteStatus(false);
            presenter.loadMember();
            return;
        }
        if (changed) {
            // Sent with no data, so a changed name is not carried back here.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void onMemberClick(int position) {
        // Entries are either people or control tiles, told apart by item type; people fall to the
        // default branch.
        ChatMemberModel model = memberList.get(position);
        switch (model.getItemtype()) {
            case ChatConfig.ChatInfoItemType.ADD:
                ContactSelectRootActivity.actionStartForResult(this, chatType, ContactSelectRootActivity.ORIGIN_CHAT, chatId,
                        REQUEST_ADD_MEMBER);
                break;
            case ChatConfig.ChatInfoItemType.REMOVE:
                delState = true;
                adapter.setDeleteStatus(true);
                presenter.loadMember();
                break;
            case ChatConfig.ChatInfoItemType.OPEN:
            case ChatConfig.ChatInfoItemType.RETRACT:
                // OPEN sets loadAll and RETRACT clears it; the reload then rebuilds the grid at
                // the new length.
                loadAll = model.getItemtype() == ChatConfig.ChatInfoItemType.OPEN;
                presenter.loadMember();
                break;
            case ChatConfig.ChatInfoItemType.EMPTY:
                break;
            default:
                if (delState) {
                    // Tapping one's own tile in delete mode does nothing.
                    if (model.getUserid() != userid) {
                        new AppDialog(context, 1)
                                .setContent(String.format(getString(R.string.chat_info_remove_member), model.getUsername()))
                                .setRightButton(() -> presenter.removeMember(model.getUserid()))
                                .show();
                    }
                } else {
                    // Outside delete mode, a member tile opens that person's contact page.
                    Intent intent = new Intent(this, ContactInfoActivity.class);
                    intent.putExtra("userid", model.getUserid());
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick({R.id.miv_group_name, R.id.miv_manage, R.id.miv_recode, R.id.tv_quit, R.id.miv_recode_cloud, R.id.rl_clean_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.miv_group_name:
                Intent rename = new Intent(this, ChatUpdateGroupNameActivity.class);
                rename.putExtra("groupid", chatId);
                rename.putExtra("subject", subject);
                // Shares REQUEST_MANAGE with the manage screen because both answer with "subject".
                startActivityForResult(rename, REQUEST_MANAGE);
                break;
            case R.id.miv_manage:
                Intent manage = new Intent(this, ChatGroupManageActivity.class);
                manage.putExtra("groupid", chatId);
                manage.putExtra("chattype", chatType);
                manage.putExtra("subject", subject);
                startActivityForResult(manage, REQUEST_MANAGE);
                break;
            case R.id.miv_recode:
            // Both record entries open the same history screen.
            case R.id.miv_recode_cloud:
                Intent record = new Intent(this, ChatContentRecordActivity.class);
                record.putExtra("chatid", chatId);
                record.putExtra("chattype", chatType);
                record.putExtra("subject", subject);
                startActivity(record);
                break;
            case R.id.tv_quit:
                // Quitting, like clearing below, runs only once the dialog's right button
                // confirms; results arrive in quitGroupResult and cleanRecordResult.
                new AppDialog(context, 1)
                        .setContent(R.string.chat_info_quit_confirm)
                        .setRightButton(() -> presenter.quitGroup())
                        .show();
                break;
            case R.id.rl_clean_record:
                new AppDialog(context, 1)
                        .setContent(R.string.chat_info_clean_confirm)
                        .setRightButton(() -> presenter.cleanRecord())
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: in chat "a", a result naming chat "b" opens "b" with all returned extras and
        // closes this screen, while a result naming "a" falls through to the reload.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK && data != null
                && !TextUtils.equals(chatId, data.getStringExtra("chatid"))) {
            // Adding people to a one-to-one chat made a new group: that chat opens.
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtras(data);
            startActivity(chat);
            finish();
            return;
        }
        // Any result code is accepted here; only a non-null "subject" updates the row and marks
        // the chat changed.
        if (requestCode == REQUEST_MANAGE && data != null) {
            String newSubject = data.getStringExtra("subject");
            if (newSubject != null) {
                subject = newSubject;
                mivGroupName.setRightText(subject);
                changed = true;
            }
        }
        // The group's members change through the service: reload them.
        presenter.loadMember();
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public void onEventBus(EventData event) {
        super.onEventBus(event);
        // A dissolution by the owner leaves through the same path as a successful quit, with the
        // "quit" result and finish.
        if (TextUtils.equals(event.getAction(), "dissolution_group_owner_success")) {
            quitGroupResult(true);
        } else if (TextUtils.equals(event.getAction(), "move_group_owner_success")) {
            // After the transfer this user is no longer owner, so manage hides and the members
            // reload.
            mivManage.setVisibility(View.GONE);
            presenter.loadMember();
        }
    }

    @Override
    public void setTitle(String title) {
        setTopTitle(title);
    }

    @Override
    public void updateMemberList(List<ChatMemberModel> list) {
        // Posting to the UI thread lets the presenter call from any thread. Clearing, filling and
        // notifying happen together there, so the adapter never sees a half-filled list.
        runOnUiThread(() -> {
            memberList.clear();
            memberList.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void chatModel(boolean isShow) {
        mivRecode.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRemoveLoading() {
        showProgressDialog(getString(R.string.chat_info_removing));
    }

    @Override
    public void showQuitLoading() {
        showProgressDialog(getString(R.string.chat_info_quitting));
    }

    @Override
    public void removeMemberResult(boolean success) {
        dismissProgressDialog();
        // A failure leaves delete mode on, so another removal can be tried.
        if (success) {
            presenter.loadMember();
        } else {
            ToastUtils.show(context, R.string.chat_info_remove_fail);
        }
    }

    @Override
    public void quitGroupResult(boolean success) {
        dismissProgressDialog();
        if (success) {
            Intent intent = new Intent();
            // The "quit" extra separates leaving from other changes, which return RESULT_OK
            // without data.
            intent.putExtra("quit", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(context, R.string.chat_info_quit_fail);
        }
    }

    @Override
    public boolean isLoadAll() {
        return loadAll;
    }

    @Override
    public boolean isDelState() {
        return delState;
    }

    /**
     * Type 101 is sent as 0 and every other type as it is; for example, 2 stays 2.
     */
    @Override
    public ChatInfoQuery getChatInfoQuery() {
        // The finance service is a single chat with the robot.
        return new ChatInfoQuery(chatId, userid, chatType == 101 ? 0 : chatType, usercode);
    }

    @Override
    public void cleanRecordResult(boolean success) {
        // A failed clear shows nothing and leaves changed alone.
        if (success) {
            changed = true;
            ToastUtils.show(context, R.string.chat_info_clean_ok);
        }
    }

    @Override
    public void updateSettings(ChatInfoSetting setting) {
        sbOptionsTop.setChecked(setting.isTop());
        // Stored alerts-on shows the mute switch off, and alerts-off shows it on.
        sbOptionsDisturb.setChecked(!setting.isNewMessage());
        sbAddContactGroup.setChecked(setting.isContacts());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Lifecycle hooks report to the trace engine before the superclass runs.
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
