/*
 * Drives one open chat screen: openChat builds an IMChatController for the chat the intent names
 * and asks it for messages, and the controller calls back through the IChatScreen methods, mostly
 * from other threads, which post their work to the UI thread. dataList is the one list shared with
 * ChatContentAdapter, so every change to it is followed by notifyDataSetChanged. Scrolling to the
 * top or bottom asks for older or newer rows, guarded by the loading flag that refreshListView
 * resets. Menu clicks, long-press labels, row callbacks and activity results all end in controller
 * calls, and onNewIntent tears down the old controller before opening the new chat.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.service.ChatRecordLongVoice;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatCommonTextAdapter;
import com.rennorex.ecloud.ui.chat.adapter.ChatContentAdapter;
import com.rennorex.ecloud.ui.chat.adapter.ChatMenuAdapter;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnTextDoubleClickListener;
import com.rennorex.ecloud.ui.chat.bean.MenuBean;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgSend;
import com.rennorex.ecloud.ui.chat.bean.QuickReply;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.helper.ChatDeletePopupWindow;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.ChatTextDoublePopupWindow;
import com.rennorex.ecloud.ui.chat.location.LocationActivity;
import com.rennorex.ecloud.ui.chat.mvc.controller.IMChatController;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.rennorex.ecloud.ui.chat.mvc.view.IChatScreen;
import com.rennorex.ecloud.ui.common.multimage.PictureActivity;
import com.rennorex.ecloud.widget.ChatInputEditText;
import com.rennorex.ecloud.widget.ChatRelativeLayout;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screen of a one-to-one, group, fixed-group or service chat: the message list, the
 * input bar with voice, the bottom menu (file, camera, location, meeting) and the long-press and
 * multi-select actions. IMChatController does the work; this screen shows its results.
 */
