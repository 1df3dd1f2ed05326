/*
 * Runs one calendar sync step on a background thread, chosen by the action string in params[0].
 * The two state actions call CalendarUtil and return code 0. The three conference actions send the
 * conference given at construction to ConferenceMgrImpl as the logged-in user, with its attendees
 * looked up by id. Any other action returns code 101.
 */
package com.sellelor.calendarsdk.activity.common;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries changes between the phone's calendar (synced with an exchange account) and the
 * calendar server: the action names what to do.
 */
public class CalendarSyncTask extends AsyncTask<String, Void, ReturnMessage> {
    private static final String TAG = "CalendarSyncTask";

    public static final String ON_SYNC_STATE_CHANGED = "on_sync_state_changed";
    public static final String CHECK_BIND_STATE = "check_bind_state";
    public static final String CREATE_CONF_BY_SYNC_ACTION = "create_conf_by_sync";
    public static final String UPDATE_CONF_BY_SYNC_ACTION = "update_conf_by_sync";
    public static final String CANCEL_CREATE_CONF_BY_SYNC_ACTION = "cancel_create_conf_by_sync";

    /**
     * Null with the no-argument constructor, which suits only the two state actions; the
     * conference actions read it.
     */
    private final Conference conference;

    public CalendarSyncTask() {
        this(null);
    }

    public CalendarSyncTask(Conference conference) {
        this.conference = conference;
    }

    @Override
    protected ReturnMessage doInBackground(String... params) {
        // execute must be given at least one string.
        String action = params[0];
        LogUtil.i(TAG, "doInBackground->action = %s", action);
        int userId = MyApplication.getInstance().getLoginUserId();
        ConferenceMgrImpl confMgr = ConferenceMgrImpl.getInstance();
        if (ON_SYNC_STATE_CHANGED.equals(action)) {
            CalendarUtil.onSyncStateChange();
            return new ReturnMessage(0);
        } else if (CHECK_BIND_STATE.equals(action)) {
            if (CalendarUtil.isBind()) {
                CalendarUtil.onCalendarBind();
            }
            return new ReturnMessage(0);
        } else if (CREATE_CONF_BY_SYNC_ACTION.equals(action)) {
            // Passes null for the last two arguments, where AddConferenceActivity passes its
            // external attendee list last.
            ReturnMessage result = confMgr.createConf(0, userId, conference, attendees(), null, null);
            // The syncing map entry for the conference's externalId is dropped after the create
            // call, whether or not the call succeeded.
            CalendarUtil.removeCalendarSyncingMap(conference.externalId);
            return result;
        } else if (UPDATE_CONF_BY_SYNC_ACTION.equals(action)) {
            return confMgr.updateConf(0, userId, conference, attendees(), null, 0);
        } else if (CANCEL_CREATE_CONF_BY_SYNC_ACTION.equals(action)) {
            return confMgr.cancelConf(0, userId, conference, 0);
        }
        return new ReturnMessage(101);
    }

    /** The internal attendees of the conference, by user id. */
    private Map<Integer, Contacter> attendees() {
        Map<Integer, Contacter> attendees = new HashMap<Integer, Contacter>();
        if (conference.partList != null) {
            for (ConferencePart part : conference.partList) {
                Contacter contacter = part.userID > 0 ? ContacterMgr.getInstance().getContacter(part.userID) : null;
                if (contacter != null) {
                    attendees.put(part.userID, contacter);
                }
            }
        }
        return attendees;
    }
}
