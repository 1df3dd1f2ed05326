/*
 * Draggable overlay that mirrors an ongoing call through the WindowManager. At construction it
 * inflates a video layout or a voice-state layout, depending on whether the SDK reports video to
 * restore, then registers itself as the SDK's private delegate. Touches move the window by
 * rewriting the LayoutParams given to setParams, so setParams must be called before the first
 * drag. On release the window snaps to the nearer screen edge, and a short tap hands control to
 * the click listener. Call-state callbacks schedule reconnect attempts 5 seconds apart, and an
 * ended call removes the window 1.5 seconds later.
 */
package com.tang.gnettangsdkui.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tang.gnettangsdkui.R;
import com.tang.gnettangsdkui.TangSDKInstance;
import com.tang.gnettangsdkui.entity.CallState;
import com.tang.gnettangsdkui.entity.PhoneState;
import com.tang.gnettangsdkui.interfaces.ICallDelegatePrivate;
import com.tang.gnettangsdkui.tangsdkwapper.WhiteboardManager;
import com.tang.gnettangsdkui.utils.LogUtil;
import com.tang.gnettangsdkui.utils.PromptUtil;
import com.tang.gnettangsdkui.widget.TangVideoView;

public class FloatCallView extends FrameLayout implements ICallDelegatePrivate, TangVideoView.VideoAnnotationStateListener {

    private static final String TAG = "FloatCallView";

    private Context mContext;
    private View mRootView;
    private boolean isVideoCall;
    private int resId;
    private TangVideoView videoSmallView;
    /**
     * Set once a tap has been handed to the click listener; from then on every touch event is
     * swallowed.
     */
    private boolean viewIsDestroying;

    private View.OnClickListener mOnClickListner;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    /**
     * Raw touch position, with the status bar height subtracted from y.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Finger offset inside the view, captured on ACTION_DOWN so the window keeps that offset while
     * it moves.
     */
    private float xInView;
    private float yInView;
    /**
     * Screen position at ACTION_DOWN, used to tell a tap from a drag.
     */
    private float mStartX;
    private float mStartY;
    private TextView timeStateText;
    private TextView finishStateText;
    /**
     * True after a ReConnecting state, so the next Disconnected counts toward the retry limit
     * instead of starting fresh.
     */
    private boolean m_bReconnecting = false;
    private int m_nRetries = 0;

    private SurfaceView m_surfaceLocal;

    /**
     * Width-to-height ratio of the small video: a 90dp width gives a height of 90 / (9/16) =
     * 160dp.
     */
    private static float ratio = 9f/16f;

    public FloatCallView(Context context) {
        super(context);
        mContext = context;
        m_bReconnecting = false;
        m_nRetries = 0;

        // Chooses the layout only at construction; onVideoCallClosed can later switch to voice
        // mode.
        this.isVideoCall = TangSDKInstance.getInstance().haveVideoNeedRestore();
        // 悬浮窗布局
        if (isVideoCall){
            resId = R.layout.call_video_layout;
        }else{
            resId = R.layout.call_voice_state_layout;
        }
        LayoutInflater.from(mContext).inflate(resId, this);
        wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
        // Registration happens before showVideo, so this view is already the delegate when
        // openVideoCall runs.
        TangSDKInstance.getInstance().setDelegatePrivate(this);
        showVideo();
    }

    /**
     * Only the voice layout binds the two text views; in video mode they stay null, which is why
     * the state handlers null-check them.
     */
    private void initView() {
        if (isVideoCall) {
            mRootView = findViewById(R.id.video_call_layout);
        } else {
            mRootView = findViewById(R.id.voice_call_layout);
            timeStateText = (TextView) findViewById(R.id.call_state_prompt_text);
            finishStateText = (TextView) findViewById(R.id.call_state_text_end);
        }
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.wmParams = params;
    }

    public void showVideo() {
        // Does nothing unless the SDK reports a video to restore.
        if (!TangSDKInstance.getInstance().haveVideoNeedRestore()) return;
        TangSDKInstance.getInstance().openVideoCall();
        TangSDKInstance.getInstance().restoreNeedShowVideo(true);
    }

