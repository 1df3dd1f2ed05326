/*
 * Exposes one shared instance, inst, that implements the meeting interface by forwarding every
 * call unchanged to a proxy supplied through initProxy. initProxy must run first: until then proxy
 * is null and every forwarded call throws NullPointerException. Calling initProxy again redirects
 * all later calls to the new proxy.
 */
package com.rennorex.communication;

import android.content.Context;

import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.proxy.IMeetingProxy;

import java.util.ArrayList;

public class MeetingManager implements IMeetingProxy {
    private IMeetingProxy proxy;

    public static MeetingManager inst = Holder.holder;

    /**
     * The holder's static field is created when this nested class is first loaded, which happens
     * while MeetingManager initialises inst.
     */
    private static class Holder {
        private static MeetingManager holder = new MeetingManager();
    }

    public void initProxy(IMeetingProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void init(Context context) {
        proxy.init(context);
    }

    @Override
    public void initCurrentUser(LoginInfo loginInfo) {
        proxy.initCurrentUser(loginInfo);
    }

    @Override
    public void createConference(Context context, ArrayList<String> members) {
        proxy.createConference(context, members);
    }

    @Override
    public void getBeeUid(Context context, int uid, ArrayList<Long> list) {
        proxy.getBeeUid(context, uid, list);
    }

    @Override
    public void logOut() {
        proxy.logOut();
    }

    @Override
    public void openCalendarActivity(Context context) {
        proxy.openCalendarActivity(context);
    }

    @Override
    public void setPhone(String phone) {
        proxy.setPhone(phone);
    }

    @Override
    public void joinConf(Context context, long confId) {
        proxy.joinConf(context, confId);
    }

    @Override
    public void showConferenceDetails(Context context, long confId) {
        proxy.showConferenceDetails(context, confId);
    }
}
