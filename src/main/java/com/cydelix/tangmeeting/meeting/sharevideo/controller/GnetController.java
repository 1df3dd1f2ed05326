/*
 * Overlay for the shared-video player. It inflates its own layout and then updates the loading
 * indicator, pause label, position and duration text, back-bar tint and audio-playing icon from
 * callbacks of the GnetVideoPlayerController base. Play states arrive as raw ints and are mapped
 * directly to view visibility and to starting or cancelling the base class's progress timer. Time
 * text is read from the inherited mGnetVideoPlayer and formatted by GnetPlayerUtil.formatTime.
 * Every view field is filled in init, so callbacks depend on the constructor having run.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.net.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.meeting.sharevideo.util.GnetPlayerUtil;
import com.cydelix.tangmeeting.meeting.sharevideo.type.LayoutType;

public class GnetController extends GnetVideoPlayerController {
    private Context mContext;
    private TextView titleTv, pauseTv, mPositionTv, mDurationTv, mLoadingTextTv;
    private FrameLayout mLoadingLayout;
    private LinearLayout mTimeLyaout;
    private RelativeLayout backRl , contentRL;
    private ImageView mPlayingIv;

    public GnetController(Context context) {
        super(context);
        mContext = context;
        // Runs inside the constructor, so every view field is set before the base class can
        // deliver any callback.
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.gnet_layout_player_controller, this, true);
        titleTv = (TextView) findViewById(R.id.id_player_controller_title_tv);
        pauseTv = (TextView) findViewById(R.id.id_player_controller_pause_tv);
        backRl = (RelativeLayout) findViewById(R.id.id_player_controller_back_rl);
        mPositionTv = (TextView) findViewById(R.id.id_player_controller_position_tv);
        mDurationTv = (TextView) findViewById(R.id.id_player_controller_duration_tv);
        mLoadingLayout = (FrameLayout) findViewById(R.id.id_player_controller_loading);
        mLoadingTextTv = (TextView) findViewById(R.id.id_player_controller_loading_text);
        mTimeLyaout = (LinearLayout) findViewById(R.id.id_player_controller_time_layout);
        mPlayingIv = (ImageView) findViewById(R.id.id_player_controller_mp3_iv);
        contentRL = (RelativeLayout) findViewById(R.id.id_player_controller_content_rl);
    }

    @Override
    public void initState() {
        pauseTv.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingTextTv.setVisibility(View.VISIBLE);
        mTimeLyaout.setVisibility(View.VISIBLE);
        mPositionTv.setText("00:00:00");
        mDurationTv.setText("00:00:00");
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.i("XULEI", "onPlayStateChanged()->" + playState);
        // -1 and 7 stop the progress timer and 2 starts it. 3 and 4 hide loading and refresh the
        // time once: 3 hides the pause label with a transparent bar, and 4 shows it over a 60%
        // black bar. 5, 6 and 8 show loading and 9 hides it. Any other code changes nothing.
        switch (playState) {
            case -1:
                pauseTv.setVisibility(View.GONE);
                cancelUpdateProgressTimer();
                break;
            case 2:
                pauseTv.setVisibility(View.GONE);
                startUpdateProgressTimer();
                break;
            case 3:
                mLoadingLayout.setVisibility(View.GONE);//第一次准备好了就不显示
                mLoadingTextTv.setVisibility(GONE);
                updateProgress();
                pauseTv.setVisibility(View.GONE);
                backRl.setBackgroundColor(getResources().getColor(R.color.gnet_transparent));
                break;
            case 4:
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingTextTv.setVisibility(GONE);
                updateProgress();
                pauseTv.setVisibility(View.VISIBLE);
                backRl.setBackgroundColor(getResources().getColor(R.color.gnet_alpha_60_black));
                break;
            case 5:
            case 6:
                // Cases 5 and 6 share this branch, and the log labels them as buffering.
                LogUtil.i("XULEI", "onPlayStateChanged BUFFERING");
                mLoadingLayout.setVisibility(VISIBLE);
                mLoadingTextTv.setVisibility(VISIBLE);
                break;
            case 7:
                pauseTv.setVisibility(View.GONE);
                cancelUpdateProgressTimer();
                break;
            case 8:
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingTextTv.setVisibility(VISIBLE);
                break;
            case 9:
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingTextTv.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        Log.i("XULEI", "onPlayModeChanged()->" + playMode);
        switch (playMode) {
            case LayoutType.MODE_SMALL_WINDOW:
                updateInfoLayout(0, 0);
                break;
            case LayoutType.MODE_FULL_SCREEN:
                // Full-screen sizing pairs the screen width with the player's video height; a
                // height of -1 returns early and leaves the layout untouched.
                if (mGnetVideoPlayer.getVideoHeight() == -1) {
                    LogUtil.i("XULEI", "weight :-1");
                    return;//视频详情还没有准备好
                } else {
                    updateInfoLayout(GnetPlayerUtil.getScreenWidth(mContext), mGnetVideoPlayer.getVideoHeight());
                }
                break;
            // Average mode, like small window, passes 0 for both sizes.
            case LayoutType.MODE_AVERAGE:
                updateInfoLayout(0, 0);
                break;
        }
    }

    @Override
    public void reset() {
        // Only hides the pause label and stops the timer; the loading, time and title views keep
        // their current state.
        Log.i("XULEI", "reset()");
        pauseTv.setVisibility(View.GONE);
        cancelUpdateProgressTimer();
    }

    private void updateInfoLayout(int width, int height) {
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void updateProgress() {
        // Before a player is attached, nothing changes; otherwise the time bar is made visible and
        // both texts are refreshed from the player's current position and duration.
        if (mGnetVideoPlayer != null) {
            long position = mGnetVideoPlayer.getCurrentPosition();
            long duration = mGnetVideoPlayer.getDuration();
            mTimeLyaout.setVisibility(VISIBLE);
            mPositionTv.setText(GnetPlayerUtil.formatTime(position));
            mDurationTv.setText(GnetPlayerUtil.formatTime(duration));
        }
    }


    @Override
    public void updateMp3View() {
        mPlayingIv.setVisibility(VISIBLE);
        // Glide is bound to mContext and reloads the playing drawable into the icon on every call.
        Glide.with(mContext).load(R.drawable.gnet_player_mp3_playing).into(mPlayingIv);
    }

    @Override
    public void hideMp3View() {
        // Only hides the icon; the image Glide loaded stays set on the view.
        mPlayingIv.setVisibility(GONE);
    }
}
