/*
 * Tracks which users' videos sit in two slots, a top and a bottom view, and decides where each
 * newly connected video goes. showVideoView fills empty slots first and, once both are used,
 * overwrites the slot held in replaceView, steering it away from main speakers and from the local
 * user; removeVideoView frees a slot and moves replaceView onto the remaining video. When desktop
 * sharing starts, both slots are emptied and their users are written into a four-slot record, and
 * showing a video during sharing strikes its user from that record. Roles and the local id come
 * from the user list presenter, which must be set first.
 */
package com.cydelix.tangmeeting.meeting.video;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.meeting.list.UserListContract;

import java.util.Arrays;
import java.util.List;

public class ViewManagerReplacement implements IViewManager {

    private int                  currentCamera  = 1;
    /**
     * Slots follow the layout noted in stopAllVideoWithoutSettingId, with -1 marking an empty
     * slot. The array is handed out and taken in by reference, and any replacement needs at least
     * four entries because updateVideListWithDesktop reads indexes 0 to 3.
     */
    private long[]               videoListWithDesktop = new long[] { -1, -1, -1, -1 };
    /**
     * Number of occupied slots, 0 to 2 on the paths here; the constructor takes it as given rather
     * than counting, and the desktop-mode stop leaves it unchanged.
     */
    private int                videoCount;
    private boolean            isDesktopShowing;
    private VideoViewReplacement topVideoView;
    private VideoViewReplacement bottomVideoView;
    /**
     * The slot the next video overwrites when both are full; it stays unset until showVideoView
     * assigns it.
     */
    private VideoViewReplacement replaceView;
    private UserListContract.Presenter userListPresenter;

    /**
     * videoIds needs at least two entries, index 0 for the top slot and 1 for the bottom.
     */
    public ViewManagerReplacement(int videoCount, long[] videoIds, boolean shareDesktop) {
        this.videoCount = videoCount;
        this.isDesktopShowing = shareDesktop;
        topVideoView = new VideoViewReplacement();
        bottomVideoView = new VideoViewReplacement();
        topVideoView.setUserId(videoIds[0]);
        bottomVideoView.setUserId(videoIds[1]);
    }

    @Override
    public boolean isDesktopShowing() {
        return isDesktopShowing;
    }

    @Override
    public void onDesktopShared(boolean shareDesktop, long userIdTang) {
        // Sharing start stops both slots only if something is showing and keeps videoCount;
        // sharing end wipes the record back to four -1 slots.
        isDesktopShowing = shareDesktop;
        if (shareDesktop) {
            if (videoCount > 0) {
                // 桌面共享开始，关闭视频并记录
                stopAllVideoWithoutSettingId(true);
            }
        } else {
            videoListWithDesktop = new long[] { -1, -1, -1, -1 };
        }
    }

    @Override
    public long[] getVideoListWithDesktop() {
        return videoListWithDesktop;
    }

    @Override
    public void setVideoListWithDesktop(long[] list) {
        videoListWithDesktop = list;
    }

    @Override
    public long[] stopAllVideoWithoutSettingId(boolean recordVideoWithDesktop) {
        // Index 0 gets the top slot's id and index 1 the bottom's, -1 where a slot was empty;
        // unlike stopAllVideo, videoCount is left as it was.
        long[] stoppedIds = new long[] { -1, -1 };
        if (topVideoView.getUserId() > 0) {
            stoppedIds[0] = topVideoView.getUserId();
            topVideoView.setUserId(-1);
        }
        if (bottomVideoView.getUserId() > 0) {
            stoppedIds[1] = bottomVideoView.getUserId();
            bottomVideoView.setUserId(-1);
        }

        // 记录：[0] 主讲人，[1] 自己，[2]/[3] 其他视频
        long userIdMainSpeaker = userListPresenter.getMainSpeakerUserId();
        long userIdBox = userListPresenter.getMainSpeakerBoxUserId();
        boolean isIn1 = false;
        boolean isIn2 = false;
        // A stopped id matching the main speaker or the speaker box user goes to slot 0, and one
        // matching the local user to slot 1; one user can fill both.
        for (long i : stoppedIds) {
            if (i > 0 && (i == userIdMainSpeaker || i == userIdBox)) {
                videoListWithDesktop[0] = i;
                isIn1 = true;
            }
            if (i > 0 && i == userListPresenter.getMySelf().getUserId()) {
                videoListWithDesktop[1] = i;
                isIn2 = true;
            }
        }
        if (!isIn1 || !isIn2) {
            // Exactly one of the two was found: with two videos, the id not yet recorded goes to
            // slot 2. E.g. top 5 (self), bottom 7: slot 1 = 5, and since stoppedIds[0] equals slot
            // 1, slot 2 = 7.
            if ((isIn1 && !isIn2) || (!isIn1 && isIn2)) {
                if (videoCount == 2) {
                    videoListWithDesktop[2] =
                            stoppedIds[0] != videoListWithDesktop[0] && stoppedIds[0] != videoListWithDesktop[1] ?
                                    stoppedIds[0] : stoppedIds[1];
                }
            } else if (videoCount == 1) {
                // Neither found and one video: whichever slot had an id goes to slot 2.
                videoListWithDesktop[2] = stoppedIds[0] > 0 ? stoppedIds[0] : stoppedIds[1];
            } else {
                // Neither found otherwise: the replaceView slot's id goes to slot 2 and the other
                // slot's to slot 3.
                if (topVideoView == replaceView) {
                    videoListWithDesktop[2] = stoppedIds[0];
                    videoListWithDesktop[3] = stoppedIds[1];
                } else {
                    videoListWithDesktop[2] = stoppedIds[1];
                    videoListWithDesktop[3] = stoppedIds[0];
                }
            }
        } else if (videoCount == 2 && videoListWithDesktop[0] == videoListWithDesktop[1]) {
            // Both found: when the local user is also main speaker, slots 0 and 1 hold the same
            // id, so the other stopped id goes to slot 2, e.g. ids 5 and 7 with 5 as self and
            // speaker give slot 2 = 7.
            videoListWithDesktop[2] = stoppedIds[0] != videoListWithDesktop[0] ? stoppedIds[0] : stoppedIds[1];
        }
        return stoppedIds;
    }

