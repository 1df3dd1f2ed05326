/*
 * Plays a video URL through an IMediaPlayer onto a TextureView inside a black SectionView
 * container, with a GnetVideoPlayerController laid over it. setUp stores the URL and source type;
 * start() from idle registers this view with GnetPlayerManager, switches audio to communication
 * mode and creates the media player and texture view. openMediaPlayer installs every player
 * listener and prepares asynchronously, either at once or when the surface first becomes
 * available. Playback state lives in mCurrentState as one of the STATE_ constants; public methods
 * and player callbacks move it and report most changes to the controller through
 * onPlayStateChanged. Two handlers count seconds spent buffering and seeking, and releasePlayer
 * tears everything down back to idle.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.meeting.sharevideo.GnetPlayerManager;
import com.cydelix.tangmeeting.meeting.sharevideo.controller.GnetVideoPlayerController;
import com.cydelix.tangmeeting.meeting.sharevideo.view.GnetTextureView;
import com.cydelix.tangmeeting.util.ActivityManager;
import com.cydelix.tangmeeting.widget.media.AndroidMediaPlayer;
import com.cydelix.tangmeeting.widget.media.IMediaPlayer;

import java.io.IOException;

/**
 * 视频播放类. 包含控制器
 */
public class GnetVideoPlayer extends FrameLayout implements IGnetPlayer {

    // 播放器状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_BUFFERING_PLAYING = 5;
    private static final int STATE_BUFFERING_PAUSED = 6;
    private static final int STATE_COMPLETED = 7;
    /**
     * Entered only from seekTo with needPlay true; onSeekComplete then starts playback and moves
     * the state to playing.
     */
    private static final int STATE_SEEK_TO = 8;

    private static final String TAG = "XULEI";
    private Context mContext;
    private GnetVideoPlayerController mController;
    /**
     * Created in the constructor through init, so it exists before any other method runs; it holds
     * the texture view at index 0 and the controller above it.
     */
    private SectionView mContainer;
    private AudioManager mAudioManager;
    private IMediaPlayer mMediaPlayer;
    private GnetTextureView mTextureView;
    /**
     * Kept across re-attachment of the texture view: while non-null, onSurfaceTextureAvailable
     * hands it back to the view instead of building a new Surface, and onSurfaceTextureDestroyed
     * returns false so the view does not release it.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * Last percent from onBufferingUpdate; releasePlayer does not reset it.
     */
    private int mBufferPercentage;

    private String mUrl;
    /**
     * The value "1" makes onPrepared mark the state as playing and update the mp3 view; any other
     * value, null included, hides that view.
     */
    private String mSourceType;
    // 当前播放器的状态
    private int mCurrentState = STATE_IDLE;
    private IPlayerViewClick mPlayerViewClick;
    /**
     * Seek target applied once in onPrepared after start and then cleared; zero means no seek.
     */
    private long skipToPosition;
    /**
     * Seconds counted by runnable while buffering; cleared only when a new buffering start follows
     * a finished one.
     */
    private int buffedTime;