@Route(path = "/app/chat/ChatActivity")
@NBSInstrumented
public class ChatActivity extends ActionBarActivity implements IChatScreen, OnMessageSendCallBack, OnTextDoubleClickListener,
        ChatTextDoublePopupWindow.OnItemClickListener, ChatRecordLongVoice.SendVoiceCallback, ChatInputEditText.IPasteMimeFileSend,
        TraceFieldInterface {

    /**
     * Set when a chat is opened; the controller adds the roaming marker to the first roaming batch.
     */
    public static boolean recordMsgFlag;
    /**
     * Set when a long-press action leaves the list, so the click that follows the long press is
     * not taken as a tap on the message.
     */
    public static boolean isToOther;

    /**
     * Request codes told apart in onActivityResult; the location picker uses
     * LocationConfig.LOCATION_SEARCH instead, so these values must differ from it.
     */
    private static final int REQUEST_CHAT_INFO = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_PICTURE = 3;
    private static final int REQUEST_CHOOSE_FILE = 4;
    private static final int REQUEST_REPLY = 5;
    /**
     * Upper limit on the number of files ChooseFileActivity may return at once.
     */
    private static final int MAX_CHOOSE_FILE = 9;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.lv_chat)
    ListView listView;
    @BindView(R.id.rl_chat_input)
    ChatRelativeLayout chatInputLayout;
    @BindView(R.id.et_chat_input)
    ChatInputEditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ib_function)
    ImageButton ibFunction;
    @BindView(R.id.ib_voice)
    Button ibVoice;
    @BindView(R.id.btn_voice_record)
    Button btnVoiceRecord;
    @BindView(R.id.cb_receipt)
    CheckBox cbReceipt;
    @BindView(R.id.cb_yhby)
    CheckBox cbYhby;
    @BindView(R.id.rv_chat_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rv_quick_reply)
    RecyclerView rvQuickReply;

    /**
     * The same list object is handed to ChatContentAdapter, so rows are changed here on the UI
     * thread and then announced with notifyDataSetChanged.
     */
    private final List<ChatContentModel> dataList = new ArrayList<>();
    /**
     * Shared with ChatMenuAdapter; items are matched by name, never by position, because
     * setTopCallValid can add or remove the call item.
     */
    private final List<MenuBean> menuList = new ArrayList<>();
    /**
     * Shared with the quick-reply adapter and refilled by refreshQuickReplyList.
     */
    private final List<QuickReply.ReplyContent> replyList = new ArrayList<>();
    private ChatContentAdapter adapter;
    private IMChatController controller;
    private ChatDeletePopupWindow deletePopupWindow;
    private ChatRecordLongVoice recordLongVoice;
    private ProgressBar headerProgress;
    private String chatid;
    private int chattype;
    private String subject;
    private int chattime;
    /**
     * Cleared when an older-rows batch comes back empty or when the controller calls
     * setRefreshable(false); loadOlder does nothing while it is false.
     */
    private boolean refreshable = true;
    /**
     * Set by loadOlder and loadNewer and reset at the end of every refreshListView, so at most one
     * page load is in flight.
     */
    private boolean loading = false;
    /**
     * Set just before the camera starts and read when its result arrives, because the camera
     * writes to this path instead of returning data.
     */
    private String cameraPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // The popup is created before the adapter because the adapter receives it and shows it
        // during multi-select.
        deletePopupWindow = new ChatDeletePopupWindow(this, this::onDeletePopupClick);
        View header = getLayoutInflater().inflate(R.layout.chat_list_header, listView, false);
        headerProgress = header.findViewById(R.id.pb_chat_header);
        // The adapter finds rows as getChildAt(position - firstVisible + 1): exactly one header.
        listView.addHeaderView(header, null, false);
        adapter = new ChatContentAdapter(this, this, dataList, listView, deletePopupWindow, chatInputLayout, ibFunction);
        adapter.setOnTextDoubleClickListener(this);
        listView.setAdapter(adapter);
        // Only the idle state is checked, so a fling asks for one page when it stops rather than
        // one per scroll frame.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                // The first message is at the top (the header row above it shows only while loading).
                if (view.getFirstVisiblePosition() <= listView.getHeaderViewsCount()) {
                    loadOlder();
                } else if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadNewer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        etInput.setPasteImageSend(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "@" typed in a group chat opens the member picker.
                if (count == 1 && s.charAt(start) == '@' && (chattype == 1 || chattype == 2)) {
                    Intent intent = new Intent(ChatActivity.this, ChatReplyActivity.class);
                    intent.putExtra("chatid", chatid);
                    intent.putExtra("chattype", chattype);
                    startActivityForResult(intent, REQUEST_REPLY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so the send button shows only when
                // sendInputText would actually send.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                btnSend.setVisibility(empty ? View.GONE : View.VISIBLE);
                ibFunction.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        btnVoiceRecord.setOnTouchListener(this::onVoiceTouch);
        rvMenu.setLayoutManager(new GridLayoutManager(this, 4));
        rvMenu.setAdapter(new ChatMenuAdapter(this, menuList, R.layout.item_of_chat_menu, new ChatActivityMenuOnClickListener(this)));
        rvQuickReply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuickReply.setAdapter(new ChatCommonTextAdapter(this, replyList, R.layout.item_of_chat_quick_reply,
                (item, position) -> controller.sendTextMessage(item.getContent(), getMsgType(), getReceipt())));
        setTitleRightIcon(R.drawable.chat_info_icon, v -> controller.openChatInfoActivity());
        // The first chat is opened from the launching intent; later intents go through
        // onNewIntent.
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The old controller is destroyed and the rows cleared before openChat builds a controller
        // for the new chat, so no rows or callbacks of the old chat remain.
        if (controller != null) {
            controller.destroy();
        }
        dataList.clear();
        adapter.notifyDataSetChanged();
        openChat(intent);
    }

    /**
     * Starts the controller on the chat the intent names and loads its messages: the unread ones,
     * or those around "chattime" when a message is to be shown.
     */
    private void openChat(Intent intent) {
        chatid = intent.getStringExtra("chatid");
        chattype = intent.getIntExtra("chattype", 0);
        subject = intent.getStringExtra("subject");
        chattime = intent.getIntExtra("chattime", 0);
        // A newly opened chat may always load older rows again, and the roaming marker flag is
        // raised for its first roaming batch.
        refreshable = true;
        recordMsgFlag = true;
        setTopTitle(subject);
        initMenu();
        rvMenu.getAdapter().notifyDataSetChanged();
        adapter.initChattype(chattype);
        adapter.setHighLight1s(chattime);
        // initialize must run before initChat, and initChat before any load, because the loads
        // work on the chat they set up.
        controller = new IMChatController(this, this);
        controller.initialize(userid, chatid, chattype);
        controller.initChat();
        // If initChat finished the activity, nothing is loaded.
        if (isFinishing()) {
            return;
        }
        // A positive chattime seeks to that message, which the adapter highlights; otherwise the
        // unread count sizes the first load.
        if (chattime > 0) {
            controller.loadSeekToMsgs(chattime);
        } else {
            controller.loadChatContent(controller.getUnReadCount());
        }
        controller.clearNewMessageCount();
        // For these two chat ids the controller also adds its service tips.
        if (TextUtils.equals(chatid, "490001") || TextUtils.equals(chatid, GlobalConstant.IM.FINANCE_SERVICE_ID)) {
            controller.buildITServiceTips();
        }
    }

    /**
     * Rebuilt on every openChat; the call item is not here and is added later by setTopCallValid.
     */
    private void initMenu() {
        menuList.clear();
        menuList.add(new MenuBean(getString(R.string.chat_menu_file), R.drawable.chat_menu_file));
        menuList.add(new MenuBean(getString(R.string.chat_menu_camera), R.drawable.chat_menu_camera));
        menuList.add(new MenuBean(getString(R.string.chat_menu_location), R.drawable.chat_menu_location));
        menuList.add(new MenuBean(getString(R.string.chat_menu_meeting), R.drawable.chat_menu_meeting));
    }

    /**
     * Clicks of the bottom menu; the adapter tags each item with its position.
     */
    void onBottomMenuItemClick(View view) {
        // The tag is an index into menuList, so it must be read against the same list the adapter
        // was last notified with.
        MenuBean item = menuList.get((int) view.getTag());
        rvMenu.setVisibility(View.GONE);
        if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_file))) {
            Intent intent = new Intent(this, ChooseFileActivity.class);
            intent.putExtra("choose_max_file", MAX_CHOOSE_FILE);
            startActivityForResult(intent, REQUEST_CHOOSE_FILE);
        } else if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_camera))) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The photo file name comes from the current time in milliseconds, in the app's own
            // pictures directory.
            cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            // Without an app that handles the capture intent, a toast is shown instead of starting
            // the camera.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ToastUtils.show(this, R.string.chat_no_camera);
            }
        } else if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_location))) {
            startActivityForResult(new Intent(this, LocationActivity.class), LocationConfig.LOCATION_SEARCH);
        } else if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_meeting))) {
            controller.createConference();
        } else if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_call))) {
            controller.startTopCall();
        }
    }

    @OnClick({R.id.btn_send, R.id.ib_function, R.id.ib_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendInputText();
                break;
            case R.id.ib_function:
                // The function button toggles the bottom menu; any menu click hides it again.
                rvMenu.setVisibility(rvMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ib_voice:
                // Switching to voice hides the text input and shows the hold-to-talk button, and
                // the next tap switches back.
                boolean toVoice = btnVoiceRecord.getVisibility() != View.VISIBLE;
                btnVoiceRecord.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                etInput.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the typed text; blank input is not sent. The service chat wraps it for the robot.
     */
    private void sendInputText() {
        String body = etInput.getText().toString();
        if (TextUtils.isEmpty(body.trim())) {
            return;
        }
        // The finance service chat sends through the robot path with zero flags; every other chat
        // sends plain text with the current checkboxes.
        if (TextUtils.equals(chatid, GlobalConstant.IM.FINANCE_SERVICE_ID)) {
            controller.sendFinanceServiceMessage(body, 0, 0, 0);
        } else {
            controller.sendTextMessage(body, getMsgType(), getReceipt());
        }
        // The input is cleared only after the message was handed to the controller; blank input
        // returns early and is kept.
        etInput.setText("");
    }

    private int getMsgType() {
        // The checked "yhby" box makes the message type 1, otherwise 0.
        return cbYhby.isChecked() ? 1 : 0;
    }

    private int getReceipt() {
        // The checked receipt box asks for a read receipt with 1, otherwise 0.
        return cbReceipt.isChecked() ? 1 : 0;
    }

    private boolean onVoiceTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any voice being played is stopped first so it is not picked up by the recording.
            adapter.stopVoicePlayWhenVoiceRecorder();
            // A new recorder is made for every press; its file path is formatted from usercode and
            // chatid.
            recordLongVoice = new ChatRecordLongVoice(String.format(FileHelper.ECLOUD_VOICE, usercode, chatid), this);
            recordLongVoice.startRecordVoice();
            btnVoiceRecord.setText(R.string.chat_voice_release);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (recordLongVoice != null) {
                recordLongVoice.stopRecodeVoice();
            }
            btnVoiceRecord.setText(R.string.chat_voice_hold);
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the
        // matching up or cancel.
        return true;
    }

    @Override
    public void sendVoice(String voicePath, int voiceTime, String voiceName) {
        // Content type 2 marks recorded voice; voiceTime is passed where sendFile passes a file
        // length.
        controller.sendMediaFile(voicePath, voiceTime, voiceName, 2, getMsgType(), getReceipt(), null);
    }

    private void loadOlder() {
        // Skipped while an earlier page is loading, after history ran out, or before a controller
        // exists.
        if (!refreshable || loading || controller == null) {
            return;
        }
        loading = true;
        headerProgress.setVisibility(View.VISIBLE);
        // The header spinner is hidden again by refreshListView when the batch arrives.
        controller.loadChatContent(-1);
    }

    /**
     * After a seek to a message only the rows around it are shown: scrolling to the end loads the
     * newer ones.
     */
    private void loadNewer() {
        // Only active after a seek (chattime > 0) and with rows present, since the last row's time
        // is the anchor.
        if (chattime <= 0 || loading || dataList.isEmpty()) {
            return;
        }
        loading = true;
        // The batch comes back as type 8, which appends without jumping to the end.
        controller.loadMoreChatContent(dataList.get(dataList.size() - 1).getChattime());
    }

    private void onDeletePopupClick(View view) {
        // Keys are list positions as strings; positions no longer inside dataList are skipped.
        Map<String, String> selected = adapter.getItemAndMsdIdSort();
        List<ChatContentModel> models = new ArrayList<>();
        for (String position : selected.keySet()) {
            int index = Integer.parseInt(position);
            if (index < dataList.size()) {
                // Each model is inserted at the front, so models ends up in the reverse of the
                // map's iteration order.
                models.add(0, dataList.get(index));
            }
        }
        if (view.getId() == R.id.popupwindow_delete_btn) {
            // Rows are removed by object, not by index, so earlier removals cannot shift later
            // ones.
            for (ChatContentModel model : models) {
                controller.deleteChat(model);
                dataList.remove(model);
            }
            closeMultiSelect();
        } else if (view.getId() == R.id.popupwindow_forwarding_btn) {
            new AppDialog(this, 2)
                    .addMultipleItems(new String[]{getString(R.string.chat_forward_one_by_one), getString(R.string.chat_forward_merge)},
                            which -> {
                                Intent intent = new Intent(this, ForwardActivity.class);
                                intent.putExtra("chattype", chattype);
                                intent.putExtra("msgs_batch_forward", new ArrayList<>(models));
                                // Choice 0 forwards one by one; choice 1 asks ForwardActivity to
                                // merge, which sendMsgsForward then reads back as
                                // "msgs_batch_forward_merge".
                                intent.putExtra("msgs_batch_forward_merge", which == 1);
                                startActivity(intent);
                                closeMultiSelect();
                            })
                    .show();
        }
    }

    /**
     * Undoes what the "dialog_more" long-press label set up: clears the selection, hides the
     * checkboxes and the popup and shows the input bar again.
     */
    private void closeMultiSelect() {
        adapter.removeAllItemAndMsgIdData();
        adapter.setCheckBoxState(0);
        deletePopupWindow.dismiss();
        chatInputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While multi-select is showing, back only leaves multi-select instead of closing the
        // chat.
        if (deletePopupWindow.isShowing()) {
            closeMultiSelect();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHAT_INFO) {
            // Back from the chat info: the history may be cleared or the name changed.
            if (resultCode == RESULT_OK) {
                // A "quit" extra set to true means the chat was left, so the screen closes instead
                // of reloading.
                if (data != null && data.getBooleanExtra("quit", false)) {
                    finish();
                    return;
                }
                // Otherwise the chat is reloaded from scratch, as the info screen may have cleared
                // history or renamed it.
                dataList.clear();
                adapter.notifyDataSetChanged();
                controller.initChat();
                controller.loadChatContent(0);
            }
            return;
        }
        if (requestCode == LocationConfig.LOCATION_SEARCH) {
            if (resultCode == LocationConfig.LOCATION_SEARCH_OK && data != null) {
                sendLocation(data.getStringExtra(LocationConfig.LATITUDE), data.getStringExtra(LocationConfig.LONGITUDE),
                        data.getStringExtra(LocationConfig.ADDRESS));
            }
            return;
        }
        // The camera returns no intent because it wrote to cameraPath, so a missing intent is
        // accepted for REQUEST_CAMERA only.
        if (resultCode != RESULT_OK || data == null && requestCode != REQUEST_CAMERA) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The photo goes through PictureActivity first; its REQUEST_PICTURE result sends
                // the final path as an image.
                Intent picture = new Intent(this, PictureActivity.class);
                picture.putExtra("photo_path", cameraPath);
                startActivityForResult(picture, REQUEST_PICTURE);
                break;
            case REQUEST_PICTURE:
                sendFile(data.getStringExtra("path"), true);
                break;
            case REQUEST_CHOOSE_FILE:
                boolean isImage = data.getBooleanExtra("isImage", false);
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                if (paths != null) {
                    // Every chosen path is sent with the same image flag, one message each.
                    for (String path : paths) {
                        sendFile(path, isImage);
                    }
                }
                break;
            case REQUEST_REPLY:
                sendReplyName(data.getStringExtra("username"));
                break;
        }
    }

    private void sendFile(String path, boolean isImage) {
        // An empty or null path is skipped, so a picker result without a path sends nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Images go as content type 1 and everything else as 4; the file length is narrowed to int
        // for the size.
        controller.sendMediaFile(path, (int) file.length(), file.getName(), isImage ? 1 : 4, getMsgType(), getReceipt(), null);
    }

    /**
     * A location is a text message holding {"type": "location", "location": {...}}.
     */
    private void sendLocation(String latitude, String longitude, String address) {
        JsonObject place = new JsonObject();
        place.addProperty(LocationConfig.LATITUDE, latitude);
        place.addProperty(LocationConfig.LONGITUDE, longitude);
        place.addProperty(LocationConfig.ADDRESS, address);
        JsonObject body = new JsonObject();
        body.addProperty("type", "location");
        body.add("location", place);
        // Sent as an ordinary text message, so the JSON body itself marks it as a location.
        controller.sendTextMessage(body.toString(), getMsgType(), getReceipt());
    }

    /**
     * Puts "@name " into the input, after the "@" the picker was opened by.
     */
    private void sendReplyName(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        String text = etInput.getText().toString();
        // For example, input "hi @" and username "Ann" gives "hi @Ann ", while input "hi" gives
        // "hi @Ann ".
        String mention = text.endsWith("@") ? username + " " : "@" + username + " ";
        etInput.append(mention);
        // Moves the cursor to the end so typing continues after the inserted name.
        etInput.setSelection(etInput.getText().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Incoming messages of this chat are marked read while it is open (the first resume comes
        // before initView).
        ECloudApp.i().setChatid(getIntent().getStringExtra("chatid"));
        // A tap is swallowed only while leaving for another screen, not after coming back.
        isToOther = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: while paused the app no longer treats this chat as the open one.
        ECloudApp.i().setChatid("");
    }

    @Override
    protected void onDestroy() {
        // Each of these may be null if the screen is destroyed before initView or before a
        // recording started.
        if (controller != null) {
            controller.destroy();
        }
        if (adapter != null) {
            adapter.onStop();
            adapter.onDestroy();
        }
        if (recordLongVoice != null) {
            recordLongVoice.close();
        }
        super.onDestroy();
    }

    // ---- IChatScreen (called from binder and loader threads) ----

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void messageSent(int id, int contentType) {
        // Only the first row with the matching local id is marked sent; contentType is not used.
        runOnUiThread(() -> {
            for (ChatContentModel model : dataList) {
                if (model.getId() == id) {
                    model.setSendflag(0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void setSendButtonEnable() {
        runOnUiThread(() -> btnSend.setEnabled(true));
    }

    @Override
    public void onReadNotice(long id, String ids) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onReadNoticeForSingle(long id) {
        runOnUiThread(() -> {
            for (ChatContentModel model : dataList) {
                // Every row with this msgid is marked read, not only the first.
                if (model.getMsgid() == id) {
                    model.setYhbyReadTag(1);
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Sends what the opening intent brought to forward: one item (text or file), a batch of
     * collected files, or content shared from a light app.
     */
    @Override
    public void sendForwardMessage() {
        runOnUiThread(() -> {
            Intent intent = getIntent();
            String value = intent.getStringExtra("value");
            int contentType = intent.getIntExtra("contentType", 0);
            if (intent.hasExtra("batch_forward")) {
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, Object>> batch = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("batch_forward");
                for (HashMap<String, Object> item : batch) {
                    // A missing value becomes "null", which is not digits, so the size falls back
                    // to 0; isDigitsOnly is true for an empty string, which is why emptiness is
                    // also checked. For example "2048" gives 2048.
                    String fileSize = String.valueOf(item.get("filesize"));
                    int size = TextUtils.isDigitsOnly(fileSize) && !TextUtils.isEmpty(fileSize) ? Integer.parseInt(fileSize) : 0;
                    forwardOne((int) item.get("collectionContentType"), String.valueOf(item.get("value")), size,
                            (String) item.get("name"), (String) item.get("url"));
                }
                intent.removeExtra("batch_forward");
            } else if (!TextUtils.isEmpty(value)) {
                forwardOne(contentType, value, intent.getIntExtra("filesize", 0), intent.getStringExtra("name"), intent.getStringExtra("url"));
                intent.removeExtra("value");
            }
            // Light-app content is sent on its own, whether or not a forward was also sent, and
            // removed afterwards for the same reason.
            String lightAppContent = intent.getStringExtra("lightappcontent");
            if (!TextUtils.isEmpty(lightAppContent)) {
                controller.sendTextMessage(lightAppContent, 0, 0);
                intent.removeExtra("lightappcontent");
            }
        });
    }

    private void forwardOne(int contentType, String value, int size, String name, String url) {
        // Content types 0, 7 and 9, or any item without a URL, are forwarded as plain content; all
        // others as files with name and URL.
        if (contentType == 0 || contentType == 7 || contentType == 9 || TextUtils.isEmpty(url)) {
            controller.forwardMessage(2, contentType, value, size);
        } else {
            controller.forwardFile(2, contentType, value, size, name, url);
        }
    }

    /**
     * Sends the messages chosen for forwarding: one by one, or as one merged record.
     */
    @Override
    public void sendMsgsForward() {
        runOnUiThread(() -> {
            Intent intent = getIntent();
            // The merged form needs both the merge choice and a token; without a token a
            // one-by-one batch is forwarded if present.
            if (intent.getBooleanExtra("msgs_batch_forward_merge", false) && intent.hasExtra("merge_msg_token")) {
                MergeMsgSend body = new MergeMsgSend();
                body.setTitle(intent.getStringExtra("merge_msg_title"));
                body.setToken(intent.getStringExtra("merge_msg_token"));
                body.setDigest(intent.getStringExtra("merge_msg_summary"));
                controller.sendMergeMessage(body, 0, 0);
                String newInput = intent.getStringExtra("merge_msg_new_input");
                if (!TextUtils.isEmpty(newInput)) {
                    // Text typed together with the merged record is sent right after it as its own
                    // message.
                    controller.sendTextMessage(newInput, 0, 0);
                }
                intent.removeExtra("merge_msg_token");
            } else if (intent.hasExtra("msgs_batch_forward")) {
                @SuppressWarnings("unchecked")
                ArrayList<ChatContentModel> models = (ArrayList<ChatContentModel>) intent.getSerializableExtra("msgs_batch_forward");
                for (ChatContentModel model : models) {
                    // The same type test as forwardOne, except that the size is 0 and no
                    // missing-URL fallback applies.
                    if (model.getContenttype() == 0 || model.getContenttype() == 7 || model.getContenttype() == 9) {
                        controller.forwardMessage(2, model.getContenttype(), model.getContent(), 0);
                    } else {
                        controller.forwardFile(2, model.getContenttype(), model.getAttachment(), model.getAttachmentSize(),
                                model.getAttachmentName(), model.getAttachmentUrl());
                    }
                }
                intent.removeExtra("msgs_batch_forward");
            }
        });
    }

    @Override
    public void setFunctionButtonStatus(boolean status) {
        runOnUiThread(() -> {
            chatInputLayout.setVisibility(status ? View.VISIBLE : View.GONE);
            ibFunction.setEnabled(status);
        });
    }

    @Override
    public void updateListView() {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void setBackButtonTitle(String title) {
        runOnUiThread(() -> setTitleLeftText(title));
    }

    @Override
    public void setYhbyView(int visibility) {
        // 0 shows the box; every other value hides it.
        runOnUiThread(() -> cbYhby.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public int getFirstChatTime() {
        for (ChatContentModel model : dataList) {
            if (model.getChattime() > 0) {
                return model.getChattime();
            }
        }
        return 0;
    }

    @Override
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * type 0 first load, 1 older rows (also roaming), 2 incoming, 3 own new row, 4 send failed,
     * 8 more after a seek, 9 one row updated (for example recalled).
     */
    @Override
    public void refreshListView(int type, ArrayList<ChatContentModel> results) {
        runOnUiThread(() -> {
            switch (type) {
                case 0:
                    dataList.clear();
                    dataList.addAll(results);
                    adapter.notifyDataSetChanged();
                    // With one header, 10 rows put the last message at position 10 (0 header, 1 to
                    // 10 messages).
                    listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount() - 1);
                    break;
                case 1:
                    boolean first = dataList.isEmpty();
                    dataList.addAll(0, results);
                    adapter.notifyDataSetChanged();
                    if (first) {
                        listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount() - 1);
                    } else {
                        // With the header at position 0, position results.size() is the last of
                        // the newly added rows, which keeps the reader near the row that was on
                        // top before.
                        listView.setSelection(results.size());
                    }
                    // An empty older batch stops further older loads, unless the list was empty
                    // before; for example 20 rows keep it true, 0 rows after earlier rows set it
                    // false.
                    refreshable = !results.isEmpty() || first;
                    break;
                case 2:
                    dataList.addAll(results);
                    adapter.notifyDataSetChanged();
                    // Incoming rows are shown first, then the controller sends the read notices
                    // for them.
                    controller.sendYhbyReadNotice(results);
                    listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount() - 1);
                    break;
                case 3:
                case 8:
                    dataList.addAll(results);
                    adapter.notifyDataSetChanged();
                    // Own new rows jump to the end; rows after a seek (8) are appended without
                    // moving the view.
                    if (type == 3) {
                        listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount() - 1);
                    }
                    break;
                case 9:
                    for (ChatContentModel update : results) {
                        if (update == null) {
                            continue;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            // Every row sharing the update's msgid is replaced by the new object,
                            // and null entries in the batch are skipped.
                            if (dataList.get(i).getMsgid() == update.getMsgid()) {
                                dataList.set(i, update);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Runs for every type, so any batch ends the current load and hides the header
            // spinner.
            loading = false;
            headerProgress.setVisibility(View.GONE);
        });
    }

    @Override
    public void setSubject(String subject, int participantCount) {
        // For example "Team" with 5 participants shows "Team(5)".
        runOnUiThread(() -> setTopTitle(String.format("%s(%d)", subject, participantCount)));
    }

    @Override
    public void setSubject(String subject) {
        runOnUiThread(() -> setTopTitle(subject));
    }

    @Override
    public void YhbyChangedBg(int bg) {
        runOnUiThread(() -> cbYhby.setBackgroundResource(bg));
    }

    @Override
    public void notifyCloudSaveSuccess(String msgId, long date) {
        runOnUiThread(() -> {
            // A positive date means the save succeeded.
            ToastUtils.show(this, date > 0 ? getString(R.string.chat_cloud_save_ok) : getString(R.string.chat_cloud_save_fail));
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void notifyUserStatus(Map userlist) {
        runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    /**
     * The bottom menu offers calling the contact only while calling is allowed.
     */
    @Override
    public void setTopCallValid(boolean open) {
        runOnUiThread(() -> {
            MenuBean call = null;
            for (MenuBean item : menuList) {
                // The call item is found by name, so repeated calls neither duplicate it nor
                // remove the wrong item.
                if (TextUtils.equals(item.getName(), getString(R.string.chat_menu_call))) {
                    call = item;
                }
            }
            if (open && call == null) {
                menuList.add(new MenuBean(getString(R.string.chat_menu_call), R.drawable.chat_menu_call));
            } else if (!open && call != null) {
                menuList.remove(call);
            }
            rvMenu.getAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void refreshTips(ChatContentModel chatContentModel) {
        runOnUiThread(() -> {
            // A tip row is appended at the end without moving the view.
            dataList.add(chatContentModel);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void refreshQuickReplyList(List<QuickReply.ReplyContent> replies) {
        runOnUiThread(() -> {
            replyList.clear();
            replyList.addAll(replies);
            rvQuickReply.getAdapter().notifyDataSetChanged();
            // The quick-reply bar is hidden whenever the list is empty.
            rvQuickReply.setVisibility(replyList.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void showEvaluationDialog() {
        runOnUiThread(() -> new AppDialog(this, 2)
                .addMultipleItems(new String[]{getString(R.string.chat_evaluate_good), getString(R.string.chat_evaluate_normal),
                        getString(R.string.chat_evaluate_bad)}, which -> controller.evaluationArtificial(String.valueOf((which + 1) * 5)))
                .show());
    }

    @Override
    public String getHRPhoneNumber() {
        return getIntent().getStringExtra("phone_number");
    }

    @Override
    public String getHRTellNumber() {
        return getIntent().getStringExtra("tell_number");
    }

    // ---- OnMessageSendCallBack (from the rows of the list) ----

    @Override
    public void sendReceipt(ChatContentModel message) {
        controller.sendReceipt(message);
    }

    @Override
    public void sendYhbyRead(ChatContentModel message) {
        controller.sendYhbyReadNotice(message);
    }

    @Override
    public void fileMessageSend(ChatContentModel message) {
        controller.sendMediaMessage(message);
    }

    @Override
    public void retrySendMessage(ChatContentModel message) {
        controller.retrySend(message);
    }

    @Override
    public void onTransferToArtificial() {
        controller.toArtificialService();
    }

    @Override
    public void onMultipleServiceClick(WelcomeSwitch.Item item) {
        controller.sendSwitchService(item);
    }

    @Override
    public void onRobotIsEnd() {
        controller.endArtificialConversation();
    }

    /**
     * The robot paths send with a last argument of 1, whereas typed input sends 0.
     */
    @Override
    public void onRobotHasOther(String other) {
        controller.sendFinanceServiceMessage(other, 0, 0, 1);
    }

    @Override
    public void sendReply(String content) {
        // A name handed back by a row is inserted like one chosen in the member picker.
        sendReplyName(content);
    }

    @Override
    public void onRobotQaClick(String content) {
        controller.sendFinanceServiceMessage(content, 0, 0, 1);
    }

    @Override
    public void onEvaluateITFinish(int baseAppId, ITEvaluateRequestModel model) {
        controller.evaluationIT(baseAppId, chatid, model);
    }

    @Override
    public void onEvaluateFinish(String content) {
        controller.sendTextMessage(content, 0, 0);
    }

    /**
     * The long-press menus hand back the chosen label.
     */
    @Override
    public void onLongClick(String label, int position) {
        // The position must still lie inside dataList; a stale position from a popup is ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        ChatContentModel item = dataList.get(position);
        if (TextUtils.equals(label, getString(R.string.scan_qrcode))) {
            etInput.setText(item.getQrcodeContent());
        } else if (TextUtils.equals(label, getString(R.string.copy))) {
            copy(item);
        } else if (TextUtils.equals(label, getString(R.string.resend_full))) {
            controller.retrySend(item);
        } else if (TextUtils.equals(label, getString(R.string.delete_label))) {
            controller.deleteChat(item);
            // Removed by index here, right after the controller deletes it, so the position must
            // not change in between.
            dataList.remove(position);
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(label, getString(R.string.forwarding))) {
            // Set so the click following this long press is not taken as a tap on the row;
            // onResume clears it.
            isToOther = true;
            Intent intent = new Intent(this, ForwardActivity.class);
            intent.putExtra("chattype", chattype);
            intent.putExtra("contentType", item.getContenttype());
            boolean text = item.getContenttype() == 0 || item.getContenttype() == 7 || item.getContenttype() == 9;
            // Text types 0, 7 and 9 forward their content, all others their attachment, matching
            // forwardOne.
            intent.putExtra("value", text ? item.getContent() : item.getAttachment());
            intent.putExtra("filesize", item.getAttachmentSize());
            intent.putExtra("name", item.getAttachmentName());
            intent.putExtra("url", item.getAttachmentUrl());
            startActivity(intent);
        } else if (TextUtils.equals(label, getString(R.string.collection))) {
            // The collection is kept per user: both take the user's id.
            if (controller.isExistCollectMsgId(item.getMsgid(), userid)) {
                ToastUtils.show(this, R.string.chat_collected_already);
            } else {
                controller.saveCollectionChat(item, userid);
                controller.collectionModNotice(item);
                ToastUtils.show(this, R.string.chat_collected);
            }
        } else if (TextUtils.equals(label, getString(R.string.revoke))) {
            controller.revokeSend(item);
        } else if (TextUtils.equals(label, getString(R.string.share))) {
            ChatHelper.shareToWX(this, item);
        } else if (TextUtils.equals(label, getString(R.string.dialog_more))) {
            // Enters multi-select: checkboxes on, input bar hidden, popup at the bottom;
            // closeMultiSelect undoes each of these.
            adapter.setCheckBoxState(1);
            adapter.setPopupWindowImageState();
            chatInputLayout.setVisibility(View.GONE);
            deletePopupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void copy(ChatContentModel item) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        // Types 1, 3 and 2 copy the attachment value under their own labels; any other type copies
        // the text after ChatHelper.filterRobotMsg.
        if (item.getContenttype() == 1) {
            clip = ClipData.newPlainText("copy-image", item.getAttachment());
        } else if (item.getContenttype() == 3) {
            clip = ClipData.newPlainText("copy-video", item.getAttachment());
        } else if (item.getContenttype() == 2) {
            clip = ClipData.newPlainText("copy-audio", item.getAttachment());
        } else {
            clip = ClipData.newPlainText("text", ChatHelper.filterRobotMsg(item));
        }
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(this, R.string.chat_copied);
    }

    @Override
    public void onRevokeSend(String content) {
        // The content is put back into the input with the cursor at the end, ready to be edited
        // and sent again.
        etInput.setText(content);
        etInput.setSelection(etInput.getText().length());
    }

    // ---- double tap on a text, and the robot's answers ----

    @Override
    public void onTextDoubleClick(ChatContentModel chatContentModel) {
        // A new popup is made for each double tap; its item clicks come back through onItemClick.
        new ChatTextDoublePopupWindow(this, listView).setChatModel(chatContentModel).setOnItemClickListener(this).show();
    }

    @Override
    public void onTextDoubleClick(String text) {
        // Reuses onRevokeSend, so the double-tapped text replaces whatever is in the input.
        onRevokeSend(text);
    }

    @Override
    public void onRobotClick(String robotCode) {
        controller.sendFinanceServiceMessage(robotCode, 0, 0, 1);
    }

    @Override
    public void onWelcome(boolean hasOther) {
        if (hasOther) {
            // The robot gets the localized "has other" text; without other questions the
            // conversation is ended.
            controller.sendFinanceServiceMessage(getString(R.string.has_other), 0, 0, 1);
        } else {
            controller.endArtificialConversation();
        }
    }

    @Override
    public void onCreateArtificial() {
        controller.toArtificialService();
    }

    @Override
    public void onEvaluateSend(String score) {
        controller.evaluationArtificial(score);
    }

    @Override
    public void onItemClick(String text) {
        controller.sendFinanceServiceMessage(text, 0, 0, 1);
    }

    // ---- pasted media ----

    @Override
    public void onPasteImage(String path) {
        // A pasted image goes the same way as a picked one, content type 1.
        sendFile(path, true);
    }

    @Override
    public void onPasteVideo(String path) {
        File file = new File(path);
        // A pasted video is sent as content type 3.
        controller.sendMediaFile(path, (int) file.length(), file.getName(), 3, getMsgType(), getReceipt(), null);
    }

    @Override
    public void onPasteAudio(String path) {
        File file = new File(path);
        // A pasted audio is sent as content type 4, like a chosen file, not as 2 like recorded
        // voice.
        controller.sendMediaFile(path, (int) file.length(), file.getName(), 4, getMsgType(), getReceipt(), null);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only add trace events and then defer to super.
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
