/*
 * Declares what a video layout manager must offer: showing and removing a user's video, stopping
 * all videos and returning the ids that were showing, tracking the camera and the video count, and
 * keeping a list of user ids tied to desktop sharing. ViewManagerReplacement below implements it
 * with two video slots.
 */
package com.cydelix.tangmeeting.meeting.video;

import com.cydelix.tangmeeting.meeting.list.UserListContract;

import java.util.List;

public interface IViewManager {

    boolean isDesktopShowing();

    void onDesktopShared(boolean shareDesktop, long userIdTang);

    long[] getVideoListWithDesktop();

    void setVideoListWithDesktop(long[] list);

    long[] stopAllVideoWithoutSettingId(boolean recordVideoWithDesktop);

    long[] stopAllVideo();

    void shareMyVideo(boolean force);

    void stopMyVideo();

    void onMonitorStart();

    void showVideoView(long userId);

    void removeVideoView(long userId);

    void removeVideoView(long userId, boolean setNullId);

    void setCurrentCamera(int camera);

    int getCurrentCamera();

    int getVideoCount();

    long[] getShowingVideoIds();

    void sendSyncMessage();

    void startViewDesktop();

    long[] stopVideoSync();

    void showSyncVideos(List<Long> ids);

    void showVideo(long userId);

    void setUserListPresenter(UserListContract.Presenter presenter);
}