    /**
     * Removes any earlier controller first, then resets the new one, links it back to this player
     * and adds it full size; addTextureView inserts at index 0, so the controller stays on top.
     */
    public void setController(GnetVideoPlayerController controller) {
        mContainer.removeView(mController);
        this.mController = controller;
        mController.reset();
        mController.setGnetVideoPlayer(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    public void onBarVisibilityChanged(boolean isVisible) {
        mContainer.onBarVisibilityChanged(isVisible);
    }

    public void setOnPlayerClickListener(IPlayerViewClick playerViewClick) {
        mPlayerViewClick = playerViewClick;
    }

    public void setOnPlayerNetworkState(IPlayerNetworkState networkState) {
        this.networkState = networkState;
    }

    public void gotoFront(ViewGroup viewGroup) {
        viewGroup.bringChildToFront(this);
    }

    public interface IPlayerViewClick {
        void onClick();

        void doubleClick();
    }

    public GnetVideoPlayer(Context context) {
        this(context, null);
    }

    public GnetVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @Override
    public void setUp(String url, String sourceType) {
        mUrl = url;
        mSourceType = sourceType;
        LogUtil.i("XULEI", "gnet_player url-->" + mUrl);
    }

    @Override
    public void start() {
        // Calls in any state other than idle are ignored. The media player must exist before
        // initTextureView, because that method may call openMediaPlayer, which uses mMediaPlayer.
        if (mCurrentState == STATE_IDLE) {
            Log.i(TAG, "start()");
            GnetPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            initAudioManager();
            initMediaPlayer();
            initTextureView();
            addTextureView();
        }
    }

    @Override
    public void start(int position) {
        // Stored even when start() then does nothing because the player is not idle; the value is
        // still applied at the next onPrepared.
        skipToPosition = position;
        start();
    }

    @Override
    public void restart() {
        // Playing or paused resumes to playing; buffering-paused resumes to buffering-playing
        // since buffering has not ended; error or completed resets the player and reopens the
        // source, going back through preparing. Idle, preparing, prepared and seek states are
        // ignored.
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            mController.onPlayStateChanged(mCurrentState);

        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            mCurrentState = STATE_BUFFERING_PLAYING;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == STATE_ERROR || mCurrentState == STATE_COMPLETED) {
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    @Override
    public void restart(int position) {
        // Set even on the reopen path, so the seek that onPrepared issues for skipToPosition ends
        // in onSeekComplete, which starts playback and reports playing.
        needPlay = true;
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
            mMediaPlayer.seekTo(position);
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            mController.onPlayStateChanged(mCurrentState);

        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.seekTo(position);
            mMediaPlayer.start();
            mCurrentState = STATE_BUFFERING_PLAYING;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == STATE_ERROR || mCurrentState == STATE_COMPLETED) {
            // The reset player cannot seek until prepared, so the position is deferred to
            // onPrepared.
            skipToPosition = position;
            mMediaPlayer.reset();
            openMediaPlayer();
        }
    }

    public void initPause() {
        mController.initState();
    }

    @Override
    public void pause() {
        // Only playing and buffering-playing are paused; once the first branch sets STATE_PAUSED
        // the second test cannot match, so at most one branch runs.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            mController.onPlayStateChanged(mCurrentState);
        }
        if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_BUFFERING_PAUSED;
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    private IPlayerNetworkState networkState;
    private boolean mBufferedSuccess;

    public interface IPlayerNetworkState {
        void networkState(boolean isTrue);
    }

    @Override
    public void seekTo(int time, boolean needPlay) {
        // Does nothing before start() has created the player.
        if (mMediaPlayer != null) {
            LogUtil.i("AAAAAA", "seekToStart()" + time);
            this.needPlay = needPlay;
            // With needPlay the seek-seconds counter restarts from 0 (removing callbacks first
            // keeps a single counting chain), the controller sees STATE_SEEK_TO, and
            // onSeekComplete later starts playback. Without it the state is left as it was and
            // onSeekComplete does nothing.
            if (needPlay) {
                mSeekToTime = 0;
                mSeekToHandler.removeCallbacks(seekToRunnable);
                mSeekToHandler.post(seekToRunnable);
                mCurrentState = STATE_SEEK_TO;
                mController.onPlayStateChanged(mCurrentState);
            }
            mMediaPlayer.seekTo(time);
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    @Override
    public boolean emptyUrl() {
        return TextUtils.isEmpty(mUrl);
    }

    @Override
    public long getDuration() {
        // 0 before the player exists; getVideoWidth and getVideoHeight return -1 in that case.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : -1;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : -1;
    }

    @Override
    public void releasePlayer() {
        // The audio manager is nulled here, so releaseAudioManager only has an effect if it is
        // called before this method.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // mTextureView itself is kept and reused by the next start(); because mSurfaceTexture is
        // nulled below, its next onSurfaceTextureAvailable builds a fresh Surface.
        mContainer.removeView(mTextureView);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Stops both self-reposting counters; the state goes back to idle without notifying the
        // controller, which release() resets instead.
        mBuffedHandler.removeCallbacks(runnable);
        mSeekToHandler.removeCallbacks(seekToRunnable);
        mCurrentState = STATE_IDLE;
        skipToPosition = 0;
    }

    @Override
    public void release() {
        releasePlayer();
        // The controller may never have been set, hence the null check.
        if (mController != null)
            mController.reset();
    }

    public int getBuffedTime() {
        return buffedTime;
    }

    public void setBuffedTime(int buffedTime) {
        this.buffedTime = buffedTime;
    }

    /**
     * Undoes the mode and speakerphone settings made in initAudioManager.
     */
    public void releaseAudioManager() {
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);// 设置回原来的设备(听筒/扬声器)
        }
    }

    @Override
    public void updateLayout(int layoutType, int orientation) {
        mContainer.updateLayout(layoutType, orientation);
    }

    @Override
    public int getLayoutType() {
        return mContainer.getLayoutType();
    }

    /**
     * 初始化View
     */
    private void init() {
        mContainer = new SectionView(mContext, this);
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainer, params);

        mContainer.setOnTouchEventListener(new SectionView.OnTouchEventListener() {
            @Override
            public boolean onClicked() {
                if (mPlayerViewClick != null) {
                    mPlayerViewClick.onClick();
                }
                // Reports the tap as consumed even when no listener is set.
                return true;
            }

            @Override
            public void onDoubleClicked() {
                if (mPlayerViewClick != null) {
                    mPlayerViewClick.doubleClick();
                }
            }
        });
        mContainer.setOnLayoutChangedListener(new SectionView.OnLayoutChangedListener() {
            @Override
            public void changed(int type) {
                // Forwards layout type changes to the controller, which must be set by then.
                mController.onPlayModeChanged(type);
            }
        });
    }

    private void initAudioManager() {
        // Runs once per player lifetime until releasePlayer: takes music focus, writes the
        // voice-call volume back at its current level with no flags, switches to communication
        // mode and turns the speakerphone off.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);

        }
    }

