/*
 * Application entry point that sets up shared services in a fixed order. Profile factories are
 * installed and API hosts set before the base class's onCreate(). After that, the network layer is
 * started with the service host, and the meeting manager gets its proxy before init(). Finally the
 * chat robot's id and display name are set.
 */
package com.rennorex.ecloud.common;

import com.rennorex.base.BaseApplication;
import com.rennorex.common.MeetingBeeProxy;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.http.request.Net;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.profile.ProfileFactory;
import com.rennorex.profile.AppProfileManager;

public class FutureEcloudApp extends BaseApplication {


    @Override
    public void onCreate() {
        // These run before super.onCreate(), so the factories and hosts are already in place when
        // the base class is created.
        ProfileManager.inst.factory(new ProfileFactory());
        AppProfileManager.inst.factory(new ProfileFactory());
        ProfileFactory.setApiHosts();
        super.onCreate();
        Net.init(getApplicationContext(), Api.XSERVICE_HOST);

        MeetingManager.inst.initProxy(new MeetingBeeProxy());
        // The proxy is installed first so that it is present when init() runs.
        MeetingManager.inst.init(this);

        // parseInt throws NumberFormatException if the constant is not a plain decimal integer.
        this.setChatRobotId(Integer.parseInt(GlobalConstant.IM.FINANCE_SERVICE_ID));
        this.setChatRobotName("智能客服");
    }

}
