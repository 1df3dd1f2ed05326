/*
 * Resolves a contacter off the main thread, first from ContacterMgr's local data and then from the
 * server, caching any server result. The constructor stamps the caller's Tag object with the user
 * id. onPostExecute hands back both the contacter and that same tag, so the caller can match a
 * late result to the row it was meant for. ContacterTask does no such matching itself.
 */
package com.sellelor.calendarsdk.activity.select.task;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnAsyncTaskFinishListener;
import com.sellelor.calendarsdk.util.BroadcastUtil;

/**
 * Loads a contacter from the local database, or from the server when it is not there, and hands
 * it to the listener with the tag of the view it was started for.
 */
public class ContacterTask<T extends Tag> extends AsyncTask<Object, Void, Contacter> {
    private final T tag;
    private final int userId;
    private final OnAsyncTaskFinishListener<Contacter> listener;
    /** Whether a contacter fetched from the server is announced by a card-update broadcast. */
    public boolean needNotify;

    public ContacterTask(T tag, int userId, OnAsyncTaskFinishListener<Contacter> listener) {
        this.tag = tag;
        this.userId = userId;
        this.listener = listener;
        // A null tag is allowed. The listener then receives null as its tag.
        if (tag != null) {
            tag.setTag(userId);
        }
    }

    @Override
    protected Contacter doInBackground(Object... params) {
        ContacterMgr contacterMgr = ContacterMgr.getInstance();
        Contacter contacter = contacterMgr.getContacter(userId);
        if (contacter == null) {
            ReturnMessage result = contacterMgr.getContacterByIdFromServer(MyApplication.getInstance().getContext(), userId, 0, 0);
            if (result.isSuccessFul() && result.body != null) {
                contacter = (Contacter) result.body;
                contacterMgr.cacheContacterByUserId(userId, contacter);
                // needNotify is read on the background thread, so it must be set before execute().
                // Only contacters fetched from the server are broadcast; local hits never are.
                if (needNotify) {
                    BroadcastUtil.sendCardUpdateBroadcast(contacter);
                }
            }
        }
        return contacter;
    }

    @Override
    protected void onPostExecute(Contacter result) {
        if (listener != null) {
            // The tag is passed back unchanged; comparing it with the current row is left to the
            // listener.
            listener.onFinish(result, tag);
        }
    }
}
