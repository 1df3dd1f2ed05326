/*
 * Shows the message history of one chat with a search box, fetching pages through
 * IMChatContentRecordController and appending each page to listData behind the adapter. initView
 * builds the controller from the "chatid" extra, wires up the list and requests the first load.
 * Typing in the search box clears the list, resets the controller's page and requests results for
 * the new text. Scrolling to the bottom requests the next page with the current search text.
 * loadComplete appends the results and updates the footer, and onDestroy releases the controller.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.ui.ChatContentScreen;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ChatContentRecordAdapter;
import com.rennorex.ecloud.ui.chat.mvc.controller.IMChatContentRecordController;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.widget.BottomRefreshListView;
import com.rennorex.utils.LogU;
import com.rennorex.utils.WaterMarkerUtil;
import com.rennorex.widget.MultipleEditText;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天内容查询页面
 */
@NBSInstrumented
public class ChatContentRecordActivity extends ActionBarActivity implements BottomRefreshListView.OnRefreshListener, ChatContentScreen, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.lvChatContent)
    BottomRefreshListView mChatListView;
    @BindView(R.id.medt_search)
    MultipleEditText medtSerach;
    private List<ChatContentModel> listData = new ArrayList<>();
    private ChatContentRecordAdapter listAdapter;
    private IMChatContentRecordController controller;
    /**
     * Current search text, reused by onLoadMore so later pages stay filtered. It stays empty until
     * the user types.
     */
    private String searchText = "";
    private AdapterView.OnItemClickListener onChatViewItemClick = new ChatContentRecordActivityOnItemClickListener(this);

    @Override
    protected void initView() {
        //初始化水印工具类
        WaterMarkerUtil.init(this);
        Intent intent = getIntent();
        String chatid = intent.getStringExtra("chatid");
        int chattype = intent.getIntExtra("chattype", 0);
        setTopTitle(intent.getStringExtra("subject"));
        // The controller is initialized with the inherited userid and usercode before any load is
        // requested.
        controller = new IMChatContentRecordController(this, this, chatid);
        controller.initialize(userid, usercode);
        // The adapter shares listData, so every add or clear on that list shows after
        // notifyDataSetChanged.
        listAdapter = new ChatContentRecordAdapter(this, listData, mChatListView);
        listAdapter.initChattype(chattype);
        mChatListView.setListViewAdapter(listAdapter);
        mChatListView.setonRefreshListener(this);
        mChatListView.setOnItemClickListener(onChatViewItemClick);
        // The initial request passes empty text with 0, a search passes 1 and a load-more passes
        // 2.
        controller.loadChatContent("", 0);
        medtSerach.addTextChangedListener(new MultipleEditText.OnTextChangedListener() {
            @Override
            public void beforeTextChanged(String s) {

            }

            @Override
            public void afterTextChanged(String s) {
                LogU.e(s);
                // Clearing and notifying empties the screen at once. Resetting the page makes the
                // new search start over instead of continuing the previous page count.
                listData.clear();
                listAdapter.notifyDataSetChanged();
                controller.resetCurrentPage();
                searchText = s;
                controller.loadChatContent(searchText, 1);
            }
        });

    }


    /**
     * Opens the image viewer for rows whose content type is 1 and that carry an attachment,
     * passing the attachment as a file source along with the message id. Other rows do nothing,
     * and position indexes listData directly.
     */
    final void onChatContentItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatContentModel model = listData.get(position);
        if (model.getContenttype() == 1 && !TextUtils.isEmpty(model.getAttachment())) {
            Intent intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE);
            intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, model.getAttachment());
            intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, model.getId());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_content_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released after the superclass teardown.
        controller.destroy();
    }


    @Override
    public void onLoadMore() {
        // Asks for the next page with the same searchText, so appended results keep matching the
        // filter.
        controller.loadChatContent(searchText, 2);
    }


    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void loadComplete(int amount, int currentPage, ArrayList<ChatContentModel> result) {
        // List and view updates run on the UI thread, where the controller reports.
        runOnUiThread(() -> {
            listData.addAll(result);
            listAdapter.notifyDataSetChanged();
            mChatListView.onRefreshComplete();
            // The footer joins the di, page and pages string resources around the numbers. With
            // currentPage 2 and amount 5, it reads di, "2", page, "/5", pages.
            mChatListView.setFootUpdatedText(
                    String.format(getString(R.string.di) + "%d" + getString(R.string.page) + "/%d" + getString(R.string.pages),
                            currentPage, amount));
            // On the last page the footer is removed so no further load is offered. Page 5 of 5
            // removes it, and page 2 of 5 shows it.
            if (currentPage == amount) {
                mChatListView.removeFootView();
            } else {
                mChatListView.showFootView();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the tracing engine before running the superclass step.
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
