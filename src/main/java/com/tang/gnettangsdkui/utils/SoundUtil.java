/*
 * Keeps one shared instance that owns a SoundPool for the ring, busy and incoming tones and a
 * MediaPlayer for the snapshot sound. init must run first, and loading must report completion,
 * before playSound does anything. A looping ring is tracked by its stream ID, so stopLoopPlay or
 * the next playSound can halt it. release tears everything down and clears the flags so that init
 * can run again.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

import com.tang.gnettangsdkui.R;

public class SoundUtil {

    private static final String TAG = "SoundUtil";

    /**
     * Keys 1 to 3 index pool samples loaded in init; key 4 is only played through playMedia.
     */
    public static final int KEY_RING = 1;//ring
    public static final int KEY_BUSYTONE= 2;//busytone
    public static final int KEY_RINGIN = 3;//ringin
    public static final int KEY_SNAPSHOT = 4;//snapshot

    private Context mContext;
    private SparseArray<Integer> mSoundsArr;

    private static SoundUtil mInstance;
    private SoundPool mSoundPool;
    private MediaPlayer mediaPlayer;
    private boolean isInited;
    /**
     * Stream ID of the last ring playback, 0 when none is tracked.
     */
    private int loopPlayStreamID;

    public static SoundUtil getInstance() {
        // Created lazily on the first call; release does not clear it.
        if(mInstance == null) {
            mInstance = new SoundUtil();
        }
        return mInstance;
    }

    private SoundUtil() {
    }

    public void init(Context context) {
        // Later calls are ignored only once a load has completed, since the flag is set in the
        // completion callback.
        if(isInited) return;

        mContext = context;

        LogUtil.info(TAG,"LOAD START-> " + System.currentTimeMillis());
        // At most 3 simultaneous streams.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_VOICE_CALL, 0);
        mSoundsArr = new SparseArray<>();
        // load returns a sample ID at once while decoding continues in the background, so the IDs
        // are stored per key before any sound is ready.
        mSoundsArr.put(KEY_RING,mSoundPool.load(mContext, R.raw.tangsdkui_ring,1));
        mSoundsArr.put(KEY_BUSYTONE,mSoundPool.load(mContext, R.raw.tangsdkui_busytone,1));
        mSoundsArr.put(KEY_RINGIN,mSoundPool.load(mContext, R.raw.tangsdkui_ringin,1));

        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtil.info(TAG,"LOAD COMPLETE-> " + System.currentTimeMillis());
                // The flag flips on the first completion callback, whatever its sampleId or
                // status.
                isInited = true;
            }
        });

    }

    public void playSound(int key,int loop) {
        // Does nothing before init, after release, or while loading is still pending.
        if(mSoundPool ==null || mSoundsArr == null || !isInited) return;

        //先停止播放
        stopLoopPlay();

        // Any tracked looping ring has already been stopped above, so at most one ring loops at a
        // time.
        if(key == KEY_RING) {
            if(!isSilentMode()) {//静音模式下不播放
                int streamId = mSoundPool.play(mSoundsArr.get(key),
                        1,//leftVolume：左声道音量
                        1, //rightVolume：右声道音量
                        1, //priority：优先级越高，优先处理
                        loop, //loop：循环次数 -1永远循环 0只播放一次
                        1);//rate：播放速度
                // Only the ring's stream ID is kept, so other keys played with loop -1 cannot be
                // stopped through stopLoopPlay.
                if(key == KEY_RING) {
                    loopPlayStreamID = streamId;
                }
            }
        } else {
            if(!isSilentMode()) {
                mSoundPool.play(mSoundsArr.get(key),
                        1,//leftVolume：左声道音量
                        1, //rightVolume：右声道音量
                        1, //priority：优先级越高，优先处理
                        loop, //loop：循环次数 -1永远循环 0只播放一次
                        1);//rate：播放速度
            }
        }
    }

    /**
     * 判断是否静音模式
     */
    private boolean isSilentMode() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Both vibrate and silent ringer modes count as silent, since anything other than normal
        // returns true.
        return mAudioManager.getRingerMode()!=AudioManager.RINGER_MODE_NORMAL;
    }

    public void stopLoopPlay() {
        // SoundPool.play returns 0 when it fails, so only a positive ID is stopped; resetting to 0
        // makes repeated calls harmless.
        if(loopPlayStreamID>0) {
            mSoundPool.stop(loopPlayStreamID);
            loopPlayStreamID = 0;
        }
    }

    public void release() {
        if(mSoundPool!=null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if(mSoundsArr!=null){
            mSoundsArr.clear();
            mSoundsArr = null;
        }
        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        loopPlayStreamID = 0;
        // Clearing the flag lets a later init rebuild the pool; the singleton itself remains.
        isInited = false;
    }

    public void playMedia(int mediaType) {
        // Any current playback is stopped and freed first, so a call with a type other than
        // KEY_SNAPSHOT just silences the player.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(mediaType==KEY_SNAPSHOT){
            // Uses the Context saved by init, so init must have been called before.
            mediaPlayer = MediaPlayer.create(mContext,R.raw.tangsdkui_snapshot);
            mediaPlayer.start();
        }
    }
}