    @Override
    public long[] stopAllVideo() {
        long[] stoppedIds = new long[] { -1, -1 };
        if (topVideoView.getUserId() > 0) {
            stoppedIds[0] = topVideoView.getUserId();
            topVideoView.setUserId(-1);
        }
        if (bottomVideoView.getUserId() > 0) {
            stoppedIds[1] = bottomVideoView.getUserId();
            bottomVideoView.setUserId(-1);
        }
        // Unlike the desktop variant, this resets the count and leaves the record untouched.
        videoCount = 0;
        LogUtil.i("tangphone", "---> stop all video : " + Arrays.toString(stoppedIds));
        return stoppedIds;
    }

    @Override
    public long[] stopVideoSync() {
        return stopAllVideo();
    }

    @Override
    public void shareMyVideo(boolean needCallback) {
        LogUtil.i("tangphone", "--> viewManager shareMyVideo");
        // The boolean is not read; the local user's id from the presenter goes through the normal
        // placement path.
        showVideoView(userListPresenter.getMySelf().getUserId());
    }

    @Override
    public void stopMyVideo() {
        LogUtil.i("tangphone", "--> viewManager stopMyVideo");
        removeVideoView(userListPresenter.getMySelf().getUserId());
    }

    @Override
    public void onMonitorStart() {
        // Keeps only main speakers and the local user on screen: every other shown user the
        // presenter can resolve is removed, and ids it cannot resolve are skipped.
        long[] shwoingList = getShowingVideoIds();
        for (long l : shwoingList) {
            CbTangUser user = getUserById(l);
            if (user != null && !user.isRoleMainSpeaker() && l != MainBusiness.getInstance().getconfMyUserId()) {
                removeVideoView(l);
            }
        }
    }

    @Override
    public void showVideoView(long userId) {
        LogUtil.i("tangphone", "view manager, show video : " + userId);
        // An id already in either slot is ignored; because empty slots hold -1, passing -1 while a
        // slot is empty also returns here.
        if (userId == topVideoView.getUserId() || userId == bottomVideoView.getUserId()) {
            LogUtil.i("tangphone", "view manager, video is showing, return : " + userId);
            return;
        }
        if (isDesktopShowing) {
            showVideoViewWithDesktopSharing(userId);
        } else {
            // In the one- and two-video branches the user's role is read without a null check, so
            // the presenter must know this id.
            CbTangUser user = userListPresenter.getUserById(userId);
            if (videoCount == 0) {
                // 第一个视频连接成功，第一时间设置给上面的 view
                videoCount++;
                topVideoView.setUserId(userId);
                replaceView = topVideoView;
            } else if (videoCount == 1) {
                // 第二个视频连接成功，放到空闲的 view，并调整替换位置
                videoCount++;
                VideoViewReplacement bottomView;
                // The occupied slot becomes replaceView and the new video takes the free one.
                if (topVideoView.getUserId() > 0) {
                    replaceView = topVideoView;
                    bottomView = bottomVideoView;
                } else {
                    replaceView = bottomVideoView;
                    bottomView = topVideoView;
                }
                if (user.isRoleMainSpeaker()) {
                    bottomView.setUserId(userId);
                } else {
                    // 记录替换位置，然后设置视频
                    CbTangUser topUser = userListPresenter.getUserById(replaceView.getUserId());
                    // A new non-speaker next to a main speaker takes over as replaceView, so a
                    // third video overwrites the non-speaker; e.g. top = speaker 3, new user 8
                    // goes to bottom and replaceView = bottom.
                    if (topUser != null && topUser.isRoleMainSpeaker()) {
                        replaceView = bottomView;
                        bottomView.setUserId(userId);
                    } else {
                        bottomView.setUserId(userId);
                    }
                }
            } else if (videoCount == 2) {
                // more than 2 videoView, we need to replace the videoView
                if (user.isRoleMainSpeaker()) {
                    // A new main speaker overwrites replaceView, then replaceView flips so the
                    // speaker is not the next one overwritten; the count stays at 2.
                    replaceView.setUserId(userId);
                    if (replaceView == topVideoView) {
                        replaceView = bottomVideoView;
                    } else {
                        replaceView = topVideoView;
                    }
                } else {
                    boolean needChange = false;
                    // With no main speaker shown, the slot not holding the local user is
                    // overwritten; if neither slot is the local user, replaceView is used and then
                    // flipped, so later arrivals alternate. With a main speaker shown, replaceView
                    // is overwritten as it stands.
                    if (!isRoleMainSpeaker(topVideoView.getUserId()) && !(isRoleMainSpeaker(bottomVideoView.getUserId()))) {
                        if (topVideoView.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
                            replaceView = bottomVideoView;
                        } else if (bottomVideoView.getUserId() == MainBusiness.getInstance().getconfMyUserId()) {
                            replaceView = topVideoView;
                        } else {
                            needChange = true;
                        }
                    }
                    replaceView.setUserId(userId);
                    if (needChange) {
                        changeReplaceView();
                    }
                }
            }
        }
    }