    /**
     * Builds a 90dp by 160dp TangVideoView, centered with 1dp margins, and adds it to mRootView,
     * which must be a FrameLayout here (the video layout's root).
     */
    private SurfaceView createSmallView(String userId, long confUserId) {
        videoSmallView = new TangVideoView(mContext, userId, confUserId, this, true, null);
        LayoutParams flp = new FrameLayout.LayoutParams((int) PromptUtil.convertDipToPx(mContext, 90), (int) PromptUtil.convertDipToPx(mContext, 90 / ratio));
        flp.gravity = Gravity.CENTER;
        flp.leftMargin = (int) PromptUtil.convertDipToPx(mContext, 1);
        flp.topMargin = (int) PromptUtil.convertDipToPx(mContext, 1);
        ((FrameLayout)mRootView).addView(videoSmallView, flp);

        SurfaceView surfaceView = videoSmallView.getSurfaceView();
        // Media-overlay z-order with a transparent format lets the video surface draw above the
        // window's other content.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoSmallView.setFloatView(this);
        videoSmallView.initAnnotation();
        return videoSmallView.getSurfaceView();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a tap has closed this view out, touches are consumed without moving the window.
        if (viewIsDestroying) return true;
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // The visible frame's top equals the status bar height; subtracting it keeps y in the same
        // space as the drag offsets.
        int statusBar = frame.top;
        LogUtil.info(TAG, "statusBar: " + statusBar);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - statusBar;
        LogUtil.info(TAG, "x: " + xInScreen + ", y: " + yInScreen);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                mStartX = xInScreen;
                mStartY = yInScreen;
                LogUtil.info(TAG, "xInView: " + xInView + ", mTouchStartY: " + yInView);
                break;
            case MotionEvent.ACTION_UP:
                // Movement under 20px on both axes counts as a tap: down at (100,300) and up at
                // (110,315) is a tap, up at (130,315) is a drag.
                if (Math.abs(xInScreen - mStartX) < 20 && Math.abs(yInScreen - mStartY) < 20) {
                    if (mOnClickListner != null) {
                        // Marks the load as coming from the float view, saves the showing video
                        // and unregisters this delegate before the listener runs, so no further
                        // callbacks arrive here.
                        TangSDKInstance.getInstance().setLoadFromFloatView(true);
                        TangSDKInstance.getInstance().saveShowingVideo();
                        TangSDKInstance.getInstance().setDelegatePrivate(null);
                        mOnClickListner.onClick(this);
                        viewIsDestroying = true;
                        LogUtil.info(TAG, "click floating window");
                    }
                } else {
                    // Snaps to the nearer edge: with screenWidth 1080, a release at x=400 is under
                    // 540, so xInScreen becomes 0 and wmParams.x becomes 0 minus xInView; a
                    // release at x=700 gives 1080 minus xInView.
                    if (xInScreen < (screenWidth >> 1)){
                        xInScreen = 0;
                    }else{
                        xInScreen = screenWidth;
                    }
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag: each move repositions the window under the finger.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - statusBar;
                LogUtil.info(TAG, "xInScreen: " + xInScreen + ", yInScreen: " + yInScreen + ", xInView: " + xInView + ", yInView: " + yInView);
                updateViewPosition();
                break;
        }

        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListner) {
        this.mOnClickListner = onClickListner;
    }

    /**
     * Subtracting the in-view offset keeps the touched point under the finger instead of jumping
     * the window's corner to it; wmParams must be non-null and this view attached to wm.
     */
    private void updateViewPosition() {
        wmParams.x = (int) (xInScreen - xInView);
        wmParams.y = (int) (yInScreen -yInView);
        wm.updateViewLayout(this, wmParams);
    }

    @Override
    public Object onVideoItemAttachSurface(String userName, long sessionId) {
        LogUtil.info(TAG, "videoitem start attach");
        String userId = TangSDKInstance.getInstance().getCurrentShowingVideoUserId();
        long confUserId = TangSDKInstance.getInstance().getCurrentShowingVideoConfUserId();
        return createSmallView(userId, confUserId);
    }

    @Override
    public void onVideoItemDetachSurface(String userName, long sessionId, Object surfaceView) {
        // A null surface is tolerated; otherwise the surface is hidden and then detached from
        // whatever parent holds it.
        SurfaceView sv = (SurfaceView) surfaceView;
        if (sv != null) {
            sv.setVisibility(GONE);
            if (sv.getParent() != null) {
                ((ViewGroup)sv.getParent()).removeView(sv);
            }
        }
    }

    @Override
    public void onVideoItemDeleted(String userName, long sessionId) {

    }


    @Override
    public void onVideoCallClosed() {
        // inflate with this as root appends the voice layout as a further child, and initView then
        // rebinds mRootView and the voice text views so the timer can be shown.
        isVideoCall = false;
        LayoutInflater.from(mContext).inflate(R.layout.call_voice_state_layout, this);
        initView();
        invalidate();
    }

