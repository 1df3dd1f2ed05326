/*
 * Binds recorded-media list rows in two layouts chosen by each item's type. Audio rows (type 1)
 * show a short duration label and toggle playback through the shared VoicePlayer singleton. Other
 * rows show file name, size and duration, and open the file in an external video viewer. Both
 * kinds hand the item to the listener when send is tapped. Building the adapter registers it as
 * the player's callback, so play errors show a toast here, and release() stops any clip still
 * playing.
 */
package com.rennorex.view.browser.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.rennorex.base.R;
import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.view.browser.media.adapter.holder.RecordMediaViewType;
import com.rennorex.view.browser.media.bean.RecordMedia;
import com.rennorex.view.browser.media.helper.VoicePlayer;

import java.io.File;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class RecordMediaAdapter extends BaseListAdapter<RecordMedia> implements VoicePlayer.VoiceCallback {

    /**
     * May be null, in which case send taps do nothing, including the stop of playback on audio
     * rows.
     */
    private OnSendMediaClickListener listener;
    private VoicePlayer voicePlayer;


    public RecordMediaAdapter(Context context, List<RecordMedia> data, OnSendMediaClickListener onSendMediaListener) {
        super(context, data, new RecordMediaViewType());
        this.listener = onSendMediaListener;
        voicePlayer = VoicePlayer.getInstance();
        // The player is a process-wide singleton holding one callback, so this replaces any
        // earlier registration; only the most recently built adapter receives completion and error
        // events.
        voicePlayer.setVoiceCallback(this);
    }

    @Override
    public void onBindData(@NonNull SuperViewHolder holder, int viewType, int layoutPosition, @NonNull final RecordMedia item) {

        // viewType is the item's own getType() value from RecordMediaViewType: 1 selects the audio
        // layout, any other value the video layout.
        if (viewType == 1) {

            holder.setText(R.id.tv_size, getAudioFormatTime(item.getDuration()));
            // Captured so the player can run its animation on this particular row's icon.
            ImageView imageView = holder.findViewById(R.id.iv_icon);
            // Both the audition button and the whole row toggle playback of the same item.
            holder.setOnClickListener(R.id.btn_audition, v -> auditionAudio(imageView, item));

            holder.setOnClickListener(R.id.rl_media, v -> auditionAudio(imageView, item));

            holder.setOnClickListener(R.id.btn_send, v -> {
                if (listener != null) {
                    listener.onSendMedia(item);
                    // After handing the item over, playback is stopped; stop() does nothing when
                    // no clip is playing.
                    voicePlayer.stop();
                }

            });

        } else {
            // File.length() below returns 0 for a missing file, so such rows show a zero size.
            final File file = new File(item.getPath());
            holder.setText(R.id.tv_name, file.getName());
            holder.setText(R.id.tv_size_time, String.format("大小：%s   时长：%s", FileUtils.getFormatSize(file.length()),
                    getVideoFormatTime(item.getDuration())));

            holder.setOnClickListener(R.id.btn_audition, v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A file-scheme URI with a generic video MIME type lets the system pick a viewer
                // activity.
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                getContext().startActivity(intent);
            });

            holder.setOnClickListener(R.id.btn_send, v -> {
                if (listener != null) {
                    listener.onSendMedia(item);
                }

            });

        }
    }


    /**
     * If this same item is playing, judged by the player's isPlaySelf, it is stopped; otherwise
     * play() starts it and itself stops any other clip first, so tapping a second row switches
     * playback.
     */
    private void auditionAudio(ImageView imageView, RecordMedia item) {

        if (voicePlayer.isPlaySelf(item)) {
            voicePlayer.stop();
        } else {
            voicePlayer.play(imageView, item);

        }
    }

    @Override
    public void onPlayCompletion(RecordMedia media) {


    }

    @Override
    public void onPlayError(RecordMedia media) {
        ToastUtils.show(getContext(), "播放语音失败！");

    }

    /**
     * 录音时间显示，根据长度进行转换00"
     *
     * @param time seconds
     * @return String
     */
    private String getAudioFormatTime(int time) {
        if (time < 60) {
            return time + "''";
        } else {
            int secondsRest = time % 60;
            int minutesRest = time / 60;
            if (secondsRest > 0) {
                return String.format("%s'%s''秒''", minutesRest, secondsRest);
            }
            return minutesRest + "'";
        }
    }

    /**
     * 视频时间显示,根据长度进行转换
     *
     * @param time seconds
     * @return String "00秒", "00分00秒" or "00分钟"
     */
    private String getVideoFormatTime(int time) {
        if (time < 60) {
            return time + "秒";
        } else {
            int secondsRest = time % 60;
            int minutesRest = time / 60;
            if (secondsRest > 0) {
                return String.format("%s分%s秒", minutesRest, secondsRest);
            }
            return minutesRest + "分钟";
        }
    }

    /**
     * Only stops a running clip; the shared MediaPlayer is not released and stays usable for later
     * adapters.
     */
    public void release() {
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
        }
    }

    /**
     * Receives the row's item when its send button is tapped.
     */
    public interface OnSendMediaClickListener {
        void onSendMedia(RecordMedia record);
    }


}
