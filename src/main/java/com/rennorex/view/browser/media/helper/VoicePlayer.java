/*
 * Plays one voice recording at a time through a single reused MediaPlayer held by a lazily created
 * singleton, animating the ImageView of the row being played. play() stops any current clip,
 * starts a frame animation on the given view, then resets the player, loads the file by
 * descriptor, prepares synchronously and starts. stop(), the completion listener and the error
 * listener all clear isPlaying and restore the view's static icon. Results go to the one
 * registered VoiceCallback, which must be set before play() is called or a listener fires.
 */
package com.rennorex.view.browser.media.helper;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.rennorex.base.R;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.view.browser.media.bean.RecordMedia;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer {
    private ImageView imageView;

    /**
     * Created once with the instance and never released; each play resets it instead.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private AnimationDrawable animationDrawable; // 用frame动画来模拟播声音的动画

    private VoiceCallback voiceCallback;
    /**
     * The item last passed to play(); isPlaySelf compares against it.
     */
    private RecordMedia contentMode;
    /**
     * 判断是否正在播放语音
     */
    private boolean isPlaying;

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class VoicePlayerHolder {
        private static final VoicePlayer INSTANCE = new VoicePlayer();
    }


    public static synchronized VoicePlayer getInstance() {
        return VoicePlayerHolder.INSTANCE;
    }

    private VoicePlayer() {

        mMediaPlayer.setOnCompletionListener(mp -> {
            voiceCallback.onPlayCompletion(contentMode);
            isPlaying = false;
            stopAnimation();
        });

        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // 单例中的播放器会被复用，只重置不释放
            mMediaPlayer.reset();
            voiceCallback.onPlayError(contentMode);
            isPlaying = false;
            stopAnimation();//播放出错，需要停掉播放的动画
            // Returning false makes MediaPlayer also invoke the completion listener, which reports
            // onPlayCompletion and repeats the cleanup.
            return false;
        });
    }

    /**
     * 停止语音播放时的动画
     */
    private void stopAnimation() {

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // The static icon is set whether or not an animation ran; imageView is assigned only by
        // play(), so this needs an earlier play().
        imageView.setImageResource(R.drawable.chat_voice_left_playing);
    }


    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    public void play(ImageView imageView, RecordMedia contentMode) {
        if (isPlaying) {
            stop();
        }
        this.imageView = imageView;
        // 在进行播放之前，初始化一些值，如果要播放动画，初始化对应的动画
        imageView.setImageResource(R.drawable.record_voice_anim);
        // The cast relies on that drawable resource being a frame animation.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        try {
            // Set before loading, so any failure below must clear it, as the catch does.
            isPlaying = true;
            this.contentMode = contentMode;

            mMediaPlayer.reset();// 回复初始
            File file = new File(contentMode.getPath());

            FileInputStream fis = new FileInputStream(file);

            mMediaPlayer.setDataSource(fis.getFD());// 为多媒体对象设置播放数据源
            // Blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();// prepare(文件很大可能会需要长时间缓冲)
            mMediaPlayer.start();// 把音频文件准备好后，开始播放音频
            fis.close();

        } catch (Exception e) {
            // On failure the player returns to idle, the failure is logged and the attempted item
            // is reported through onPlayError.
            mMediaPlayer.reset();
            isPlaying = false;
            DBLog.writeLoseMesage("播放音频文件出错");
            voiceCallback.onPlayError(this.contentMode);
        }
    }

    public void stop() {
        // Acts only while playing, so repeated calls or calls before any play do nothing.
        if (isPlaying) {
            try {
                stopAnimation();
                isPlaying = false;
                // MediaPlayer.stop can throw IllegalStateException in some states; it is caught
                // after the flag and animation are already cleared.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 判断正在播放的语音是否是同一条
     *
     * @param mode 音频实体类
     * @return 是否是同一条
     */
    public boolean isPlaySelf(RecordMedia mode) {
        // contentMode is read only when isPlaying is true, and sameness is decided by
        // RecordMedia.equals.
        return isPlaying && contentMode.equals(mode);
    }

    public boolean isPlaying() {
        return isPlaying;
    }


    /**
     * 语音播放监听回调
     */
    public interface VoiceCallback {
        /**
         * 播放完成时
         *
         * @param media 当前音频实体
         */
        void onPlayCompletion(RecordMedia media);

        /**
         * 播放失败
         * @param media 当前音频实体
         */
        void onPlayError(RecordMedia media);
    }
}
