/*
 * Shows one meeting's details. onCreateView reads a MeetingInfoResp passed in the arguments under
 * the key "conference" and fills the title, host, time and password rows from it. The base-class
 * hooks are empty and no presenter is returned, so all setup happens in onCreateView.
 */
package com.cydelix.tangmeeting.meeting.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.Util;

public class ConferenceInfoFragment extends BaseFragment {
    private TextView mTitle;
    private TextView mConfHost;
    private TextView mConfTime;
    private TextView mHostPwd;
    private TextView mAttendeePwd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is created; if the entry is missing or null, the
        // inflated layout keeps its default text.
        MeetingInfoResp info = (MeetingInfoResp) getArguments().get("conference");

        View view = inflater.inflate(R.layout.gnet_fragment_conference_info, container, false);
        mTitle = (TextView) view.findViewById(R.id.conference_info_title);
        mConfHost = (TextView) view.findViewById(R.id.conference_info_host_name);
        mConfTime = (TextView) view.findViewById(R.id.conference_info_time);
        mHostPwd = (TextView) view.findViewById(R.id.conference_info_host_pwd);
        mAttendeePwd = (TextView) view.findViewById(R.id.conference_info_attendee_pwd);

        if (info != null) {
            mTitle.setText(info.getConferenceTitle());
            mConfHost.setText(getString(R.string.gnet_meeting_conf_info_host, info.getConfHostName()));
            // The host password row and its divider appear only when the command line marks this
            // as the user's own conference; otherwise both are hidden.
            if (TangSdkApp.getmCmdLine().isMyConf()) {
                mHostPwd.setText(getString(R.string.gnet_meeting_conf_info_host_pwd, info.getPcode1()));
            } else {
                mHostPwd.setVisibility(View.GONE);
                view.findViewById(R.id.id_conference_info_line).setVisibility(View.GONE);
            }
            mAttendeePwd.setText(getString(R.string.gnet_meeting_conf_info_attendee, info.getPcode2()));
            // Start and end times are formatted once; a Chinese locale shows the string as is, and
            // any other locale gets it passed through Util.getEnTime first.
            String timeStr = Util.getMeetingTimeString(info.getStartTime(), info.getEndTime());
            if (SystemUtils.isZh(getActivity())) {
                mConfTime.setText(getString(R.string.gnet_meeting_conf_info_time, timeStr));
            } else {
                mConfTime.setText(getString(R.string.gnet_meeting_conf_info_time, Util.getEnTime(timeStr)));
            }
        }


        return view;
    }

    @Override
    protected void getViews() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Mode 0 and no presenter: this fragment does no presenter-driven work and only renders its
     * arguments.
     */
    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