    private void changeReplaceView() {
        if (replaceView == topVideoView) {
            replaceView = bottomVideoView;
        } else {
            replaceView = topVideoView;
        }
    }

    private boolean isRoleMainSpeaker(long userId) {
        // Users the presenter does not know count as not main speaker.
        CbTangUser user = getUserById(userId);
        if (user != null) {
            return user.isRoleMainSpeaker();
        } else {
            return false;
        }
    }

    public CbTangUser getUserById(long userId) {
        return userListPresenter.getUserById(userId);
    }

    @Override
    public int getCurrentCamera() {
        return currentCamera;
    }

    @Override
    public void setCurrentCamera(int currentCamera) {
        this.currentCamera = currentCamera;
    }

    @Override
    public void sendSyncMessage() {

    }

    @Override
    public void startViewDesktop() {

    }

    @Override
    public void showSyncVideos(List<Long> ids) {

    }

    @Override
    public void removeVideoView(long id) {
        removeVideoView(id, true);
    }

    @Override
    public void removeVideoView(long id, boolean calledByHut) {
        LogUtil.i("tangphone", "view manager, remove video : " + id);
        int currCount = videoCount;
        // Ids in neither slot are ignored.
        if (topVideoView.getUserId() != id && bottomVideoView.getUserId() != id) {
            return;
        }
        if (videoCount == 0) {
            return;
        } else if (videoCount == 1) {
            // With one video, only the replaceView slot is cleared on a match.
            if (replaceView.getUserId() == id) {
                videoCount--;
                replaceView.setUserId(-1);
            }
        } else if (videoCount == 2) {
            // The count drops once the id matched a slot. Removing the replaceView video clears it
            // and moves replaceView to the other slot; removing the other clears that slot and
            // leaves replaceView where it was, so either way replaceView ends on the video still
            // shown.
            videoCount--;
            if (replaceView.getUserId() == id) {
                replaceView.setUserId(-1);
                if (replaceView == topVideoView) {
                    replaceView = bottomVideoView;
                } else {
                    replaceView = topVideoView;
                }
            } else {
                if (replaceView == topVideoView) {
                    bottomVideoView.setUserId(-1);
                } else {
                    topVideoView.setUserId(-1);
                }
            }
        }
    }

    @Override
    public void showVideo(long userId) {

    }

    @Override
    public int getVideoCount() {
        return videoCount;
    }

    @Override
    public void setUserListPresenter(UserListContract.Presenter userListPresenter) {
        this.userListPresenter = userListPresenter;
    }

    private void showVideoViewWithDesktopSharing(long userId) {
        // During sharing only the top slot is used: the first video fills it, and with one video a
        // new one overwrites it without raising the count; at two no slot changes and only the
        // record is updated.
        if (videoCount == 0) {
            // 第一个视频连接成功，第一时间设置给上面的 view
            videoCount++;
            topVideoView.setUserId(userId);
            replaceView = topVideoView;
        } else if (videoCount == 1) {
            // 第二个视频连接成功，直接提前到上面
            topVideoView.setUserId(userId);
            replaceView = topVideoView;
        }
        updateVideListWithDesktop(userId);
    }

    private void updateVideListWithDesktop(long user) {
        // Clears only the first record slot holding this user, e.g. [5, 5, 7, -1] becomes [-1, 5,
        // 7, -1] when 5 is shown.
        int index = -1;
        for (int i = 0; i < 4; i++) {
            if (videoListWithDesktop[i] == user) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            videoListWithDesktop[index] = -1;
        }
    }

    @Override
    public long[] getShowingVideoIds() {
        // Same layout as the stop methods' result, but the slots are read without being cleared.
        long[] ids = new long[] { -1, -1 };
        if (topVideoView.getUserId() > 0) {
            ids[0] = topVideoView.getUserId();
        }
        if (bottomVideoView.getUserId() > 0) {
            ids[1] = bottomVideoView.getUserId();
        }
        return ids;
    }
}
