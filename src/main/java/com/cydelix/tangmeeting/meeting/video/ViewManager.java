/*
 * Coordinates the meeting's video area: two camera video views stacked in one pool, a
 * desktop-sharing view and a shared-media player, all laid out together in one container. Callers
 * add or remove a participant's video through showVideoView and removeVideoView. These pick a
 * layout according to whether a desktop share is visible, whether the media player is visible, and
 * how many camera videos are on screen (zero, one or two). The shared state is videoCount,
 * replaceView (which of the two views a new video replaces next) and currentOrientation. When sync
 * mode is on, showSyncVideos and sendSyncMessage mirror the layout between participants. The media
 * player is driven by "x|type|seconds" instruction strings.
 */
package com.cydelix.tangmeeting.meeting.video;

import android.content.Context;
import android.content.res.Configuration;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.QsToast;
import com.cydelix.tangmeeting.meeting.MeetingFragment;
import com.cydelix.tangmeeting.meeting.desktop.DesktopView;
import com.cydelix.tangmeeting.meeting.list.UserListContract;
import com.cydelix.tangmeeting.meeting.sharevideo.controller.GnetController;
import com.cydelix.tangmeeting.meeting.sharevideo.controller.GnetVideoPlayerController;
import com.cydelix.tangmeeting.meeting.sharevideo.model.ShareVideoModel;
import com.cydelix.tangmeeting.meeting.sharevideo.player.GnetVideoPlayer;
import com.cydelix.tangmeeting.meeting.sharevideo.player.IPlayerViewManager;
import com.cydelix.tangmeeting.meeting.sharevideo.type.LayoutType;
import com.cydelix.tangmeeting.meeting.sync.SyncMediaData;
import com.cydelix.tangmeeting.meeting.sync.SyncService;
import com.cydelix.tangmeeting.rxbus.event.VideoBtnCtrlEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the video-area manager contract, listens for touches on both video views, and acts as
 * the player's view manager. It holds the only references to the top and bottom views, so every
 * layout change goes through this class.
 */
public class ViewManager implements IViewManager, VideoView.OnTouchEventListener, IPlayerViewManager {

    private Context context;
    private PercentRelativeLayout videoPool;
    private VideoControlButton btnTop;
    private VideoControlButton btnBottom;
    private int screenWidth;
    private int screenHeight;
    /**
     * Width divided by height, taken from the display metrics at construction. It is not
     * recomputed on rotation.
     */
    private float whRatio;
    private DesktopView desktopView;
    private VideoView topVideoView;
    private VideoView bottomVideoView;
    /**
     * Always points at topVideoView or bottomVideoView once a video has been shown. With two
     * videos it is the view a new video overwrites; after a removal it is the surviving view.
     */
    private VideoView replaceView;
    private MeetingFragment meetingFragment;
    /**
     * Set only by onDesktopShared. Many branches use it to decide between the desktop layout and
     * the camera-only layout.
     */
    private boolean isDesktopShowing;
    /**
     * Number of camera videos on screen, kept between 0 and 2 by the show and remove paths. The
     * stop-all methods force it back to 0.
     */
    private int videoCount;
    private int currentCamera = 1; // 0:后置摄像头 1:前置摄像头

    private UserListContract.Presenter userListPresenter;

    /**
     * Latest orientation passed to onOrientationChanged. It is reapplied to views and to the
     * player layout whenever they are shown or relaid.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    private RelativeLayout mediaContainer;

    // videos that was showing before desktop sharing.
    private long[] videoListWithDesktop = new long[]{-1, -1, -1, -1};
    /**
     * Its visibility is the single source for sharingVideo(), so hiding it switches every layout
     * branch back to the non-media path.
     */
    private GnetVideoPlayer videoPlayer;
    private GnetVideoPlayerController controller;

    /**
     * Finds its child views inside the given containers and wires both close buttons, the player's
     * click and double click, and the network callback. It then measures the screen once and
     * creates the two video views, which share the same pool, plus the desktop view.
     */
    public ViewManager(Context context, MeetingFragment meetingFragment, RelativeLayout playerContainer,
                       RelativeLayout btnTopContainer, RelativeLayout btnBottomContainer) {
        this.meetingFragment = meetingFragment;
        this.mediaContainer = playerContainer;
        videoPool = (PercentRelativeLayout) playerContainer.findViewById(R.id.video_pool);
        this.context = context;
        btnTop = (VideoControlButton) btnTopContainer.findViewById(R.id.btn_top_video);
        btnBottom = (VideoControlButton) btnBottomContainer.findViewById(R.id.btn_bottom_video);
        btnTop.setClickListener(new VideoControlButton.ClickListener() {
            @Override
            public void onToggleCameraClicked() {
                LogUtil.i("tangphone", "click toggle camera, top");
                toggleCamera();
            }

            @Override
            public void onCloseVideoClicked() {
                // Closing a video is refused while sync is on, because the layout is dictated by
                // the synced session.
                if (SyncService.get().isSyncOn()) {
                    QsToast.show(meetingFragment.getActivity(), TangSdkApp.getAppContext().getString(R.string.gnet_sync_stopview));
                    return;
                }
                removeVideoView(topVideoView.getUserId());
                // When the closed video belonged to the main speaker, the fragment is told that
                // this video has been dealt with.
                if (topVideoView.isRoleMainSpeaker()) {
                    meetingFragment.setVideoHandled();
                }
            }
        });
        btnBottom.setClickListener(new VideoControlButton.ClickListener() {
            @Override
            public void onToggleCameraClicked() {
                LogUtil.i("tangphone", "click toggle camera, bottom");
                toggleCamera();
            }

            @Override
            public void onCloseVideoClicked() {
                if (SyncService.get().isSyncOn()) {
                    QsToast.show(meetingFragment.getActivity(), TangSdkApp.getAppContext().getString(R.string.gnet_sync_stopview));
                    return;
                }
                removeVideoView(bottomVideoView.getUserId());
                if (bottomVideoView.isRoleMainSpeaker()) {
                    meetingFragment.setVideoHandled();
                }
            }
        });

        // The screen size is read once here. For example, 1080x1920 gives whRatio 1080/1920 =
        // 0.5625.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
        this.whRatio = screenWidth * 1.0f / screenHeight;

        // Both views render into videoPool but have separate button containers. They differ only
        // in the last constructor flag.
        topVideoView = new VideoView(context, this, videoPool, btnTopContainer, false);
        topVideoView.setOnTouchEventListener(this);
        bottomVideoView = new VideoView(context, this, videoPool, btnBottomContainer, true);
        bottomVideoView.setOnTouchEventListener(this);


        desktopView = new DesktopView(context, this, playerContainer);

        controller = new GnetController(context);
        videoPlayer = (GnetVideoPlayer) playerContainer.findViewById(R.id.id_meeting_gvp);
        videoPlayer.setOnPlayerClickListener(new GnetVideoPlayer.IPlayerViewClick() {

            @Override
            public void onClick() {
                LogUtil.i("XULEI", "videoPlayer onClick");
                meetingFragment.toggleBar();
            }

            @Override
            public void doubleClick() {
                LogUtil.i("XULEI", "videoPlayer doubleClick");
                // Double click on the player does nothing with no camera video or while sync is
                // on. Otherwise it toggles between the average split and full-screen media with
                // the video shrunk to the small overlay.
                if(videoCount == 0 || SyncService.get().isSyncOn()){
                    return;
                }
                if (videoPlayer.getLayoutType() == LayoutType.MODE_AVERAGE) {
                    videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
                    topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                    // Raising the pool keeps the minimised video above the full-screen player.
                    videoPool.bringToFront();
                } else {
                    videoPlayer.updateLayout(LayoutType.MODE_AVERAGE, currentOrientation);
                    topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                }

            }
        });

        // Only a disconnect is reported, as a tip to the fragment. Reconnection is handled by
        // reconnected and reconnectedMediaPlayer.
        videoPlayer.setOnPlayerNetworkState(new GnetVideoPlayer.IPlayerNetworkState() {
            @Override
            public void networkState(boolean isConnected) {
                if (!isConnected) {
                    meetingFragment.showTip(6, context.getString(R.string.gnet_meeting_share_media_net_work_bad));
                }
            }
        });
    }


