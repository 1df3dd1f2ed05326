/*
 * Manages one call at a time on top of a conference SDK wrapper. It holds the call state machine,
 * the participant list model, the phone and VoIP audio legs, the video surfaces, desktop sharing
 * and the annotation restore flags, and reports changes through two delegate interfaces. A single
 * shared instance keeps all of this as mutable state. init must run first to supply the
 * application context. initPeerCall or initGroupCall then reset the data and start a call,
 * startCallByJoinkey joins the conference, and SDK callbacks such as onConfJoined, onUserAdded,
 * onAudioStatusChanged, onVideoItemAdded and onConfLeft feed back into changeCallState and the
 * list model. Deferred work is posted to a Handler, and three java.util.Timer tasks count call
 * time, end an unanswered call after 60 seconds and force the conference closed 2 seconds after
 * leaving.
 */
package com.tang.gnettangsdkui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.GNetTangSDKWrapper;
import com.tang.gnettangsdk.GNetTangSessionType;
import com.tang.gnettangsdk.IGNetTangUser;
import com.tang.gnettangsdk.PhoneCallNum;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;
import com.tang.gnettangsdk.TANG_VARENUM;
import com.tang.gnettangsdk.gnettangsdkConstants;
import com.tang.gnettangsdk.intArray;
import com.tang.gnettangsdk.phoneCallNumArray;
import com.cydelix.tangmeeting.util.ActivityManager;
import com.tang.gnettangsdkui.entity.CallState;
import com.tang.gnettangsdkui.entity.CallType;
import com.tang.gnettangsdkui.entity.GroupEntity;
import com.tang.gnettangsdkui.entity.MessageType;
import com.tang.gnettangsdkui.entity.PhoneState;
import com.tang.gnettangsdkui.entity.TangUserType;
import com.tang.gnettangsdkui.entity.UserEntity;
import com.tang.gnettangsdkui.entity.UserListItemData;
import com.tang.gnettangsdkui.entity.UserStatus;
import com.tang.gnettangsdkui.entity.UserType;
import com.tang.gnettangsdkui.entity.VoiceType;
import com.tang.gnettangsdkui.interfaces.ICallDelegate;
import com.tang.gnettangsdkui.interfaces.ICallDelegatePrivate;
import com.cydelix.client.tangsdkwapper.AudioSession;
import com.tang.gnettangsdkui.tangsdkwapper.Conference;
import com.cydelix.client.tangsdkwapper.DesktopShareSession;
import com.tang.gnettangsdkui.tangsdkwapper.VideoSession;
import com.tang.gnettangsdkui.tangsdkwapper.WhiteboardManager;
import com.tang.gnettangsdkui.utils.CameraUtil;
import com.tang.gnettangsdkui.utils.LogUtil;
import com.tang.gnettangsdkui.utils.RecordUtil;
import com.tang.gnettangsdkui.utils.SoundUtil;
import com.tang.gnettangsdkui.utils.VibratorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tasks run on their own threads but only post Runnables to m_handler, so the state changes
 * they cause run on the thread whose Looper that Handler belongs to, the same thread as the other
 * posted work.
 */
public class TangSDKInstance {
    private static final String TAG = "TangSDKInstance";
    private static final long ONE_SECOND = 1000L;
    private static TangSDKInstance s_inst = null;
    /**
     * Creates the shared instance on first use. The constructor is public, but static-style
     * callers such as onUserAdded's delayed annotation step and onVideoAnnotationResetUserNum go
     * through this accessor, so they act on this instance.
     */
    public static TangSDKInstance getInstance(){
        if( s_inst == null ){
            s_inst = new TangSDKInstance();
        }
        return s_inst;
    }
    /**
     * Static and null until init runs; the device-audio helpers, sound, vibration and the
     * record-permission toast all read it.
     */
    private static Context m_appContext = null;
    /**
     * Fields are set by their declarations; per-call values are reset by ClearData, not here.
     */
    public TangSDKInstance(){

    }
    /**
     * Must be called before any call starts: it stores the context used for audio routing and
     * sounds, and prepares the conference layer and the sound player with the given configuration
     * string.
     */
    public static void init(Context context, String strConfig) {
        m_appContext = context;
        Conference.init( context, strConfig );
        SoundUtil.getInstance().init( m_appContext );
    }

    /******************
     * 呼叫定义成员
     *******************/
    // 当前呼叫类型(音频、视频、桌面共享)
    private int callType = ( CallType.CallType_Audio.value() | CallType.CallType_Video.value() );
    // 当前呼叫状态
    private CallState  callState = CallState.CallState_Idle;
    // 我自己的对象信息
    private UserEntity mySelfEntity = null;
    // 对方的对象信息(单人聊天)
    private UserEntity peerEntity = null;
    // 群组的对象信息(群组聊天)
    private GroupEntity group = null;
    // 呼叫的Join Key
    private String joinKey = "";
    // 呼叫状态改变回调接口
    private ICallDelegate callBack = null;
    /**
     * Receives UI-level notifications such as list updates, video surface attach and detach, state
     * changes and call time. Every use checks it for null, so with no private delegate set those
     * notifications are skipped, and notifyVideoItemDeleted does no surface work at all.
     */
    private ICallDelegatePrivate callBackPrivate = null;
    // 会议对象
    private Conference m_conf = new Conference();
    // 参会人员数据
    private List<UserListItemData> userItemDataList = null;
    /**
     * Cache of the items currently marked as speaking. Null means getSpeakingUserNames rebuilds it
     * from the speaking flags of the main list; onIsSpeakingChanged instead creates it empty and
     * fills it from events.
     */
    private List<UserListItemData> speakingUserItemDataList = null;
    // 视频
    private boolean m_videoCallOpened = false; // 视频是否打开
    /**
     * Lazily built from the main list's video-shared flags by getVideoInstanceListData.
     * closeAllVideo clears it without nulling it, so afterwards it stays empty and is filled only
     * by onVideoItemAdded or videoShowVideoItem, not rebuilt.
     */
    private List<UserListItemData> videoUserItemDataList = null; // 视频参会人员数据
    /**
     * Written by saveShowingVideo and consumed by restoreNeedShowVideo; a zero length means
     * nothing is waiting to be restored.
     */
    private String currentShowingVideoUserId = ""; // 当前显示视频的用户id
    private long currentShowingVideoConfUserId; //当前显示的视频ID
    /**
     * Also set when the own video was hidden next to a remote one, so the restore shows both.
     */
    private boolean currentShowingVideoMySelf = false; // 当前显示视频的用户是否自己
    /**
     * When true, notifyVideoItemAdded and notifyVideoItemDeleted rearrange surfaces themselves. It
     * is true for peer calls, false for group calls and after switchToGroup, and
     * restoreNeedShowVideo overwrites it with its argument.
     */
    private boolean m_bNeedSwitchVideo = false;
    /**
     * Whether the annotation video must be reopened on restore; saveShowingVideo reads it from the
     * delegate unless the screen is being loaded from the floating view.
     */
    private boolean m_bNeedEnableAnnotation = false;
    private boolean m_bLoadFromFloatView = false;
    /**
     * Conference user id of the annotated video; 0 means none. onVideoAnnotationItemDeleted clears
     * it, together with the two flags above, when that user's video goes away.
     */
    private long m_annotationVideoConfUserId = 0;
    /**
     * Index into the SDK's camera list. It starts at 1, and the flashlight and rear-camera checks
     * treat index 0 as the rear camera. Preview and share are skipped while it is not below the
     * SDK's camera count.
     */
    private int videoDeviceIndex = 1; // 摄像头设备ID
    /**
     * Capture size passed to startShare for the own video; nothing in this class changes these
     * two.
     */
    private int nDefaultVideoShareWidth = 360;
    private int nDefaultVideoShareHeight = 640;

    /**
     * Resolution requested for remote views in videoStartView; videoSetShareSize overwrites these
     * two values.
     */
    private int nDefaultVideoViewWidth = 360;
    private int nDefaultVideoViewHeight = 640;
    // VOIP
    private boolean isBusyTonePlayed; //是否播放了 busy tone
    // PHONE
    private String m_strPhoneCallNumber = ""; // 电话号码
    /**
     * Tracks only the phone leg this user dials: Connecting after startPhone, Connected or
     * Disconnect via updatePhoneState, and Idle after stopPhone, an audio-session error or
     * ClearData.
     */
    private PhoneState m_phoneState = PhoneState.PhoneState_Idle; // 电话状态
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructed the instance. ClearData replaces it; Runnables already queued on the old Handler
     * are not removed.
     */
    private Handler m_handler = new Handler();

    // 呼叫成员
    // 呼叫时长
    private long m_elapsedCallingTime = 0; // 呼叫持续时间(秒)
    /**
     * Holds epoch seconds (milliseconds divided by 1000). The tick subtracts it from the current
     * seconds, for example start 5000 and now 5065 gives 65 elapsed seconds.
     */
    private long m_startTimeMillis = 0;    // 呼叫开始时间(秒)
    /**
     * Each timer and task pair is created together by its start method and nulled together by its
     * stop method. Every start method stops the previous pair first, so at most one of each kind
     * is pending.
     */
    private Timer m_timer = null;          // 呼叫持续时间 - 统计计时器
    private TimerTask m_timerTask = null;  // 呼叫持续时间 - 统计计时器任务
    private Timer m_timerWaitPeer = null;  // 定时等待对方参会 - 计时器
    private TimerTask m_timerTaskWaitPeer = null; // 定时等待对方参会 - 计时器任务
    private Timer m_timerWaitMeetingEnd = null;   // 定时等待会议结束 - 计时器
    private TimerTask m_timerTaskWaitMeetingEnd = null; //定时等待会议结束 - 计时器任务

    private final int MSG_COUNT_DURATION = 1;

    // 桌面共享人的会议用户ID
    private long m_nDesktopShareConfUserId = 0;
    // 重连成功的时间(毫秒)
    private long reconnectedTime = 0;

