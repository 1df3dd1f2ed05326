/*
 * Hosts a chat room screen: a RecyclerView of messages, a date bar showing the day of the top
 * visible message, pull-to-refresh for older pages, and a ChatActionBar for input. It is the view
 * side of a presenter that must be injected with setPresenter before the view is created. The
 * fragment asks that presenter for the first page, further pages and sends, and the presenter
 * pushes lists, single messages and titles back through the view methods. Chat permission starts
 * from an intent extra and later follows UserRoleEvents from the event bus, disabling input while
 * chat is forbidden.
 */
package com.cydelix.tangmeeting.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydelix.core.base.BaseActivity;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanChatMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.chat.widget.CommonDateLineText;
import com.cydelix.tangmeeting.components.AppBar;
import com.cydelix.tangmeeting.rxbus.event.UserRoleEvent;
import com.cydelix.tangmeeting.util.CommonUtil;

import java.util.List;

public class ChatFragment extends BaseFragment implements ChatContract.View, OnMessageSendListener {
    /**
     * Page size for both the first load and each pull-to-refresh load.
     */
    public static final int LIMIT = 10;
    private AppBar mAppBar;
    private RecyclerView chat_room_list_view;
    private CommonDateLineText dateLineBar;
    private ChatContract.Presenter mPresenter;
    private ChatActionBar chat_action_bar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ChatListAdapter mAdapter;
    private LinearLayoutManager mListViewLayoutManager;
    /**
     * Date last written to the date bar, kept to skip repeated setText calls while scrolling.
     */
    private String mTopDateString;
    /**
     * Root view cached across onCreateView calls so views, listeners and the event bus
     * registration are set up only once.
     */
    private View mView = null;
    View chatBottomArea;
    FrameLayout bottomLayout;
    SmileyPanel smileyPanel;
    private boolean allowChat;
    private EditText chatEt;
    private Button chatSmileyBtn;
    private Button commonSendBtn;

    public ChatFragment() {
    }

