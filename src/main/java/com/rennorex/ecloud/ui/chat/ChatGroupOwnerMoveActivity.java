/*
 * Lets the user pick a chat member to become the new group owner. The presenter searches the
 * member list and performs the transfer, reading the chat id, search text and query from this
 * view. refreshList builds an adapter whose item click opens a confirmation dialog, and confirming
 * calls presenter.moveOwner. On success, moveOwnerResult posts the "move_group_owner_success"
 * event and closes the screen. onEventBus also closes on that event, and a failure shows a toast.
 */
package com.rennorex.ecloud.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatGroupOwnerMoveAdapter;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.mvp.ChatGroupOwnerMovePresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupOwnerMoveContract;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class ChatGroupOwnerMoveActivity extends BaseMVPActivity<ChatGroupOwnerMovePresenter> implements ChatGroupOwnerMoveContract.View, TraceFieldInterface {

    @BindView(R.id.et_search)
    EditText edtSearch;
    @BindView(R.id.search_button)
    TextView searchButton;
    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * chatId and chatType come from the "groupid" and "chattype" intent extras. The presenter
     * reads them through getChatId and getChatInfoQuery.
     */
    private String chatId;
    private int chatType;

    @Override
    protected ChatGroupOwnerMovePresenter createPresenter() {
        return new ChatGroupOwnerMovePresenter();
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.chat_options_label_move);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new DividerItemDecoration(ChatGroupOwnerMoveActivity.this, DividerItemDecoration.VERTICAL));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A lone newline empties the box.
                if (charSequence.toString().equals("\n")) {
                    edtSearch.setText("");
                    return;
                }
                if (charSequence.length() > 0) {
                    String input = charSequence.toString();
                    // addString is everything from the change position to the end, not just the
                    // inserted characters. Typing "c" after "ab" gives start 2 and addString "c".
                    String addString = input.substring(start);
                    boolean isSymbol = ConstantModel.isSymbol(addString);

                    // When ConstantModel.isSymbol rejects the added text, the box is cut back to
                    // the text before the change and the caret is placed there. Accepted text
                    // stays, except a newline, which is cut the same way. Each setText here fires
                    // this watcher again.
                    if (!isSymbol) {
                        edtSearch.setText(input.substring(0, start));
                        edtSearch.setSelection(start);
                        ivClearInput.setVisibility(View.VISIBLE);
                    } else {
                        if (addString.equals("\n")) {
                            edtSearch.setText(input.substring(0, start));
                            edtSearch.setSelection(start);
                        }
                        ivClearInput.setVisibility(View.VISIBLE);
                    }
                } else if (charSequence.length() == 0) {
                    ivClearInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs a search after every change, including the changes made by the setText
                // calls above.
                presenter.search();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });

        // Returning false keeps the keyboard action's default handling after the search.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search();
                KeyboardUtils.hideKeyboard(edtSearch);
            }
            return false;
        });
        chatId = getIntent().getStringExtra("groupid");
        chatType = getIntent().getIntExtra("chattype", 0);
        // The intent values are read before start(), so the view getters already return them when
        // the presenter calls them.
        presenter.start();
    }

    @Override
    public String getChatId() {
        return chatId;
    }

    @Override
    public String getSearchText() {
        return edtSearch.getText().toString().trim();
    }

    @Override
    public void refreshList(List<ChatMemberModel> memberList) {
        // A new adapter is built for each result list. Confirming the dialog asks the presenter to
        // move ownership from the current userid to the tapped member.
        ChatGroupOwnerMoveAdapter adapter = new ChatGroupOwnerMoveAdapter(context,
                memberList,
                R.layout.im_forward_item,
                (model, i) -> new AppDialog(context, 1)
                        .setContent(String.format("确定选择%s为新群主，你将自动放弃群主身份。", model.getUsername()))
                        .setRightButton(() -> presenter.moveOwner(userid, model.getUserid()))
                        .show());
        recycleView.setAdapter(adapter);
    }

    @Override
    public void moveOwnerResult(boolean result) {
        if (result) {
            EventBusUtils.sendEvent(new EventData("move_group_owner_success"));
            finish();
        } else {
            ToastUtils.show(context, "转让群主失败");
        }
    }

    @Override
    public void showMoveOwnerLoading() {
        showProgressDialog("正在转让群主");
    }

    @Override
    public void onEventBus(EventData event) {
        super.onEventBus(event);
        // Closes this screen when an ownership move succeeds, whether this screen or another one
        // posted the event.
        if (TextUtils.equals(event.getAction(), "move_group_owner_success")) {
            finish();
        }
    }

    @OnClick({R.id.search_button, R.id.iv_clear_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                KeyboardUtils.hideKeyboard(view);
                presenter.search();
                break;
            case R.id.iv_clear_input:
                // Clearing the text also triggers the watcher, which hides the icon and runs an
                // empty search.
                edtSearch.setText("");
                view.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public ChatInfoQuery getChatInfoQuery() {
        // A chatType of 101 is sent as 0, and any other value passes unchanged, so 2 stays 2.
        int chatTypeData = chatType == 101 ? 0 : chatType;
        return new ChatInfoQuery(chatId, userid, chatTypeData, usercode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_owner_move;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(android.os.Bundle bundle) {
        // Each lifecycle hook notifies the tracing engine before the superclass step runs.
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
        NBSApplicationStateMonitor.getInstance().activityStarted( getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( getClass().getName());
        super.onStop();
    }
}