    /***********
     * 初始化函数
     ************/
    public void initPeerCall(int callType, UserEntity mySelf, UserEntity peer) {
        // ClearData releases the previous conference, creates a fresh one and nulls mySelfEntity,
        // peerEntity and group, so the new entities must be stored after this call, not before.
        ClearData();
        // ClearData does not reset this flag, so each new call clears it here.
        m_bCallSucceeded = false;
        this.callType = callType;
        this.mySelfEntity = mySelf;
        this.peerEntity = peer;
        // Peer calls let notifyVideoItemAdded and notifyVideoItemDeleted arrange the surfaces
        // automatically.
        this.m_bNeedSwitchVideo = true;
        // Entering Init stops any duration count, zeroes the elapsed time, routes audio to the
        // earpiece for the caller or to the speaker for the recipient, and starts the looping
        // ring.
        changeCallState( CallState.CallState_Init );

        // Only the caller arms the 60-second wait-for-peer timeout here; a recipient gets one only
        // through switchToPurePhonePeerCall.
        if (mySelf.getUserType() == UserType.Originator) {
            startTimerWaitPeer();
        }

        // Posted rather than called directly, so the requests run on the Handler's thread after
        // this method returns; a delegate set right after initPeerCall on the same thread still
        // receives them.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if ( getDelegate() != null ) {
                    getDelegate().onStartGetUserProfile(getMySelf().getUserId());
                    getDelegate().onStartGetUserProfile(getPeer().getUserId());
                    // Only the caller fetches the join key at this point; the recipient fetches it
                    // in acceptCall.
                    if (getMySelf().getUserType() == UserType.Originator) {
                        getDelegate().onStartGetJoinKey();
                    }
                }
            }
        });
    }

    /**
     * Follows initPeerCall but stores a group, leaves m_bNeedSwitchVideo false so video surfaces
     * are not rearranged automatically, and arms no wait-for-peer timer, so an unanswered group
     * call has no timeout from this class.
     */
    public void initGroupCall(int callType, UserEntity mySelf, GroupEntity group) {
        ClearData();
        m_bCallSucceeded = false;
        this.callType = callType;
        this.mySelfEntity = mySelf;
        this.group = group;
        this.m_bNeedSwitchVideo = false;
        changeCallState( CallState.CallState_Init );
        // Same deferred delegate requests as a peer call, but for the group profile instead of the
        // peer's profile.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if ( getDelegate() != null ) {
                    getDelegate().onStartGetUserProfile(getMySelf().getUserId());
                    getDelegate().onStartGetGroupProfile(getGroup().getGroupId());
                    if (getMySelf().getUserType() == UserType.Originator) {
                        getDelegate().onStartGetJoinKey();
                    }
                }
            }
        });
    }

    /**
     * 切换直接发起纯电话呼叫
     * @param bindPhoneNumber 绑定电话号码
     * @return 0 成功 -1 状态不正确 -2 未绑定电话号码
     */
    public int switchToPurePhonePeerCall(String bindPhoneNumber) {
        // Without a peer there is no number to dial, so this reports -2, the same code as "no
        // bound number".
        if (peerEntity == null) {
            return -2;
        }
        // A non-empty argument replaces the peer's stored number; an empty one keeps it. For
        // example, if the peer already has a number, passing "" still lets the switch go ahead.
        if (!TextUtils.isEmpty(bindPhoneNumber)) {
            peerEntity.setBindPhoneNumber(bindPhoneNumber);
        }
        if (TextUtils.isEmpty(peerEntity.getBindPhoneNumber())) {
            return -2;
        }
        // The switch is only accepted before the conference join starts, that is in Init; any
        // later state returns -1 without side effects.
        if (getCallState() == CallState.CallState_Init) {
            // This flag makes finishCall treat StartCall and Waiting as a cancel, stops
            // onUserRemoved from ending the call, makes notifyFinishCall send a delayed cancel,
            // and lets onAudioSessionCreated dial the peer's number once Waiting. Reaching Calling
            // clears it.
            m_bCallPurePhone = true;
            if ( getDelegate() != null ) {
                getDelegate().onSwitchToPurePhone();
            }
            // Re-arms the 60-second timeout, on the recipient side as well, because the phone peer
            // may never answer.
            startTimerWaitPeer();
            // Joins at once only when a join key is already stored; startCallByJoinkey is what
            // stores it.
            if (!TextUtils.isEmpty(joinKey)) {
                changeCallState( CallState.CallState_StartCall );
                m_conf.joinConferenceWithJoinKey(joinKey);
            }
        }
        else {
            return -1;
        }
        return 0;
    }

    /*********************
     * 获取基本的呼叫信息
     *********************/
    // 设置呼叫状态改变回调接口
    public void setDelegate( ICallDelegate callBack) {
        // finishCall and notifyFinishCall set this back to null after reporting the end of a call,
        // so each new call needs its delegate set again.
        this.callBack = callBack;
    }
    /**
     * Not cleared by any code in this class.
     */
    public void setDelegatePrivate( ICallDelegatePrivate callBackPrivate) {
        this.callBackPrivate = callBackPrivate;
    }
    /**
     * A stored group marks a group call; switchToGroup turns a peer call into one.
     */
    public boolean isGroupChat() {
        return this.group != null;
    }
    /**
     * Set when the state first enters Calling and kept until initPeerCall or initGroupCall resets
     * it.
     */
    public boolean isCallSucceeded() {
        return m_bCallSucceeded;
    }
    public CallState getCallState() {
        return this.callState;
    }
    public UserEntity getMySelf() {
        return this.mySelfEntity;
    }
    /**
     * Asks the conference object for its own user directly, unlike the private
     * getMyselfConfUserId, which searches the roster by user id and returns 0 when no match is
     * found.
     */
    public long getMySelfConfUserId() { return m_conf.getMyself().getUserID(); }
    public UserEntity getPeer() {
        return this.peerEntity;
    }
    public GroupEntity getGroup() {
        return this.group;
    }
    public ICallDelegate getDelegate() {
        return this.callBack;
    }
    public ICallDelegatePrivate getDelegatePrivate() {
        return this.callBackPrivate;
    }
    /**
     * A bit mask of CallType values; the default combines audio and video.
     */
    public int getCallType() { return this.callType; }
    public void setCallType(int callType) { this.callType = callType; }

    /*************************************
     * 呼叫控制
      *************************************/

    // 结束呼叫
    public void finishCall() {

        // Returns silently before a call was initialised or after ClearData has nulled the own
        // entity.
        UserEntity user = getMySelf();
        if (user == null) return;

        if (user.getUserType() == UserType.Originator) {
            // The old state and user count are captured before stopCall, because stopCall moves
            // the state to Ending or Ended and may end the conference.
            CallState oldCallState = getCallState();
            int userCount = getConfUserCount();
            stopCall();
            // For the caller, ending while Idle or Init counts as a cancel; with m_bCallPurePhone
            // set, ending in StartCall or Waiting counts as a cancel too. Any other state reports
            // a finished call with the captured user count.
            if ( oldCallState == CallState.CallState_Idle || oldCallState == CallState.CallState_Init ||
                    ( m_bCallPurePhone && (oldCallState == CallState.CallState_StartCall || oldCallState == CallState.CallState_Waiting) ) )
            {
                if (user.getUserType() == UserType.Originator) {
                    LogUtil.info( TAG, "finishCall by Originator");
                    // 取消呼叫
                    m_handler.postDelayed(new Runnable() {
                        public void run() {
                            if ( getDelegate() != null ) {
                                getDelegate().onCancelCall();
                                setDelegate( null );
                            }
                        }
                    }, ONE_SECOND);
                }
            }
            else {
                LogUtil.info( TAG, "finishCall oldCallState = " + oldCallState + ", m_bCallPurePhone = " + m_bCallPurePhone );
                notifyFinishCall( userCount );
            }
        }
        else if (user.getUserType() == UserType.Recipient) {
            // For the recipient, ending while Idle or Init means the call was never accepted, so
            // it is reported as a rejection; the delegate is not cleared on that path.
            CallState oldCallState = getCallState();
            int userCount = getConfUserCount();
            stopCall();
            if ( oldCallState == CallState.CallState_Idle ||
                    oldCallState == CallState.CallState_Init )
            {
                // 拒绝接听
                if ( getDelegate() != null) {
                    getDelegate().onRejectCall();
                }
            }
            else {
                LogUtil.info( TAG, "finishCall by Recipient" );
                notifyFinishCall( userCount );
            }
        }
    }
    // 接受呼叫
    public void acceptCall() {
        // 开始获取Join Key
        if ( getDelegate() != null ) {
            // Recipient side of the join-key request; once the key arrives, startCallByJoinkey
            // joins because the own type is Recipient. Nothing happens when no delegate is set.
            getDelegate().onStartGetJoinKey();
            // 处理呼叫界面的接受呼叫
            getDelegate().onAcceptCall();
        }
    }

    // 启动VOIP
    public void startVOIP() {
        // Needs a live conference; before joining, the call is a no-op.
        if( !m_conf.isValid() ) return;

        // Marks the audio as not self-dialed, so onUserAdded stops binding phone and data users
        // and removeCall takes its full teardown path.
        m_bCallPhoneByMyself = false;
        AudioSession sessAudio = m_conf.getAudioSession();
        if (sessAudio != null ) {
            // 如果原呼叫为Phone呼叫，需要先停止
            if (m_phoneState == PhoneState.PhoneState_Connecting || m_phoneState == PhoneState.PhoneState_Connected) {
                stopPhone();
            }

            // 把呼叫电话号码清空
            m_strPhoneCallNumber = "";

            // 启动VoIP会话
            sessAudio.startVoip();
        }
    }

    // 停止VOIP
    public void stopVOIP() {
        // Has no effect before a conference exists, or when the audio session is not yet created.
        if( !m_conf.isValid() ) return;

        AudioSession sessAudio = m_conf.getAudioSession();
        if ( sessAudio != null ) {
            sessAudio.stopVoip();
        }
    }

    /**
     * Only a ready channel triggers the success check; a false value is logged and does not change
     * the call state.
     */
    public void onAudioChannelReady(boolean bReady) {
        LogUtil.info( TAG, "onAudioChannelReady bReady = " + bReady );
        if( bReady ) {
            checkCallSucceed();
        }
    }

    /**
     * Reads the audio session's "audioDataReady" property into a variant; without an audio session
     * this is false.
     */
    public boolean isAudioChannelReady() {
        AudioSession sessAudio = m_conf.getAudioSession();
        if( sessAudio == null ) return false;
        CGNetTangVariant variant = new CGNetTangVariant();
        sessAudio.getPropertyValue( "audioDataReady", variant );
        return variant.getBoolVal();
    }

    /**
     * Forwards the dial result; updatePhoneState reports success and onSessionErrorHandle reports
     * failure.
     */
    public void onPhoneCallResult(boolean bCallResult) {
        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onPhoneCallResult(bCallResult);
        }
    }

    /**
     * The peer counts as answered by phone when a roster user is named after the peer's bound
     * number and has audio status 4, the value updatePhoneState also treats as a connected phone.
     */
    public boolean checkPeerPurePhoneCallSucceed() {
        if( peerEntity == null || TextUtils.isEmpty( peerEntity.getBindPhoneNumber() ) ) {
            return false;
        }

        if( !m_conf.isValid() ) return false;

        IGNetTangUser purePhoneUser = m_conf.getUserByName( peerEntity.getBindPhoneNumber() );
        if( purePhoneUser == null ) {
            return false;
        }

        // 4: 电话已接通
        if( purePhoneUser.getAudioStatus() == 4L ) {
            return true;
        }
        return false;
    }
    /**
     * The peer counts as present when any roster user's name equals the peer's user id; its audio
     * state is not checked.
     */
    public boolean checkPeerCallSucceed() {
        if( peerEntity == null ){
            return false;
        }

        if( !m_conf.isValid() ) return false;

        IGNetTangUser peerUser = m_conf.getUserByName( peerEntity.getUserId() );
        if( peerUser == null ) {
            return false;
        }
        return true;
    }

    /**
     * Sticky per call: set when Calling is first entered and reset only by initPeerCall or
     * initGroupCall.
     */
    private boolean m_bCallSucceeded = false;
    /**
     * Returns true when the call is, or has just become, Calling. An established call only makes
     * sure the duration timer runs. From Init, StartCall, Waiting or ReConnecting, a peer call
     * needs the local audio channel plus the peer present as a data or phone user, while a group
     * call needs only the local channel. Idle, Ending, Ended and Disconnected return false.
     */
    private boolean checkCallSucceed() {
        // Already calling: the duration count is started only if no tick task exists, so repeated
        // checks do not restart the clock.
        if (getCallState() == CallState.CallState_Calling) {
            if (m_timerTask == null) {
                startCountDuration();
            }
            return true;
        }

        // Read once so that the log line and the decision below use the same value.
        boolean isAudoChannelReady = isAudioChannelReady();
        if (  getCallState() == CallState.CallState_Init || getCallState() == CallState.CallState_StartCall
                || getCallState() == CallState.CallState_Waiting || getCallState() == CallState.CallState_ReConnecting ) {

            if (!isGroupChat() ) {
                boolean bPeerPurePhoneCallSucceed = checkPeerPurePhoneCallSucceed();
                boolean bPeerCallSucceed = checkPeerCallSucceed();
                LogUtil.info( TAG, "checkCallSucceed isAudoChannelReady = " + isAudoChannelReady +
                        ", bPeerCallSucceed = " + bPeerCallSucceed + ", bPeerPurePhoneCallSucceed = " + bPeerPurePhoneCallSucceed );

                if (isAudoChannelReady && (bPeerCallSucceed || bPeerPurePhoneCallSucceed)) {

                    // The state changes first, which marks the call as succeeded and plays the
                    // connect tone; then the timeout stops and the duration count starts from
                    // zero.
                    changeCallState(CallState.CallState_Calling);

                    stopTimerWaitPeer();
                    startCountDuration();
                    // Uses the local result, not m_bCallPurePhone, because entering Calling has
                    // just cleared that flag.
                    if (bPeerPurePhoneCallSucceed && callBack != null) {
                        callBack.onCallPeerPhoneSucceeded();
                    }
                    return true;
                }
            } else {
                 // In a group call the local audio channel alone completes the call, whoever else
                 // has joined.
                 if (isAudoChannelReady) {
                     changeCallState(CallState.CallState_Calling);

                     stopTimerWaitPeer();
                     startCountDuration();
                     return true;
                 }
            }
        }
        return false;
    }


    // 启动电话
    // 新的呼叫电话号码
    public void startPhone( String strPhoneNumber ) {
        // Needs a live conference and an own roster entry; an own conference id of 0 means this
        // user was not found in the roster.
        if( !m_conf.isValid() ) return;

        long myConfUserId = getMyselfConfUserId();
        if( myConfUserId == 0 ) {
            return;
        }

        // Marks the audio as self-dialed: onUserAdded then binds a newly joined phone user to its
        // data user, and removeCall only plays a tone and returns.
        m_bCallPhoneByMyself = true;

        AudioSession sessAudio = m_conf.getAudioSession();
        if (sessAudio != null) {
            // 如果原呼叫为Phone呼叫，需要先停止
            boolean bNeedHangUp = false;
            // An existing phone leg is hung up first, and the new number is dialed one second
            // later instead of at once.
            if (m_phoneState == PhoneState.PhoneState_Connecting || m_phoneState == PhoneState.PhoneState_Connected) {
                stopPhone();
                bNeedHangUp = true;
            }

            // Stored before the delay. The delayed Runnable reads the field, so a stopPhone within
            // that second clears the number to "" and a second startPhone changes it.
            m_strPhoneCallNumber = strPhoneNumber;

            if ( bNeedHangUp ) {
                // 先挂断原电话，延时1秒后再发起呼叫
                m_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PhoneCallNum temp = new PhoneCallNum();
                        // The own conference id is looked up again when the Runnable runs, not
                        // reused from above.
                        temp.setNUserID( getMyselfConfUserId() );
                        temp.setSPhoneNum( m_strPhoneCallNumber );

                        // A one-element array; the count passed to call() must match its size.
                        phoneCallNumArray array = new phoneCallNumArray( 1 );
                        array.setitem( 0, temp );
                        AudioSession sessAudio = m_conf.getAudioSession();
                        if (sessAudio != null) {
                            sessAudio.call( array, 1 );
                        }
                        // Marked as Connecting only after the dial request; updatePhoneState later
                        // promotes it to Connected.
                        m_phoneState = PhoneState.PhoneState_Connecting;
                        if ( getDelegate() != null ) {
                            getDelegate().onNewPhoneNumberCalled( m_strPhoneCallNumber );
                        }
                    }
                }, ONE_SECOND);
            }
            else {
                // 启动新的呼叫
                PhoneCallNum temp = new PhoneCallNum();
                temp.setNUserID( myConfUserId );
                temp.setSPhoneNum( m_strPhoneCallNumber );

                phoneCallNumArray array = new phoneCallNumArray( 1 );
                array.setitem( 0, temp );
                // The immediate path reuses the audio session checked above.
                sessAudio.call( array, 1 );
                m_phoneState = PhoneState.PhoneState_Connecting;
                if ( getDelegate() != null ) {
                    getDelegate().onNewPhoneNumberCalled( m_strPhoneCallNumber );
                }
            }
        }
    }
    // 获取呼叫电话号码
    public String getPhoneCallNumber() {
        // Holds the number while dialing or connected; it becomes "" after stopPhone, startVOIP,
        // an audio-session error or ClearData.
        return m_strPhoneCallNumber;
    }
    // 停止电话
    public void stopPhone() {
        // Without a conference this returns before clearing the stored number.
        if( !m_conf.isValid() ) return;

        // Only a Connecting or Connected leg is hung up. The state becomes Idle before the hang-up
        // request, and no delegate notification is sent from here.
        if ((m_phoneState != PhoneState.PhoneState_Idle) && (m_phoneState != PhoneState.PhoneState_Disconnect)) {
            m_phoneState = PhoneState.PhoneState_Idle;

            AudioSession sessAudio = m_conf.getAudioSession();
            if ( sessAudio != null ) {
                long myConfUserId = getMyselfConfUserId();
                intArray array = new intArray( 1 );
                array.setitem( 0, myConfUserId );
                sessAudio.hangUp( array, 1 );
            }
        }
        // 把呼叫电话号码清空
        m_strPhoneCallNumber = "";
    }

    // 电话状态改变
    public void onAudioStatusChanged(IGNetTangUser user) {
        // A null user is ignored.
        if (user == null) return;

        // 判断当前是自己, 并且在连接(connecting,Connected)电话状态下.
        long confUserId = getMyselfConfUserId();
        // For the own user while dialing, the status is read again one second later through
        // updatePhoneState instead of using the value at callback time.
        if ( confUserId == user.getUserID() ) {
            if (m_phoneState == PhoneState.PhoneState_Connecting || m_phoneState == PhoneState.PhoneState_Connected) {
                m_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePhoneState();
                    }
                }, ONE_SECOND);
            }
        }
        // 1: 纯电话用户
        if (user.getUserType() == 1L && peerEntity != null  && !TextUtils.isEmpty(peerEntity.getBindPhoneNumber()) ) {
            if (user.getUserName().equals(peerEntity.getBindPhoneNumber())) {
                // 检查是否呼叫成功
                checkCallSucceed();
            }
        }

        // Pure-phone users are mapped back to their data user id through the bound number before
        // the list item is refreshed with the user's phone number.
        String userId = getUserIdByTangUser(user);
        onUserUpdate(userId, user.getPhoneNumber());
    }

    // 刷新电话状态
    private void updatePhoneState() {
        // Promotes Connecting to Connected when the own audio status becomes 4, and reports
        // success. A Connected leg whose status drops below 4 becomes Disconnect; for example,
        // status 2 while Connected gives Disconnect, while 5 or 6 stays Connected. A Connecting
        // leg below 4 stays Connecting, because failure comes from onSessionErrorHandle.
        IGNetTangUser localUser = null;
        if( m_conf.isValid() ) {
            localUser = m_conf.getUserByID( getMyselfConfUserId() );
        }
        if( localUser == null ) return;

        long audioStatus = localUser.getAudioStatus();
        if (m_phoneState == PhoneState.PhoneState_Connecting) {
            if( audioStatus == 4L ) {
                m_phoneState = PhoneState.PhoneState_Connected;
                if ( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onPhoneStateChanged(m_phoneState);
                }
                onPhoneCallResult( true );
            }
        } else if (m_phoneState == PhoneState.PhoneState_Connected) {
            if( audioStatus < 4L ) {
                m_phoneState = PhoneState.PhoneState_Disconnect;
                if ( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onPhoneStateChanged(m_phoneState);
                }
            }
        }
    }

    // 自己设置为Mute或UnMute
    public void muteMySelf(boolean muteYN) {
        // Needs a live conference and an own roster entry; otherwise nothing is sent.
        if( !m_conf.isValid() ) return;

        long myConfUserId = getMyselfConfUserId();
        if ( myConfUserId == 0 ) return;

        AudioSession sessAudio = m_conf.getAudioSession();
        if ( sessAudio != null ) {
            // The SDK takes an id array and its length, here a single entry with the own
            // conference id.
            intArray array = new intArray( 1 );
            array.setitem( 0, myConfUserId );
            if ( muteYN ) {
                sessAudio.muteUser( array, 1 );
            }
            else {
                sessAudio.unMuteUser( array, 1 );
            }
        }
    }

    // 设置是否启动Loud Speaker
    public void enableLoudSpeaker( boolean bEnable ) {
        // Without a conference the device speaker is switched directly and the change is reported
        // at once. With a conference the SDK switches it, and this method sends no notification;
        // onLoudSpeakerStatusChanged is public so the change can be reported from there.
        if( !m_conf.isValid() ) {
            enableDeviceLoudSpeaker( bEnable );
            onLoudSpeakerStatusChanged( bEnable );
            return;
        }

        AudioSession sessAudio = m_conf.getAudioSession();
        if ( sessAudio != null ) {
            if( bEnable ) {
                sessAudio.enableLoudSpeaker();
            }
            else {
                sessAudio.disableLoudSpeaker();
            }
        }
    }
    // 获取当前是否启动Loud Speaker
    public boolean isLoudSpeakerStatus() {
        // Falls back to the device's own speakerphone state before a conference exists; with a
        // conference but no audio session it reports false.
        AudioSession sessAudio;
        CGNetTangVariant ret;
        boolean loudSpeakerStatus = false;

        if( !m_conf.isValid() ) {
            return isEnableDeviceLoudSpeaker();
        }

        sessAudio = m_conf.getAudioSession();
        if ( sessAudio != null ) {
            ret = new CGNetTangVariant();
            sessAudio.getPropertyValue( "loudSpeakerStatus", ret );
            loudSpeakerStatus = ret.getBoolVal();
        }
        return loudSpeakerStatus;
    }

    // 当前Loud Speaker状态改变
    public void onLoudSpeakerStatusChanged( boolean bLoudSpeakerOpened ) {
        if( getDelegatePrivate() != null ) {
            getDelegatePrivate().onLoudSpeakerStatusChanged( bLoudSpeakerOpened );
        }
    }

    // 启动或停止手机的Loud Speaker
    private void enableDeviceLoudSpeaker( boolean bEnable ) {
        // Turning the speaker on sets ringtone mode, turning it off sets in-communication mode.
        // Exceptions are printed and swallowed, and nothing happens without a context.
        if( m_appContext == null ) return;
        try {
            if( bEnable ) {
                AudioManager audioManager = ((AudioManager) m_appContext.getSystemService(Context.AUDIO_SERVICE));
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                audioManager.setSpeakerphoneOn(true);
            }
            else {
                AudioManager audioManager = ((AudioManager) m_appContext.getSystemService(Context.AUDIO_SERVICE));
                if( audioManager != null ) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // 确认是否无外接耳机且铃声模式非正常
    private boolean isNoHeadsetAndMute() {
        // True only when no wired headset, Bluetooth SCO or A2DP output is active and the ringer
        // mode is not normal, for example silent or vibrate. On entering Calling this makes the
        // caller stop the ring loop instead of playing the join tone. Any exception, including a
        // missing context, yields false.
        try {
            AudioManager audioManager = ((AudioManager) m_appContext.getSystemService(Context.AUDIO_SERVICE));
            if (audioManager != null) {
                if (!audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothScoOn() && !audioManager.isBluetoothA2dpOn() && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // 手机的Loud Speaker是否启动
    private boolean isEnableDeviceLoudSpeaker() {
        // False without a context or when the audio service call throws.
        boolean bLoudSpeaker = false;
        if( m_appContext == null ) return bLoudSpeaker;

        try {
            AudioManager audioManager = ((AudioManager) m_appContext.getSystemService(Context.AUDIO_SERVICE));
            bLoudSpeaker = audioManager.isSpeakerphoneOn();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bLoudSpeaker;
    }

    //  语音视频管理
    public List<UserListItemData> getUserItemDataList() {
        // Builds the list on first use and returns the live cached list, so callers that add or
        // remove items change the shared model. It is rebuilt only after ClearData sets it back to
        // null.
        if (userItemDataList == null) {
            userItemDataList = GenerateUserItemDataList();
        }
        return userItemDataList;
    }

    /**
     * Does not trigger a build; before the list exists the result is empty.
     */
    public List<String> getUserItemIDs(){
        List<String> ids = new ArrayList<>();
        if (userItemDataList != null && userItemDataList.size() > 0){
            for (UserListItemData item : userItemDataList){
                ids.add(item.getUserEntity().getUserId());
            }
        }
        return ids;
    }

    /**
     * Finds or creates the item for a user id and refreshes it from the conference. When
     * combineUserItemData refuses an existing item, that item is dropped from the list and null is
     * returned. A new item is added unless an existing item's phone number equals the new user's
     * name; for example, with an item holding phone number X, a new user named X is returned but
     * not added.
     */
    public UserListItemData getUserItemDataByUserId(String userId) {
        UserListItemData retItem = null;
        List<UserListItemData> itemDataList = getUserItemDataList();
        retItem = checkUserExistInUserItemDataList(userId, itemDataList);
        if (retItem != null) {
            // combineUserItemData returns false when a peer call meets a second, unknown user.
            if ( !combineUserItemData(userId, retItem) ) {
                itemDataList.remove(retItem);
                return null;
            }
        }
        else {
            // 在呼叫过程中如果用户列表中不存在此用户，获取其个人信息
            retItem = new UserListItemData();
                if ( !combineUserItemData(userId, retItem) ) {
                    return null;
                }
                // 加入到呼叫参会人员列表中
                boolean bAdd = true;
            for (UserListItemData itemData : itemDataList) {
                // The null test on the new item never holds here, since it was created above.
                if(itemData == null|| retItem == null) continue;
                if (itemData.getPhoneNumber().equals(retItem.getUserEntity().getUserName())) {
                    bAdd = false;
                }
            }
            if (bAdd)
                itemDataList.add(retItem);
        }
        return retItem;
    }
    /**
     * Linear search by conference id; the first match wins. Items for users not in the conference
     * hold 0.
     */
    UserListItemData getUserItemDataByConfUserId(long confUserId) {
        UserListItemData retItem= null;
        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList == null) return null;

        for (UserListItemData item : itemDataList) {
            if (item == null) continue;
            if (item.getConfUserId() == confUserId) {
                retItem = item;
                break;
            }
        }
        return retItem;
    }

	//检测是否还存在voip的item，用于判断当前语音通道
	public boolean haveVOIPItem()
	{
	    // Only other participants count; the own item is skipped even when it is on VoIP.
	    boolean hasVoip = false;
	    List<UserListItemData> userList = getUserItemDataList();
		for(int i = 0; i < userList.size(); i++)
		{
			if(userList.get(i).getVoiceType() == VoiceType.VOIP && !userList.get(i).isMySelf())//自己也是VOIP，但是不能算在内
			{
                hasVoip = true;
                break;
			}
		}
		return hasVoip;
	}


    public int getConfUserCount() {
        // Reports 0 before joining; otherwise the conference's roster size, narrowed to int.
        if( !m_conf.isValid() ) return 0;

        return (int)m_conf.getUserCount();
    }

    // 通知呼叫参会人员变化
    public void onUserAdded(final String strBindUserId, long nUserType) {
        // Calls with an empty id are ignored.
        if( TextUtils.isEmpty( strBindUserId) ) {
            return;
        }

        // 增加新的呼叫参会人员
        final UserListItemData newItem = getUserItemDataByUserId(strBindUserId);

        // 判断用户是否在列表中已存在
        if (newItem == null) return;
        // Roster type 0 becomes a data user; any other value becomes a phone user.
        newItem.setTangUserType((nUserType == 0) ? TangUserType.DATAUSER : TangUserType.PHONEUSER);
        // 处理此用户视频状态
        if (newItem.isVideoShared()) {
            onVideoItemAdded(newItem.getConfUserId());
        }

        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onUserListUpdated();
        }

        // 播放加入提示音
        if (getCallState() == CallState.CallState_Calling) {
            // The join tone and vibration play only in a group call that is already Calling.
            if (isGroupChat() && getConfUserCount() >= 1)
            {
                // 震动
                VibratorUtil.Vibrate(m_appContext, 100);

                // 播放加入音
                SoundUtil.getInstance().playSound(SoundUtil.KEY_RINGIN, 0);
            }
        }

        // A newly joined participant may be the peer that completes the call.
        checkCallSucceed();

        // 判断是否来源于发起纯电话呼叫
        if (m_bCallPhoneByMyself) {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    bindPhoneUserAndDataUser(strBindUserId);
                }
            });
        }

        // For other users, after 500 ms, video annotation for the own conference id is switched on
        // again in every whiteboard session that is enabled.
        if (!mySelfEntity.getUserId().equals(strBindUserId)) {
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Object[] aryConfID = WhiteboardManager.getInstance().getAllSession();
                    for (int i = 0; i < aryConfID.length; i++) {
                        WhiteboardManager.WhiteboardSession wbSession = WhiteboardManager.getInstance().getSession((Integer)aryConfID[i]);
                        if (wbSession == null) continue;
                        if (!wbSession.getEnable()) continue;
                        wbSession.enableVideoAnnotation(getInstance().getMySelfConfUserId(), true);
                    }
                }
            }, 500);
        }
    }

    /**
     * Refreshes one user's item and keeps the video list in step with its shared flag: adding when
     * shared, removing when not.
     */
    public void onUserUpdate(final String strBindUserId) {
        if (TextUtils.isEmpty(strBindUserId)) return;

        // 增加新的呼叫参会人员
        final UserListItemData newItem = getUserItemDataByUserId(strBindUserId);
        // 判断用户是否在列表中已存在
        if (newItem == null) return;

        // 处理此用户视频状态
        if (newItem.isVideoShared()) {
            onVideoItemAdded(newItem.getConfUserId());
        } else {
            onVideoItemDeleted(newItem.getConfUserId());
        }

        if( getDelegatePrivate() != null ) {
            getDelegatePrivate().onUserListUpdated();
        }
    }

    /**
     * Same as the one-argument form, but a non-empty phone number is also stored on the item; null
     * or "" keeps the old number.
     */
    public void onUserUpdate( final String strBindUserId, String strPhoneNumber) {
        if( TextUtils.isEmpty( strBindUserId) ) {
            return;
        }

        // 增加新的呼叫参会人员
        final UserListItemData newItem =  getUserItemDataByUserId( strBindUserId);
        // 判断用户是否在列表中已存在
        if( newItem == null ) return;

        // 处理此用户视频状态
        if( newItem.isVideoShared() ) {
            onVideoItemAdded( newItem.getConfUserId() );
        }
        else {
            onVideoItemDeleted( newItem.getConfUserId() );
        }

        if( strPhoneNumber != null && !strPhoneNumber.equals( "" )) {
            newItem.setPhoneNumber( strPhoneNumber );
        }

        if( getDelegatePrivate() != null ) {
            getDelegatePrivate().onUserListUpdated();
        }
    }

    // 呼叫参会人员离会
    public void onUserRemoved(String strBindUserId) {// 通话过程中用户离开
        // Calls with an empty id are ignored.
        if( TextUtils.isEmpty( strBindUserId) ) {
            return;
        }

        // 判断如果为单人呼叫, 并且只剩自己，结束此次呼叫
        if (!isGroupChat() && mySelfEntity != null && !strBindUserId.equals(mySelfEntity.getUserId())) {
            if (getCallState() != CallState.CallState_Ending && getConfUserCount() <= 1 && !m_bCallPurePhone) {
                LogUtil.info( TAG, "onUserRemoved stopCall getConfUserCount = " + getConfUserCount() );
                stopCall();
                if (getCallState() == CallState.CallState_Ended) {
                     notifyFinishCall(0);
                }
                return;
            }
        }

        // Otherwise the user stays in the list: annotation and video are removed, speaking is
        // cleared and the status becomes Left, which isAllUsersLeft counts as gone.
        List<UserListItemData> userItemDataList = getUserItemDataList();

        UserListItemData existItem = checkUserExistInUserItemDataList(strBindUserId, userItemDataList);
        if (existItem != null) {
            onUserAnnotationRemoved(strBindUserId);

            // 离会人员视频处理
            if (existItem.isVideoShared()) {
                onVideoItemDeleted(existItem.getConfUserId());
            }

            // 离会人员讲话处理
            onIsSpeakingChanged(existItem.getUserID(), false);
            // 设置状态
            existItem.getUserEntity().setUserStatus(UserStatus.UserStatus_Left);

            if (getDelegatePrivate() != null) {
                getDelegatePrivate().onUserListUpdated();
            }
        }
    }

    //与video离会相对应，需要同时去掉标注的层
    public void onUserAnnotationRemoved(String strBindUserId){
        // Turns off annotation for this user's conference id in every whiteboard session, whether
        // enabled or not; users without a list item are skipped.
        if( TextUtils.isEmpty( strBindUserId) ) {
            return;
        }

        List<UserListItemData> userItemDataList = getUserItemDataList();

        UserListItemData existItem = checkUserExistInUserItemDataList(strBindUserId, userItemDataList);
        if(existItem != null){
            Object[] aryConfID = WhiteboardManager.getInstance().getAllSession();
            for (int i = 0; i < aryConfID.length; i++) {
                WhiteboardManager.WhiteboardSession wbSession = WhiteboardManager.getInstance().getSession((Integer)aryConfID[i]);
                if (wbSession == null) continue;
                wbSession.enableVideoAnnotation(existItem.getConfUserId(),false);
            }
        }


    }

    // 呼叫参会人员是否讲话
    public void onIsSpeakingChanged(String strBindUserId, boolean bSpeaking) {
        // Keeps speakingUserItemDataList as a set of speaking items and notifies only on a real
        // change. For example, user A already listed and true again sends nothing; A not listed
        // and false sends nothing; an unknown user with true yields a null item and sends nothing.
        if( TextUtils.isEmpty( strBindUserId) ) {
            return;
        }

        // Created empty here, not rebuilt from the flags as getSpeakingUserNames does.
        if (speakingUserItemDataList == null ) {
            speakingUserItemDataList = new ArrayList<>();
        }

        // 设置发言状态
        UserListItemData item = getUserItemDataByUserId(strBindUserId);
        if (item != null) {
            item.setIsSpeaking( bSpeaking );
            if ( getDelegatePrivate() != null) {
                getDelegatePrivate().onUserListUpdated();
            }
        }

        UserListItemData existItem = null;
        for (UserListItemData data : speakingUserItemDataList) {
            if(data == null) continue;
            // Matching is by user id, so the listed item is found even if it is a different object
            // from the one just refreshed.
            if (data.getUserEntity().getUserId().equals(strBindUserId)) {
                existItem = data;
                break;
            }
        }

        boolean bNeedNotify = true;
        if (existItem != null) {
            if (bSpeaking == false) {
                speakingUserItemDataList.remove(existItem);
            } else {
                // 状态未变化
                bNeedNotify = false;
            }
        } else {
            if (bSpeaking == true) {
                if (item != null) {
                    speakingUserItemDataList.add(item);
                }
                else {
                    bNeedNotify = false;
                }
            } else {
                // 状态未变化
                bNeedNotify = false;
            }
        }

        // 通知讲话人员变化
        if( getDelegatePrivate() != null ) {
            if( bNeedNotify ) {
                getDelegatePrivate().onIsSpeakingChanged( getSpeakingUserNames() );
            }
        }
    }

    // 获取当前发言人员名单
    public String getSpeakingUserNames() {
        // Joins the speakers' names with single spaces, in the order they started speaking. It
        // returns "" without a conference or with no items, and an empty main list also drops the
        // speaking cache.
        if( !m_conf.isValid() ) return "";

        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList == null || itemDataList.size() == 0) {
            speakingUserItemDataList = null;
            return "";
        }

        if (speakingUserItemDataList == null ) {
            speakingUserItemDataList = new ArrayList<>();
            for (UserListItemData data : itemDataList) {
                if(data == null) continue;
                if(!data.isSpeaking()) continue;
                speakingUserItemDataList.add(data);
            }
        }

        String strSpeakers = "";
        boolean bFirst = true;
        for (UserListItemData data : speakingUserItemDataList) {
            if(data == null) continue;
            if (bFirst) {
                strSpeakers = data.getUserEntity().getUserName();
                bFirst = false;
            } else {
                strSpeakers += " ";
                strSpeakers += data.getUserEntity().getUserName();
            }
        }
        return strSpeakers;
    }




    //最新呼叫时间已经用时
    public long getElapsedCallingTime(){
        // Whole seconds, updated once per second on the Handler's thread while the duration count
        // runs.
        return m_elapsedCallingTime;
    }


    /************/
    /*  视频操作 */
    /************/

    // 获取视频列表数据
    public List<UserListItemData> getVideoInstanceListData() {
        // Returns null without a conference or with an empty main list; in the latter case the
        // video cache is dropped too. The returned list is the live cache.
        if( !m_conf.isValid() ) return null;

        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList == null || itemDataList.size() == 0) {
            videoUserItemDataList = null;
            return null;
        }

        if (videoUserItemDataList == null ) {
            videoUserItemDataList = new ArrayList<>();
            for (UserListItemData data : itemDataList) {
                if(data == null) continue;
                if(!data.isVideoShared()) continue;
                videoUserItemDataList.add(data);
            }
        }
        return videoUserItemDataList;
    }

    // 获取视频数据项
    public UserListItemData getVideoInstanceListItemData(String userId)
    {
        // Searches only users already in the video list; null when the list is unavailable.
        UserListItemData retItem = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList == null) return null;

        for(UserListItemData item : itemDataList)  {
            if (item == null)   continue;
            if ( item.getUserEntity().getUserId().equals(userId) )   {
                retItem = item;
                break;
            }
        }

        return retItem;
    }

    // 服务器通知用户开启视频
    public void onVideoItemAdded(long confUserId) {
        // 获取呼叫参会人员列表
        List<UserListItemData> itemDataList = getUserItemDataList();
        // Returns early when either list is unavailable, for example before joining.
        if (itemDataList == null) return;

        // 获取视频参会人员列表
        List<UserListItemData> itemDataVideoList = getVideoInstanceListData();
        if (itemDataVideoList == null) return;

        // Two passes: a user already in the video list only has the shared flag set again and no
        // notification is sent; otherwise the user is taken from the main list, marked shared,
        // appended and announced. Repeated updates for a sharing user therefore do not attach new
        // surfaces.
        boolean bFound = false;
        UserListItemData targetItem = null;
        for (UserListItemData item : itemDataVideoList) {
            if (item == null) continue;
            if (item.getConfUserId() == confUserId) {
                targetItem = item;
                // 设置已开启视频状态
                targetItem.setIsVideoShared( true );
                bFound = true;
                break;
            }
        }

        if (!bFound) {
            for (UserListItemData item : itemDataList) {
                if(item == null) continue;
                // 确认指定参会人员
                if (item.getConfUserId() == confUserId) {
                    targetItem = item;
                    // 设置已开启视频状态
                    targetItem.setIsVideoShared( true );
                    // 把视频参会人员加入到视频人员列表
                    itemDataVideoList.add(item);
                    break;
                }
            }
        }

        // 如果参会人员有效，通知视频状态变化
        if ( targetItem != null && !bFound )  {
            notifyVideoItemAdded( targetItem );
        }
    }

    /**
     * Tells the private delegate, then, while video is open and surfaces are switched
     * automatically, decides what to show. A new remote video is shown only if no other remote
     * item has a surface yet, after which the own video is shown again. While the own video is
     * being annotated, the new item is only attached. For the own item, its video is shown when
     * shared.
     */
    private void notifyVideoItemAdded(UserListItemData item) {
        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onVideoItemAdded(item.getUserEntity().getUserId(), item.getConfUserId());
        }

        if ( m_videoCallOpened && m_bNeedSwitchVideo ) {
            // 添加新的视频容器
            //  搜索第一个非自己且正在显示的图层
            //  如果没有，显示新开启视频的用户，并重新显示自己
            if ( !mySelfEntity.getUserId().equals(item.getUserEntity().getUserId())) {
                UserListItemData targetItem = null;
                UserListItemData myselfItem = null;
                List<UserListItemData> userItemDataList = getVideoInstanceListData();
                if (userItemDataList == null) return;

                // Finds the own item and the first other item, not the new one, that already has a
                // surface.
                for (UserListItemData data : userItemDataList) {
                    if(data == null) continue;
                    if (data.getUserEntity().getUserId().equals( mySelfEntity.getUserId()))  {
                        myselfItem = data;
                    }
                    else if (targetItem == null ) {
                        if (data.getUserEntity().getUserId().equals(item.getUserEntity().getUserId()) == false) {
                            if (data.getVideoSurface() != null) {
                                targetItem = data;
                            }
                        }
                    }
                    if ((myselfItem != null) && (targetItem != null)) break;
                }

                if( targetItem == null ) {
                    // 自己的视频正在标注时，只添加新的视频项
                    if (myselfItem != null && myselfItem.getVideoSurface() != null && getDelegatePrivate() != null
                            && getDelegatePrivate().onVideoAnnotationEnable(myselfItem.getUserEntity().getUserId())) {
                        videoAddVideoItem(item.getUserEntity().getUserId());
                        return;
                    }
                    // 显示最新的视频项
                    videoShowVideoItem(item.getUserEntity().getUserId());
                    if (myselfItem != null && myselfItem.getVideoSurface() != null) {
                        // 重新显示自己的视频项
                        videoShowVideoItem(myselfItem.getUserEntity().getUserId());
                        return;
                    }
                }
                return;
            }
            else {
                // 显示调用者本人的视频项
                 if (item.isVideoShared()) {
                    videoShowVideoItem(item);
                }
            }
        }
    }

    // 服务器通知用户关闭视频
    public void onVideoItemDeleted(long confUserId) {
        // 获取视频参会人员列表
        List<UserListItemData> itemDataVideoList = getVideoInstanceListData();
        // Returns early when there is no video list, for example before joining.
        if (itemDataVideoList == null) return;

        UserListItemData targetItem = null;
        // 从视频人员列表中 查找此视频用户
        for (UserListItemData item : itemDataVideoList) {
            if (item == null) continue;
            if (item.getConfUserId() == confUserId) {
                targetItem = item;
                break;
            }
        }

        // The annotation is closed, the flag cleared and the item removed before notifying, so the
        // notification's search of the video list no longer sees this user.
        if ( targetItem != null )  {
            // 关闭标注视频
            onVideoAnnotationItemDeleted( confUserId );

            // 设置参会人员视频状态
            targetItem.setIsVideoShared( false );
            // 把此用户从视频列表中删除
            itemDataVideoList.remove(targetItem);

            LogUtil.info( TAG, "call notifyVideoITemDeleted" );
            notifyVideoItemDeleted( targetItem );
        }
    }

    /**
     * Returns before any surface work when no private delegate is set. When a shown remote video
     * goes away, another remote item without a surface replaces it; failing that, the own video is
     * shown again unless annotated, and the video call closes if the own item has no surface. When
     * the own video goes away, its surface is detached and the video call closes if nothing else
     * is shown.
     */
    private void notifyVideoItemDeleted(UserListItemData item) {
        // 如果没有设定回调接口，直接跳出
        if( getDelegatePrivate() == null ) return;
        LogUtil.info( TAG, "call getDelegatePrivate().onVideoItemDeleted" );
        getDelegatePrivate().onVideoItemDeleted(item.getUserEntity().getUserId(), item.getConfUserId());

        // 移除视频容器
        if ( m_videoCallOpened && m_bNeedSwitchVideo ) {
            // 如果被摘除Surface的不是自己，可以摘除
            // 然后搜索第一个非自己且未显示的图层用于显示，如果没有找到，显示自己
            if( !mySelfEntity.getUserId().equals( item.getUserEntity().getUserId())) {
                // A removed remote user who had no surface leaves the layout unchanged.
                if (item.getVideoSurface() != null) {
                    UserListItemData targetItem = null;
                    UserListItemData myselfItem = null;
                    List<UserListItemData> userItemDataList = getVideoInstanceListData();
                    if( userItemDataList == null ) return;
                    for (UserListItemData data : userItemDataList) {
                        if(data == null) continue;
                        if (data.getUserEntity().getUserId().equals( mySelfEntity.getUserId()))  {
                            myselfItem = data;
                        }
                        else if (targetItem == null ) {
                            if (data.getUserEntity().getUserId().equals(item.getUserEntity().getUserId()) == false) {
                                if (data.getVideoSurface() == null) {
                                    targetItem = data;
                                }
                            }
                        }
                        if ((myselfItem != null) && (targetItem != null)) break;
                    }

                    if( targetItem != null ) {
                        // 摘除当前显示的旧容器
                        videoHideVideoItem(item, false);
                        // 显示最新的视频项
                        videoShowVideoItem(targetItem);
                    } else {
                        // 直接摘除图层
                        videoHideVideoItem(item, false);
                        // 试图显示自己的视频内容
                        boolean hasMySelf = false;
                        if (myselfItem != null && myselfItem.getVideoSurface() != null) {
                            hasMySelf = true;
                            // 自己的视频未在标注时，重新显示本地视频项
                            if (getDelegatePrivate() != null
                                    && !getDelegatePrivate().onVideoAnnotationEnable(myselfItem.getUserEntity().getUserId())) {
                                videoShowVideoItem(myselfItem);
                            }
                        }

                        // 判断当前视频通道中需要退出视频通道
                        if ( !hasMySelf ) {
                            closeVideoCall();
                        }
                    }
                }
            } else {
                // 如果被摘除的是自己本人的Surface，摘除
                if (item.getVideoSurface() != null) {
                    videoHideVideoItem(item, false);
                }
                // 如果没有显示的视频，退出视频通道
                if (getShowedVideoItemCount() == 0 ) {
                    closeVideoCall();
                }
            }
        }
    }

    // 显示视频项
    public void onVideoItemShowed(long confUserId) {
        // 获取视频参会人员列表
        List<UserListItemData> itemDataVideoList = getVideoInstanceListData();
        // Returns early when there is no video list.
        if (itemDataVideoList == null) return;

        UserListItemData targetItem = null;
        // 从视频人员列表中 查找此视频用户
        for (UserListItemData item : itemDataVideoList) {
            if (item == null) continue;
            if (item.getConfUserId() == confUserId) {
                targetItem = item;
                break;
            }
        }

        if ( targetItem != null )  {
            final String userId = targetItem.getUserEntity().getUserId();

            // Forwarded after 100 ms, and only for users in the video list.
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ( getDelegatePrivate() != null ) {
                        getDelegatePrivate().onVideoItemShowed(userId, confUserId);
                    }
                }
            }, 100);
        }
    }

    //已连接的用户数量少于2个时，因不让其操作标注，将标注置为非显示状态
    public void onVideoAnnotationResetUserNum(long magicNum){
        // Finds the whiteboard session by its magic number and turns off annotation of the own
        // video in it; an unknown number does nothing.
        WhiteboardManager.WhiteboardSession wbSession = WhiteboardManager.getInstance().getSessionByMagicNumber(magicNum);
        if (wbSession != null) {
            LogUtil.info( TAG, "onVideoAnnotationResetUserNum" );
            wbSession.enableVideoAnnotation(TangSDKInstance.getInstance().getMySelfConfUserId(), false);
        }
    }

    /**
     * Notifies only when the user is in the video list and a private delegate is set. When it is
     * the annotated user, the floating-view and restore flags are cleared.
     */
    public void onVideoAnnotationItemDeleted(final long confUserId ) {
        // 获取视频参会人员列表
        List<UserListItemData> itemDataVideoList = getVideoInstanceListData();
        if (itemDataVideoList == null) return;

        UserListItemData targetItem = null;
        // 从视频人员列表中 查找此视频用户
        for (UserListItemData item : itemDataVideoList) {
            if (item == null) continue;
            if (item.getConfUserId() == confUserId) {
                targetItem = item;
                break;
            }
        }

        if ( targetItem != null )  {
            LogUtil.info( TAG, "call onVideoAnnotationItemDeleted" );
            if ( getDelegatePrivate() == null ) return;

            LogUtil.info( TAG, "call getDelegatePrivate().onVideoAnnotationItemDeleted" );
            // 通知视频容器如果显示了此用户的标注视频,请开启标注视频容器的关闭动画
            getDelegatePrivate().onVideoAnnotationItemDeleted(targetItem.getUserEntity().getUserId(), targetItem.getConfUserId() );
            if (confUserId == m_annotationVideoConfUserId) {
                m_bLoadFromFloatView = false;
                m_bNeedEnableAnnotation = false;
                m_annotationVideoConfUserId = 0;
            }
        }
    }

    /**
     * Only sets the flag; surfaces are attached by videoShowVideoItem.
     */
    public void openVideoCall() {
        m_videoCallOpened = true;
    }
    public boolean isVideoCallOpened() {
        return m_videoCallOpened;
    }

    // 关闭视频呼叫
    public void closeVideoCall() {
        // Detaches every surface with notifications before clearing the flag, then tells the
        // delegate the video call is closed.
        closeAllVideo( true );
        m_videoCallOpened = false;
        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onVideoCallClosed();
        }
    }

    //  移除视频图层
    // 关闭所有界面中的视频显示
    private void closeAllVideo(boolean bShowNotify) {
        // Remote items stop their view and are detached first. The own item then stops preview, is
        // detached and stops sending. The list is cleared, not nulled, so getVideoInstanceListData
        // will not rebuild it. stopCall passes false so the UI gets no detach notices.
        if (videoUserItemDataList == null) return;

        UserListItemData selfUserData = null;

        // 关闭所有的显示项
        for(UserListItemData item : videoUserItemDataList) {
            if (item == null) continue;
            if ( item.getVideoSurface() != null ) {
                if ( mySelfEntity.getUserId().equals(item.getUserEntity().getUserId()) ) {
                    selfUserData = item;
                } else {
                    // 停止View
                    videoStopView(item.getConfUserId());
                    // 通知视频容器关闭视频项
                    if (bShowNotify && (getDelegatePrivate() != null)) {
                        getDelegatePrivate().onVideoItemDetachSurface(item.getUserEntity().getUserId(), item.getConfUserId(), item.getVideoSurface());
                    }
                    // 将视频项置空
                    item.setVideoSurface( null );
                }
            }
        }

        // 移除自己的视频图层
        if ((selfUserData != null) && (selfUserData.getVideoSurface() != null)) {
            // 停止预览
            videoStopPreview();
            // 通知视频容器关闭视频项
            if (bShowNotify && (getDelegatePrivate() != null)) {
                getDelegatePrivate().onVideoItemDetachSurface(selfUserData.getUserEntity().getUserId(), selfUserData.getConfUserId(), selfUserData.getVideoSurface());
            }
            // 停止发送
            videoStopShare(selfUserData.getConfUserId());
            // 将视频项置空
            selfUserData.setVideoSurface( null );
        }

        // 清除视频项列表
        if( videoUserItemDataList != null ) videoUserItemDataList.clear();
    }

    /**
     * Sets the remote view resolution used by videoStartView; the capture size fields are not
     * changed here.
     */
    public void videoSetShareSize( int width, int height ) {
        nDefaultVideoViewWidth = width;
        nDefaultVideoViewHeight = height;
    }
    // 添加视频图层
    public void videoAddVideoItem(String userId) {
        // Searches only the video list; unknown users and calls without a private delegate or own
        // entity do nothing.
        if( getDelegatePrivate() == null || mySelfEntity == null ) return;

        UserListItemData targetItem = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList != null) {
            for (UserListItemData item : itemDataList) {
                if (item == null) continue;
                if (item.getUserEntity().getUserId().equals(userId)) {
                    targetItem = item;
                    break;
                }
            }
        }

        if (targetItem != null) {
            videoAddVideoItem(targetItem);
        }
    }

    /**
     * Attaches and starts a view only for an item without a surface; a null surface from the
     * delegate leaves the item unchanged.
     */
    private void videoAddVideoItem(UserListItemData itemUser) {
        if( getDelegatePrivate() == null || itemUser == null ) return;
        final String userId = itemUser.getUserEntity().getUserId();
        long conUserId = itemUser.getConfUserId();

        if( itemUser.getVideoSurface() == null ) {
            Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, conUserId);
            if( videoSurface == null ) return;

            // 显示视频流
            videoStartView(itemUser.getConfUserId(), videoSurface);
            itemUser.setVideoSurface( videoSurface );
        }
    }
    // 显示视频
    public void videoShowVideoItem(final String userId) {
        // A user found in the video list is shown through the item overload. The own user when
        // missing from that list is built from the main list: a surface is attached, the preview
        // started, sending posted, the item marked shared and appended to the video list, and the
        // render reset.
        if( getDelegatePrivate() == null || mySelfEntity == null ) return;

        UserListItemData targetItem = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList != null) {
            for (UserListItemData item : itemDataList) {
                if (item == null) continue;
                if (item.getUserEntity().getUserId().equals(userId)) {
                    targetItem = item;
                    break;
                }
            }
        }

        // 如果是自己且不在视频列表中
        if ((targetItem == null) && userId.equals(mySelfEntity.getUserId())) {
            UserListItemData selfItem = checkUserExistInUserItemDataList(userId, getUserItemDataList());
            if (selfItem != null) {
                Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, selfItem.getConfUserId());
                if (videoSurface == null) return;

                // 预览..
                videoStartPreview(videoSurface);
                // 视频发送
                final long confUserId = selfItem.getConfUserId();
                // Sending starts on the next Handler turn, after the preview, and records when it
                // started.
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoStartShare(confUserId);
                        lastAttachVideoTime = System.currentTimeMillis();
                    }
                });
                selfItem.setVideoSurface( videoSurface );
                selfItem.setIsVideoShared( true );
                itemDataList.add( selfItem );
                // 重置
                videoResetRender(confUserId, videoSurface);
            }
        }
        else if( targetItem != null ) {
            videoShowVideoItem( targetItem );
        }
    }

    /**
     * Epoch milliseconds when the own video last started sending; 0 until then and after
     * ClearData.
     */
    private long lastAttachVideoTime = 0;

    /**
     * Re-attaches an item to a fresh surface. For the own item with a surface, the preview
     * restarts and sending continues. For the own item without one, sending is also started. For a
     * remote item with a surface, the view is stopped, then restarted on the new surface on the
     * next Handler turn. A null surface from the delegate stops the method at that point.
     */
    private void videoShowVideoItem(UserListItemData itemUser) {
        if( getDelegatePrivate() == null || itemUser == null ) return;
        final String userId = itemUser.getUserEntity().getUserId();
        final long confUserId = itemUser.getConfUserId();
        if( mySelfEntity.getUserId().equals( userId)) {
            if (itemUser.getVideoSurface() != null) {
                // 停止预览
                videoStopPreview();
                // 通知视频容器摘除当前视频项
                if( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onVideoItemDetachSurface(itemUser.getUserEntity().getUserId(), confUserId, itemUser.getVideoSurface());
                }
                // 将视频项清空
                itemUser.setVideoSurface( null );
                // 通知显示视频项
                Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, confUserId);
                if( videoSurface == null ) return;

                // 预览..
                videoStartPreview(videoSurface);
                // 记录屏幕句柄
                itemUser.setVideoSurface( videoSurface );
                videoResetRender(confUserId, videoSurface);
            }
            else {
                // 通知显示视频项
                Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, confUserId);
                if( videoSurface == null ) return;

                // 预览..
                videoStartPreview(videoSurface);
                // 视频发送
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoStartShare(confUserId);
                        lastAttachVideoTime = System.currentTimeMillis();
                    }
                });
                // 记录屏幕句柄
                itemUser.setVideoSurface( videoSurface );
                videoResetRender(confUserId, videoSurface);
            }
        }
        else {
            if (itemUser.getVideoSurface() != null) {
                // 停止View
                videoStopView(itemUser.getConfUserId());
                // 通知视频容器摘除当前视频项
                if( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onVideoItemDetachSurface(itemUser.getUserEntity().getUserId(), confUserId, itemUser.getVideoSurface());
                }
                final Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, confUserId);
                if( videoSurface == null ) return;

                // 显示View
                final long nConfUserId = itemUser.getConfUserId();
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoStartView(nConfUserId, videoSurface);
                    }
                });
                // 记录屏幕句柄
                itemUser.setVideoSurface( videoSurface );
            }
            else {
                // 通知显示视频项
                Object videoSurface = getDelegatePrivate().onVideoItemAttachSurface(userId, confUserId);
                if( videoSurface == null ) return;

                // 显示View
                videoStartView(itemUser.getConfUserId(), videoSurface);
                // 记录屏幕句柄
                itemUser.setVideoSurface( videoSurface );
            }
        }
    }


    // 隐藏视频
    public void videoHideVideoItem(String userId, boolean bSaveVideoRegister) {
        // Searches the main list, not only the video list, so an item can be hidden whether or not
        // it is still listed as sharing.
        UserListItemData targetItem = null;
        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList != null) {
            for (UserListItemData item : itemDataList) {
                if (item == null) continue;
                if (item.getUserEntity().getUserId().equals(userId)) {
                    targetItem = item;
                    break;
                }
            }
        }

        if ( targetItem != null )  {
            videoHideVideoItem(targetItem, bSaveVideoRegister);
        }
    }

    /**
     * With a surface: the own item stops preview and, only if bSaveVideoRegister is true, also
     * stops sending; a remote item stops its view. In both cases the surface is detached and
     * cleared. Without a surface, a true flag only stops sending for that conference id.
     */
    private void videoHideVideoItem(UserListItemData itemUser, boolean bSaveVideoRegister) {
        if (itemUser == null) return;
        long confUserId = itemUser.getConfUserId();
        if ( itemUser.getVideoSurface() != null ) { // 当前视频展示
            if ( mySelfEntity.getUserId().equals(itemUser.getUserEntity().getUserId())) {
                // 停止预览
                videoStopPreview();
                // 通知视频容器摘除当前视频项
                if (getDelegatePrivate() != null) {
                    getDelegatePrivate().onVideoItemDetachSurface(itemUser.getUserEntity().getUserId(), confUserId, itemUser.getVideoSurface());
                }
                if( bSaveVideoRegister ) {
                    videoStopShare(itemUser.getConfUserId());
                }
            }
            else {
                // 停止View
                videoStopView(itemUser.getConfUserId());
                // 通知视频容器摘除当前视频项
                if (getDelegatePrivate() != null) {
                    getDelegatePrivate().onVideoItemDetachSurface(itemUser.getUserEntity().getUserId(), confUserId, itemUser.getVideoSurface());
                }
            }
            // 将视频项清空
            itemUser.setVideoSurface( null );
        }
        else { // 当前视频隐藏
            if( bSaveVideoRegister ) {
                // 停止发送
                videoStopShare(confUserId);
            }
        }
    }

    // 刷新视频状态
    public void videoItemResetRender( String userId, Object videoSurface )
    {
        // Re-targets rendering of a video-list user to the given surface and records it on the
        // item; users outside the video list are ignored.
        UserListItemData targetItem = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList != null) {
            for (UserListItemData item : itemDataList) {
                if (item == null) continue;
                if (item.getUserEntity().getUserId().equals(userId)) {
                    targetItem = item;
                    break;
                }
            }
        }

        if ( targetItem != null )  {
            videoResetRender( targetItem.getConfUserId(), videoSurface );
            targetItem.setVideoSurface( videoSurface );
        }
    }

    // 获取显示的视频图层数量
    public int getShowedVideoItemCount() {
        // Counts video-list items that currently hold a surface; 0 when the list is unavailable.
        int nCount = 0;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList == null) return nCount;
        for (UserListItemData item : itemDataList) {
            if(item == null) continue;
            if (item.getVideoSurface() != null ) {
                nCount++;
            }
        }
        return nCount;
    }

    // 保存当前显示的图层
    public void saveShowingVideo() {
        // Remembers one video to bring back and detaches all. Example: self, A and B all shown
        // gives B hidden in the loop, then self and A hidden, with A saved and the own flag set.
        // With no remote video shown, the own item is saved instead.
        currentShowingVideoUserId = "";
        currentShowingVideoMySelf = false;
        if ( !isVideoCallOpened() || (getShowedVideoItemCount() == 0) ) {
            return;
        }

        // The annotation state is taken from the delegate, unless the screen is loading from the
        // floating view, which sets it itself.
        if ( (getDelegatePrivate() != null) && !m_bLoadFromFloatView ) {
            m_bNeedEnableAnnotation = getDelegatePrivate().hasVideoAnnotation();
        }

        UserListItemData displayItem = null;
        UserListItemData selfItem = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        for (UserListItemData item : itemDataList) {
            if ( item == null ) continue;
            if ( item.isMySelf() ) {
                selfItem = item;
            }
            else {
                // 摘除当前显示的View
                if ( (displayItem == null) && (item.getVideoSurface() != null) ) {
                    displayItem = item;
                }
                else {
                    if ( item.getVideoSurface() != null ) {
                        videoHideVideoItem(item, false);
                    }
                }
            }
        }

        // 摘除当前隐藏此项
        if ( displayItem != null && displayItem.getVideoSurface() != null ) {
            // 摘除当前显示项的自己
            if ( selfItem != null ) {
                if ( selfItem.getVideoSurface() != null ) {
                    videoHideVideoItem(selfItem, false);
                }
                currentShowingVideoMySelf = true;
            }
            videoHideVideoItem(displayItem, false);

            // Reset 状态
            currentShowingVideoUserId = displayItem.getUserEntity().getUserId();
            currentShowingVideoConfUserId = displayItem.getConfUserId();
        }
        else if ( selfItem != null ) {
            if ( selfItem.getVideoSurface() != null ) {
                videoHideVideoItem(selfItem, false);
            }
            currentShowingVideoUserId = selfItem.getUserEntity().getUserId();
            currentShowingVideoConfUserId = selfItem.getConfUserId();
            currentShowingVideoMySelf = true;

        }
        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onMinimizeVideo(); //普通会议和讨论组的缩小标注和视频都调用这个方法
        }
    }

    /**
     * True while saveShowingVideo has saved a user that restoreNeedShowVideo has not yet consumed.
     */
    public boolean haveVideoNeedRestore() {
        return (currentShowingVideoUserId.length() != 0);
    }

    public String getCurrentShowingVideoUserId() { return currentShowingVideoUserId; }
    public long getCurrentShowingVideoConfUserId() { return currentShowingVideoConfUserId; }
    public boolean getCurrentShowingVideoMySelf() { return currentShowingVideoMySelf; }

    public void setEnableAnnotation(boolean needAnnotation) {m_bNeedEnableAnnotation = needAnnotation;}
    public boolean getEnableAnnotation() {return m_bNeedEnableAnnotation; }

    public void setLoadFromFloatView(boolean isLoadFromFloat) {m_bLoadFromFloatView = isLoadFromFloat; }
    public boolean getLoadFromFloatView() {return m_bLoadFromFloatView; }

    public void setAnnotationVideoConfUserId(long currConfUserId) {m_annotationVideoConfUserId = currConfUserId; }
    public long getAnnotationVideoConfUserId() {return m_annotationVideoConfUserId; }

    // 恢复显示的图层
    public void restoreNeedShowVideo(boolean bNeedSwitchVideo) {
        // Always consumes the saved video and clears the floating-view flag.
        this.m_bNeedSwitchVideo = bNeedSwitchVideo;
        // In a group call without automatic switching, surfaces are not reattached; only the
        // annotation video is reopened, and only if its user still shares video.
        if( !bNeedSwitchVideo && isGroupChat() ) { //普通会议的返回不会走此分支
            // 从悬浮图标加载且需要恢复标注时，恢复标注视频
            if ( haveVideoNeedRestore() && m_bLoadFromFloatView && m_bNeedEnableAnnotation ) {
                List<UserListItemData> videoList = getVideoInstanceListData();
                for (UserListItemData data : videoList) {
                    if (data == null) continue;
                    if (data.getConfUserId() == m_annotationVideoConfUserId) {
                        if (getDelegatePrivate() != null) {
                            getDelegatePrivate().onRestoreAnnotationVideo(m_annotationVideoConfUserId);
                        }
                        break;
                    }
                }

                m_bNeedEnableAnnotation = false;
                m_annotationVideoConfUserId = 0;
            }

            // 不管视频是否恢复
            currentShowingVideoUserId = "";
            currentShowingVideoMySelf = false;
            m_bLoadFromFloatView = false;
            return;
        }

        // Nothing saved: every restore flag is reset.
        if (haveVideoNeedRestore() == false) {
            currentShowingVideoUserId = "";
            currentShowingVideoMySelf = false;
            m_bLoadFromFloatView = false;
            m_bNeedEnableAnnotation = false;
            m_annotationVideoConfUserId = 0;
            return;
        }

        boolean isFindUser = false;
        UserListItemData selfData = null;
        // Group call with switching: show the saved user if still in the video list. Otherwise, if
        // the saved user was self, show the own video and reset its render.
        if ( isGroupChat() ) { //普通会议的返回不会走此分支
            List<UserListItemData> videoList = getVideoInstanceListData();
            for (UserListItemData data : videoList) {
                if (data == null) continue;
                if (data.getUserEntity().getUserId().equals(currentShowingVideoUserId)) {
                    isFindUser = true;
                    openVideoCall();
                    videoShowVideoItem(currentShowingVideoUserId);
                    break;
                }
            }

            if (isFindUser == false) {
                if ( (mySelfEntity != null) && (mySelfEntity.getUserId().equals(currentShowingVideoUserId))) {
                    openVideoCall();
                    videoShowVideoItem(currentShowingVideoUserId);

                    if( videoList != null ) {
                        for (UserListItemData data : videoList) {
                            if (data == null) continue;
                            if (data.getUserEntity().getUserId().equals(mySelfEntity.getUserId())) {
                                selfData = data;
                                break;
                            }
                        }
                    }
                    // 重置自己位置
                    if( selfData != null ) {
                        videoResetRender( selfData.getConfUserId(), selfData.getVideoSurface());
                    }
                }
            }
        }
        else {
            // Peer call: show the saved remote user if still sharing; then also show the own video
            // when it was saved or was hidden alongside, and reset its render.
            List<UserListItemData> videoList = getVideoInstanceListData();
            if( videoList != null ) {
                for (UserListItemData data : videoList) {
                    if (data == null) continue;
                    if( mySelfEntity != null && mySelfEntity.getUserId().equals( data.getUserEntity().getUserId())) {
                        continue;
                    }
                    if (data.getUserEntity().getUserId().equals(currentShowingVideoUserId)) {
                        openVideoCall();
                        videoShowVideoItem(currentShowingVideoUserId);
                        break;
                    }
                }
            }

            if ( ((mySelfEntity != null) && (mySelfEntity.getUserId().equals(currentShowingVideoUserId)) )|| currentShowingVideoMySelf ) {
                openVideoCall();
                videoShowVideoItem(mySelfEntity.getUserId());

                if( videoList != null ) {
                    for (UserListItemData data : videoList) {
                        if (data == null) continue;
                        if (data.getUserEntity().getUserId().equals(mySelfEntity.getUserId())) {
                            selfData = data;
                            break;
                        }
                    }
                }
                // 重置自己位置
                if( selfData != null ) {
                    videoResetRender( selfData.getConfUserId(), selfData.getVideoSurface());
                }
            }
        }

        // 从悬浮图标加载且需要恢复标注时，恢复标注视频
        if ( m_bLoadFromFloatView && m_bNeedEnableAnnotation ) {
            List<UserListItemData> videoList = getVideoInstanceListData();
            for (UserListItemData data : videoList) {
                if (data == null) continue;
                if (data.getConfUserId() == m_annotationVideoConfUserId) {
                    if (getDelegatePrivate() != null) {
                        getDelegatePrivate().onRestoreAnnotationVideo(m_annotationVideoConfUserId);
                    }
                    break;
                }
            }

            m_bNeedEnableAnnotation = false;
            m_annotationVideoConfUserId = 0;
        }

        currentShowingVideoUserId = "";
        currentShowingVideoMySelf = false;
        m_bLoadFromFloatView = false;
    }

    // 当前视频图层是否正在显示
    public boolean isVideoItemShowing(String userId) {
        // True only when the user is in the video list and holds a surface.
        UserListItemData item = null;
        List<UserListItemData> itemDataList = getVideoInstanceListData();
        if (itemDataList == null) return false;
        for (UserListItemData data : itemDataList) {
            if(data == null) continue;
            if ((data.getUserEntity().getUserId().equals(userId))) {
                if (data.getVideoSurface() != null) {
                    item = data;
                    break;
                }
            }
        }
        return (item != null);
    }

    // 切换摄像头
    public void videoSwitchCamera() {
        // 检测是否支持更多摄像头
        List<UserListItemData> videoList = getVideoInstanceListData();
        // Needs a video list, a video session and at least one camera.
        if (videoList == null) return;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        long cameraCount = sessVideo.getCameraCount();
        if (cameraCount <= 0) return;
        // An index at or past the camera count is clamped to the last camera; for example, with
        // one camera, index 1 becomes 0.
        if ( cameraCount > 0 && (videoDeviceIndex >= cameraCount) ) {
            videoDeviceIndex = (int)cameraCount - 1;
        }

        UserListItemData selfData = null;
        for (UserListItemData data : videoList) {
            if(data == null) continue;
            if (data.getUserEntity().getUserId().equals( mySelfEntity.getUserId())) {
                selfData = data;
                break;
            }
        }

        if( selfData != null ) {
            int nCurrentVideoDeviceIndex = videoDeviceIndex;
            // Cycles through the cameras: with 2 cameras, 1 becomes 0 and 0 becomes 1. With one
            // camera the index stays 0 and nothing changes.
            videoDeviceIndex = (videoDeviceIndex + 1) % (int)cameraCount;
            if (nCurrentVideoDeviceIndex != videoDeviceIndex )  {
                if ((videoDeviceIndex >= 0) && (videoDeviceIndex < cameraCount))  {
                    // The camera is switched in both branches; the preview restarts and the render
                    // resets only when the own video has a surface.
                    if ( selfData.getVideoSurface() != null ) {
                        // 切换设备
                        sessVideo.changeShareCamera(selfData.getConfUserId(), videoDeviceIndex);
                        // 停止预览
                        videoStopPreview();
                        // 启动新的预览
                        videoStartPreview(selfData.getVideoSurface());
                        // 重置
                        videoResetRender(selfData.getConfUserId(), selfData.getVideoSurface());
                    }
                    else {
                        // 切换设备
                        sessVideo.changeShareCamera(selfData.getConfUserId(), videoDeviceIndex);
                    }
                }
            }
         }
    }

    // 开始预览
    private void videoStartPreview( Object videoSurface ) {
        // Skipped without a conference, without a surface, or when the camera index is outside the
        // SDK's camera count.
        if( !m_conf.isValid() ) return;

        if( videoSurface == null ) {
            return;
        }

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;
        long cameraCount = sessVideo.getCameraCount();
        if( videoDeviceIndex >= 0 && videoDeviceIndex < cameraCount ) {
            sessVideo.startPreview( videoDeviceIndex, videoSurface, 1 );
        }
    }
    // 停止预览
    private void videoStopPreview() {
        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        sessVideo.stopPreview();
    }

    // 启动View
    private void videoStartView( final long tempConfUserId, Object videoSurface ) {
        // The view starts at once; the resolution request follows on the next Handler turn, using
        // the current view size fields.
        if( !m_conf.isValid() ) return;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        sessVideo.startView( tempConfUserId, videoSurface, 1 );

        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if( !m_conf.isValid() ) return;

                VideoSession sessVideo = m_conf.getVideoSession();
                if( sessVideo == null ) return;
                // 调整显示的视频分辨率
                sessVideo.requestResolution( tempConfUserId, nDefaultVideoViewWidth, nDefaultVideoViewHeight );
            }
        });
    }
    // Reset屏幕句柄
    public void videoResetRender( long confUserId, Object videoSurface ) {
        // Skipped without a conference or surface.
        if( !m_conf.isValid() ) return;

        if( videoSurface == null ) {
            return;
        }

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        sessVideo.resetRenderWindow( confUserId, videoSurface, 1 );
    }
    // 启动发送View
    private void videoStartShare( long confUserId ) {
        // Sends at the fixed capture size, and only while the camera index is valid.
        if( !m_conf.isValid() ) return;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        long cameraCount = sessVideo.getCameraCount();
        if( videoDeviceIndex >= 0 && videoDeviceIndex < cameraCount ) {
            sessVideo.startShare( confUserId, videoDeviceIndex, nDefaultVideoShareWidth, nDefaultVideoShareHeight );
        }
    }
    // 停止发送View
    private void videoStopShare( long confUserId ) {
        // Sending is stopped only while the camera index is within the camera count.
        if( !m_conf.isValid() ) return;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        long cameraCount = sessVideo.getCameraCount();
        if( videoDeviceIndex >= 0 && videoDeviceIndex < cameraCount ) {
            sessVideo.stopShare( confUserId );
        }

    }
    // 停止View
    private void videoStopView( long confUserId ) {
        if( !m_conf.isValid() ) return;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return;

        sessVideo.stopView( confUserId );
    }

    // 设置闪关灯是否打开
    public int videoSetCaptureFlashlight( boolean bEnable ) {
        // Returns -1 without a conference or video session, or when the index is not 0; otherwise
        // returns the SDK's result.
        if( !m_conf.isValid() ) return -1;

        // 仅后置摄像头(0)支持闪光灯
        if( videoDeviceIndex != 0 ) return -1;
        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return -1;

        return sessVideo.setCaptureFlashlight( videoDeviceIndex, bEnable );
    }

    // 对当前界面进行截图
    public int videoCaptureSnapshot( Object videoSurface, String pcImage ) {
        // Returns -1 without a conference or video session; otherwise returns the SDK's result for
        // writing the snapshot to the given path.
        if( !m_conf.isValid() ) return -1;

        VideoSession sessVideo = m_conf.getVideoSession();
        if( sessVideo == null ) return -1;

        return sessVideo.snapshot( videoSurface, pcImage );
    }

    // 当前是后置摄像头状态
    public boolean isVideoBehindCamera() {
        // Index 0 is the camera the flashlight check also treats as the rear one.
        return (videoDeviceIndex == 0);
    }

    /* 桌面共享 */
    // 开始显示
    public void desktopStartView(ImageView ivVideoShare){
        // 启动桌面共享会话
        if( ivVideoShare == null ) {
            // Needs a target view, a live conference and a desktop session; otherwise nothing
            // starts.
            return;
        }
        if( !m_conf.isValid()){
            return;
        }

        DesktopShareSession sessShare = m_conf.getDesktopSession();
        if ( sessShare == null ) return;

        sessShare.startView( ivVideoShare );

    }
    // 停止显示
    public void desktopStopView(){
        // Refused once the call is Ending or Ended; stopCall calls this before moving to Ending,
        // so its own call still runs.
        if( !m_conf.isValid() ) {
            return;
        }
        if (getCallState() == CallState.CallState_Ending || getCallState() == CallState.CallState_Ended) {
            return;
        }


        DesktopShareSession sessShare = m_conf.getDesktopSession();
        if ( sessShare == null ) return;

        sessShare.stopView();

        // The stop is reported to the private delegate on the next Handler turn.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if ( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onDesktopViewerStopped();
                }
            }
        });
    }

    /* 桌面共享 */
    // 桌面共享会话创建
    public void onDesktopSessionCreated() {
        // Reads the sharer 100 ms after the session is created. A nonzero sharer is recorded, its
        // list item refreshed and the share announced; a zero value changes nothing.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( !m_conf.isValid() ) {
                    return;
                }

                DesktopShareSession sessShare = m_conf.getDesktopSession();
                if( sessShare == null ) {
                    return;
                }

                CGNetTangVariant ret = new CGNetTangVariant();
                sessShare.getPropertyValue( "shareUserID", ret );
                if( ret.getUintVal() != 0 ) {
                    m_nDesktopShareConfUserId = ret.getUintVal();
                    // 会话创建"某某人正在共享桌面"
                    onUserUpdate( getUserIdByConUserId( m_nDesktopShareConfUserId) );
                    if ( getDelegatePrivate() != null) {
                        getDelegatePrivate().onDesktopShared();
                    }
                }
            }
        }, 100);
    }

    // 桌面共享开始
    public void onDesktopShared()
    {
        // The sharer is reset first, so a zero property value clears any earlier share; the
        // delegate is notified either way.
        DesktopShareSession sessShare = m_conf.getDesktopSession();
        if( sessShare == null ) return;

        CGNetTangVariant ret = new CGNetTangVariant();
        sessShare.getPropertyValue( "shareUserID", ret );
        m_nDesktopShareConfUserId = 0;
        if( ret.getUintVal() != 0 ) {
            m_nDesktopShareConfUserId = ret.getUintVal();
            // 刷新共享桌面用户的状态
            onUserUpdate( getUserIdByConUserId( m_nDesktopShareConfUserId) );
        }

        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onDesktopShared();
        }

    }

    // 桌面共享结束
    public void onDesktopShareStoped() {
        // Cleared before the refresh so that combineUserItemData sees no share and clears the
        // former sharer's flag.
        final long nConfUserId = m_nDesktopShareConfUserId;
        m_nDesktopShareConfUserId = 0;
        onUserUpdate( getUserIdByConUserId( nConfUserId) );
        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onDesktopShareStopped();
        }
    }

    // 桌面共享播放开始
    public void  onDesktopViewerStarted() {
        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onDesktopViewerShowed();
        }
    }

    // 桌面共享播放结束
    public void onDesktopViewerStopped() {
        // Reported with the same delegate callback as a stopped share.
        if ( getDelegatePrivate() != null) {
            getDelegatePrivate().onDesktopShareStopped();
        }
    }

    // 是否存在桌面共享人
    public boolean haveDesktopShare() {
        return (m_nDesktopShareConfUserId != 0);
    }

    // 获取桌面共享人UserListData
    public UserListItemData getDesktopSharerUserData() {
        // Looks the sharer up by conference id in the main list; null when nobody shares.
        if ( !haveDesktopShare() ) return null;

        return getUserItemDataByConfUserId( m_nDesktopShareConfUserId );
    }

    // 获取桌面共享Session
    public DesktopShareSession getDesktopShareSession() {
        // Null before joining.
        if( !m_conf.isValid() ) {
            return null;
        }

        return m_conf.getDesktopSession();
    }

    /**
     * Maps the SDK status. On success, a peer call still in StartCall moves to Waiting unless the
     * peer is already there; a group call keeps its state. A reconnect success restores the
     * pre-disconnect state. Network connect or auth failure, and failure to get conference or user
     * info, end the call with a user count of 0. Other statuses are ignored.
     */
    public void onConfJoined(int nStatus) {
        // 如果会议加入成功，检查对方是否已经参会成功
        if ( TANG_JOINCONF_STATUS.swigToEnum(nStatus) ==  TANG_JOINCONF_STATUS.JOINCONFSTATUS_SUCCEEDED) {
            if (checkCallSucceed() == false && !isGroupChat() && getCallState() == CallState.CallState_StartCall) {
                changeCallState( CallState.CallState_Waiting );
            }
        } else if ( TANG_JOINCONF_STATUS.swigToEnum(nStatus) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_RECONNECTSUCCEEDED) {
            // 重连成功，恢复呼叫状态
            onConfReconnected();
        } else if (TANG_JOINCONF_STATUS.swigToEnum(nStatus) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKCONNECTFAILED
                || TANG_JOINCONF_STATUS.swigToEnum(nStatus) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKAUTHFAILED) {
            // Two steps, so listeners see Ending before Ended; Ended also plays the end tone and
            // zeroes tempConferenceID.
            changeCallState( CallState.CallState_Ending );
            changeCallState( CallState.CallState_Ended );
            notifyFinishCall(0);
        }
        else if (TANG_JOINCONF_STATUS.swigToEnum(nStatus) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETCONFINFOFAILED || TANG_JOINCONF_STATUS.swigToEnum(nStatus) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETUSERINFOFAILED) {
            changeCallState( CallState.CallState_Ending );
            changeCallState( CallState.CallState_Ended );
            notifyFinishCall(0);
        }
    }

    /**
     * A network disconnect only moves to Disconnected, which records the previous state for
     * onConfReconnected and keeps the data. Any other reason stops all three timers, moves to
     * Ended, reports the end and clears all call data, including releasing the conference.
     */
    public void onConfLeft(int nReason) {
        // 退出所有的会话,设置呼叫状态为结束状态
        if( TANG_LEFTCONF_REASON.swigToEnum(nReason) == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT ) {
            changeCallState( CallState.CallState_Disconnected );
        }
        else {
            stopTimerWaitPeer();
            stopCountDuration();
            stopTimerWaitMeetingEnd();

            changeCallState( CallState.CallState_Ended );
            notifyFinishCall(0);

            ClearData();
        }
    }

    // 会话的错误处理
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo sSessionErrorInfo) {
        // Only matters while dialing: an audio-session error with message id 0 resets the phone
        // leg to Idle, clears the number and reports a failed dial.
        if( sSessionErrorInfo == null ) return;

        if( m_phoneState == PhoneState.PhoneState_Connecting ) {
            if( sSessionErrorInfo.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO &&  sSessionErrorInfo.getMessageID() == 0L) {
                m_phoneState = PhoneState.PhoneState_Idle;
                m_strPhoneCallNumber = "";
                if ( getDelegatePrivate() != null ) {
                    getDelegatePrivate().onPhoneStateChanged(m_phoneState);
                }
                onPhoneCallResult( false );
            }
        }
    }

    // 通过Join Key启动呼叫会议流程
    public void startCallByJoinkey(final String joinkey) {
        // A live conference means a join already happened, so a second key is ignored.
        if( m_conf.isValid() ) return;

        if( mySelfEntity == null ) {
            return;
        }

        // An ended call is not rejoined.
        if( getCallState() == CallState.CallState_Ended ) return;

        // Without record permission the user sees a toast and the call is finished instead.
        if ( !RecordUtil.getRecordPermission( m_appContext ) ) {
            Toast.makeText(m_appContext, m_appContext.getString(R.string.tangsdk_no_record_permission_prompt), Toast.LENGTH_LONG).show();
            finishCall();
            return;
        }

        // Stored even when nothing joins now; HandleMessage's Accept branch and
        // switchToPurePhonePeerCall join with it later.
        this.joinKey = joinkey;
        if (isGroupChat()) {
            // 更新呼叫状态为 启动呼叫
            changeCallState( CallState.CallState_StartCall );
            m_conf.joinConferenceWithJoinKey(joinkey);
        }
        else {
            // In a peer call only the recipient joins here; the caller waits for the peer's Accept
            // message.
            if( mySelfEntity.getUserType() == UserType.Recipient ) {
                // 更新呼叫状态为 启动呼叫
                changeCallState( CallState.CallState_StartCall );
                m_conf.joinConferenceWithJoinKey(joinkey);
            }
        }
    }



    // 结束会话
    public void stopCall() {
        // Does nothing before a call was initialised.
        if( mySelfEntity == null ) {
            return;
        }

        int nResult = -1;
        final CallState oldCallState = callState;
        // 停止呼叫时长统计计时器
        stopCountDuration();
        stopTimerWaitPeer();

        // 停止其他会话
        stopPhone();
        stopVOIP();

        desktopStopView();

        // 更新呼叫状态为呼叫结束
        changeCallState( CallState.CallState_Ending );

        // 判断是否需要离开会议或结束会议，并重置呼叫状态
        if (isGroupChat()) {
            if (m_conf.isValid()) {
                closeAllVideo(false);

                if (isAllUsersLeft()) {
                    nResult = m_conf.endConf();
                } else {
                    nResult = m_conf.leaveConf();
                }

                // 启动定时等待会议结束
                startTimerWaitMeetingEnd();
            }
        } else {
            if (m_conf.isValid()) {
                closeAllVideo(false);

                nResult = m_conf.endConf();

                // 启动定时等待会议结束
                startTimerWaitMeetingEnd();
            }
        }

        // nResult stays -1 without a conference, so such a call, like one whose end or leave
        // request returns nonzero, goes straight to Ended.
        if (nResult != 0) {
            changeCallState(CallState.CallState_Ended);
        }
    }

    /**
     * When this user dialed a phone leg, the method only plays the ring-in tone, unless the busy
     * tone already played, and returns without any teardown.
     */
    public void removeCall() {
        if( this.m_bCallPhoneByMyself ) {
            if ( !isBusyTonePlayed ) {
                SoundUtil.getInstance().playSound( SoundUtil.KEY_RINGIN, 0 );
            }
            return;
        }
        if( mySelfEntity == null ) {
            return;
        }

        // The teardown mirrors stopCall, except that a peer call leaves the conference instead of
        // ending it, SDK results are ignored and the state is always set to Ended at the end.
        final CallState oldCallState = callState;
        // 停止呼叫时长统计计时器
        stopCountDuration();
        stopTimerWaitPeer();

        // 停止其他会话
        stopPhone();
        stopVOIP();

        desktopStopView();

        // 更新呼叫状态为呼叫结束
        changeCallState( CallState.CallState_Ending );

        // 判断是否需要离开会议或结束会议，并重置呼叫状态
        if (isGroupChat()) {
            if (m_conf.isValid()) {
                closeAllVideo(false);

                if (isAllUsersLeft()) {
                    m_conf.endConf();
                } else {
                    m_conf.leaveConf();
                }

                // 启动定时等待会议结束
                startTimerWaitMeetingEnd();
            }
        } else {
            if (m_conf.isValid()) {
                closeAllVideo(false);

                m_conf.leaveConf();

                // 启动定时等待会议结束
                startTimerWaitMeetingEnd();
            }
        }
        changeCallState(CallState.CallState_Ended);
    }

    // 启动呼叫失败
    public void startCallFailure() {
        // Only forwards to the delegate; no state changes here.
        if ( getDelegate() != null ) {
            getDelegate().onCallFailure();
        }
    }

    // 重新连接呼叫
    public void reconnectCall() {
        // Needs a live conference. A nonzero reconnect result moves to Disconnected; since the
        // state was just ReConnecting, the saved pre-disconnect state is kept.
        if (m_conf.isValid()) {
            changeCallState( CallState.CallState_ReConnecting );

            int reConnect = m_conf.reconnectConf();
            if (reConnect != 0) {
                changeCallState( CallState.CallState_Disconnected );
            }
        }
    }

    /**
     * The state to return to after a reconnect. It is recorded on the first move into Disconnected
     * and defaults to Calling.
     */
    private CallState  m_oldCallState = CallState.CallState_Calling;
    /**
     * Restores the saved state only from ReConnecting or Disconnected; when that state is Calling,
     * changeCallState also stamps reconnectedTime.
     */
    public void onConfReconnected() {
        if ( (getCallState() == CallState.CallState_ReConnecting) ||
                (getCallState() == CallState.CallState_Disconnected) ) {

            changeCallState(m_oldCallState);
        }
    }

    // 普通通话切换为群组呼叫
    public void switchToGroup(GroupEntity group)  {
        // A null group is ignored.
        if (group == null) return;
        // Set before refreshing, so combineUserItemData now resolves users through the group's
        // participants instead of the peer.
        this.group = group;
        m_bNeedSwitchVideo = false;
        // 更新用户列表
        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList != null && itemDataList.size() > 0) {
            for ( UserListItemData item : itemDataList) {
                if( item == null ) {
                    continue;
                }
                getUserItemDataByUserId(item.getUserID());
            }
        }

        // 更新用户Item状态
        for (UserEntity userEntity : this.group.getParticipants()) {
            if (userEntity == null) continue;
            getUserItemDataByUserId(userEntity.getUserId());
        }

        if( m_conf.isValid() ) {
            // 判断是否存在其它呼叫参会人员
            long userCount = m_conf.getUserCount();
            for (int i = 0; i < userCount; i++) {
                IGNetTangUser user = m_conf.getUserByIndex(i);
                if (user == null) {
                    continue;
                }
                String userTempId = getUserIdByTangUser(user);
                // Roster users are matched by their mapped user id, so a phone user bound to a
                // listed data user is not added twice.
                if (checkUserExistInUserItemDataList(userTempId, itemDataList) == null) {
                    // 保存到参会用户列表中
                    UserListItemData newItem = new UserListItemData();
                        combineUserItemData(userTempId, newItem);
                    itemDataList.add(newItem);
                }
            }
        }

        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onUserListUpdated();
        }
    }


    public void addParticipants(ArrayList<UserEntity> user)  {
        // Only meaningful in a group call.
        if (group == null) return;
        // 更新用户列表
        boolean bListUpdated = false;
        for (UserEntity userNew : user) {
            boolean bFound = false;
            if( userNew == null ) {
                continue;
            }

            for (UserEntity userOld : group.getParticipants()) {
                if ( userOld == null ) {
                    continue;
                }

                // New users are matched by user id; only those not yet participants are appended
                // and given an item.
                if ( userNew.getUserId().equals(userOld.getUserId()) ) {
                    bFound = true;
                    break;
                }
            }

            // 如果没有找到，需要添加到用户列表中
            if (!bFound) {
                // 加入到群组成员列表中
                group.getParticipants().add(userNew);
                // 从服务器获取用户名称和头像信息
                getUserItemDataByUserId(userNew.getUserId());
                bListUpdated = true;
            }
        }

        if ( (bListUpdated == true) && (getDelegatePrivate() != null) ) {
            getDelegatePrivate().onUserListUpdated();
        }
    }

    // 刷新用户个人信息
    public void refreshUserProfile(UserEntity user) {
        // && binds tighter than ||, so this returns when there is no own entity, when there is
        // neither a group nor a peer, or when the argument is null.
        if (mySelfEntity == null || group == null && peerEntity == null || user == null ) {
            return;
        }

        // 找到用户信息
        UserEntity targetUser = null;
        // The matching entity (self, a group participant or the peer) is updated in place; unknown
        // users are ignored.
        if (user.getUserId().equals(mySelfEntity.getUserId())) {
            targetUser = mySelfEntity;
        } else {
            if (group != null) {
                for (UserEntity tempUser : group.getParticipants()) {
                    if( tempUser == null ) {
                        continue;
                    }

                    if (user.getUserId().equals(tempUser.getUserId())) {
                        targetUser = tempUser;
                        break;
                    }
                }
            } else {
                if (user.getUserId().equals(peerEntity.getUserId())) {
                    targetUser = peerEntity;
                }
            }
        }
        if (targetUser == null) return;

        // 判断图像信息是否修改，如果发生变化，更新头像
        boolean bModified = false;
        if (targetUser.getAvatar() != user.getAvatar()) {
            targetUser.setAvatar(user.getAvatar());
            bModified = true;
        }

        // 判断名称是否变化，如果发生变化，更新名称
        if (user.getUserName() != null && !user.getUserName().equals(targetUser.getUserName())) {
            targetUser.setUserName( user.getUserName() );
            bModified = true;
        }

        if (bModified == true)
        {
            // The list item is refreshed and the list reported only when a private delegate is
            // set.
            if ( getDelegatePrivate() != null ) {
                getUserItemDataByUserId(user.getUserId());
                // 通知列表刷新
                getDelegatePrivate().onUserListUpdated();
            }
        }
    }

    // 刷新群组个人信息
    public void refreshGroupProfile( GroupEntity tempGroup) {
        // Updates the stored group's avatar and name in place from the fetched profile; only a
        // change triggers a list refresh.
        if (group == null || tempGroup == null ) {
            return;
        }

        // 判断图像信息是否修改，如果发生变化，更新头像
        boolean bModified = false;
        if (group.getGroupAvatar() != tempGroup.getGroupAvatar()) {
            group.setGroupAvatar(tempGroup.getGroupAvatar());
            bModified = true;
        }

        // 判断名称是否变化，如果发生变化，更新名称
        if (!group.getGroupName().equals( tempGroup.getGroupName())) {
            group.setGroupName( tempGroup.getGroupName());
            bModified = true;
        }

        if (bModified == true) {
            if ( getDelegatePrivate() != null ) {
                // 通知列表刷新
                getDelegatePrivate().onUserListUpdated();
            }
        }
    }

    // 处理透传消息
    public void HandleMessage( MessageType messageType, String fromUserId, String msg) {
        // Ignored before a call was initialised.
        if( mySelfEntity == null ) {
            return;
        }

        LogUtil.info( TAG, "HandleMessage messageType = " + messageType + ", userId = " + fromUserId );

        // Only a peer caller reacts, by stopping the call; no finish notification is sent from
        // this branch.
        if (messageType == MessageType.MessageType_InAnotherCall) {
            if (!isGroupChat() && mySelfEntity.getUserType() == UserType.Originator) {// 单人电话
                // 对方已经在其它会话，结束此会话
                stopCall();
            }
        } else if (messageType == MessageType.MessageType_Accept) {
            // 自己在其它设备接听会话
            if (mySelfEntity != null && fromUserId.equals(mySelfEntity.getUserId()) && getCallState() == CallState.CallState_Init) {
                stopCall();
                return;
            }

            // The peer accepted: a caller with a stored join key and still in Init joins now.
            if (!isGroupChat() && mySelfEntity != null && mySelfEntity.getUserType() == UserType.Originator) {// 单人电话
                if (joinKey.length() > 0) {
                    if (getCallState() == CallState.CallState_Init) {
                        // 对方已经接听，更新呼叫状态
                        changeCallState( CallState.CallState_StartCall );

                        // 通过JoinKey加入会议
                        m_conf.joinConferenceWithJoinKey(joinKey);

                    }
                }
            }

        } else if (messageType == MessageType.MessageType_Cancelled) {
            // Only a peer-call recipient reacts, and only when the cancel comes from its peer.
            if (!isGroupChat() && mySelfEntity != null && mySelfEntity.getUserType() == UserType.Recipient) {
                if( peerEntity == null || !peerEntity.getUserId().equals( fromUserId)) return;
                stopCall();
                if (getCallState() == CallState.CallState_Ended) {
                    notifyFinishCall(0);
                }
            }
        } else if (messageType == MessageType.MessageType_Rejected) {
            // A Reject carrying the own id while still Init means another device of this user
            // declined.
            if (mySelfEntity != null && fromUserId.equals(mySelfEntity.getUserId()) && getCallState() == CallState.CallState_Init) {// 自己在其它设备拒绝会话
                stopCall();
                return;
            }

            // A peer caller plays the busy tone and sets the flag so that Ended does not also play
            // the end tone.
            if (!isGroupChat() && mySelfEntity.getUserType() == UserType.Originator) {// 单人电话，对方拒绝通话，通话结束
                isBusyTonePlayed = true;
                SoundUtil.getInstance().playSound(SoundUtil.KEY_BUSYTONE, 0);
                stopCall();
                if (getCallState() == CallState.CallState_Ended) {
                    notifyFinishCall(0);
                }
            } else {
                // 首先找到拒绝用户
                UserEntity targetUser = null;
                // Otherwise the rejecting participant is marked Rejected, which isAllUsersLeft
                // counts as gone.
                if (group != null) {
                    for(UserEntity tempUser : group.getParticipants()) {
                        if( tempUser == null ) {
                            continue;
                        }
                        if (fromUserId.equals(tempUser.getUserId())) {
                            targetUser = tempUser;
                            break;
                        }
                    }
                } else {
                    if (fromUserId.equals(peerEntity.getUserId())) {
                        targetUser = peerEntity;
                    }
                }

                if (targetUser == null) return;

                // 设置用户拒绝状态
                targetUser.setUserStatus( UserStatus.UserStatus_Rejected);

                if ( getDelegatePrivate() != null) {
                    getUserItemDataByUserId( fromUserId);
                    // 通知列表刷新
                    getDelegatePrivate().onUserListUpdated();
                }
            }
        }
    }

    /**
     * Does nothing without a delegate. Otherwise all activities are closed first. A pure-phone
     * call sends a cancel one second later; any other call reports the finish with the given user
     * count at once. Either way the delegate is cleared afterwards.
     */
    private void notifyFinishCall(int nUserCount) {
        if( getDelegate() != null ) {
            // 关闭所有的Activity
            ActivityManager.finishAll();
            if( m_bCallPurePhone ) {
                m_handler.postDelayed(new Runnable() {
                    public void run() {
                        if ( getDelegate() != null ) {
                            getDelegate().onCancelCall();
                            setDelegate( null );
                        }
                    }
                }, ONE_SECOND);
            } else {
                if (getDelegate() != null) {
                    getDelegate().onFinishCall(nUserCount);
                    setDelegate( null );
                }
            }
        }
    }

    // 获取当前会议ID
    public long getConfId() {
        // 0 before joining.
        if( m_conf.isValid() ) {
            return m_conf.getConfID();
        }
        return 0;
    }
    // 为当前会议创建综合相关会话
    public int createSession( GNetTangSessionType type ) {
        // Passed straight to the conference object, with no validity check here.
        return m_conf.createSession( type );
    }
    // 关闭会话
    public void closeSession( int nSessionID ) {
        m_conf.closeSession( nSessionID );
    }


    //  基本数据
    private List<UserListItemData> GenerateUserItemDataList() {
        // Builds the list in order: the own item first, then roster users, then group participants
        // or the peer, skipping ids already present. Without an own entity the list is empty.
        List<UserListItemData> itemDataList = new ArrayList<UserListItemData>();
        if (this.mySelfEntity == null) {
            return itemDataList;
        }

        UserListItemData myselfItem = new UserListItemData();
        myselfItem.setUserEntity(this.mySelfEntity);
        combineUserItemData(this.mySelfEntity.getUserId(), myselfItem);
        itemDataList.add(myselfItem);

        if ( m_conf.isValid() ) {
            long userCount = m_conf.getUserCount();
            for (int i = 0; i < userCount; i++) {
                IGNetTangUser user = m_conf.getUserByIndex(i);
                if (user == null) {
                    continue;
                }
                // A pure-phone user keeps its number as id here: the lookup by bound number would
                // build this list again.
                String userTempId = (user.getUserType() == 1L) ? user.getUserName() : getUserIdByTangUser(user);
                // Roster entries are de-duplicated by id against what is already collected.
                if (checkUserExistInUserItemDataList(userTempId, itemDataList) == null) {
                    // 添加到呼叫列表
                    UserListItemData newItem = new UserListItemData();
                        combineUserItemData(userTempId, newItem);
                    itemDataList.add(newItem);
                }
            }
        }

        if (this.group != null) {
            // 首先查询用户是否已经存在
            for(UserEntity user : this.group.getParticipants()) {
                // Group participants not yet in the conference still get an item, with zeroed
                // conference fields.
                UserListItemData existItem = checkUserExistInUserItemDataList( user.getUserId(), itemDataList);
                if (existItem != null) { // 此用户已经存在，忽略
                    continue;
                } else {
                    UserListItemData peerItem = new UserListItemData();
                        combineUserItemData(user.getUserId(), peerItem);
                    itemDataList.add(peerItem);
                }
            }
        } else {
            // 单人呼叫的情况
            // 获得对端用户的呼叫参会数据
            if (this.peerEntity != null) {
                // 首先查询用户是否已经存在
                UserListItemData existItem = checkUserExistInUserItemDataList(peerEntity.getUserId(), itemDataList);
                // The peer's item wraps the peer entity object itself.
                if (existItem != null) {
                    // 此用户已经存在，忽略
                } else {
                    UserListItemData peerItem = new UserListItemData();
                    peerItem.setUserEntity(this.peerEntity);
                        combineUserItemData(peerEntity.getUserId(), peerItem);
                    itemDataList.add(peerItem);
                }
            }
        }
        return itemDataList;
     }

    // 检查用户在列表中是否存在
    private UserListItemData checkUserExistInUserItemDataList(String userTempId, List<UserListItemData> itemDataList ) {
        // Matches by user id and returns the first hit; null when the list is null or has no
        // match.
        UserListItemData userData = null;
        if (itemDataList == null) return userData;
        for( UserListItemData item : itemDataList) {
            if(item == null)continue;
            if (item.getUserEntity().getUserId() .equals( userTempId)) {
                userData = item;
                break;
            }
        }
        return userData;
    }

    // 获取单个用户的列表数据
    private boolean combineUserItemData(String tempUserId, UserListItemData data){
        // Fills an item for a user id. It resolves the entity (self, group participant or peer),
        // creates a placeholder for unknown ids, requests missing profiles, finds the roster entry
        // by id or bound number, and copies audio, speaking, video, desktop and join status. It
        // returns false without an item or own entity, and in a peer call whose peer is a
        // different user.
        if (data == null) return false;
        if( mySelfEntity == null ) return false;
        UserEntity user = null;
        // 首先判断是否是呼叫的本人
        if (mySelfEntity.getUserId().equals(tempUserId)) {
            data.setIsMySelf(true);
            user = mySelfEntity;
        }
        else {
            data.setIsMySelf(false);

            if (isGroupChat()) {
                for (UserEntity userTemp : this.group.getParticipants()) {
                    if (userTemp.getUserId().equals(tempUserId)) {
                        user = userTemp;
                        break;
                    }
                }
            } else {
                if (peerEntity.getUserId().equals(tempUserId)) {
                    user = peerEntity;
                }
            }
        }

        // 如果为空，通常是由于新用户直接加入会议引发
        if (user == null) {
            // 通知获取用户信息
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    if ( getDelegate() != null ) {
                        getDelegate().onStartGetUserProfile(tempUserId);
                    }
                }
            });

            // 加入到列表中
            user = new UserEntity( tempUserId, UserType.Recipient, tempUserId, null, UserStatus.UserStatus_NotJoined );
            // 加入到群组列表中
            if (group != null) {
                group.getParticipants().add(user);
            } else {
                if (peerEntity != null) return false;
                peerEntity = user;
            }
        } else { // 检查用户是否已经获取到Profile信息
            // A known entity without an avatar or name also triggers a profile request.
            if( (user.getAvatar() == null) || (TextUtils.isEmpty( user.getUserName())) ) {
                // 通知获取用户信息
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( getDelegate() != null ) {
                            getDelegate().onStartGetUserProfile(tempUserId);
                        }
                    }
                });
            }
        }

        // 获取IGNetTangUser对象数据
        IGNetTangUser localUser = null;
        if( m_conf.isValid() ) {
            localUser = m_conf.getUserByName( tempUserId);
            if(localUser == null){
                // While the list is still being built (field null), the entity's own bound number
                // is used, since getBindPhoneNumberbyUserId would enter GenerateUserItemDataList
                // again through getUserItemDataList.
                String tempPhoneNumber = (userItemDataList != null) ? getBindPhoneNumberbyUserId(tempUserId) : user.getBindPhoneNumber();
                localUser = m_conf.getUserByName( tempPhoneNumber);
            }
        }
        // Not in the conference: all conference fields are zeroed, and a user that was Joined
        // becomes Left; any other status is kept.
        if (localUser == null) {
            // 用户不在会议中
            data.setConfUserId( 0 );
            // 是否静音
            data.setIsMute(false);
            // 语音类型
            data.setVoiceType(VoiceType.NONE );
            // 是否正在发言
            data.setIsSpeaking(false);
            // 是否正在视频
            data.setIsVideoShared( false );
            // 是否正在共享桌面
            data.setIsDesktopShared ( false );
            // 设置用户状态
            if( user != null ) {
                UserStatus status = user.getUserStatus();
                if (status == UserStatus.UserStatus_Joined)
                {
                    user.setUserStatus(UserStatus.UserStatus_Left);
                } else {
                    user.setUserStatus(status);
                }
            }
        } else {
            // 用户是否在会议中
            data.setConfUserId( localUser.getUserID() );

            // 1-3: VoIP, 4-6: 电话
            long audioStatus = localUser.getAudioStatus();
            // Statuses 1 to 3 map to VoIP and 4 to 6 to phone, muted for 2, 3, 5 and 6. For
            // example, 5 gives TEL and muted, and 0 or 7 give NONE and unmuted.
            if( audioStatus == 1L ) {
                data.setVoiceType( VoiceType.VOIP );
                data.setIsMute( false );
            }
            else if( audioStatus == 2L ) {
                data.setVoiceType( VoiceType.VOIP );
                data.setIsMute( true );
            }
            else if( audioStatus == 3L ) {
                data.setVoiceType( VoiceType.VOIP );
                data.setIsMute( true );
            }
            else if( audioStatus == 4L ) {
                data.setIsMute( false );
                data.setVoiceType( VoiceType.TEL );
            }
            else if( audioStatus == 5L ) {
                data.setVoiceType( VoiceType.TEL );
                data.setIsMute( true );
            }
            else if( audioStatus == 6L ) {
                data.setVoiceType( VoiceType.TEL );
                data.setIsMute( true );
            }
            else {
                data.setVoiceType( VoiceType.NONE );
                data.setIsMute( false );
            }

            // 获取是否发言
            CGNetTangVariant isSpeaking = localUser.getProperty( "isSpeaking" );
            // Speaking when the property exists and its unsigned value is nonzero.
            if (isSpeaking != null && isSpeaking.getUintVal() != 0) {
                data.setIsSpeaking(true);
            } else {
                data.setIsSpeaking(false);
            }
            // 获取是否正在视频
            CGNetTangVariant isVideoShared = localUser.getProperty( "videoShareStatus" );
            if (isVideoShared != null && isVideoShared.getIntVal() != 0) {
                data.setIsVideoShared(true);
            } else {
                // 断网重连期间及重连成功后3秒内不清除视频状态
                if (callState == CallState.CallState_ReConnecting || callState == CallState.CallState_Disconnected ||
                        (System.currentTimeMillis() - reconnectedTime <= 3000) ) {
                    //在断网状态，忽略此属性
                } else {
                    data.setIsVideoShared( false );
                }
            }
            // 获取正在共享桌面
            if ( haveDesktopShare() && (localUser.getUserID() == m_nDesktopShareConfUserId) ) {
                data.setIsDesktopShared(true);
            }
            else {
                data.setIsDesktopShared( false );
            }

            // 设置用户状态是joined
            if ( user != null) {
                // Any roster match marks the entity Joined.
                user.setUserStatus(UserStatus.UserStatus_Joined);
            }
        }

        // 设置刷新之后的个人信息
        data.getUserEntity().setUserId( user.getUserId());
        data.getUserEntity().setAvatar( user.getAvatar());
        data.getUserEntity().setUserName( user.getUserName());
        data.getUserEntity().setUserType( user.getUserType());
        data.getUserEntity().setUserStatus( user.getUserStatus());

        return true;
    }
    // 获取自己的会话用户ID
    private long getMyselfConfUserId() {
        // 0 without a conference or own entity, or when the own id is not in the roster.
        if( !m_conf.isValid() ) {
            return 0;
        }

        if( mySelfEntity == null ) {
            return 0;
        }
        return getConUserIdByUserId(mySelfEntity.getUserId());
    }
    // 根据用户的Id查找其会议Id，如果不存在返回0
    private long getConUserIdByUserId( String userId ) {
        if( !m_conf.isValid() ) {
            return 0;
        }

        if( mySelfEntity == null ) {
            return 0;
        }

        // Data users (type 0) match when their name equals the user id; phone users (type 1) match
        // when their name equals that user's bound number. The first match ends the scan, and 0
        // means none. The bound-number lookup may build the user list.
        long userCount = m_conf.getUserCount();
        long confUserId = 0;

        for( int i = 0; i < userCount; ++ i ) {
            IGNetTangUser user = m_conf.getUserByIndex( i );
            if( user == null ) {
                continue;
            }

            // 0: 数据用户, 1: 纯电话用户
            if( user.getUserType() == 0L ) {
                if( user.getUserName().equals( userId ) ) {
                    confUserId = user.getUserID();
                }
            }
            else if( user.getUserType() == 1L ) {
                String tempPhoneNumber = getBindPhoneNumberbyUserId( userId);
                if( TextUtils.isEmpty( tempPhoneNumber ) ) {
                    continue;
                }

                if( user.getUserName().equals( tempPhoneNumber ) ) {
                    confUserId = user.getUserID();
                }
            }

            if( confUserId != 0 ) {
                break;
            }
        }

        return confUserId;
    }

    // 根据会话用户ID查找其用户的Id，如果不存在返回空串
    private String getUserIdByConUserId( long conUserId ) {
        if( !m_conf.isValid() ) {
            return "";
        }

        if( mySelfEntity == null ) {
            return "";
        }

        // Scans the whole roster and maps the matching entry to a user id, turning phone users
        // into their bound data user when possible; "" when no entry matches.
        long userCount = m_conf.getUserCount();
        String userId = "";

        for( int i = 0; i < userCount; ++ i ) {
            IGNetTangUser user = m_conf.getUserByIndex( i );
            if( user == null ) {
                continue;
            }

            if( user.getUserID() == conUserId ) {
                userId = getUserIdByTangUser( user );
            }
        }

        return userId;
    }

    // 更新呼叫状态, 并且播放相应的提示音乐
    private void changeCallState(CallState newState) {
        // The steps before the comparison run even when the state does not change; the
        // notification and the sounds run only on a real change.
        if (newState == CallState.CallState_Init) {
            stopCountDuration();
            m_elapsedCallingTime = 0;
        }
        else if( newState == CallState.CallState_Ended ) {
            // Ending a call also forgets the temporary conference id.
            tempConferenceID = 0;
        }
        else if( newState == CallState.CallState_Calling ) {
            m_bCallSucceeded = true;
        }
        else if( newState == CallState.CallState_Disconnected ) { //断网之前的CallState记录
            // The pre-disconnect state is recorded only on the first move into Disconnected, so
            // ReConnecting and Disconnected never overwrite it.
            if (callState != CallState.CallState_ReConnecting && callState != CallState.CallState_Disconnected) {
                m_oldCallState = callState;
            }
        }

        // 记录从断网状态恢复为通话的时间
        if (callState == CallState.CallState_ReConnecting || callState == CallState.CallState_Disconnected) {
            if (newState == CallState.CallState_Calling) {
                reconnectedTime = System.currentTimeMillis();
            }
        }

        if (callState != newState) {
            callState = newState;
            if (getDelegatePrivate() != null ) {
                getDelegatePrivate().onCallStateChanged( newState );
            }

            // 播放提示音乐
            switch (newState) {
                case CallState_Init:
                    // 根据呼叫的类型不同进行不同的处理
                    // 发起者，需要关闭
                    if (mySelfEntity != null && mySelfEntity.getUserType() == UserType.Originator) {
                        enableDeviceLoudSpeaker(false);
                    }
                    else {
                        enableDeviceLoudSpeaker(true);
                    }
                    // 播放呼出提示音(循环)
                    SoundUtil.getInstance().playSound( SoundUtil.KEY_RING, -1 );
                    break;

                case CallState_Calling:
                    // A pure-phone call that reaches Calling is treated as a normal call from then
                    // on by finishCall, onUserRemoved and notifyFinishCall.
                    m_bCallPurePhone = false;
                    if( getMySelf().getUserType() == UserType.Originator ) {
                        VibratorUtil.Vibrate(m_appContext, 100);
                        // With no headset and a silent or vibrating ringer, the caller only stops
                        // the ring loop and vibrates instead of playing the connect tone.
                        if (isNoHeadsetAndMute()) {
                            SoundUtil.getInstance().stopLoopPlay();
                        } else {
                            SoundUtil.getInstance().playSound(SoundUtil.KEY_RINGIN, 0);
                        }
                    }
                    else {
                        SoundUtil.getInstance().playSound(SoundUtil.KEY_RINGIN, 0);
                    }
                    break;
                case CallState_Ended:
                    // 播放结束音乐
                    if ( !isBusyTonePlayed ) { //如果已播放busy tone，则不再播放
                        SoundUtil.getInstance().playSound( SoundUtil.KEY_RINGIN, 0 );
                    }
                    break;

                default:
                    break;
            }
        }
    }

    // 判读除了自己以外其他人是否都已经离开
    public boolean isAllUsersLeft() {
        // True when the list is empty or every other item is Left or Rejected; NotJoined counts as
        // still present. For example, a group of three with one Left and one NotJoined gives
        // false, so stopCall only leaves the conference.
        boolean bAllLeft = true;
        List<UserListItemData> itemDataList = getUserItemDataList();
        if (itemDataList == null || itemDataList.size() == 0) return bAllLeft;
        for (UserListItemData data : itemDataList) {
            if(data == null) continue;
            // 此用户不是自己
            if (!data.isMySelf()) {
                // 判断非自己用户是否都已经离开
                if (data.getUserStatus() != UserStatus.UserStatus_Left &&
                        data.getUserStatus() != UserStatus.UserStatus_Rejected )
                {
                    bAllLeft = false;
                    break;
                }
            }
        }
        return bAllLeft;
    }

    // 开始统计呼叫持续时间
    private void startCountDuration() {
        // Any running count is stopped first. The first tick fires at once and then every second;
        // each tick posts the computation to the Handler, and the whole-second difference is
        // reported to the private delegate.
        stopCountDuration();

        m_timerTask = new TimerTask() {
            public void run() {
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_elapsedCallingTime = ((System.currentTimeMillis() / 1000) - m_startTimeMillis);
                        if ( getDelegatePrivate() != null ) {
                            getDelegatePrivate().onCallingTimeElpased(m_elapsedCallingTime);
                        }
                    }
                });
            }
        };
        m_timer = new Timer();
        m_elapsedCallingTime = 0;
        m_startTimeMillis = (System.currentTimeMillis() / 1000);
        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onCallingTimeElpased(m_elapsedCallingTime);
        }
        m_timer.scheduleAtFixedRate(m_timerTask, 0, ONE_SECOND);
    }
    // 停止统计呼叫持续时间
    private void stopCountDuration() {
        // Safe to call when nothing runs; it cancels the task before the timer and nulls both,
        // which checkCallSucceed uses to tell whether counting is active.
        if (m_timerTask != null) {
            m_timerTask.cancel();
            m_timerTask = null;
        }
        if (m_timer != null) {
            m_timer.purge();
            m_timer.cancel();
            m_timer = null;
        }
    }

    // 定时等待对方参会
    private void startTimerWaitPeer() {
        // A one-shot 60-second timeout. If the call is still Init, StartCall or Waiting when it
        // fires, the busy tone plays, the call stops and the delegate is told it timed out; no
        // finish notification is sent here.
        stopTimerWaitPeer();

        m_timerTaskWaitPeer = new TimerTask() {
            public void run() {
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if( getCallState() == CallState.CallState_Init ||
                                getCallState() == CallState.CallState_StartCall ||
                                getCallState() == CallState.CallState_Waiting ) {
                            isBusyTonePlayed = true;
                            SoundUtil.getInstance().playSound( SoundUtil.KEY_BUSYTONE, 0 );
                            stopCall();
                            if ( getDelegate() != null ) {
                                getDelegate().onTimeOut();
                            }
                        }

                        stopTimerWaitPeer();
                    }
                });
            }
        };
        m_timerWaitPeer = new Timer();
        m_timerWaitPeer.schedule(m_timerTaskWaitPeer, 60 * ONE_SECOND);
    }
    // 停止定时等待对方参会
    private void stopTimerWaitPeer() {
        if( m_timerTaskWaitPeer != null ) {
            m_timerTaskWaitPeer.cancel();
            m_timerTaskWaitPeer = null;
        }
        if( m_timerWaitPeer != null ) {
            m_timerWaitPeer.purge();
            m_timerWaitPeer.cancel();
            m_timerWaitPeer = null;
        }
    }

    // 定时等待会议结束
    private void startTimerWaitMeetingEnd() {
        // Fires once after 2 seconds. If the conference is still valid, a self-left onConfLeft is
        // run (Ended, finish notice, data cleared) and the conference is released, so a missing
        // leave event does not leave the call hanging.
        stopTimerWaitMeetingEnd();

        m_timerTaskWaitMeetingEnd = new TimerTask() {
            public void run() {
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if( m_conf.isValid() ) {
                            onConfLeft( TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT.swigValue() );
                            m_conf.releaseConference();
                        }

                        stopTimerWaitMeetingEnd();
                    }
                });
            }
        };
        m_timerWaitMeetingEnd = new Timer();
        m_timerWaitMeetingEnd.schedule(m_timerTaskWaitMeetingEnd, 2 * ONE_SECOND);
    }

    // 停止定时等待会议结束
    private void stopTimerWaitMeetingEnd() {
        if (m_timerTaskWaitMeetingEnd != null) {
            m_timerTaskWaitMeetingEnd.cancel();
            m_timerTaskWaitMeetingEnd = null;
        }
        if (m_timerWaitMeetingEnd != null) {
            m_timerWaitMeetingEnd.purge();
            m_timerWaitMeetingEnd.cancel();
            m_timerWaitMeetingEnd = null;
        }
    }

    public void onVOIPQualityChanged(int status){

    }

    /**
     * Set from outside and zeroed on Ended and in ClearData.
     */
    private int tempConferenceID = 0;

    /**
     * Only a positive permission result is cached; a false result is checked again on the next
     * call.
     */
    private boolean mLastCheckCameraIsOpen = false;
    // 检测摄像头是否打开
    public boolean checkCameraIsOpen() {
        if(mLastCheckCameraIsOpen) return mLastCheckCameraIsOpen;
        mLastCheckCameraIsOpen = CameraUtil.getCameraPermission();
        return mLastCheckCameraIsOpen;
    }

    public void setTempConferenceID(int conferenceID) {
        this.tempConferenceID = conferenceID;
    }
    public int getTempConferenceID(){
        return tempConferenceID;
    }
    /**
     * VoIP starts as soon as the audio session exists. A pure-phone peer call that is Waiting then
     * dials the peer's bound number, with 0 in the conference-id entry.
     */
    public void onAudioSessionCreated(){
        AudioSession sessAudio = m_conf.getAudioSession();
        if( sessAudio != null ) {
            sessAudio.startVoip();
        }

        if( !isGroupChat() && getCallState() == CallState.CallState_Waiting && m_bCallPurePhone &&
                (peerEntity != null) ) {
            String [] strPeerNumber = new String[1];
            strPeerNumber[0] = peerEntity.getBindPhoneNumber();
            long [] arrConfUserId = new long[1];
            arrConfUserId[0] = 0;
            startPurePhone( strPeerNumber, arrConfUserId );
        }
    }

    // 开始纯电话
    public void startPurePhone( String [] phoneNumber, final long [] arrConfUserId ) {
        // Parallel arrays: entry i dials phoneNumber[i] for arrConfUserId[i], and the id array
        // must be at least as long as the number array.
        if (!m_conf.isValid()) return;

        int nLen = phoneNumber.length;
        AudioSession sessAudio = m_conf.getAudioSession();
        if( sessAudio != null ) {
            phoneCallNumArray array = new phoneCallNumArray( nLen );
            for( int i = 0; i < nLen; ++ i ) {
                PhoneCallNum temp = new PhoneCallNum();
                temp.setNUserID( arrConfUserId[i] );
                temp.setSPhoneNum( phoneNumber[i] );
                array.setitem( i, temp );
            }
            sessAudio.call( array, nLen );
        }
    }

    //通过绑定电话号码获取userId
    private String getUserIdByPhoneNumber(String phoneNumber){
        // Returns the id of the first item whose entity's bound number equals the number; "" for
        // an empty number or no match.
        List<UserListItemData> userList = getUserItemDataList();
        if(userList == null || TextUtils.isEmpty(phoneNumber)) return "";
        for(UserListItemData user : userList){
            if(user == null) continue;
            if(user.getUserEntity().getBindPhoneNumber().equals(phoneNumber)){
                return user.getUserEntity().getUserId();
            }
        }
        return "";
    }

    //通过userId获取绑定电话号码
    private String getBindPhoneNumberbyUserId(String userId){
        // Returns the bound number of the first item with this id, or "" for an empty id or no
        // match; it may build the user list.
        List<UserListItemData> userList = getUserItemDataList();
        if(userList == null || TextUtils.isEmpty(userId)) return "";
        for(UserListItemData user : userList){
            if(user == null) continue;
            if(user.getUserEntity().getUserId().equals(userId)){
                return user.getUserEntity().getBindPhoneNumber();
            }
        }
        return "";
    }

    //通过TangUser获取对应userId
    public String getUserIdByTangUser(IGNetTangUser tangUser){
        // Data users map to their name. Phone users map to the data user bound to their number, or
        // keep the number when none is bound. Other types and null map to "".
        if(tangUser == null) return "";
        String userId = "";
        if(tangUser.getUserType() == 0L){//数据用户
            userId = tangUser.getUserName();
        }else if(tangUser.getUserType() == 1L){//纯电话用户
            userId = tangUser.getUserName();//纯电话用户的 username 也是电话号码
            String tempId = getUserIdByPhoneNumber(userId);
            if(!TextUtils.isEmpty(tempId)){
                userId = tempId;
            }
        }
        return userId;
    }

    //输入一个userID，如果有电话号绑定到他名下，则绑定
    public void bindPhoneUserAndDataUser(String userId){
        // Needs a bound number plus both a data user and a phone user in the roster; the audio
        // session then merges the phone leg into the data user. Any missing piece ends the method
        // without binding.
        String phoneNumber = getBindPhoneNumberbyUserId(userId);
        if(TextUtils.isEmpty(phoneNumber)) return;
        if (!m_conf.isValid()) return;

        IGNetTangUser dataUser = m_conf.getUserByName(userId);
        long dataUserId = 0;
        if(dataUser != null){
            dataUserId = dataUser.getUserID();
        }
        if(dataUserId == 0) return;

        IGNetTangUser phoneUser =  m_conf.getUserByName(phoneNumber);
        long phoneUserId = 0;
        if(phoneUser != null){
            phoneUserId = phoneUser.getUserID();
        }
        if(phoneUserId == 0) return;

        AudioSession sessAudio = m_conf.getAudioSession();
        if( sessAudio != null ){
            sessAudio.bind( dataUserId, phoneUserId );
        }
    }

    //检测数据用户是否在电话用户中存在
    public boolean checkUnbindedConfUserExist(IGNetTangUser user){
        // Looks for the other half of a pair: a data user's bound number, or the user id behind a
        // phone user's number. It is true when the roster holds a user with that name.
        if (!m_conf.isValid()) return false;
        String peerName = "";
        if(user.getUserType() == 0L){
            peerName = this.getBindPhoneNumberbyUserId(user.getUserName());
        }else if(user.getUserType() == 1L){
            peerName = this.getUserIdByPhoneNumber(user.getUserName());
        }
        return (m_conf.getUserByName(peerName) != null);
    }

    public boolean isPureDataConf(){
        // Reports true before joining.
        if( !m_conf.isValid() ) return true;
        return m_conf.isPureDataConf();
    }

    /**
     * Only forwards to the private delegate.
     */
    public void onHiddenAnimation() {
        if ( getDelegatePrivate() != null ) {
            getDelegatePrivate().onHiddenAnimation();
        }
    }

    // 会议信息
    private boolean m_bCallPurePhone = false;
    /**
     * Cleared on reaching Calling and by ClearData.
     */
    public boolean isCallPurePhone() {
        return m_bCallPurePhone;
    }

    // 配置信息
    private String m_strJsonConfigUI = "";
    /**
     * Stored and returned as is; nothing in this class reads it.
     */
    public String getJsonConfigUI() {
        return m_strJsonConfigUI;
    }
    public void setJsonConfigUI( String strConfigUI ) {
        this.m_strJsonConfigUI = strConfigUI;
    }

    // 流程标记变量
    private boolean m_bCallPhoneByMyself = false;

    /**
     * Set by the posted share start in videoShowVideoItem and reset by ClearData or this setter.
     */
    public long getLastAttachVideoTime() {
        return lastAttachVideoTime;
    }

    public void setLastAttachVideoTime(long lastAttachVideoTime) {
        this.lastAttachVideoTime = lastAttachVideoTime;
    }

    /**
     * Asks the SDK service for the number of running conferences; a variant that is not an
     * unsigned int counts as 0, giving false.
     */
    public boolean IsConferenceCreated(){
        CGNetTangVariant ret = new CGNetTangVariant();
        GNetTangSDKWrapper.getGNetTangService().getGNetTangConfig(gnettangsdkConstants.GNNETTANGCONFIG_GETRUNNINGCONFERENCESUM,ret);
        long reServerConfCount = 0;
        if(TANG_VARENUM.swigToEnum(ret.getVt()) == TANG_VARENUM.TANG_VT_UINT){
            reServerConfCount = ret.getUintVal();
        }
        return (reServerConfCount > 0);
    }

    /**
     * Resets the per-call state, releases the current conference and creates a fresh one. It does
     * not touch the delegates, the timers, m_bCallSucceeded, m_oldCallState, reconnectedTime, the
     * elapsed time or the size fields, so callers stop timers themselves.
     */
    private void ClearData() {
        /******************
         * 呼叫定义成员
         *******************/
        // 当前呼叫类型(音频、视频、桌面共享)
        callType = ( CallType.CallType_Audio.value() | CallType.CallType_Video.value() );
        // 当前呼叫状态
        callState = CallState.CallState_Idle;
        // 我自己的对象信息
        mySelfEntity = null;
        // 对方的对象信息(单人聊天)
        peerEntity = null;
        // 群组的对象信息(群组聊天)
        group = null;
        // 呼叫的Join Key
        joinKey = "";
        // 会议对象
        m_conf.releaseConference();
        // The old conference is released before the replacement is created, so isValid on the new
        // object stays false until a new join.
        m_conf = new Conference();
        // 参会人员数据
        userItemDataList = null;
        speakingUserItemDataList = null;
        // 视频
        currentShowingVideoUserId = ""; // 当前显示视频的用户id
        currentShowingVideoMySelf = false;
        m_bNeedSwitchVideo = false;
        m_videoCallOpened = false; // 视频是否打开
        videoUserItemDataList = null; // 视频参会人员数据
        videoDeviceIndex = 1; // 摄像头设备ID
        // Phone
        m_strPhoneCallNumber = ""; // 电话号码
        m_phoneState = PhoneState.PhoneState_Idle; // 电话状态
        // Runnables queued on the previous Handler still run there; only new posts use this one.
        m_handler = new Handler();

        mLastCheckCameraIsOpen = false;

        isBusyTonePlayed = false;

        tempConferenceID = 0;
        m_nDesktopShareConfUserId = 0;

        // 流程标记变量
        m_bCallPurePhone = false;
        m_bCallPhoneByMyself = false;

        m_bLoadFromFloatView = false;
        m_bNeedEnableAnnotation = false;
        m_annotationVideoConfUserId = 0;

        // VOIP
        lastAttachVideoTime = 0;
    }
}
