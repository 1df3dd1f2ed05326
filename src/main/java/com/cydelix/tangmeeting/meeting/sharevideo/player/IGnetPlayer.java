package com.cydelix.tangmeeting.meeting.sharevideo.player;

/**
 * Playback control used by the shared-video screen. The state queries below each test one state,
 * so in GnetVideoPlayer at most one of them is true at a time.
 */
public interface IGnetPlayer {

    /**
     * 设置视频地址
     *
     * @param url
     */
    void setUp(String url, String sourceType);

    /**
     * 开始播放
     */
    void start();

    /**
     * In GnetVideoPlayer the position is stored and applied after preparation.
     */
    void start(int position);

    /**
     * 重新播放
     */
    void restart();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 调整播放进度
     *
     * @param time
     */
    void seekTo(int time, boolean needPlay);

    /**
     * 是否处于播放状态
     */
    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    /**
     * True when the url is null or empty.
     */
    boolean emptyUrl();

    /**
     * 获取当前总的播放时长
     *
     * @return duration
     */
    long getDuration();

    /**
     * 获取当前播放位置
     *
     * @return currentPosition
     */
    long getCurrentPosition();

    /**
     * 获取缓冲百分比
     *
     * @return bufferPercentage
     */
    int getBufferPercentage();

    /**
     * 获取视频中该的宽度
     *
     * @return videoWidth
     */
    int getVideoWidth();

    /**
     * 获取视频中该的高度
     *
     * @return videoHeight
     */
    int getVideoHeight();


    /**
     * 重置播放器
     */
    void releasePlayer();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 更新布局
     */
    void updateLayout(int layoutType, int orientation);

    /**
     * Seeks, then resumes. From error or completion it prepares again from the url instead.
     */
    void restart(int position);

    int getLayoutType();
}
