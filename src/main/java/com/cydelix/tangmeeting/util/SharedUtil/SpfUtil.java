/*
 * Wraps its own preferences file, separate from the settings file of SharedUtils, behind a lazily
 * created singleton. Meeting info is stored as Gson JSON and read back into a new object on each
 * call, so changing a returned object changes nothing stored until setMeetingInfoData runs again.
 */
package com.cydelix.tangmeeting.util.SharedUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.google.gson.Gson;

/**
 * Stored meeting data: the info of the conference being joined and the address-book versions.
 */
public class SpfUtil {
    private static final String FILE_NAME = "gnet_meeting_data";
    private static SpfUtil instance;
    private final SharedPreferences sp;

    private SpfUtil(Context context) {
        // Uses the application context so the singleton holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpfUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpfUtil(context);
        }
        return instance;
    }

    public void setMeetingInfoData(MeetingInfoResp info) {
        // apply writes to disk in the background; a read right after it still sees the new value
        // from memory.
        sp.edit().putString("meetingInfo", new Gson().toJson(info)).apply();
    }

    /** Null when no meeting info was stored. */
    public MeetingInfoResp getMeetingInfoData() {
        String json = sp.getString("meetingInfo", null);
        return json == null ? null : new Gson().fromJson(json, MeetingInfoResp.class);
    }

    public String getContactsVerson() {
        // Gives "0" when no version has been stored yet; getGroupversion does the same.
        return sp.getString("contactsVersion", "0");
    }

    public void setContactsVerson(String version) {
        sp.edit().putString("contactsVersion", version).apply();
    }

    public String getGroupversion() {
        return sp.getString("groupVersion", "0");
    }

    public void setGroupversion(String version) {
        sp.edit().putString("groupVersion", version).apply();
    }

    public void setIsNeedPullAddressFromServer(boolean need) {
        sp.edit().putBoolean("needPullAddress", need).apply();
    }
}
