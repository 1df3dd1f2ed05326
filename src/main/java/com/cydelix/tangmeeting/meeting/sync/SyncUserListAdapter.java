/*
 * Adapts the meeting user list so each row's video button reflects sync state: its icon and
 * visibility come from the user's video share and show flags together with SyncService's monitor
 * and sync flags. Clicks go to the list's click listener as sync video clicks, but only while the
 * button is visible.
 */
package com.cydelix.tangmeeting.meeting.sync;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.meeting.list.UserListAdapter;
import com.cydelix.tangmeeting.meeting.list.UserListViewHolder;

import java.util.List;

public class SyncUserListAdapter extends UserListAdapter {

    /**
     * 构造函数
     *
     * @param userList 参会者列表
     */
    public SyncUserListAdapter(List<CbTangUser> userList, boolean isSmall) {
        super(userList, isSmall);
    }

    @Override
    public void updateVideoBtn(final UserListViewHolder holder, final CbTangUser bean, final int position) {
        // A null user leaves the row's button exactly as it was last bound.
        if (bean == null) {
            return;
        }

        holder.imgVideo.setVisibility(View.VISIBLE);
        // The first row shows the monitor icon while monitoring is on and is never hidden by the
        // sync or monitor rules below.
        if (position == 0) {
            if (bean.isVideoShare()) {
                if (SyncService.get().isMonitorOn()) {
                    holder.imgVideo.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video_monitor));
                } else {
                    holder.imgVideo.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video));
                }
            } else {
                holder.imgVideo.setVisibility(View.INVISIBLE);
            }
        } else if (bean.isVideoShare()) {
            if (bean.isShowVideo()) {
                holder.imgVideo.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video));
            } else {
                holder.imgVideo.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video_off));
            }

            if (SyncService.get().isSyncOn()) {//sync is on, hide videoBtn for users outside the sync list
                if (!bean.isSync()) {
                    holder.imgVideo.setVisibility(View.INVISIBLE);
                }
            } else if (SyncService.get().isMonitorOn() && !bean.isRoleMainSpeaker()) {//monitor is on, hide all video except 主会场演讲者
                holder.imgVideo.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imgVideo.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, and getLayoutPosition is read at click time, so a
        // row moved since binding reports its current position.
        holder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (view.getVisibility() == View.VISIBLE) {
                    getClickListener().onSyncVideoBtnClick(holder.getLayoutPosition(), bean);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
