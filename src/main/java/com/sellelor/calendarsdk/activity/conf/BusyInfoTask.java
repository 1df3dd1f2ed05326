/*
 * Asks UCConfClient for the busy times of one room or one equipment item over the dialog's
 * eventId, startTime and endTime. It collects the positive hostIds of the busy entries and, on the
 * main thread, passes them to the dialog's getContacterInfo.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the hosts of the conferences that hold a room or a piece of equipment in the dialog's time
 * range, then has the dialog look them up.
 */
class BusyInfoTask extends AsyncTask<Void, Void, Set<Long>> {
    private final MeetingResDialog dialog;
    private final boolean isEquip;
    private final long resId;

    BusyInfoTask(MeetingResDialog dialog, boolean isEquip, long resId) {
        this.dialog = dialog;
        this.isEquip = isEquip;
        this.resId = resId;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Set<Long> doInBackground(Void... params) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(resId);
        // The single id goes in the room list or the equipment list, with null in the other list
        // and in the third.
        ReturnMessage result = UCConfClient.getInstance().getConfBusyFree(dialog.eventId, dialog.startTime, dialog.endTime,
                null, isEquip ? null : ids, isEquip ? ids : null);
        Set<Long> hostIds = new HashSet<Long>();
        // Any failure yields an empty set, which onPostExecute ignores.
        if (result == null || !result.isSuccessFul() || result.body == null) {
            return hostIds;
        }
        Map<Object, Object> busyFree = (Map<Object, Object>) result.body;
        // The body is read as a map with a room or equip section, each keyed by resource id; resId
        // is boxed to a Long for the lookup.
        Map<Object, Object> resources = (Map<Object, Object>) busyFree.get(isEquip ? "equip" : "room");
        List<Object> busyList = resources == null ? null : (List<Object>) resources.get(resId);
        if (busyList != null) {
            for (Object item : busyList) {
                Long hostId = (Long) ((Map<Object, Object>) item).get("hostId");
                // Skips entries without a host or with a host id of zero or less; the set drops
                // repeated hosts.
                if (hostId != null && hostId > 0) {
                    hostIds.add(hostId);
                }
            }
        }
        return hostIds;
    }

    @Override
    protected void onPostExecute(Set<Long> hostIds) {
        if (!hostIds.isEmpty()) {
            dialog.getContacterInfo(hostIds);
        }
    }
}
