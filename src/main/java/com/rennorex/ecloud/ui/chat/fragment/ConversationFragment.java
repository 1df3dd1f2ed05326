package com.rennorex.ecloud.ui.chat.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.EventData;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.BaseAppFragment;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.adapter.ConversationAdapter;
import com.rennorex.ecloud.ui.chat.mvc.controller.ConversationController;
import com.rennorex.ecloud.ui.chat.mvc.controller.ReLoginController;
import com.rennorex.ecloud.ui.chat.mvc.view.IConversationScreen;
import com.rennorex.ecloud.ui.chat.mvc.view.ReLoginView;
import com.rennorex.ecloud.ui.todo.AtMeActivity;
import com.rennorex.ecloud.ui.todo.ReceiptMessageActivity;
import com.rennorex.ecloud.ui.todo.TodoActivity;
import com.rennorex.ecloud.widget.TouchListView;
import com.rennorex.widget.MultipleEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat tab: every conversation with its last message and unread count, a search over their
 * names, the to-do count, and the @me and receipt entries (each switched by its setting). A bar
 * with a log-in button shows while the connection is lost.
 */
public class ConversationFragment extends BaseAppFragment implements IConversationScreen, ReLoginView {

    @BindView(R.id.net_warn_layout)
    RelativeLayout netwarnlayout;
    @BindView(R.id.notify_title)
    TextView notifytitle;
    @BindView(R.id.button_login)
    Button loginButton;
    @BindView(R.id.lv_conversation)
    TouchListView lvConversation;
    @BindView(R.id.medt_search)
    MultipleEditText medtSearch;
    @BindView(R.id.ivSearchMask)
    ImageView ivSearchMask;
    @BindView(R.id.rl_content_parent)
    View contentParent;
    @BindView(R.id.tv_todo_count)
    TextView tvTodoCount;
    @BindView(R.id.at_me_count)
    TextView tvAtMeCount;
    @BindView(R.id.ll_aite_me)
    View layoutAtMe;
    @BindView(R.id.ll_aite_me_line)
    View layoutAtMeLine;
    @BindView(R.id.ll_receipt)
    View layoutReceipt;
    @BindView(R.id.ll_receipt_line)
    View layoutReceiptLine;
    @BindView(R.id.tv_receipt_count)
    TextView tvReceiptCount;
    @BindView(R.id.ll_more)
    View llMore;

    private final List<ChatModel> chatList = new ArrayList<>();
    private ConversationAdapter adapter;
    private ConversationController controller;
    private ReLoginController reLoginController;
    private String searchText = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected void initView() {
        getActionBar().setCenterText(getString(R.string.chat_tab_title));
        showRightIcon();
        adapter = new ConversationAdapter(context, chatList);
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener((parent, view, position, id) -> openChat(chatList.get(position)));
        medtSearch.addTextChangedListener(new MultipleEditText.OnTextChangedListener() {
            @Override
            public void beforeTextChanged(String s) {
            }

            @Override
            public void afterTextChanged(String s) {
                searchText = s.trim();
                notifyDataSetChanged(controller.loadChats(searchText));
            }
        });
        controller = new ConversationController(context, this, userid);
        reLoginController = new ReLoginController(context, this);
        refreshEntries();
    }

    private void openChat(ChatModel chat) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatid", chat.getChatid());
        intent.putExtra("chattype", chat.getChattype());
        intent.putExtra("subject", chat.getSubject());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        controller.refreshTodoCount();
        refreshEntries();
    }

    /**
     * The @me and receipt entries show when their setting is on, with their unread counts.
     */
    private void refreshEntries() {
        boolean atMe = mPrefs.getBoolean("at_me", true);
        boolean receipt = mPrefs.getBoolean("msg_receipt", true);
        layoutAtMe.setVisibility(atMe ? View.VISIBLE : View.GONE);
        layoutAtMeLine.setVisibility(atMe ? View.VISIBLE : View.GONE);
        layoutReceipt.setVisibility(receipt ? View.VISIBLE : View.GONE);
        layoutReceiptLine.setVisibility(receipt ? View.VISIBLE : View.GONE);
        showCount(tvAtMeCount, AtMeAndReceiptDao.getInstance().queryAtMsgMsgCount());
        showCount(tvReceiptCount, AtMeAndReceiptDao.getInstance().queryReceiptMsgCount());
        netwarnlayout.setVisibility(app.isConnect() || app.isConnecting() ? View.GONE : View.VISIBLE);
    }

    private void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onEventBus(EventData data) {
        super.onEventBus(data);
        if (TextUtils.equals(data.getAction(), "action_at_me") || TextUtils.equals(data.getAction(), "action_receipt")
                || TextUtils.equals(data.getAction(), "action_at_me_receipt")) {
            refreshEntries();
        }
    }

    @OnClick({R.id.button_login, R.id.ll_aite_me, R.id.ll_receipt, R.id.ll_todo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                reLoginController.login();
                break;
            case R.id.ll_aite_me:
                startActivity(new Intent(context, AtMeActivity.class));
                break;
            case R.id.ll_receipt:
                startActivity(new Intent(context, ReceiptMessageActivity.class));
                break;
            case R.id.ll_todo:
                startActivity(new Intent(context, TodoActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.destroy();
        }
        if (reLoginController != null) {
            reLoginController.destroy();
        }
        super.onDestroy();
    }

    // ---- IConversationScreen (called from binder threads) ----

    @Override
    public void refreshTodoCount(int count) {
        showCount(tvTodoCount, count);
    }

    @Override
    public void markAllRead() {
        refresh();
    }

    @Override
    public void notifyDataSetChanged(List<ChatModel> chats) {
        context.runOnUiThread(() -> {
            chatList.clear();
            chatList.addAll(chats);
            adapter.notifyDataSetChanged();
            refreshEntries();
        });
    }

    @Override
    public void refresh() {
        notifyDataSetChanged(controller.loadChats(searchText));
    }

    @Override
    public void onChatArrived(String chatId, String notes, int type, int because, int account) {
    }

    @Override
    public void onGroupQuit(String chatId) {
    }

    @Override
    public void onUpdateGroupTitle(String chatId, String notes, String creatorName, int participate, int roomtype) {
    }

    @Override
    public void notifyUserStatus(Map userlist) {
        context.runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void loginFailed() {
        refreshEntries();
    }
}