    @Override
    public void onCallStateChanged(CallState callSate) {
        LogUtil.info(TAG, "onCallStateChanged: " + callSate.name());
        switch (callSate) {
            // Only sets the flag; the actual retry scheduling happens on Disconnected.
            case CallState_ReConnecting:

                m_bReconnecting = true;
                break;
            case CallState_Calling:
                m_bReconnecting = false;
                m_nRetries = 0;
                break;
            case CallState_Waiting:
                if (timeStateText != null){
                    timeStateText.setText(mContext.getString(R.string.call_state_waiting));
                }
                break;
            case CallState_Disconnected:
                // First disconnect outside a reconnect cycle: shows a toast and schedules one
                // reconnect after 5000 ms; the retry counter rises only when the runnable actually
                // runs.
                if (!m_bReconnecting) {
                    Toast.makeText(mContext, mContext.getString(R.string.tangsdk_chat_audio_reconnect_msg), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable reconnectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            TangSDKInstance.getInstance().reconnectCall();
                            m_nRetries++;
                        }
                    };
                    handler.postDelayed(reconnectRunnable, 5000);
                } else {
                    // With retries 0 through 5 another attempt is scheduled 5 seconds later; at 6
                    // the call is stopped and both reconnect fields reset.
                    if (m_nRetries < 6) {//最多尝试次数6次
                        Handler handler = new Handler();
                        Runnable reconnectRunnable = new Runnable() {
                            @Override
                            public void run() {
                                TangSDKInstance.getInstance().reconnectCall();
                                m_nRetries++;
                            }
                        };
                        handler.postDelayed(reconnectRunnable, 5000);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.tangsdk_reconnect_failed), Toast.LENGTH_SHORT).show();
                        TangSDKInstance.getInstance().stopCall();
                        m_bReconnecting = false;
                        m_nRetries = 0;
                    }
                }
                break;
            case CallState_Ended:
                // Whiteboard listeners and sessions are cleared before the ended text is shown.
                WhiteboardManager.getInstance().clearAllListeners();
                WhiteboardManager.getInstance().clearAllSessions();
                if (timeStateText != null){
                    timeStateText.setVisibility(GONE);
                }
                if (finishStateText != null){
                    finishStateText.setVisibility(VISIBLE);
                }
                // 通话已结束1.5秒后自动移除
                Handler endHandler = new Handler();
                // Removes the window 1.5 seconds after the call ends; if the view is no longer
                // attached, removeView throws IllegalArgumentException, which is logged and
                // ignored.
                Runnable endRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wm.removeView(FloatCallView.this);
                        } catch (IllegalArgumentException e) {
                            LogUtil.info(TAG, "IllegalArgumentException: view not attached to window manager");
                        }
                    }
                };
                endHandler.postDelayed(endRunnable, 1500);
                break;
            default:
                // Any other state shows the waiting prompt in voice mode.
                if (timeStateText != null){
                    timeStateText.setText(mContext.getString(R.string.call_state_waiting));
                }
                break;
        }
    }

    @Override
    public void onCallingTimeElpased(long elapsedTime) {
        LogUtil.info(TAG, "call duration time: " + elapsedTime);
        // Splits seconds into minutes and seconds: 125 gives "02:05"; minutes are not capped at
        // 59, so 3725 gives "62:05".
        int totalMin = (int) (elapsedTime / 60);
        long totalSec = (int) (elapsedTime % 60);
        String durationTimeStr = String.format("%02d:%02d", totalMin, totalSec);
        LogUtil.info(TAG, "durationTimeStr: " + durationTimeStr + ", isVideoCall: " + isVideoCall);
        // The timer text exists only in voice mode, so video mode only logs the duration.
        if (!isVideoCall) timeStateText.setText(durationTimeStr);
    }

    /**
     * This and the following delegate and annotation callbacks have empty bodies, so the floating
     * view does not react to them.
     */
    @Override
    public void onUserListUpdated() {

    }

    @Override
    public void onVideoItemAdded(String userName, long sessionId) {

    }

    @Override
    public void onVideoItemShowed(String userName, long sessionId) {

    }

    @Override
    public void onLoudSpeakerStatusChanged(boolean enabled) {

    }

    @Override
    public void onIsSpeakingChanged(String userId) {

    }

    @Override
    public void onDesktopShared() {

    }

    @Override
    public void onDesktopShareStopped() {

    }

    @Override
    public void onDesktopViewerShowed() {

    }

    @Override
    public void onDesktopViewerStopped() {

    }

    @Override
    public void onPhoneCallResult(boolean isIncoming) {

    }

    @Override
    public void onHiddenAnimation() {

    }

    @Override
    public boolean onVideoAnnotationEnable(String userName) {
        // Reports that annotation cannot be enabled from the floating view.
        return false;
    }

    @Override
    public void onVOIPQualityIsBad() {

    }
    @Override
    public void onPhoneStateChanged(PhoneState phoneState) {

    }

    @Override
    public void annotationEnterReadMode(TangVideoView videoView, String userName, long confUserId, View annotationView) {

    }

    @Override
    public void annotationEnterWriteMode(TangVideoView videoView, String userName, long confUserId, View annotationView) {

    }

    @Override
    public void annotationClosed(String userName, long confUserId) {

    }

    @Override
    public void annotationCreated(String userName, long confUserId) {

    }

    @Override
    public void annotationUpdateOwner(String from, String to) {

    }

    @Override
    public void annotationSwitchVideo(long confUserId) {

    }

    @Override
    public void annotationSnapshot(final Bitmap bitmap, boolean success) {

    }

    @Override
    public boolean hasVideoAnnotation() {
        // Always reports that there is no video annotation.
        return false;
    }

    @Override
    public void onVideoAnnotationItemDeleted(String userName, long confUserId) {

    }

    @Override
    public void onRestoreAnnotationVideo(long confUserId) {

    }

    @Override
    public void onMinimizeVideo() {
        // Detaches the small video view from the whiteboard, clears its click listener and tears
        // down its annotation; nothing happens if no small view was ever created.
        if (videoSmallView != null) {
            WhiteboardManager.getInstance().removeListener(videoSmallView);
            videoSmallView.setVideoViewClickListener(null);
            videoSmallView.destroyAnnotation();
        }
    }
}
