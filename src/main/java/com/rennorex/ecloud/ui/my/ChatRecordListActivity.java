/*
 * Lists the user's chat records and opens one when tapped. initView binds an adapter to mList,
 * builds the controller from userid and usercode, then starts the first load. Each load reads
 * records from the database on a background thread and hands the result to the adapter on the main
 * thread. After that it asks the controller for recent records into the list view. Reaching the
 * bottom of the list repeats the same load.
 */
package com.rennorex.ecloud.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.controller.IMChatRecordController;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.ui.ChatRecordScreen;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatContentRecordActivity;
import com.rennorex.ecloud.ui.my.adapter.ChatRecordListAdapter;
import com.rennorex.ecloud.widget.BottomRefreshListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 聊天记录主界面
 */
@NBSInstrumented
public class ChatRecordListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener,
        BottomRefreshListView.OnRefreshListener, ChatRecordScreen, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.lv_chat_record)
    BottomRefreshListView chatListView;
    /**
     * Backing list: each background load replaces it, onPostExecute shares it with the adapter,
     * and onItemClick indexes it.
     */
    ArrayList<ChatModel> mList = new ArrayList<>();
    ChatRecordListAdapter listAdapter;
    IMChatRecordController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_records;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.chat_record));
        initAdapter();
        // The controller must exist before loadChatRecord, whose background step calls it.
        controller = new IMChatRecordController(this, userid, usercode);
        loadChatRecord();
    }

    /**
     * Binds the adapter to mList and registers this activity for item clicks and for
     * bottom-refresh load-more.
     */
    private void initAdapter() {
        listAdapter = new ChatRecordListAdapter(this, mList);
        chatListView.setListViewAdapter(listAdapter);
        chatListView.setOnItemClickListener(this);
        chatListView.setonRefreshListener(this);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadChatRecord() {
        // The anonymous task keeps a reference to the activity, hence the StaticFieldLeak
        // suppression on the method.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Loads into a copy of the current list and keeps it, which onPostExecute then hands
                // to the adapter: the adapter's own list changes on the main thread only.
                mList = controller.loadChatRecordFromDb(new ArrayList<>(mList));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread, so the new list reaches the adapter and is redrawn
                // there; the recent-record load through the controller starts only after the
                // database records are shown.
                listAdapter.setChatRecordList(mList);
                listAdapter.notifyDataSetChanged();
                controller.loadRencentChatRecord(userid, chatListView);
            }
        };
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            // Runs the task through the instrumentation wrapper; task is an AsyncTask, so this is
            // the branch taken.
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes mList directly, so this relies on mList being the list the adapter was
        // last given.
        ChatModel model = mList.get(position);
        Intent intent = new Intent(context, ChatContentRecordActivity.class);
        // Passes the chat's id, subject and type for ChatContentRecordActivity to show.
        intent.putExtra("chatid", model.getChatid());
        intent.putExtra("subject", model.getSubject());
        intent.putExtra("chattype", model.getChattype());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void onLoadMore() {
        // Repeats the same load, starting from a copy of the list currently held.
        loadChatRecord();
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
