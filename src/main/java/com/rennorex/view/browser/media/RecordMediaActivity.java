/*
 * Lets the user record several audio clips by pressing and holding a button, or records video
 * clips through RecordVideoActivity, and lists every finished clip. Tapping a listed clip asks for
 * confirmation, then returns its path as the activity result. For audio, a press creates a
 * temporary .amr file, starts AudioRecorder, shows a popup and starts a once-a-second timer.
 * Dragging upward marks the take as cancelled. Releasing, or the countdown reaching zero, calls
 * doneRecord, which stops recording and either deletes a too-short file or adds the clip to the
 * list. Video clips arrive through onActivityResult, and lifecycle hooks also report to a tracing
 * engine.
 */
package com.rennorex.view.browser.media;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.view.browser.bean.MediaInfo;
import com.rennorex.view.browser.media.adapter.RecordMediaAdapter;
import com.rennorex.view.browser.media.bean.RecordMedia;
import com.rennorex.view.browser.media.helper.AudioRecorder;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录制音频，可以录制多条
 */

@NBSInstrumented
public class RecordMediaActivity extends ActionBarActivity implements TraceFieldInterface {

    /**
     * Request code used to start RecordVideoActivity; onActivityResult matches it to accept a
     * returned video.
     */
    public static final int REQUEST_CODE_RECORD_VIDEO = 0x3E8;

    /**
     * Folder for the temporary audio files; it is created on the first press if it does not exist.
     */
    private static final String AUDIO_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/CTX/H5/Audio/";
    /**
     * HANDLER runs the delayed microphone animation and TIME_HANDLER runs talkRunnable each
     * second; both are static, so onDestroy clears their pending callbacks.
     */
    private static final Handler HANDLER = new Handler();
    private static final Handler TIME_HANDLER = new Handler();
    /**
     * A press shorter than this, measured from start to release, deletes its file instead of
     * listing it.
     */
    private static final int MIN_RECORD_TIME = 1000;// 最小录音时间1s

    /**
     * Once the remaining seconds fall to this value or below, the popup shows the countdown.
     */
    public static final int COUNTDOWN_START_TIME = 10;
    public static final int MAX_RECORD_AUDIO_TIME = 600;

