/*
 * Sends one presence request through UCClient in the background, carrying the ids to query,
 * subscribe and unsubscribe. On the main thread, the returned UserStatus list updates
 * UserStatusManager's cache and is then passed to its listeners. The class is package-private, so
 * it is started only from within the common package.
 */
package com.sellelor.calendarsdk.common;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UCClient;

import java.util.List;

/**
 * Queries, subscribes to and unsubscribes from the presence of users; the statuses that come back
 * are cached and handed to the status listeners.
 */
class QueryUserStatusTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final int[] queryUserIds;
    private final int[] subscribeUserIds;
    private final int[] unsubscribeUserIds;
    private final boolean unsubscribeAll;

    QueryUserStatusTask(int[] queryUserIds, int[] subscribeUserIds, int[] unsubscribeUserIds, boolean unsubscribeAll) {
        this.queryUserIds = queryUserIds;
        this.subscribeUserIds = subscribeUserIds;
        this.unsubscribeUserIds = unsubscribeUserIds;
        this.unsubscribeAll = unsubscribeAll;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        return UCClient.getInstance().queryUserstatus(queryUserIds, subscribeUserIds, unsubscribeUserIds, unsubscribeAll);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ReturnMessage result) {
        // A failed call, or a body that is not a List, is dropped silently: the cache is not
        // updated and no listener is called.
        if (result == null || !result.isSuccessFul() || !(result.body instanceof List)) {
            return;
        }
        List<UserStatusManager.UserStatus> statuses = (List<UserStatusManager.UserStatus>) result.body;
        UserStatusManager manager = UserStatusManager.getInstance();
        for (UserStatusManager.UserStatus status : statuses) {
            // Entries without a status are left out of the cache but still reach the listeners
            // below.
            if (status.status != null) {
                manager.updateCachedStatus(status.userID, status.status);
            }
        }
        // Called once with the whole list after the cache loop, so listeners that read the cache
        // see the new values.
        manager.notifyAllListener(false, statuses);
    }
}
