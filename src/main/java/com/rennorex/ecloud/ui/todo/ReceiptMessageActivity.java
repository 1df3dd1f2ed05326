/*
 * Shows the chats that carry receipt messages, as a list paged by chat time, using the same flow
 * as the @-mention screen. initView shows the empty tip and then issues the first presenter query
 * with 0. refreshList replaces or appends pages and records in loadMore whether the last page had
 * items, and onLoadMore continues from the last item's chat time. The list shares dataList with a
 * ReceiptMessageAdapter, which getAdapter returns as an AtMeAdapter. Tapping an item opens
 * ChatActivity, and the lifecycle overrides notify the NBS agent before calling super.
 */
package com.rennorex.ecloud.ui.todo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.todo.adapter.AtMeAdapter;
import com.rennorex.ecloud.ui.todo.adapter.ReceiptMessageAdapter;
import com.rennorex.ecloud.ui.todo.mvp.base.BaseAtMeReceiptActivity;
import com.rennorex.ecloud.ui.todo.mvp.contract.AtMeReceiptContract;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ReceiptMessageActivity extends BaseAtMeReceiptActivity implements AtMeReceiptContract.View,
        TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;

    private ReceiptMessageAdapter adapter;

    /**
     * The adapter keeps a reference to this list, so it is only mutated in place.
     */
    private List<AtMeAndReceiptModel> dataList = new ArrayList<>();

    /**
     * This starts as true and turns false once the presenter returns an empty page.
     */
    private boolean loadMore = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_message;
    }

    @Override
    protected void initView() {
        super.initView();


        setTopTitle(getString(R.string.receipt_title));

        // The tip is shown before the first query, so an empty screen never flashes an empty list.
        initEmptyTip(true);

        // Zero is the initial chat-time cursor. Later pages use the last item's chat time instead.
        presenter.queryReceiptMsg(0);

        adapter = new ReceiptMessageAdapter(context, dataList, this::onItemClick);

        // The single-argument LinearLayoutManager defaults to a vertical, non-reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);

        addOnScrollListener(recyclerView);
    }

    @Override
    protected void onLoadMore() {
        // This needs a non-empty list, because get(size - 1) throws when dataList is empty.
        presenter.queryReceiptMsg(dataList.get(dataList.size() - 1).getChatTime());
    }

    /**
     * This is protected rather than private, so subclasses can change the navigation. The extra
     * keys must match those that ChatActivity reads.
     */
    protected void onItemClick(AtMeAndReceiptModel model, int position) {
        Intent intent = new Intent(context.getApplicationContext(), ChatActivity.class);

        intent.putExtra("subject", model.getTitle());
        intent.putExtra("chatid", model.getChatID());
        intent.putExtra("chattype", model.getChatType());
        intent.putExtra("chattime", model.getChatTime());

        startActivity(intent);
    }

    @Override
    public void refreshList(boolean clear, List<AtMeAndReceiptModel> resultList) {
        // An empty page stops further loading. With clear set, the tip is shown only when that
        // first page is empty; for example, 0 results show the tip, while 15 results show the
        // list.
        loadMore = resultList.size() > 0;
        if (clear) {
            dataList.clear();
            initEmptyTip(!loadMore);
        }
        dataList.addAll(resultList);
        adapter.notifyDataSetChanged();
    }

    public void initEmptyTip(boolean empty) {
        if (empty) {
            mTvEmptyTip.setVisibility(View.VISIBLE);
            mTvEmptyTip.setText(getString(R.string.receipt_title_tip));
            recyclerView.setVisibility(View.GONE);
        } else {
            mTvEmptyTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void resetEmptyTip(boolean empty) {
        initEmptyTip(empty);
    }

    @Override
    protected boolean interceptLoadMore() {
        return loadMore;
    }

    @Override
    protected List<AtMeAndReceiptModel> getChatList() {
        return dataList;
    }

    @Override
    public AtMeAdapter getAdapter() {
        return adapter;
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
