/*
 * Selection target for forwarding a conference. Once people or groups are chosen, it runs a
 * ForwardConfTask in the background with the stored conference, sharing user and forward type.
 * isSetResult keeps the inherited false, so both completion paths of SelectFromWhere reach
 * doneSelect after the member-count check. SelectFromUtil builds the no-argument form for flag 7,
 * which leaves conference null and both ints at 0.
 */
package com.sellelor.calendarsdk.activity.select;

import android.content.Context;
import android.os.AsyncTask;

import com.sellelor.calendarsdk.activity.select.task.ForwardConfTask;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Description 选择转发目标.
 */
@NBSInstrumented
public class SelectFromConfForward extends SelectFromWhere {
    private static final String TAG = "SelectFromConfForward";
    private static final long serialVersionUID = -6292803582708521339L;
    private int shareUserId;
    private Conference conference;
    /**
     * Stays 0 for constructors that do not take a forward type.
     */
    private int forwordType = 0;

    @SuppressWarnings("rawtypes")
    public SelectFromConfForward() {
        super(7, new SelectScope(false, true, true, true, true, true));
    }

    public SelectFromConfForward(int userId, Conference conference, int forwordType) {
        super(7, new SelectScope(false, true, true, true, true, true));
        this.shareUserId = userId;
        this.conference = conference;
        this.forwordType = forwordType;
    }

    public SelectFromConfForward(int shareUserId, Conference conference, int forwordType, boolean isShowDiscuss) {
        super(7, new SelectScope(false, true, true, true, isShowDiscuss, true));
        this.shareUserId = shareUserId;
        this.conference = conference;
        this.forwordType = forwordType;
    }

    /**
     * shareUserId and forwordType stay 0 with this constructor.
     */
    public SelectFromConfForward(Conference conference) {
        super(7, new SelectScope(false, true, true, true, true, true));
        this.conference = conference;
    }

    public boolean isShowGroup() {
        return true;
    }

    @Override
    public <T> void doneSelect(final Context context, ArrayList<T> obj) {
        // The list is passed as a raw ArrayList, so its element type is not checked here.
        ForwardConfTask task = new ForwardConfTask(context, forwordType, conference, shareUserId, (ArrayList) obj);
        Executor executor = ThreadPool.COMMON_THREAD_POOL;
        Void[] params = new Void[0];
        // Tasks that are AsyncTasks go through NBSAsyncTaskInstrumentation.executeOnExecutor; on
        // either branch the task runs on COMMON_THREAD_POOL with an empty parameter array.
        if (!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
        }
    }

}