    @BindView(R.id.tv_start)
    TextView btnStart;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_record_audio)
    LinearLayout recordAudio;
    private TextView timerText;
    private AudioRecorder voiceRecorder;
    private long startRecordTime;
    private ImageView ivTalk, ivDeleteTalk, ivVoiceMask;
    private TextView tvVoiceTime;
    private PopupWindow talkWinPopup;
    /**
     * Set by ACTION_MOVE; if it is true at release, the take is not added to the list.
     */
    private boolean isCancelRecordAudio;
    /**
     * Seconds counted by talkRunnable, reset to 0 at each start; it becomes the clip's duration.
     */
    private int recordTime = 0;
    private AnimationDrawable animationDrawable;
    private File audioFile;
    private Vibrator vibrator;
    private List<RecordMedia> recordMediaList = new ArrayList<>();
    private RecordMediaAdapter adapter;
    /**
     * 最大录音时间
     */
    private int maxRecordAudioTime = 10 * 60;

    /**
     * 录音按钮的触摸监听
     */
    private View.OnTouchListener onRecordAudioTouchListener = new View.OnTouchListener() {
        // Returns true for every action so the button keeps receiving MOVE and UP events after
        // DOWN.
        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnStart.setText("松开结束录制");
                    isCancelRecordAudio = false;
                    // 开始录音
                    File audioDir = new File(AUDIO_PATH);
                    if (!audioDir.exists()) {
                        // noinspection ResultOfMethodCallIgnored
                        audioDir.mkdirs();
                    }
                    try {
                        // createTempFile adds a unique part between "record_" and ".amr", so each
                        // take gets its own file in the folder.
                        audioFile = File.createTempFile("record_", ".amr", audioDir);
                        LogU.e("创建临时录音文件路径:" + audioFile.getAbsolutePath());
                        // The limit is passed in milliseconds, for example 600 s becomes 600000.
                        // If file creation throws, the trace is printed and no popup or timer
                        // starts.
                        voiceRecorder = new AudioRecorder(audioFile.getAbsolutePath(),
                                maxRecordAudioTime * 1000);
                        voiceRecorder.measureStart();
                        startRecordTime = System.currentTimeMillis();
                        showTalkingWindow();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    LogU.e("MotionEvent.ACTION_UP");
                    doneRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // timerText is null until the popup has been inflated on the first successful
                    // press.
                    if (timerText == null) {
                        break;
                    }
                    // 向上拖动 取消录音
                    if (event.getY() < -30) {
                        // getY is relative to the button, so negative means above its top edge: y
                        // = -45 cancels, and y = -10 switches back to recording.
                        timerText.setText("松开取消录制");
                        ivDeleteTalk.setVisibility(View.VISIBLE);
                        ivTalk.setVisibility(View.GONE);
                        isCancelRecordAudio = true;
                    } else {
                        timerText.setText("请开始录制");
                        ivDeleteTalk.setVisibility(View.GONE);
                        ivTalk.setVisibility(View.VISIBLE);
                        isCancelRecordAudio = false;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_media;
    }

    @Override
    protected void initView() {
        String message;
        // Type 1 selects audio recording; any other type takes the video path.
        if (1 == getMediaInfo().getType()) {
            setTopTitle("录制音频");
            btnStart.setOnTouchListener(onRecordAudioTouchListener);
            // Caps the limit at the requested duration: 90 gives 90 s, and 900 stays at 600.
            maxRecordAudioTime = Math.min(maxRecordAudioTime, getMediaInfo().getDuration());
            message = "是否确定发送该音频？";
            // If the permission is refused, the activity finishes.
            PermissionsUtils.checkRecordAudio(this).subscribe(has -> {
                if (!has) {
                    finish();
                }
            });
        } else {
            setTopTitle("录制视频");
            btnStart.setText("录制视频");
            btnStart.setOnClickListener(view -> toRecordVideo());
            // In the video branch the recorder opens at once, and the button opens it again for
            // more clips.
            toRecordVideo();
            message = "是否确定发送该视频？";
            PermissionsUtils.checkRecordVideo(this).subscribe(has -> {
                if (!has) {
                    finish();
                }
            });
        }
        // Each item tap shows the confirm dialog with the message chosen above; confirming returns
        // the clip path under "record_media_result" and finishes.
        adapter = new RecordMediaAdapter(context, recordMediaList, media ->
                new AppDialog(context).setContent(message).setRightButton(() -> {
                    Intent intent = new Intent();
                    intent.putExtra("record_media_result", media.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }).show());
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(adapter);
    }

    private void toRecordVideo() {
        Map<String, Serializable> param = new HashMap<>();
        param.put("record_media_info", getMediaInfo());
        ActivityToActivity.toActivityForResult(this, RecordVideoActivity.class
                , param, REQUEST_CODE_RECORD_VIDEO);
    }

    @NonNull
    private MediaInfo getMediaInfo() {
        // Falls back to an empty MediaInfo when the extra is missing or of another type, so
        // callers never receive null.
        Serializable serializable = getIntent().getSerializableExtra("record_media_info");
        return serializable instanceof MediaInfo ? (MediaInfo) serializable : new MediaInfo();
    }

    /**
     * Called lazily from showTalkingWindow on the first press; it caches the popup's views in
     * fields for the timer and the move handling.
     */
    private void initTalkingWindow() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        View view = View.inflate(this, R.layout.record_audio_popup, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        timerText = view.findViewById(R.id.chat_timer_tv);
        ivTalk = view.findViewById(R.id.iv_talk);
        ivDeleteTalk = view.findViewById(R.id.iv_delete_talk);
        ivVoiceMask = view.findViewById(R.id.iv_voice_mask);
        tvVoiceTime = view.findViewById(R.id.tv_voice_time);
        talkWinPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        talkWinPopup.setBackgroundDrawable(new BitmapDrawable());
        talkWinPopup.setFocusable(true);
        talkWinPopup.setOutsideTouchable(true);
    }

    private void doneRecord() {
        // Returns early when nothing is recording, which covers a release after a failed start.
        if (voiceRecorder == null || !voiceRecorder.isRecording()) {
            return;
        }
        btnStart.setText("按下开始录制");
        voiceRecorder.measureStop();
        // Stops the countdown before the popup closes, so no more ticks update its views.
        TIME_HANDLER.removeCallbacks(talkRunnable);
        dismissTalkingWindow();
        long endTime = System.currentTimeMillis();
        // startRecordTime is 0 only if no recording has ever started.
        if (startRecordTime != 0) {
            // Example: a release at 700 ms deletes the file, while one at 1500 ms adds a clip with
            // recordTime 1.
            if ((endTime - startRecordTime) < MIN_RECORD_TIME) {
                //noinspection ResultOfMethodCallIgnored
                audioFile.delete();
                displayToastShort("录音过短");
            } else {
                if (!isCancelRecordAudio) {
                    RecordMedia recordAudio = new RecordMedia();
                    recordAudio.setDuration(recordTime);
                    recordAudio.setPath(audioFile.getAbsolutePath());
                    // Type 1 marks the clip as audio; video clips use 2 in onActivityResult.
                    recordAudio.setType(1);
                    recordMediaList.add(recordAudio);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void startTalkTiming() {
        // The first tick comes one second after the start; each tick then reposts itself.
        TIME_HANDLER.postDelayed(talkRunnable, 1000);
        tvVoiceTime.setVisibility(View.INVISIBLE);
        ivVoiceMask.setVisibility(View.INVISIBLE);
        recordTime = 0;
        // 延时 50ms 后开始麦克风动画
        HANDLER.postDelayed(() -> {
            ivTalk.setVisibility(View.VISIBLE);
            ivDeleteTalk.setVisibility(View.GONE);
            ivTalk.setBackgroundResource(R.drawable.microphone_animation);
            // The cast needs microphone_animation to be an animation drawable.
            animationDrawable = (AnimationDrawable) ivTalk.getBackground();
            animationDrawable.start();
        }, 50);
    }

    private void showTalkingWindow() {
        if (talkWinPopup == null) {
            initTalkingWindow();
        }
        long[] pattern = {100, 100};// 等待 震动
        vibrator.vibrate(pattern, -1);// -1 表示不重复
        // The popup is centred in the window that holds recycleView.
        talkWinPopup.showAtLocation(recycleView, Gravity.CENTER, 0, 0);
        startTalkTiming();
    }

    private void dismissTalkingWindow() {
        if (talkWinPopup != null && talkWinPopup.isShowing()) {
            talkWinPopup.dismiss();
        }

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // Replaces the animation background with the static microphone image for the next show.
        ivTalk.setBackgroundResource(R.drawable.chat_talking);
    }

    private Runnable talkRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the ticks going every second until removeCallbacks runs.
            TIME_HANDLER.postDelayed(this, 1000);
            recordTime++;
            // 剩余录音时间
            int countDownTime = maxRecordAudioTime - recordTime;
            // Example: with a 600 s limit, tick 590 shows 10 and tick 599 shows 1.
            if (countDownTime <= COUNTDOWN_START_TIME) {
                tvVoiceTime.setVisibility(View.VISIBLE);
                ivVoiceMask.setVisibility(View.VISIBLE);
                tvVoiceTime.setText(String.valueOf(countDownTime));
            }
            // At zero, the recording ends the same way as a finger release.
            if (countDownTime == 0) {
                tvVoiceTime.setVisibility(View.INVISIBLE);
                ivVoiceMask.setVisibility(View.INVISIBLE);
                doneRecord();
                LogU.e("TIME OUT END");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TIME_HANDLER.removeCallbacks(talkRunnable);
        HANDLER.removeCallbacksAndMessages(null);
        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            voiceRecorder.measureStop();
        }
        // Lets the adapter free whatever it holds once the activity is destroyed.
        adapter.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; the video duration arrives as a float and is truncated, so
        // 12.8 becomes 12.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_RECORD_VIDEO == requestCode) {
                RecordMedia recordVideo = new RecordMedia();
                recordVideo.setType(2);
                recordVideo.setPath(data.getStringExtra("record_media_result"));
                recordVideo.setDuration((int) data.getFloatExtra("record_media_duration", 0));
                recordMediaList.add(recordVideo);
                adapter.notifyDataSetChanged();
            }
        }
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Trace unit field required by TraceFieldInterface.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports its event to the tracing engine before calling
        // super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