    private void initMediaPlayer() {
        // Created once and reused; restart paths reset it instead of replacing it.
        if (mMediaPlayer == null) {
            mMediaPlayer = new AndroidMediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }


    private int mSeekToTime;
    private boolean needPlay;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTextureView() {
        // Outside MeetingActivity the source is prepared right away, before any surface exists;
        // there the state is already preparing when the surface arrives, so it is not opened
        // twice. Inside MeetingActivity opening waits for onSurfaceTextureAvailable.
        if (!(ActivityManager.getInstance().getCurrentActivity() instanceof MeetingActivity)) {
            openMediaPlayer();
        }

        if (mTextureView == null) {
            mTextureView = new GnetTextureView(mContext);
            mTextureView.getBitmap();
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mSeekToTime = 0;
                    // First availability opens the player if still idle and wires a new Surface;
                    // later availabilities give the view back the kept texture so the picture
                    // survives re-attachment.
                    if (mSurfaceTexture == null) {
                        if (mCurrentState == STATE_IDLE) {
                            openMediaPlayer();
                        }
                        mSurfaceTexture = surface;
                        if (mSurface == null)
                            mSurface = new Surface(mSurfaceTexture);
                        mMediaPlayer.setSurface(mSurface);
                    } else {
                        mTextureView.setSurfaceTexture(mSurfaceTexture);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Log.i("LEOXUAA", "onSurfaceTextureSizeChanged");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Log.i("LEOXUAA", "onSurfaceTextureDestroyed");
                    // Returning false while a texture is held keeps it alive; true is returned
                    // only after releasePlayer has nulled it.
                    return mSurfaceTexture == null;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }


    /**
     * Installs all listeners again on each call, replacing earlier ones, then prepares
     * asynchronously; mMediaPlayer and mController must both be non-null.
     */
    private void openMediaPlayer() {
        // 屏幕常亮
        mContainer.setKeepScreenOn(true);
        // 设置监听
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtil.i("XULEI", "onPrepared()");
                mCurrentState = STATE_PREPARED;
                mController.onPlayStateChanged(mCurrentState);
                // Playback starts as soon as preparation ends; for sources other than "1" the
                // playing state arrives later from MEDIA_INFO_VIDEO_RENDERING_START.
                mp.start();
                if ("1".equals(mSourceType)) {
                    mCurrentState = STATE_PLAYING;
                    mController.onPlayStateChanged(mCurrentState);
                    mController.updateMp3View();
                } else {
                    mController.hideMp3View();
                }
                // 跳到指定的播放位置
                if (skipToPosition != 0) {
                    mp.seekTo(skipToPosition);
                    skipToPosition = 0;
                }

            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                           int sar_num, int sar_den) {
                mTextureView.adaptVideoSize(width, height);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mCurrentState = STATE_COMPLETED;
                mController.onPlayStateChanged(mCurrentState);
                mContainer.setKeepScreenOn(false);
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtil.i(TAG, "gnet_player onError()");
                // When what or extra equals -38 or Integer.MIN_VALUE, the error is swallowed and
                // the state is left unchanged.
                if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
                    mCurrentState = STATE_ERROR;
                    mController.onPlayStateChanged(mCurrentState);
                }
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mCurrentState = STATE_PLAYING;
                    mController.onPlayStateChanged(mCurrentState);
                } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                    // ignored
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    LogUtil.i(TAG, "onPlayStateChanged BUFFERING START");
                    // Five seconds after buffering starts, tells networkState whether a buffering
                    // end was seen in the meantime, then clears the flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (networkState != null) {
                                networkState.networkState(mBufferedSuccess);
                                mBufferedSuccess = false;
                            }
                        }
                    }, 5000);

                    // The counter restarts from zero only if an earlier buffering spell has ended;
                    // otherwise it keeps adding to the running total.
                    if (buffedTimeSuccess) {
                        buffedTime = 0;
                        mBuffedHandler.removeCallbacks(runnable);
                    }
                    mBuffedHandler.post(runnable);

                    // Keeps the paused or playing distinction during buffering, so pause, restart
                    // and the buffering end know which state to return to.
                    if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                        mCurrentState = STATE_BUFFERING_PAUSED;
                    } else {
                        mCurrentState = STATE_BUFFERING_PLAYING;
                    }
                    mController.onPlayStateChanged(mCurrentState);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setBuffedTime(buffedTime);
                    Log.i(TAG, "buffedTime:" + buffedTime);

                    LogUtil.i(TAG, "onPlayStateChanged BUFFERING END");

                    mBufferedSuccess = true;
                    buffedTimeSuccess = true;
                    // Buffering end returns buffering-playing to playing and buffering-paused to
                    // paused; other states are left alone.
                    if (mCurrentState == STATE_BUFFERING_PLAYING) {
                        mCurrentState = STATE_PLAYING;
                        mController.onPlayStateChanged(mCurrentState);
                    }
                    if (mCurrentState == STATE_BUFFERING_PAUSED) {
                        mCurrentState = STATE_PAUSED;
                        mController.onPlayStateChanged(mCurrentState);
                    }
                } else if (what == 10001) {
                    // For info code 10001 the extra value is applied as the texture view's
                    // rotation.
                    if (mTextureView != null) mTextureView.setRotation(extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mBufferPercentage = percent;
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                LogUtil.i("AAAAAA", "onSeekComplete()" + mSeekToTime);
                // needPlay is set only by seekTo and restart(int), so seeks from onPrepared after
                // plain start() do not change the state here.
                if (needPlay) {
                    mSeekToTime = 0;
                    mMediaPlayer.start();
                    mCurrentState = STATE_PLAYING;
                    mController.onPlayStateChanged(mCurrentState);
                    needPlay = false;
                }
            }
        });

        try {
            // The URL is decoded before parsing; on IOException it is only logged and the state
            // stays as it was, for example idle.
            mMediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(Uri.decode(mUrl)), null);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            mController.onPlayStateChanged(mCurrentState);
        } catch (IOException e) {
            Log.i(TAG, "IOException->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Set true at each buffering end; the shown code never sets it back to false.
     */
    private boolean buffedTimeSuccess;
    private Handler mBuffedHandler = new Handler();
    private Handler mSeekToHandler = new Handler();

    /**
     * Reposts itself every 1000 ms until removed; posted at buffering start, it increments once at
     * once, so about three seconds of buffering gives a count near 4.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            buffedTime++;
            mBuffedHandler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Same one-second counter for seeks; mSeekToTime is zeroed by seekTo, surface availability and
     * onSeekComplete, while the chain runs until releasePlayer removes it.
     */
    private Runnable seekToRunnable = new Runnable() {
        @Override
        public void run() {
            mSeekToTime++;
            mSeekToHandler.postDelayed(seekToRunnable, 1000);
        }
    };

    private void addTextureView() {
        // Removing first lets start() run again after releasePlayer without adding the reused view
        // to a parent it already has; index 0 keeps it beneath the controller.
        mContainer.removeView(mTextureView);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mTextureView, 0, params);
    }
}
