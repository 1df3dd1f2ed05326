/*
 * Base activity for the "@ me" and receipt lists: it wires an AtMeReceiptPresenter, keeps the
 * subclass's list in step with content-provider changes and offers scroll-to-end paging. initView
 * registers a ContentObserver on ATME_RECEIPT_URI and onDestroy unregisters it, so both must run
 * for each instance. Subclasses supply the mutable list through getChatList and can override
 * getAdapter, onLoadMore, interceptLoadMore and resetEmptyTip, which the observer and scroll
 * listener call back into. The lifecycle overrides report the class name to the imported tracing
 * agent before calling super.
 */
package com.rennorex.ecloud.ui.todo.mvp.base;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.im.data.AtMeAndReceipt;
import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.rennorex.ecloud.ui.todo.adapter.AtMeAdapter;
import com.rennorex.ecloud.ui.todo.mvp.AtMeReceiptPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public abstract class BaseAtMeReceiptActivity extends BaseMVPActivity<AtMeReceiptPresenter> implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initView; onDestroy passes it to unregisterContentObserver.
     */
    private AtMeAndReceiptListener mAtMeAndReceiptListener;

    @Override
    protected AtMeReceiptPresenter createPresenter() {
        return new AtMeReceiptPresenter();
    }

    /**
     * 监听@我与回执消息的数据变化
     */
    private class AtMeAndReceiptListener extends ContentObserver {
        public AtMeAndReceiptListener(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The last path segment is the id, and depending on the path it is matched against
            // chat ids or against message ids converted with String.valueOf.
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(id)) {
                Log.e(getTAG(), "getLastPathSegment is empty.");
                return;
            }
            List<AtMeAndReceiptModel> chatList = getChatList();
            if (chatList == null) {
                Log.e(getTAG(), "chatList is null.");
                return;
            }
            String chatID;
            int index;
            final String path = uri.getEncodedPath();
            if (TextUtils.isEmpty(path)) {
                Log.e(getTAG(), "getEncodedPath is null.");
                return;
            }
            Log.e(getTAG(), "onChange :" + path);
            // The encoded path picks one of three cases. A path containing delete_chat_id drops
            // every entry of that chat, and one containing delete_msg_id drops the first entry
            // with that message id. Any other path marks the matching message as read.
            if (path.contains("delete_chat_id")) {
                // 删除某一聊天对话刷新
                for (Iterator<AtMeAndReceiptModel> iterator = chatList.iterator(); iterator.hasNext(); ) {
                    AtMeAndReceiptModel chatModel = iterator.next();
                    chatID = chatModel.getChatID();
                    if (chatID.equals(id)) {
                        iterator.remove();
                    }
                }
                // Notified through runOnUiThread so the adapter is updated on the UI thread.
                runOnUiThread(() -> {
                    getAdapter().notifyDataSetChanged();
                    // When the last entry is gone, resetEmptyTip(true) lets the subclass show its
                    // empty state.
                    if (chatList.isEmpty()) {
                        resetEmptyTip(true);
                    }
                });
                return;
            }

            if (path.contains("delete_msg_id")) {
                for (index = 0; index < chatList.size(); index++) {
                    long msgId = chatList.get(index).getMsgID();
                    String mid = String.valueOf(msgId);
                    if (id.equals(mid)) {
                        // Returning right after the removal keeps the loop from going on with
                        // shifted indices, so only the first match is removed.
                        chatList.remove(index);
                        runOnUiThread(() -> {
                            getAdapter().notifyDataSetChanged();
                            if (chatList.isEmpty()) {
                                resetEmptyTip(true);
                            }
                        });
                        return;
                    }
                }
                return;
            }

            // Fallback for any other change: a URI ending in 12345 sets readFlag 1 on the entry
            // whose getMsgID is 12345 and refreshes only that row.
            for (index = 0; index < chatList.size(); index++) {
                AtMeAndReceiptModel chatBean = chatList.get(index);
                long msgId = chatBean.getMsgID();
                String mid = String.valueOf(msgId);
                if (id.equals(mid)) {
                    chatBean.setReadFlag(1);
                    // A final copy of index is needed because the lambda may only capture
                    // effectively final locals.
                    final int position = index;
                    runOnUiThread(() -> getAdapter().notifyItemChanged(position));
                    return;
                }
            }
        }
    }

    /**
     * Has no default behaviour; the observer calls it with true when a deletion empties the list.
     */
    protected void resetEmptyTip(boolean isReceipt) {
    }

    @Override
    protected void initView() {
        // With a main-looper Handler, onChange is posted to the main thread.
        // Descendants are included so item URIs under ATME_RECEIPT_URI are seen.
        mAtMeAndReceiptListener = new AtMeAndReceiptListener(new Handler(Looper.getMainLooper()));
        context.getContentResolver()
                .registerContentObserver(AtMeAndReceipt.ATME_RECEIPT_URI, true, mAtMeAndReceiptListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mAtMeAndReceiptListener);
    }

    /**
     * Subclasses override this to return the adapter the observer notifies.
     */
    protected AtMeAdapter getAdapter() {
        return null;
    }


    /**
     * 添加滚动监听，支持上拉加载
     */
    protected void addOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Latest state seen in onScrollStateChanged, starting idle; onScrolled reads it to act
            // only while dragging or settling.
            private int newState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    Log.e("OnLoadMoreListener", "The OnLoadMoreListener only support LinearLayoutManager");
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 手指滑动或 惯性滑动
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Loads more only when the list is non-empty, interceptLoadMore agrees and the
                    // last item is fully visible. With 20 items, a last completely visible
                    // position of 19 equals 20 - 1, so onLoadMore runs.
                    if (!getChatList().isEmpty() && interceptLoadMore()
                            && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                        Log.e(getTAG(), "onScrollStateChanged load more");
                        //上拉加载
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;
            }
        });
    }

    protected abstract List<AtMeAndReceiptModel> getChatList();


    /**
     * 上拉加载
     */
    protected void onLoadMore() {

    }

    /**
     * 返回 true 时才触发上拉加载
     */
    protected boolean interceptLoadMore() {
        return true;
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
