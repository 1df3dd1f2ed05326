package com.cydelix.tangmeeting.meeting.sharevideo.player;

/**
 * Meeting-level control of the shared video view and its reconnection handling.
 */
public interface IPlayerViewManager {
    /**
     * 是否正在共享视频
     *
     * @return true 是 false 否
     */
    boolean sharingVideo();

    void setUrl(String url);

    /**
     * 播放网络视频
     *
     * @param url 视频地址
     */
    void playVideo(String url, int position);

    void pauseVideo();

    void afterMeetingPlay(String url);

    void networkDisconnect();

    void reconnected(String url);

    void initMediaPlayer();

    void reconnectedMediaPlayer();
}