    @Override
    public void setUserListPresenter(UserListContract.Presenter userListPresenter) {
        this.userListPresenter = userListPresenter;
    }


    /**
     * Starting a desktop share hides the media player and stops any camera videos. In sync mode
     * they are removed outright; otherwise they are stopped and their ids are recorded in
     * videoListWithDesktop so they can be restored later. The desktop view then opens at max with
     * a loading image chosen by whether the sharer is on a phone. Ending a share stops the desktop
     * view, restores the remaining video at max, clears the saved list and may show the player
     * again.
     */
    @Override
    public void onDesktopShared(boolean shared, long userId) {
        isDesktopShowing = shared;
        if (shared) {
            // stop all videos and stop media share
            if(sharingVideo()){
                hideVideoPlayer();
            }

            if (videoCount > 0) {
                if (SyncService.get().isSyncOn()) {
                    // videoCount is nonzero here, so one of the two stop paths always resets it to
                    // 0 before the fragment is told about the desktop.
                    stopAllVideoSync();
                } else {
                    stopAllVideoWithoutSettingId(true);
                }
            }
            CbTangUser user = userListPresenter.getUserById(userId);
            if (user != null && user.isPhone()) {
                desktopView.updateLoadingImg(2);
            } else {
                desktopView.updateLoadingImg(1);
            }
            desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
            desktopView.startViewDesktop();
            meetingFragment.onDesktopShowingChanged(true, videoCount);
        } else {
            desktopView.stopView();
            // Only the top view is enlarged. During a desktop share a single video is kept in the
            // top view.
            if (videoCount != 0) {
                topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
            }
            meetingFragment.onDesktopShowingChanged(false, videoCount);
            // All four slots return to -1, the "empty" marker that the save and restore code
            // compares against.
            videoListWithDesktop = new long[]{-1, -1, -1, -1}; // reset

            // The player reappears only when the backend's customized data for that key is
            // non-empty.
            if (!TextUtils.isEmpty(MainBusiness.getInstance().getCustomizedData(10L))) {
                videoPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public long[] getVideoListWithDesktop() {
        return videoListWithDesktop;
    }

    @Override
    public void setVideoListWithDesktop(long[] videos) {
        this.videoListWithDesktop = videos;
    }

    @Override
    public void startViewDesktop() {
        desktopView.showView();
    }

    @Override
    public long[] stopAllVideoWithoutSettingId(boolean stopRemote) {
        long[] ids = {-1, -1};
        if (topVideoView.isVisible()) {
            topVideoView.hide();
            ids[0] = topVideoView.getUserId();
            topVideoView.stopView(stopRemote);
        }

        if (bottomVideoView.isVisible()) {
            bottomVideoView.hide();
            ids[1] = bottomVideoView.getUserId();
            bottomVideoView.stopView(stopRemote);
        }

        long mainId = userListPresenter.getMainSpeakerUserId();
        long boxId = userListPresenter.getMainSpeakerBoxUserId();
        boolean hasMain = false;
        boolean hasSelf = false;
        // The id > 0 test keeps hidden-view entries (-1) out of every slot, even if no main
        // speaker is known.
        for (long id : ids) {
            if (id > 0 && (id == mainId || id == boxId)) {
                videoListWithDesktop[0] = id;
                hasMain = true;
            }
            if (id > 0 && id == userListPresenter.getMySelf().getUserId()) {
                videoListWithDesktop[1] = id;
                hasSelf = true;
            }
        }
        // Cases: exactly one of main and self found means that, with two videos, slot 2 takes the
        // id not already in slot 0 or 1. Example: ids {5, 9}, main 5, self 7 gives slot0=5, then
        // slot2=9. Neither found with one video means slot 2 takes whichever id is positive.
        // Neither found with two videos means replaceView's id goes to slot 2 and the other to
        // slot 3. Both found with slot 0 equal to slot 1 (self is the main speaker) means slot 2
        // takes the remaining id.
        if (!hasMain || !hasSelf) {
            if ((hasMain && !hasSelf) || (!hasMain && hasSelf)) {
                if (videoCount == 2) {
                    videoListWithDesktop[2] = ids[0] == videoListWithDesktop[0] || ids[0] == videoListWithDesktop[1]
                            ? ids[1]
                            : ids[0];
                }
            } else {
                if (videoCount == 1) {
                    videoListWithDesktop[2] = ids[0] > 0 ? ids[0] : ids[1];
                } else {
                    if (topVideoView == replaceView) {
                        videoListWithDesktop[2] = ids[0];
                        videoListWithDesktop[3] = ids[1];
                    } else {
                        videoListWithDesktop[2] = ids[1];
                        videoListWithDesktop[3] = ids[0];
                    }
                }
            }
        } else if (videoCount == 2 && videoListWithDesktop[0] == videoListWithDesktop[1]) {
            videoListWithDesktop[2] = ids[0] != videoListWithDesktop[0] ? ids[0] : ids[1];
        }
        // The zero is set after the slot logic above and before the buttons are reset.
        videoCount = 0;
        meetingFragment.updateVideoBtns(new VideoBtnCtrlEvent(4, -1, 2));
        return ids;
    }

    @Override
    public long[] stopAllVideo() {
        long[] ids = {-1, -1};
        if (topVideoView.isVisible()) {
            topVideoView.hide();
            ids[0] = topVideoView.getUserId();
            removeVideoView(ids[0]);
        }

        if (bottomVideoView.isVisible()) {
            bottomVideoView.hide();
            ids[1] = bottomVideoView.getUserId();
            removeVideoView(ids[1]);
        }

        videoCount = 0;
        meetingFragment.updateVideoBtns(new VideoBtnCtrlEvent(4, -1, 2));
        LogUtil.i("tangphone", "---> stop all video : " + Arrays.toString(ids));
        return ids;
    }

    @Override
    public long[] stopVideoSync() {
        long[] ids = {-1, -1};

        if (topVideoView.isVisible()) {
            topVideoView.hide();
            ids[0] = topVideoView.getUserId();
            topVideoView.stopView(false);
        }

        if (bottomVideoView.isVisible()) {
            bottomVideoView.hide();
            ids[1] = bottomVideoView.getUserId();
            bottomVideoView.stopView(false);
        }

        videoCount = 0;
        meetingFragment.updateVideoBtns(new VideoBtnCtrlEvent(4, -1, 2));
        LogUtil.i("tangphone", "---> stop all video : " + Arrays.toString(ids));
        return ids;
    }

    @Override
    public void shareMyVideo(boolean tipRotate) {
        LogUtil.i("tangphone", "--> viewManager shareMyVideo");
        showVideoView(meetingFragment.getMyself().getUserId());
        if (tipRotate && (currentOrientation == Configuration.ORIENTATION_PORTRAIT || currentOrientation == 2) && userListPresenter.hasBoxOrPC()) {
            meetingFragment.showRotateAlert();
        }
    }

    @Override
    public void stopMyVideo() {
        LogUtil.i("tangphone", "--> viewManager stopMyVideo");
        removeVideoView(meetingFragment.getMyself().getUserId());
    }

    /**
     * Swaps replaceView to the other view. If replaceView is still null it becomes the top view.
     */
    private void changeReplaceView() {
        if (replaceView == topVideoView) {
            replaceView = bottomVideoView;
        } else {
            replaceView = topVideoView;

        }
    }

    /**
     * Sync-driven shows pass stopRemote false, so a replaced view is stopped only locally.
     */
    public void showSyncVideoView(long userId) {
        showVideoView(userId, false);
    }

    @Override
    public void showVideoView(long userId) {
        showVideoView(userId, true);
    }

    /**
     * @param userId id of user whose video to be shown
     * @param stopRemote passed to {@code VideoView#stopView(boolean)} of the replaced view
     */
    public void showVideoView(long userId, boolean stopRemote) {
        // The layout is chosen in this order: desktop share by someone else, then visible media
        // player, then camera-only. A user already in either view is ignored, so repeated calls
        // are harmless.
        LogUtil.i("tangphone", "view manager, show video : " + userId);
        if (userId == topVideoView.getUserId() || userId == bottomVideoView.getUserId()) {
            LogUtil.i("tangphone", "view manager, video is showing, return : " + userId);
            return;
        }

        // The old count is captured so the fragment gets both values. Only the camera-only branch
        // reports it.
        int oldVideoCount = videoCount;
        if (isDesktopShowing && !MainBusiness.getInstance().isMyDesktopSharing()) {// 桌面共享和收看他人视频，不存在两个小view的情况，而是一个小view和桌面共享的大view'
            topVideoView.setOrientation(currentOrientation);
            showVideoViewWithDesktopSharing(userId, stopRemote);
        } else if (sharingVideo()) {
            topVideoView.setOrientation(currentOrientation);
            showVideoViewWithShare(userId, stopRemote);
        } else {

            // Camera-only layouts: the first video fills the screen; a second splits the screen
            // evenly with the first; a third replaces one of the two according to roles.
            CbTangUser user = userListPresenter.getUserById(userId);
            topVideoView.setOrientation(currentOrientation);
            bottomVideoView.setOrientation(currentOrientation);
            // First video: the top view at max becomes replaceView, and the fragment is asked to
            // change orientation.
            if (videoCount == 0) {
                videoCount += 1;
                topVideoView.showView(VideoView.SHOWING_TYPE_MAX, userId);
                replaceView = topVideoView;
                topVideoView.startView();
                meetingFragment.changeScreenOrientation(4);
            } else if (videoCount == 1) {
                videoCount += 1;
                VideoView toStartVideoView;
                if (topVideoView.isVisible()) {
                    replaceView = topVideoView;
                    toStartVideoView = bottomVideoView;
                } else {
                    replaceView = bottomVideoView;
                    toStartVideoView = topVideoView;
                }
                toStartVideoView.showView(VideoView.SHOWING_TYPE_NORMAL, userId);
                replaceView.showView(VideoView.SHOWING_TYPE_NORMAL);
                toStartVideoView.startView();
            } else if (videoCount == 2) {
                // In sync mode the roles are ignored and replaceView is simply overwritten in
                // place, keeping its current size.
                if (SyncService.get().isSyncOn()) {
                    replaceView.stopView(stopRemote);
                    replaceView.setUserId(userId);
                    replaceView.showView(replaceView.getShowingType());
                    replaceView.startView();
                } else {

                    long myUserId = MainBusiness.getInstance().getconfMyUserId();
                    boolean needChange = false;
                    // New user is a main speaker: self video is kept if shown, otherwise
                    // replaceView is overwritten. Afterwards replaceView is pointed at the other
                    // view so the next newcomer evicts the older video rather than the main
                    // speaker.
                    if (user.isRoleMainSpeaker()) {
                        // keep self video if it is showing, otherwise replace replaceView.
                        if (myUserId == topVideoView.getUserId()) {
                            replaceView = bottomVideoView;
                        } else if (myUserId == bottomVideoView.getUserId()) {
                            replaceView = topVideoView;
                        }
                        replaceView.stopView(stopRemote);
                        replaceView.setUserId(userId);
                        replaceView.showView(replaceView.getShowingType());
                        replaceView.startView();

                        if(replaceView == topVideoView){
                            replaceView = bottomVideoView;
                        }else{
                            replaceView = topVideoView;
                        }
                    } else if (topVideoView.isRoleMainSpeaker() || bottomVideoView.isRoleMainSpeaker()) {
                        if (topVideoView.isRoleMainSpeaker()) {
                            replaceView = bottomVideoView;
                        } else if (bottomVideoView.isRoleMainSpeaker()) {
                            replaceView = topVideoView;
                        }
                        replaceView.stopView(stopRemote);
                        replaceView.setUserId(userId);
                        replaceView.showView(replaceView.getShowingType());
                        replaceView.startView();
                        // A view reused while shown at min size is raised so it stays above the
                        // max view.
                        if (replaceView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
                            replaceView.bringToFrontOverlay();
                        }
                    } else {
                        // keep self video if it is showing, otherwise replace replaceView.
                        if (topVideoView.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
                            replaceView = bottomVideoView;
                            needChange = false;
                        } else if (bottomVideoView.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
                            replaceView = topVideoView;
                            needChange = false;
                        } else {
                            needChange = true;
                        }
                        replaceView.stopView(stopRemote);
                        replaceView.setUserId(userId);
                        replaceView.showView(replaceView.getShowingType());
                        replaceView.startView();
                        if (replaceView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
                            replaceView.bringToFrontOverlay();
                        }
                        // The swap happens only when no self video was found. Keeping the self
                        // video means replaceView stays on the other slot.
                        if (needChange) {
                            changeReplaceView();
                        }
                    }
                }

            }
            meetingFragment.onVideoCountChanged(oldVideoCount, videoCount);
        }
    }

    /**
     * With a desktop share from someone else only one small video is allowed, always in the top
     * view. A second request replaces the top view's user instead of adding a video, so videoCount
     * stays 1.
     */
    private void showVideoViewWithDesktopSharing(long userId, boolean stopRemote) {
        if (videoCount == 0) {
            videoCount += 1;
            desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
            topVideoView.showView(VideoView.SHOWING_TYPE_MIN, userId);
            topVideoView.startView();
            videoPool.bringToFront();
            replaceView = topVideoView;
        } else if (videoCount == 1) {
            desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
            topVideoView.stopView(stopRemote);
            topVideoView.setUserId(userId);
            topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
            topVideoView.startView();
            videoPool.bringToFront();
        }
        // A user shown again is dropped from the saved pre-desktop list, so the restore code does
        // not start them twice.
        updateVideListWithDesktop(userId);
    }

    /**
     * Convenience form that always stops the replaced video remotely.
     */
    private void showVideoViewWithDesktopSharing(long userId) {
        showVideoViewWithDesktopSharing(userId, true);
    }

    /**
     * While media is playing, the first video sits beside the player in the average split. A
     * second request replaces the top view's user, shrinks it to min and sets the player to full
     * screen; videoCount never exceeds 1 here.
     */
    private void showVideoViewWithShare(long userId, boolean stopRemote) {
        if (videoCount == 0) {
            videoCount += 1;
            topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL, userId);
            topVideoView.startView();
            replaceView = topVideoView;
            videoPlayer.updateLayout(LayoutType.MODE_AVERAGE, currentOrientation);

        } else if (videoCount == 1) {
            topVideoView.stopView(stopRemote);
            topVideoView.setUserId(userId);
            topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
            topVideoView.startView();
            videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
        }
    }

    /**
     * Clears the first slot that holds userId back to -1. Only the first match is cleared if an id
     * appears twice.
     */
    private void updateVideListWithDesktop(long userId) {
        int index = -1;
        for (int i = 0; i < 4; i++) {
            if (videoListWithDesktop[i] == userId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            videoListWithDesktop[index] = -1;
        }
    }

    /**
     * Removes the local user's video without a remote stop; the sync stop path uses this for the
     * local user.
     */
    public void stopPreviewMyVideo() {
        removeVideoView(MainBusiness.getInstance().getconfMyUserId(), false);
    }

    @Override
    public void removeVideoView(long userId) {
        removeVideoView(userId, true);
    }

    /**
     * Works only on users currently in one of the views. With one video the view is hidden only if
     * it is replaceView, then the freed space goes to the desktop, to the full-screen player or
     * back to portrait. With two videos the survivor is enlarged to max and becomes replaceView. A
     * user not on screen triggers nothing except, for self, a backend stop.
     */
    @Override
    public void removeVideoView(long userId, boolean stopRemote) {
        LogUtil.i("tangphone", "view manager, remove video : " + userId);
        int oldVideoCount = videoCount;
        if (topVideoView.getUserId() == userId || bottomVideoView.getUserId() == userId) {//要去掉的是正在显示的视频
            if (videoCount == 0) {
                return;
            } else if (videoCount == 1) {
                // With a single video replaceView is expected to be that video's view; a match
                // against a stale id in the other view changes nothing.
                if (replaceView.getUserId() == userId) {
                    videoCount -= 1;
                    replaceView.showView(VideoView.SHOWING_TYPE_INVISIBLE);
                    replaceView.stopView(stopRemote);
                    if (isDesktopShowing) {
                        desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
                    } else if(sharingVideo()){
                        videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
                    }else{
                        meetingFragment.changeScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                    }
                }
            } else if (videoCount == 2) {
                // The count drops before the branch, because either way exactly one of the two
                // views is hidden.
                videoCount -= 1;
                if (replaceView.getUserId() == userId) {
                    replaceView.showView(VideoView.SHOWING_TYPE_INVISIBLE);
                    replaceView.stopView(stopRemote);
                    if (replaceView == topVideoView) {
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                        replaceView = bottomVideoView;
                    } else {
                        topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                        replaceView = topVideoView;
                    }
                } else {
                    // The user being removed is not in replaceView, so replaceView survives and
                    // grows to max while the other view is hidden.
                    replaceView.showView(VideoView.SHOWING_TYPE_MAX);
                    if (replaceView == topVideoView) {
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_INVISIBLE);
                        bottomVideoView.stopView(stopRemote);
                    } else {
                        topVideoView.showView(VideoView.SHOWING_TYPE_INVISIBLE);
                        topVideoView.stopView(stopRemote);
                    }
                }
            }
        } else {
            if (userId == MainBusiness.getInstance().getconfMyUserId()) {// 仍然需要通知后台，我不在共享视频了
                //stop my own video
                MainBusiness.getInstance().stopVideoShare(userId);
            }
            return;
        }
        // The fragment is not told about count changes while a desktop share is visible;
        // onDesktopShowingChanged carries the count there.
        if (!isDesktopShowing) {
            meetingFragment.onVideoCountChanged(oldVideoCount, videoCount);
        }
    }

    @Override
    public int getVideoCount() {
        return videoCount;
    }

    @Override
    public void showVideo(long userId) {
        if (topVideoView.getUserId() == userId) {
            topVideoView.showVideo();
        } else if (bottomVideoView.getUserId() == userId) {
            bottomVideoView.showVideo();
        }
    }

    public float getWhRatio() {
        return whRatio;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public boolean isDesktopShowing() {
        return isDesktopShowing;
    }

    /**
     * Forwards the control-bar visibility to every view. The desktop view receives it only while a
     * share is visible.
     */
    public void onBarVisibleChanged(boolean visible) {
        if (isDesktopShowing) {
            desktopView.onBarVisisbleChanged(visible);
        }
        topVideoView.onBarVisisbleChanged(visible);
        bottomVideoView.onBarVisisbleChanged(visible);
        videoPlayer.onBarVisibilityChanged(visible);
    }

    /**
     * Stores the orientation first, because later show and relayout calls read currentOrientation.
     * Views are updated in an order that depends on which one is full screen.
     */
    public void onOrientationChanged(int orientation) {
        LogUtil.i("tangphone", "--> orientation changed:" + orientation);
        currentOrientation = orientation;
        if (topVideoView.isFullScreen()) {
            bottomVideoView.onOrientationChanged(orientation, false);
            topVideoView.onOrientationChanged(orientation, false);

        } else if (bottomVideoView.isFullScreen()) {
            topVideoView.onOrientationChanged(orientation, false);
            bottomVideoView.onOrientationChanged(orientation, false);
        } else if (desktopView.isFullScreen()) {
            topVideoView.onOrientationChanged(orientation, false);
            desktopView.onOrientationChanged(orientation);
        } else {
            if (topVideoView.isVisible()) {
                topVideoView.onOrientationChanged(orientation, false);
            }
            if (bottomVideoView.isVisible()) {
                bottomVideoView.onOrientationChanged(orientation, false);
            }
            // After a non-full-screen relayout, min-size views are raised so they stay above the
            // larger view.
            updateZOrder();
        }

        // A desktop share gets the new orientation even if it was already updated in the branch
        // above. When minimised it is raised over the video.
        if (isDesktopShowing) {
            desktopView.onOrientationChanged(orientation);
            if (desktopView.getShowingType() == DesktopView.SHOWING_TYPE_MIN) {
                desktopView.bringToFront();
            }
        }

        // The player keeps its current layout type and is only resized for the new orientation.
        if(sharingVideo()){
            videoPlayer.updateLayout(videoPlayer.getLayoutType(), currentOrientation);
        }
    }

    /**
     * Raises each view shown at min size so it overlays the view at max.
     */
    private void updateZOrder() {
        if (topVideoView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
            topVideoView.bringToFront();
        }
        if (bottomVideoView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
            bottomVideoView.bringToFront();
        }
    }

    /**
     * Flips between camera 0 and 1, tells the backend, then restarts local preview on whichever
     * view holds the local user. If the top view is not self, the bottom view's surface is used.
     * The preview is stopped before the restart so the old camera is released first.
     */
    public void toggleCamera() {
        if (currentCamera == 1) {
            currentCamera = 0;
        } else {
            currentCamera = 1;
        }
        LogUtil.i("tangphone", "--> toggle camera" + currentCamera);
        long myUserId = MainBusiness.getInstance().getconfMyUserId();
        MainBusiness.getInstance().changeShareCamera(myUserId, currentCamera);
        MainBusiness.getInstance().stopVideoPreview();
        if (topVideoView.getUserId() == myUserId) {
            MainBusiness.getInstance().startVideoPreview(currentCamera, topVideoView.getSurfaceView(), 2);
            topVideoView.onOrientationChanged(currentOrientation, true);
        } else {
            MainBusiness.getInstance().startVideoPreview(currentCamera, bottomVideoView.getSurfaceView(), 2);
            bottomVideoView.onOrientationChanged(currentOrientation, true);
        }
    }

    public void onViewStatusChanged(long userId, boolean isShowing) {
        meetingFragment.onViewStatusChanged(userId, isShowing);
    }

    public Context getContext() {
        return context;
    }

    public CbTangUser getUserById(long userId) {
        return userListPresenter.getUserById(userId);
    }

    @Override
    public boolean onTopViewClicked() {
        meetingFragment.toggleBar();
        return true;
    }

    /**
     * Only the main speaker may change the layout while sync is on. With a desktop share or
     * visible player, the double click toggles between an even split and top video at max with the
     * other content minimised. In camera-only mode it needs two videos and cycles max to normal,
     * min to normal, or normal to max with the bottom view minimised. The result is then
     * broadcast.
     */
    @Override
    public void onTopViewDoubleClicked() {
        LogUtil.i("tangphone", "top video max button clicked");
        if (SyncService.get().isSyncOn() && !userListPresenter.getMySelf().isRoleMainSpeaker()) {
            LogUtil.i("tangphone", "sync on, button clicked disabled");
            return;
        }

        if (isDesktopShowing) {
            if (topVideoView.isShowingMax()
                    || topVideoView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
                topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                desktopView.showDesktopView(DesktopView.SHOWING_TYPE_NORMAL);
            } else {
                topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MIN);
                desktopView.bringToFront();
            }

        } else if (sharingVideo()) {
            if (topVideoView.isShowingMax() || topVideoView.isShowingMin()) {
                videoPlayer.updateLayout(LayoutType.MODE_AVERAGE, currentOrientation);
                topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
            } else {
                topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                videoPlayer.updateLayout(LayoutType.MODE_SMALL_WINDOW, currentOrientation);
                // The minimised player is raised within the media container so it stays above the
                // full-size video.
                videoPlayer.gotoFront(mediaContainer);
            }

        } else {
            if (videoCount == 2) {
                if (topVideoView.isShowingMax()) {
                    topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                    if (bottomVideoView.isVisible()) {
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                    }
                } else if (topVideoView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
                    if (bottomVideoView.isVisible()) {
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                    }
                    topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                } else {
                    topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                    if (bottomVideoView.isVisible()) {
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                        bottomVideoView.bringToFrontOverlay();
                    }
                }
            }
        }

        // Runs even when nothing changed, such as a single video with no share. sendSyncMessage
        // itself returns unless sync is on and self is main speaker.
        sendSyncMessage();
    }

    @Override
    public boolean onBottomViewClicked() {
        meetingFragment.toggleBar();
        return true;
    }

    /**
     * Mirror of the top-view handler for the camera-only layout, without the desktop or player
     * branches.
     */
    @Override
    public void onBottomViewDoubleClicked() {
        LogUtil.i("tangphone", "bottom video max button clicked");
        if (SyncService.get().isSyncOn() && !userListPresenter.getMySelf().isRoleMainSpeaker()) {
            LogUtil.i("tangphone", "sync on, button clicked disabled");
            return ;
        }

        if (videoCount == 2) {
            if (bottomVideoView.isShowingMax()) {
                bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                if (topVideoView.isVisible()) {
                    topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                }
            } else if (bottomVideoView.getShowingType() == VideoView.SHOWING_TYPE_MIN) {
                if (topVideoView.isVisible()) {
                    topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                }
                bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
            } else {
                bottomVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                if (topVideoView.isVisible()) {
                    topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                    topVideoView.bringToFrontOverlay();
                }
            }
            sendSyncMessage(); // Only when video count == 2 is valid.
        }
    }

    /**
     * Blocked in sync mode. Toggles between an even split of desktop and top video, and desktop at
     * max with the video minimised above it.
     */
    public void onDesktopViewDoubleClicked() {
        if (SyncService.get().isSyncOn()) {
            return;
        }
        if (desktopView.getShowingType() == DesktopView.SHOWING_TYPE_MIN) {
            desktopView.showDesktopView(DesktopView.SHOWING_TYPE_NORMAL);
            topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
        } else {
            desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
            topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
            videoPool.bringToFront();
        }
    }

    /**
     * Broadcasts the current video layout, only when sync is on and self is main speaker. Type 2
     * means one of two videos is at max (that view's user becomes main), or self is sharing the
     * desktop (self becomes main). Otherwise type 1, with main chosen in this order: the top
     * view's user if it shares self's account, the same for bottom, then top, then bottom.
     */
    @Override
    public void sendSyncMessage() {
        CbTangUser localUser = MainBusiness.getInstance().getconfMyUser();
        if (SyncService.get().isSyncOn() && localUser != null) {
            if (localUser.isRoleMainSpeaker()) {
                long mainUserId = -1;
                int type = 1;
                List<Long> userList = new ArrayList<>();
                // In this branch both ids are added without a positivity check, since videoCount
                // is 2.
                if (videoCount == 2 && (topVideoView.getShowingType() == VideoView.SHOWING_TYPE_MAX || bottomVideoView.getShowingType() == VideoView.SHOWING_TYPE_MAX)) {
                    type = 2;
                    mainUserId = topVideoView.getShowingType() == VideoView.SHOWING_TYPE_MAX ? topVideoView.getUserId() : bottomVideoView.getUserId();
                    userList.add(topVideoView.getUserId());
                    userList.add(bottomVideoView.getUserId());
                } else {
                    long topId = topVideoView.getUserId();
                    long bottomId = bottomVideoView.getUserId();
                    if ((topId > 0) && (userListPresenter.isSameAccountUser(localUser.getUserId(), topId))) {
                        mainUserId = topId;
                    } else if ((bottomId > 0) && (userListPresenter.isSameAccountUser(localUser.getUserId(), bottomId))) {
                        mainUserId = bottomId;
                    } else if (topId > 0){
                        mainUserId = topId;
                    }else if(bottomId > 0){
                        mainUserId = bottomId;
                    }

                    // Hidden views report -1, so only positive ids are broadcast in the type-1
                    // list.
                    if (topId > 0) {
                        userList.add(topId);
                    }
                    if (bottomId > 0) {
                        userList.add(bottomId);
                    }
                }
                if(MainBusiness.getInstance().isMyDesktopSharing()) {
                    type = 2;
                    mainUserId = MainBusiness.getInstance().getconfMyUserId();
                }
                SyncService.get().sendSyncMessage(MainBusiness.getInstance().isMyDesktopSharing(), userList, type, mainUserId);
            }
        }
    }

    /**
     * Returns {top, bottom} ids, with -1 for a hidden view; callers rely on this fixed two-slot
     * shape.
     */
    @Override
    public long[] getShowingVideoIds() {
        long[] ids = {-1, -1};
        if (topVideoView.isVisible()) {
            ids[0] = topVideoView.getUserId();
        }
        if (bottomVideoView.isVisible()) {
            ids[1] = bottomVideoView.getUserId();
        }
        return ids;
    }

    /**
     * Returns 1 when both views are at normal size and 2 otherwise, the same values SyncService
     * uses for its layout. This includes single-video and hidden states.
     */
    private int getCurrentLayout() {
        if (topVideoView.isShowingNormal() && bottomVideoView.isShowingNormal()) {
            return 1;
        } else {
            return 2;
        }

    }

    /**
     * The ids are collected before any removal, because removeVideoView hides views and moves
     * replaceView, which would change what the second check sees. The local user goes through
     * stopPreviewMyVideo (no remote stop), everyone else through removeVideoView with remote stop.
     */
    private void stopAllVideoSync() {
        List<Long> list = new ArrayList<Long>();
        if (topVideoView.isVisible()) {
            long userId = topVideoView.getUserId();
            if (userId > 0) {
                list.add(userId);
            }
        }

        if (bottomVideoView.isVisible()) {
            long userId = bottomVideoView.getUserId();
            if (userId > 0) {
                list.add(userId);
            }
        }
        for (long id : list) {
            if (id == MainBusiness.getInstance().getconfMyUserId()) {
                stopPreviewMyVideo();
            } else {
                removeVideoView(id);
            }
        }
    }

    /**
     * Brings the local views in line with a synced list of user ids, then with the synced layout.
     * An empty list stops everything.
     */
    @Override
    public void showSyncVideos(List<Long> showingList) {
        long[] showing = getShowingVideoIds();
        LogUtil.i("ViewManager", "--> showing:" + showing[0] + ", " + showing[1] + "; sync videos:" + showingList.toString());
        if (showingList.size() == 0) {
            stopAllVideoSync();
        } else {
            SyncMediaData syncMedia = SyncService.get().getCurrentSyncMedia();
            // In layout 2 with a video as the synced media, that user must be on screen, so they
            // overwrite the last list entry when missing. The caller's list is modified in place.
            if (2 == SyncService.get().getCurrentLayout() && syncMedia != null && syncMedia.isVideo()) {
                if (!showingList.contains(syncMedia.getUserid())) {
                    if (showingList.size() == 2) {
                        showingList.set(1, syncMedia.getUserid());
                    } else if (showingList.size() == 1) {
                        showingList.set(0, syncMedia.getUserid());
                    }
                }
            }
            // Single synced id: if it is already shown, the other view's user is removed locally;
            // otherwise everything is cleared and the id is shown fresh.
            if (showingList.size() == 1) {
                long showingId = showingList.get(0);
                if (showingList.contains(showing[0]) || showingList.contains(showing[1])) {
                    if (topVideoView.isVisible() && topVideoView.getUserId() == showingId) {
                        removeVideoView(bottomVideoView.getUserId(), false);
                    } else if (bottomVideoView.isVisible() && bottomVideoView.getUserId() == showingId) {
                        removeVideoView(topVideoView.getUserId(), false);
                    }
                } else {
                    stopAllVideoSync();
                    showSyncVideoView(showingId);
                }
            } else {
                // The local copy shadows the field and counts how many shown ids are absent from
                // the list. Code after this block reads the field again.
                int videoCount = this.videoCount;
                int keepIndex = -1;
                // When both were shown: if one matches, replaceView is aimed at the view whose id
                // is missing from the list, so the following showSyncVideoView overwrites it. If
                // both match, nothing is removed and both shows return early. If none match,
                // everything is cleared first.
                if (videoCount == 2) {
                    if (showing[0] > 0 && showingList.contains(showing[0])) {
                        keepIndex = 1;
                        videoCount -= 1;
                    }
                    if (showing[1] > 0 && showingList.contains(showing[1])) {
                        videoCount -= 1;
                        keepIndex = 0;
                    }
                    if (videoCount == 1) {
                        if (topVideoView.getUserId() == showing[keepIndex]) {
                            replaceView = topVideoView;
                        }
                        if (bottomVideoView.getUserId() == showing[keepIndex]) {
                            replaceView = bottomVideoView;
                        }
                    } else if (videoCount == 2) {
                        stopAllVideoSync(); // neither is right.
                    }
                }
                // Ids already on screen are skipped inside showVideoView, so only missing ones are
                // added.
                for (long id : showingList) {
                    showSyncVideoView(id);
                }

            }

            // Layout 1 means an even split. It is applied unless self is sharing the desktop. In
            // camera-only mode a single video is put at max instead of normal.
            int layout = getCurrentLayout();
            int syncLayout = SyncService.get().getCurrentLayout();
            if (syncLayout == 1 && layout != syncLayout) {
                if (!MainBusiness.getInstance().isMyDesktopSharing()) {// My desktop no need to handle size.
                    if (isDesktopShowing) {
                        topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                        desktopView.showDesktopView(DesktopView.SHOWING_TYPE_NORMAL);
                    } else if(sharingVideo()){
                        topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                        videoPlayer.updateLayout(LayoutType.MODE_AVERAGE, currentOrientation);
                    }else {
                        if (videoCount == 1) {
                            topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                        } else if (videoCount == 2) {
                            topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                            bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                        }
                    }
                }
            } else if (syncLayout == 2) {
                // Layout 2 enlarges whatever the synced media is. A desktop or player goes to max
                // with the top video minimised; a synced video goes to max with the desktop,
                // player or other video minimised. Any other media type falls back to an even
                // split of two videos.
                if (syncMedia.isDesktop() && isDesktopShowing) {
                    if (videoCount > 0) {
                        desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MAX);
                        topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                        videoPool.bringToFront();
                    }
                } else if (syncMedia.isMedia() && sharingVideo()) {
                    if(videoCount > 0){
                        videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
                        topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                        videoPool.bringToFront();
                    }
                } else if (syncMedia.isVideo()) {
                    if (isDesktopShowing) {
                        topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                        desktopView.showDesktopView(DesktopView.SHOWING_TYPE_MIN);
                        desktopView.bringToFront();
                    } else if(sharingVideo()){
                        topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                        videoPlayer.updateLayout(LayoutType.MODE_SMALL_WINDOW, currentOrientation);
                        videoPlayer.gotoFront(mediaContainer);
                    }else {
                        if (syncMedia.getUserid() == topVideoView.getUserId()) {
                            if (!topVideoView.isShowingMax()) {
                                topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                                bottomVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                                bottomVideoView.bringToFrontOverlay();
                            }
                        } else if (syncMedia.getUserid() == bottomVideoView.getUserId()) {
                            if (!bottomVideoView.isShowingMax()) {
                                topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                                bottomVideoView.showView(VideoView.SHOWING_TYPE_MAX);
                                topVideoView.bringToFrontOverlay();
                            }
                        }
                    }
                } else {
                    if (videoCount == 2) {
                        topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                        bottomVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                    }

                }
            }
        }
    }

    /**
     * Outside sync mode, removes each shown video whose user is known, not a main speaker and not
     * self.
     */
    @Override
    public void onMonitorStart() {
        if (SyncService.get().isSyncOn()) {
            return ;
        }
        long[] ids = getShowingVideoIds();
        for (long id : ids) {
            CbTangUser user = getUserById(id);
            if (user != null && !user.isRoleMainSpeaker() && id != MainBusiness.getInstance().getconfMyUserId()) {
                removeVideoView(id);
            }
        }
    }


    @Override
    public int getCurrentCamera() {
        return currentCamera;
    }

    @Override
    public void setCurrentCamera(int currentCamera) {
        this.currentCamera = currentCamera;
    }

    /**
     * An empty URL ends media sharing: the player is released and hidden, orientation is chosen by
     * whether a desktop or video remains, and a single video goes back to max. Otherwise the first
     * model parsed from the URL is loaded, the desktop view is stopped, and the videos are relaid
     * around the player.
     */
    @Override
    public void setUrl(String url) {
        if(TextUtils.isEmpty(url)){
            videoPlayer.release();
            videoPlayer.setVisibility(View.GONE);
            if(isDesktopShowing || videoCount > 0){
                meetingFragment.changeScreenOrientation(4);
            }else{
                meetingFragment.changeScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
            if(videoCount == 1){
                topVideoView.showView(VideoView.SHOWING_TYPE_MAX);
            }
            return;
        }
        videoPlayer.setVisibility(View.VISIBLE);
        meetingFragment.onMediaShowingChanged(true, videoCount);
        meetingFragment.changeScreenOrientation(4);
        // Only the first entry of the parsed list is used.
        ShareVideoModel shareVideoModel = ShareVideoModel.getShareModelList(url).get(0);
        videoPlayer.setUp(shareVideoModel.getUrl(),
                shareVideoModel.getSourceType());
        controller.setTitle(shareVideoModel.getName());
        videoPlayer.setController(controller);
        if (isDesktopShowing()) {
            desktopView.stopView();
        }
        // Must run after the player is visible, since the layout steps size the player and shrink
        // the cameras around it.
        setLayoutByVideoCount();
    }

    @Override
    public void initMediaPlayer() {
        LogUtil.i("XULEIAAss", "initMediaPlayer-->" + videoPlayer.isIdle());
        videoPlayer.initPause();
    }

    /**
     * Does nothing when the player has no URL. Otherwise delegates to updateVideoPlayer with the
     * caller's seek type.
     */
    @Override
    public void playVideo(String info, int seekType) {
        if (videoPlayer.emptyUrl()) return;
        updateVideoPlayer(info, seekType);
    }

    @Override
    public void pauseVideo() {
        LogUtil.i("XULEI", "pauseVideo()");
        if (sharingVideo() && videoPlayer.isPlaying())
            videoPlayer.pause();
    }

    /**
     * Only types 1 and 3 are acted on here. Type 1 starts at the given time. Type 3 starts an idle
     * player, leaves a paused one alone, and otherwise seeks without the flag and pauses.
     */
    @Override
    public void afterMeetingPlay(String info) {
        LogUtil.i("XULEI", "afterMeetingPlay()");
        if (videoPlayer.emptyUrl()) return;
        if (TextUtils.isEmpty(info)) return;
        // Same "x|type|seconds" parsing as updateVideoPlayer: the fractional part is cut off
        // before scaling, so "12.7" gives 12 * 1000 = 12000 ms.
        String str[] = info.split("\\|");
        if (str[2].contains(".")) {
            String value = str[2].split("\\.")[0];
            str[2] = value;
        }
        int time = (int) (Double.valueOf(str[2]) * 1000);
        int type = Integer.parseInt(str[1]);
        switch (type) {
            case 1:
                videoPlayer.start(time);
                break;
            case 3:
                if (videoPlayer.isIdle())
                    videoPlayer.start(time);
                if (videoPlayer.isPaused())
                    return;
                LogUtil.i("AAAAAA", "seekToStart() afterMeetingPlay");
                videoPlayer.seekTo(time, false);
                videoPlayer.pause();
                break;
        }
    }

    /**
     * Media sharing is judged only by player visibility, so networkDisconnect and hideVideoPlayer
     * make this false even with a URL loaded.
     */
    @Override
    public boolean sharingVideo() {
        return videoPlayer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reconnected(String info) {
        if (videoPlayer.emptyUrl()) return;
        updateVideoPlayer(info, 21);
    }

    /**
     * Hiding the player takes the media branches out of every layout decision until
     * reconnectedMediaPlayer shows it again.
     */
    @Override
    public void networkDisconnect() {
        LogUtil.i("XULEI", "networkDisconnect()");
        videoPlayer.setVisibility(View.GONE);
        if (videoPlayer.isPlaying())
            videoPlayer.pause();
    }

    /**
     * Shows the player again and rebuilds the camera layout around it.
     */
    @Override
    public void reconnectedMediaPlayer() {
        videoPlayer.setVisibility(View.VISIBLE);
        setLayoutByVideoCount();
    }

    private void hideVideoPlayer() {
        videoPlayer.setVisibility(View.GONE);
    }

    // info has the form "x|type|seconds"
    private void updateVideoPlayer(String info, int seekType) {
        // Instruction types: 0 ends sharing and restores the camera layout; 1 plays; 2 restarts
        // from the start; 3 pauses at a position; 4 seeks with the flag set; any other type is
        // only logged. The time is whole seconds times 1000, so "x|1|30.9" gives type 1 at 30000
        // ms.
        if (videoPlayer.emptyUrl()) return;
        if (TextUtils.isEmpty(info)) return;
        String str[] = info.split("\\|");
        if (str[2].contains(".")) {
            String value = str[2].split("\\.")[0];
            str[2] = value;
        }
        int time = (int) (Double.valueOf(str[2]) * 1000);
        int type = Integer.parseInt(str[1]);
        LogUtil.i("XULEI", "type:" + type + "<-->time:" + time);
        switch (type) {
            case 0:
                videoPlayer.release();
                videoPlayer.setVisibility(View.GONE);
                if (isDesktopShowing || videoCount > 0) {
                    meetingFragment.changeScreenOrientation(4);
                } else {
                    meetingFragment.changeScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
                // Unlike setUrl, the remaining single video is restored through replaceView, which
                // after removals is the visible view.
                if (videoCount == 1) {
                    replaceView.showView(VideoView.SHOWING_TYPE_MAX);
                }
                meetingFragment.onMediaShowingChanged(false, videoCount);
                break;
            case 1:
                // reconnected() passes 21. Here an idle player starts fresh, and any other player
                // restarts at the synced time.
                if (seekType == 21) {// 重新连接
                    if (videoPlayer.isIdle())
                        videoPlayer.start();
                    else
                        videoPlayer.restart(time);
                } else {
                    long current = videoPlayer.getCurrentPosition();
                    LogUtil.i("LEIXU", "current：" + current + "--time：" + time);
                    // The tolerance is the buffered time clamped to 4..8 and scaled by 1000. A
                    // restart happens only when the player is ahead of the synced time, or behind
                    // by more than that. Example: current 10000, time 15000, buffer 3 gives 4, and
                    // 5000 > 4000, so restart.
                    int buffe = videoPlayer.getBuffedTime();
                    if (buffe <= 4) {
                        buffe = 4;
                    }
                    if (buffe >= 8) {
                        buffe = 8;
                    }
                    // 如果实时时间和播放时间缓存相差不多，就不重置时间了
                    if (time - current > buffe * 1000 || current - time > 0) {
                        LogUtil.i("LEIXU", "adjust time :" + Math.abs(current - time));
                        videoPlayer.restart(time);
                    }
                }

                break;
            // The position is set even when already paused; only the pause itself is skipped.
            case 3:
                if (videoPlayer.isIdle())
                    videoPlayer.start(time);
                LogUtil.i("AAAAAA", "seekToStart() PAUSE");
                videoPlayer.seekTo(time, false);
                if (videoPlayer.isPaused())
                    return;
                videoPlayer.pause();
                break;
            case 4:
                LogUtil.i("AAAAAA", "seekToStart() SEEK");
                videoPlayer.seekTo(time, true);
                break;
            case 2:
                videoPlayer.seekTo(0, false);
                videoPlayer.restart();
                break;
            default:
                LogUtil.i("XULEI", "Error!! unknown instructions " + type);
                break;
        }
    }

    /**
     * Fits the cameras around a newly shown player. Two videos become one minimised top video; one
     * video moves into the top view beside the player in the average split; none leaves the player
     * full screen. Other code assumes the single video next to the player is always in the top
     * view.
     */
    private void setLayoutByVideoCount() {
        if (videoCount == 2) {
            // stopAllVideo removes both videos and zeroes the count, so the chosen id has to be
            // started again from scratch.
            long[] ids = stopAllVideo();
            if (ids.length == 2) {
                boolean hasMain = false;
                for (long id : ids) {
                    CbTangUser user = userListPresenter.getUserById(id);
                    // The kept video is the first main speaker or own video, matched by UMS user
                    // id. If none matches, the top view's former user is kept.
                    if (user != null && (user.isRoleMainSpeaker() || user.getUmsUserId() == MainBusiness.getInstance().getconfMyUserId())) {
                        topVideoView.setUserId(id);
                        topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                        topVideoView.startView();
                        videoCount = 1;
                        replaceView = topVideoView;
                        hasMain = true;
                        break;
                    }
                }
                if (!hasMain) {
                    topVideoView.setUserId(ids[0]);
                    topVideoView.showView(VideoView.SHOWING_TYPE_MIN);
                    topVideoView.startView();
                    videoCount = 1;
                    replaceView = topVideoView;
                }
            }
            videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
        } else if (videoCount == 1) {
            // A lone video in the bottom view is moved to the top view: stopped locally, then
            // restarted under the same id, so the player handlers can always address topVideoView.
            LogUtil.i("XULEIAAA", "videoCount");
            videoPlayer.updateLayout(LayoutType.MODE_AVERAGE, currentOrientation);
            if (bottomVideoView.isVisible()) {
                long id = bottomVideoView.getUserId();
                bottomVideoView.showView(VideoView.SHOWING_TYPE_INVISIBLE);
                bottomVideoView.stopView(false);
                topVideoView.setUserId(id);
                topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
                topVideoView.startView();
                replaceView = topVideoView;
            } else {
                topVideoView.showView(VideoView.SHOWING_TYPE_NORMAL);
            }
        } else {
            // With no camera video the player fills the container.
            videoPlayer.updateLayout(LayoutType.MODE_FULL_SCREEN, currentOrientation);
        }
    }

}