    @Override
    protected int getMode() {
        return 3;
    }

    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here so mInflater and allowChat are ready before onCreateView uses them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.gnet_fragment_chat, container, false);
            getViews();
            setListeners();
            setViewsValue();
            EventBus.getDefault().register(this);
        }
        // Runs on every view creation, not just the first, so the page of LIMIT messages from
        // offset 0 is requested again each time; mPresenter must already be set.
        mPresenter.initPage(0, LIMIT);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
        // Defaults to true when the launching intent carries no such extra.
        allowChat = getActivity().getIntent().getBooleanExtra("allowChat", true);
    }

    @Override
    protected void getViews() {
        mAppBar = (AppBar) mView.findViewById(R.id.id_chat_appbar);
        dateLineBar = (CommonDateLineText) mView.findViewById(R.id.common_time_line_view);

        chat_action_bar = (ChatActionBar) mView.findViewById(R.id.chat_action_bar);
        // The action bar gets its activity, smiley panel and bottom container here, before
        // setViewsValue calls initListener, since its handlers use all three.
        chat_action_bar.setActivity((BaseActivity) getActivity());
        chat_room_list_view = (RecyclerView) mView.findViewById(R.id.chat_room_list_view);
        chatBottomArea = mView.findViewById(R.id.gnet_common_bottom_bar);
        bottomLayout = (FrameLayout) mView.findViewById(R.id.chat_bottom_panel);
        smileyPanel = (SmileyPanel) mView.findViewById(R.id.chat_smiley_panel);
        // The container starts hidden; the action bar shows it when the smiley button is pressed.
        bottomLayout.setVisibility(View.GONE);
        chat_action_bar.setSmileyPanel(smileyPanel);
        chat_action_bar.setBottomLayout(bottomLayout);

        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.id_chat_srl);
        // Same ids that ChatActionBar.init looks up, so setAllowChatStatus enables or disables the
        // action bar's own widgets.
        chatEt =  (EditText)mView.findViewById(R.id.chat_text_tv);
        chatSmileyBtn =(Button)mView.findViewById(R.id.chat_smiley_btn);
        commonSendBtn =   (Button)mView.findViewById(R.id.common_send_btn);
    }

    @Override
    protected void setViewsValue() {
        chat_room_list_view.setHasFixedSize(true);
        mListViewLayoutManager = new LinearLayoutManager(getActivity());
        mListViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chat_room_list_view.setLayoutManager(mListViewLayoutManager);
        mAdapter = new ChatListAdapter(getActivity(), this);
        chat_room_list_view.setAdapter(mAdapter);
        // The fragment is the send listener, so sends end in mPresenter.sendChatMessage.
        chat_action_bar.initListener(this);
        // Applied after initListener, so a forbidden start disables the widgets at once.
        setAllowChatStatus(allowChat);
    }

    @Override
    protected void setListeners() {
        chat_room_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the date bar in step with the message at the top while the list scrolls.
                int firstPosition = mListViewLayoutManager.findFirstVisibleItemPosition();
                ChatFragment.this.updateFirstItemTime(firstPosition);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current item count is the offset, so with 25 rows shown this calls
                // loadMore(25, 10).
                mPresenter.loadMore(mAdapter.getItemCount(), LIMIT);
            }
        });
    }

    @Override
    public void setPresenter(@NonNull ChatContract.Presenter presenter) {
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setTitle(String title) {
        mAppBar.setTitle(title);
    }

    @Override
    public void clearSendEditBox() {
        chat_action_bar.getChatMsgTV().setText("");
    }

    @Override
    public void initChatListView(List<BeanChatMessage> list) {
        mAdapter.initData(list);
        // findFirstVisibleItemPosition gives -1 when no row is laid out, which hides the date bar.
        updateFirstItemTime(mListViewLayoutManager.findFirstVisibleItemPosition());
        mPresenter.setReadFlag();
        // The newest message is last in the list, so this shows it.
        chat_room_list_view.scrollToPosition(list.size() - 1);
    }

    @Override
    public void loadMoreChat(List<BeanChatMessage> list) {
        // Stops the spinner started by the pull gesture.
        swipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMore(list);
        updateFirstItemTime(mListViewLayoutManager.findFirstVisibleItemPosition());
        mPresenter.setReadFlag();
        // Older messages were prepended, so list.size() - 1 is the newest of the loaded batch,
        // just above the previous top row; with 10 loaded it scrolls to position 9.
        chat_room_list_view.scrollToPosition(list.size() - 1);
    }

    @Override
    public void appendChatListView(List<BeanChatMessage> list) {
        mAdapter.appendData(list);
        // Refreshes the date bar from position 0 without scrolling, unlike the single-message
        // overload, which jumps to the new last row and marks it read.
        updateFirstItemTime(0);
    }

    @Override
    public void appendChatListView(BeanChatMessage chatMessage) {
        mAdapter.appendData(chatMessage);
        mListViewLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        mPresenter.setReadFlag();
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void onMessageSend(String message) {
        mPresenter.sendChatMessage(message);
    }

    /**
     * A negative position hides the bar. Otherwise the bar is made visible and the date is written
     * only when it differs from mTopDateString; a missing item returns early with the bar visible
     * and its old text kept.
     */
    private void updateFirstItemTime(int position) {
        if (position < 0) {
            dateLineBar.setVisibility(View.GONE);
            return;
        }
        if (dateLineBar.getVisibility() == View.GONE) {
            dateLineBar.setVisibility(View.VISIBLE);
        }
        BeanChatMessage chatMessage = (BeanChatMessage) mAdapter.getItemAtPosition(position);
        if (chatMessage == null)
            return;
        String curDateStr = chatMessage.getMsgDate();

        if (mTopDateString == null || !mTopDateString.equals(curDateStr)) {
            mTopDateString = curDateStr;
            dateLineBar.setText(mTopDateString);
        }
    }

    public void setAvatar(ImageView qDesktopHeadPhoto, long itemId, String imagePath) {
        mPresenter.setAvatar(qDesktopHeadPhoto, itemId, imagePath);
    }

    private void setChatAreaVisible(boolean visible) {
        if (chatBottomArea == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;

        chatBottomArea.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allowChat(UserRoleEvent event) {
        if (event != null) {
            setAllowChatStatus(event.isAllowChat());
        }
    }

    private void setAllowChatStatus(boolean allowChat) {
        if (allowChat) {
            commonSendBtn.setEnabled(true);
            commonSendBtn.setTextColor(getResources().getColor(R.color.gnet_black));
            chatSmileyBtn.setEnabled(true);
            chatEt.setEnabled(true);
            chatEt.setHint("");
        } else {
            commonSendBtn.setEnabled(false);
            commonSendBtn.setTextColor(Color.parseColor("#ff888888"));
            chatSmileyBtn.setEnabled(false);
            chatEt.setText("");
            bottomLayout.setVisibility(View.GONE);
            chatEt.setEnabled(false);
            chatEt.setHint(getString(R.string.gnet_chat_forbidden_by_host));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, which happens once per cached view.
        EventBus.getDefault().unregister(this);
    }
}
