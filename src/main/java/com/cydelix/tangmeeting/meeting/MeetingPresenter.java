/*
 * Runs the in-meeting screen: it takes callbacks from the conferencing SDK through MainBusiness
 * and turns them into calls on the MeetingContract.View, the UserListPresenter, an
 * IViewManager/IPlayerViewManager pair for video and shared media, and SyncService for sync and
 * monitor state. start() asks MainBusiness to enter the conference. The SDK then reports
 * conference and user data readiness through onCbConfPropertyChanged, and until both flags are
 * set, session and user callbacks are dropped or queued in videoIds. meetingStatus tracks the
 * lifecycle: a network disconnect sets it to 4, which blocks several actions until a successful
 * reconnect sets it back to 1. While the meeting is minimized, saveMediaContent swaps in
 * replacement view objects and flags record pending alerts, which restoreMediaContent replays
 * afterwards.
 */
package com.cydelix.tangmeeting.meeting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbAudioProperty;
import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.client.callbackBean.CbDesktopViewStarted;
import com.cydelix.client.callbackBean.CbSessionClosed;
import com.cydelix.client.callbackBean.CbSessionCreated;
import com.cydelix.client.callbackBean.CbVideoPropertyChanged;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.core.base.MeetingBasePresenter;
import com.cydelix.http.biz.req.RollCallReq;
import com.cydelix.http.biz.resp.AttendeeSignResp;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.SDKConfig;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.DialogConfig;
import com.cydelix.tangmeeting.components.QsAlert;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.dialog.AlertManager;
import com.cydelix.tangmeeting.dialog.RollCallDialog;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.meeting.audio.AudioManager;
import com.cydelix.tangmeeting.meeting.list.UserListPresenter;
import com.cydelix.tangmeeting.meeting.list.UserListViewReplacement;
import com.cydelix.tangmeeting.meeting.menu.BottomMenuItem;
import com.cydelix.tangmeeting.meeting.permission.FloatWindowManager;
import com.cydelix.tangmeeting.meeting.record.RecordManager;
import com.cydelix.tangmeeting.meeting.sharevideo.player.IPlayerViewManager;
import com.cydelix.tangmeeting.meeting.sync.SyncCallback;
import com.cydelix.tangmeeting.meeting.sync.SyncService;
import com.cydelix.tangmeeting.meeting.video.IViewManager;
import com.cydelix.tangmeeting.meeting.video.ViewManager;
import com.cydelix.tangmeeting.meeting.video.ViewManagerReplacement;
import com.cydelix.tangmeeting.rxbus.event.EndMeetingEvent;
import com.cydelix.tangmeeting.rxbus.event.HandupEvent;
import com.cydelix.tangmeeting.rxbus.event.MeetingStatusEvent;
import com.cydelix.tangmeeting.rxbus.event.NewAllMessageEvent;
import com.cydelix.tangmeeting.rxbus.event.NewMessageEvent;
import com.cydelix.tangmeeting.rxbus.event.UserRoleEvent;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.ActivityManager;
import com.cydelix.tangmeeting.util.NetworkUtil;
import com.cydelix.tangmeeting.util.PermissionManager;
import com.cydelix.tangmeeting.util.SessionError;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.util.SharedUtils;
import com.cydelix.tangmeeting.util.StatUtil;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.GNetTangSessionType;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;

import java.util.ArrayList;
import java.util.List;

public class MeetingPresenter extends MeetingBasePresenter
        implements MeetingContract.Presenter {
    /**
     * Static, so one callback is shared by every presenter instance; it receives RE_ONLINE, LEAVE,
     * END, HOST_END_MEETING and OFFLINE notices, and a null value means nothing is reported.
     */
    public static TangCallback<TangInterface.MeetingStatus> mMeetingStatusCallBack;
    private static final String TAG = "tangphone";
    public AudioManager audioManager;
    public RecordManager recordManager;
    private MeetingContract.View mMeetingView;
    private UserListPresenter mUserListPresenter;
    /**
     * Phone contacts dialed by multiCall once the audio session is created; null skips the
     * dialing.
     */
    private List<BeanCollection> mContacts = null;
    /**
     * Read when the audio session is created: 1 starts VoIP, 2 dials callNumber over PSTN,
     * anything else only closes the audio animation. The value 1 is also checked in
     * onPhoneStateChanged to pause and resume VoIP around phone calls.
     */
    private int audioType;
    /**
     * isConfDataReady and isUserDataReady gate onCbSessionCreated and onCbUserAdded. Both are
     * cleared on a network disconnect, and isUserDataReady is also cleared on a successful
     * reconnect so that the next chgUserDataReady event reinitializes the user list.
     */
    private boolean isConfDataReady = false;
    private boolean isUserDataReady = false;
    private Gson gson = new Gson();
    private ScreenListener screenListener;
    /**
     * Starts at -1. It is set from outside through setMeetingStatus, which is ignored while the
     * value is 4. exitMeeting sets 2, a leave or end sets 3, a network drop sets 4, and a
     * successful reconnect sets it back to 1.
     */
    private int meetingStatus = -1;
    /**
     * Last non-null own user returned by MainBusiness, kept by getMyself as a fallback.
     */
    private CbTangUser mySelf;
    private IViewManager viewManager;
    private IPlayerViewManager playerManager;
    /**
     * Once true, onCbVideoInstanceAdded stops showing the main speaker's video on its own. It is
     * set when the speaker's video is closed through stopViewVideo or the mobile-data prompt for
     * it is declined.
     */
    private boolean isHandled = false;
    /**
     * Users whose video was requested while the mobile-data prompt was already open. When the
     * prompt is accepted, the first of them that still shares video is shown, and the list is then
     * cleared.
     */
    private List<Long> tempVideoIds = new ArrayList<>();
    /**
     * Video instances that arrived before user data was ready, or while meetingStatus was not 1.
     * They are replayed through onCbVideoInstanceAdded once user data is ready or the audio
     * animation closes.
     */
    private List<Long> videoIds = new ArrayList<>();
    private String callNumber;
    private int callMode;
    /**
     * Two user ids whose videos were showing when the network dropped, filled by stopAllVideo or
     * stopVideoSync. The reconnect code reopens them and resets each slot to -1 once it has been
     * used.
     */
    private long[] videoUserIds = {-1, -1};
    /**
     * Videos that were showing before the meeting was minimized; restoreMediaContent reopens them
     * and resets the array to {-1, -1}.
     */
    private long[] restoreVideos = {-1, -1};
    /**
     * Four-slot video list kept alongside a desktop share, taken from the view manager and handed
     * back to whichever view manager is installed.
     */
    private long[] desktopVideoList = {-1, -1, -1, -1};
    private boolean isReconnected = false;
    private boolean audioTypeChanged = false;
    /**
     * Together with audioTypeChanged, a value of 1 makes the presenter mute the local user again,
     * once, when audio opens on the new channel.
     */
    private int muteState = 0;
    private boolean needShowMeetingEndAlert = true;
    private long rollCallStartTime;
    private boolean hasShowCellularTip = false;
    private boolean degradedMySelf = false;
    private boolean shareMyVideo = false;
    /**
     * Incremented for every key-23 message; checkMainSpeakerNetworkDisconnect compares snapshots
     * of it to detect silence.
     */
    private long afterMeetingCount;
    /**
     * firstJoinPlay and reconnectPlay are one-shot flags: the next key-23 message clears them and
     * starts playback through the matching player call.
     */
    private boolean firstJoinPlay;
    private boolean reconnectPlay;
    /**
     * Set when the main speaker changes while a desktop is showing, so the speaker's video is
     * brought back when the desktop share stops.
     */
    private boolean speakerChangedWithDesktop = false;
    /**
     * True between saveMediaContent and restoreMediaContent; handlers then skip UI work and record
     * what must be shown on restore.
     */
    private boolean minized = false;
    private boolean isSpeakerOn = false;
    private boolean showHandupCancelAlert = false;
    private RollCallDialog currentRollCallDialog;
    /**
     * Set when the main speaker's video could not be shown because a desktop was on screen;
     * onCbDesktopShareStopped consumes it.
     */
    private boolean needPushMainSpeakerVideo = false;
    private boolean hasShowSelfMuteTip = false;
    /**
     * preState, currentPhoneState and hasRinging track the telephony state sequence (ringing,
     * off-hook, idle) used to detect an answered phone call ending.
     */
    private int preState = -1;
    private int currentPhoneState = -1;
    private boolean hasRinging = false;
    /**
     * needStartVoip marks VoIP that was stopped for a phone call and must restart at idle.
     * isStartingVoip suppresses the PSTN-failure and PSTN-off exit logic while a switch to VoIP is
     * in progress.
     */
    private boolean needStartVoip = false;
    private boolean isStartingVoip = false;
    private int preCamera = 1;
    /**
     * 0 means no pending alert; 1 or 2 records a lost-role dialog seen while minimized (1 for the
     * speaker message, 2 for the host message) so that restoreMediaContent can show it again.
     */
    private int showLoseRoleAlert = 0;

    /**
     * Last hand-up event and menu state captured while minimized, re-applied by
     * restoreMediaContent.
     */
    private HandupEvent handupItemEvent;
    private BottomMenuItem.STATE handupItemState;
    private int currentUserNumber;
    private boolean hasDocSharing = false;
    private boolean hasWBSharing = false;
    /**
     * The single user whose video the mobile-data prompt would have asked about while minimized;
     * -1 means none.
     */
    private long pushSpeakerId = -1;
    /**
     * Set when the user cancels the roll-call dialog, which stops checkRollcallStatus from
     * reopening it until a new key-30 message arrives.
     */
    private boolean isCancelRollCall = false;
    /**
     * Senders of private chat messages received while minimized, each re-posted as a
     * NewMessageEvent on restore.
     */
    private List<Long> senderId = new ArrayList<>();
    private boolean hasAllMessage;
    /**
     * Videos the user opened by hand; role and speaker changes never close these on their own.
     */
    private List<Long> manualOpenVideos = new ArrayList<>();
    /**
     * Throttle for key-23 playback: it becomes true 3 seconds after join and 10 seconds after each
     * play triggered through it.
     */
    private boolean afterEnterMeeting = false;
    /**
     * True while the key-23 watchdog timer is pending, so only one timer chain runs at a time.
     */
    private boolean check = false;
    /**
     * True while the mobile-data prompt is on screen; guarded by the presenter's monitor.
     */
    private boolean showingAsk = false;
    private boolean hasShowVideoTip = false;

    /**
     * Registers itself with the view at once. The audio and record managers are created here,
     * before any SDK callback can reach them.
     */
    public MeetingPresenter(MeetingContract.View view) {
        this.mMeetingView = view;
        mMeetingView.setPresenter(this);
        screenListener = new ScreenListener(TangSdkApp.getAppContext());
        audioManager = new AudioManager();
        recordManager = new RecordManager();
    }

    @Override
    public void setHandled(boolean isHandled) {
        this.isHandled = isHandled;
    }

    /**
     * One object serves as both the video and the media-player manager. It receives the current
     * user list presenter, so setmUserListPresenter must be called first or the view manager gets
     * null.
     */
    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
        this.playerManager = viewManager;
        viewManager.setUserListPresenter(mUserListPresenter);
    }

    public void setMeetingView(MeetingContract.View view) {
        this.mMeetingView = view;
    }

    /**
     * A non-zero result from enterConf is treated as an immediate failure and closes both tracking
     * events with code 15000. A zero result leaves them open for onCbConfJoined, onCbTimeout, a
     * session error or onAudioAnimClosed to close.
     */
    @Override
    public void start() {
        super.start();
        StatUtil.trackEnterMeetingEventBegin();
        if (MainBusiness.getInstance().enterConf() != 0) {
            StatUtil.trackEnterMeetingEventEnd("15000");
            StatUtil.trackJoinMeetingEventEnd("15000");
        }
    }


    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    @Override
    public void setAudioTypeChanged(boolean audioTypeChanged, int muteState) {
        this.muteState = muteState;
        this.audioTypeChanged = audioTypeChanged;
    }

    public void setmContacts(List<BeanCollection> mContacts) {
        this.mContacts = mContacts;
    }

    public void setmUserListPresenter(UserListPresenter userListPresenter) {
        this.mUserListPresenter = userListPresenter;
    }

    @Override
    public void openUserList() {
        mMeetingView.showUserList();
    }


    @Override
    public void onCbConfJoined(TANG_JOINCONF_STATUS status) {
        String statCode = "";
        if (status == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKCONNECTFAILED) {
            LogUtil.i(TAG, "Join conference failed, error: Network connect FAILED!");

            // In call-in mode the network failure is reported with code 15007 and an empty message
            // instead of the localized text.
            if (TangSdkApp.getmCmdLine().isCallIn()) {
                onJoinConfFailed(15007, "");
            } else {
                onJoinConfFailed(15001, TangSdkApp.getAppContext()
                        .getString(R.string.gnet_join_failed_network_connect_failed));
            }
            statCode = StatUtil.RS_JOINCONF_FAIL_NETWORKCONNECTFAILED;
        } else if (status == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKAUTHFAILED) {
            LogUtil.i(TAG, "Join conference failed, error: Network authority FAILED!");
            onJoinConfFailed(15002, TangSdkApp.getAppContext()
                    .getString(R.string.gnet_join_failed_network_authority_failed));
            statCode = StatUtil.RS_JOINCONF_FAIL_NETWORKAUTHFAILED;
        } else if (status == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETCONFINFOFAILED) {
            LogUtil.i(TAG, "Join conference failed, error: Get conference info FAILED!");
            onJoinConfFailed(15003, TangSdkApp.getAppContext()
                    .getString(R.string.gnet_join_failed_conference_info_failed));
            statCode = StatUtil.RS_JOINCONF_FAIL_GETCONFINFOFAILED;
        } else if (status == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETUSERINFOFAILED) {
            LogUtil.i(TAG, "Join conference failed, error: Get user info FAILED!");
            onJoinConfFailed(15004, TangSdkApp.getAppContext()
                    .getString(R.string.gnet_join_failed_get_user_info_failed));
            statCode = StatUtil.RS_JOINCONF_FAIL_GETUSERINFOFAILED;
        }
        if (!TextUtils.isEmpty(statCode)) {
            StatUtil.trackEnterMeetingEventEnd(statCode);
            StatUtil.trackJoinMeetingEventEnd(statCode);
        }
    }

    private void onJoinConfFailed(int errorCode, String errorMsg) {
        mMeetingView.onJoinConfFailed(errorCode, errorMsg);
    }


    @Override
    public void onCbSessionCreated(CbSessionCreated session) {
        if ((!isConfDataReady) || (!isUserDataReady)) {
            return;
        }
        LogUtil.i(TAG, "onServiceStarted: " + session.getSessionType() + " statusCode: " + session.getStatusCode());
        if (session.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO) {

            // Audio setup follows audioType. PSTN uses the number given through setCallNumber, and
            // multiCall then dials the invited contacts, doing nothing when they are null.
            if (audioType == 1) {
                audioManager.enterMeetingWithVoip();
            } else if (audioType == 2) {
                startPstn();
            } else {
                mMeetingView.closeAudioAnim();
            }
            multiCall(mContacts);
            // The user list and audio menu are refreshed only after the audio session exists, so
            // the conference mute state they read is already valid.
            mUserListPresenter.onGetConfMuteStatus(MainBusiness.getInstance().isConferMute());
            mMeetingView.initAudioMenu();
        } else if (session.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_VIDEO) {
            // The video tip is shown only when no video instance exists yet;
            // onCbVideoInstanceAdded hides it for the first remote video.
            long count = MainBusiness.getInstance().getVideoInstanceCount();
            LogUtil.i(TAG, "----> video count = " + count);
            if (count > 0) {
                mMeetingView.showVideoTip(false);
            } else {
                mMeetingView.showVideoTip(true);
            }
        }
    }

    @Override
    public void onCbSessionClosed(CbSessionClosed session) {
        // Only audio session closing has an effect, which is stopping VoIP; a closed video session
        // is just logged.
        if (session.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO) {
            MainBusiness.getInstance().stopVoip();
        } else if (session.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_VIDEO) {

        }

        LogUtil.i(TAG, "onSessionClosed: " + " sessionType: " + session.getSessionType());
    }

    @Override
    public void onCbTimeout(String method) {
        if (method.equals("onCbConfJoined")) {
            LogUtil.i(TAG, "onCbTimeout join time out, exitMeeting()");
            mMeetingView.onJoinConfFailed(15006, TangSdkApp.getAppContext().getString(R.string.gnet_join_meeting_time_out));
            StatUtil.trackEnterMeetingEventEnd(StatUtil.RS_JOINCONF_FAIL_TIMEOUT);
            StatUtil.trackJoinMeetingEventEnd(StatUtil.RS_JOINCONF_FAIL_TIMEOUT);
            removeAllSink();
        } else if (method.equals("onCbConfEnded") || method.equals("onCbConfLeft")) {
            LogUtil.i(TAG, "onCbTimeout left or end time out, releaseResource()");
            removeAllSink();
            mMeetingView.closePage();
        }
    }


    @Override
    public void onCbConfPropertyChanged(CbConfProperty prop) {
        LogUtil.i(TAG, "---> conference property Changed:" + gson.toJson(prop));
        CbConfProperty.ConfPropertyChangeType propertyChangeType = prop.getPropChangeType();
        if (propertyChangeType == CbConfProperty.ConfPropertyChangeType.chgConfDataReady) {
            isConfDataReady = prop.isConfDataReady();
        } else if (propertyChangeType == CbConfProperty.ConfPropertyChangeType.chgConfLocked) {
            // Only lock values 0 and 1 are forwarded; any other value leaves the user list
            // untouched.
            if (0L == prop.getConfLocked()) {
                mUserListPresenter.onConfLockChanged(false);
            } else if (1L == prop.getConfLocked()) {
                mUserListPresenter.onConfLockChanged(true);
            }
        } else if (propertyChangeType == CbConfProperty.ConfPropertyChangeType.chgConfStatus) {

        } else if (propertyChangeType == CbConfProperty.ConfPropertyChangeType.chgUserDataReady) {
            // Runs once per readiness cycle: a repeated ready event does nothing until a
            // disconnect or reconnect clears isUserDataReady.
            if ((!isUserDataReady) && prop.isUserDataReady()) {
                mUserListPresenter.initUserList();
                mUserListPresenter.checkUserListStatus();
                mUserListPresenter.updateMenu();
                mMeetingView.updateAudioBtnAndMenu(null);
                mySelf = MainBusiness.getInstance().getconfMyUser();
                // The flag must be set before the replays below, otherwise onCbVideoInstanceAdded
                // would queue the ids in videoIds again instead of showing them.
                isUserDataReady = true;
                // After a reconnect under sync, state is re-synced from the server. Without sync,
                // the two videos saved at the disconnect are reopened; those calls still see
                // isReconnected as true, so onCbVideoInstanceAdded matches them against
                // videoUserIds.
                if (isReconnected) {
                    if (SyncService.get().isSyncOn()) {
                        checkSyncAndMonitorStatus();
                        sendSpeakerSyncMessage();
                    } else {
                        if (videoUserIds[0] != -1) {
                            showVideoAfterReconnect(videoUserIds[0]);
                        }
                        if (videoUserIds[1] != -1) {
                            showVideoAfterReconnect(videoUserIds[1]);
                        }
                    }
                    // The reconnect flag is cleared only after the slot replays above. The roll
                    // call is rechecked without tips, and the shared-video player is resumed.
                    isReconnected = false;
                    if (!isCancelRollCall) {
                        checkRollcallStatus(false);
                    }
                    reconnected();
                } else {
                    checkAndSaveShareVideo();
                    // The list is copied before it is cleared because onCbVideoInstanceAdded may
                    // add ids back to videoIds (for example while meetingStatus is not 1);
                    // iterating the live list would fail on that change.
                    if (videoIds.size() > 0) {
                        List<Long> tempList = new ArrayList<>();
                        for (Long videoId : videoIds) {
                            tempList.add(videoId);
                        }
                        videoIds.clear();
                        for (Long userId : tempList) {
                            onCbVideoInstanceAdded(userId);
                        }
                    }
                    SyncService.get().init();
                }
            }
        }
    }

    /**
     * Re-reads sync and monitor state from the server and feeds each change through
     * onCbCustomizedDataReceived as if it had been pushed. Sync turned off becomes key 72 with
     * "0", sync on replays key 71 with the stored data, monitor turned off becomes key 66 with
     * empty data, and monitor newly on becomes key 31 with "start". A monitor that stays on shares
     * the local video without a tip when the local user is neither manual-monitor nor already
     * sharing.
     */
    private void checkSyncAndMonitorStatus() {
        boolean oldSyncOn = SyncService.get().isSyncOn();
        boolean oldMonitorOn = SyncService.get().isMonitorOn();
        SyncService.get().init();
        if (oldSyncOn && !SyncService.get().isSyncOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(72, "0"));
        } else if (SyncService.get().isSyncOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(71, MainBusiness.getInstance().getCustomizedData(71L)));
        }
        if (oldMonitorOn && !SyncService.get().isMonitorOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(66, ""));
        } else if ((!oldMonitorOn) && SyncService.get().isMonitorOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(31, "start"));
        } else if (SyncService.get().isMonitorOn() && !getMyself().isManualMonitor()
                && !getMyself().isVideoShare()) {
            shareMyVideo(false);
        }
    }

    /**
     * Only the main speaker under sync acts here. If the speaker is not sharing their own video,
     * another client of the same account is shown first, and then the current layout is broadcast.
     */
    private void sendSpeakerSyncMessage() {
        if (SyncService.get().isSyncOn() && getMyself() != null
                && getMyself().isRoleMainSpeaker()) {
            if (!getMyself().isVideoShare()) {
                pushSpeakerVideo(getMyself().getUserId(), getMyself().getUmsUserId());
            }
            viewManager.sendSyncMessage();
        }
    }

    /**
     * Reopens a saved video only for another user who is still sharing; the local user and unknown
     * ids are skipped, and getMyself must return a user here.
     */
    private void showVideoAfterReconnect(long userId) {

        CbTangUser user = MainBusiness.getInstance().getUserByID(userId);
        if (user != null && userId != getMyself().getUserId()) {
            if (user.isVideoShare()) {
                onCbVideoInstanceAdded(userId);
            }
        }
    }


    @Override
    public void onCbCustomizedDataReceived(CbCustomizedData data) {
        LogUtil.i(TAG, "onCbCustomizedDataReceived : " + gson.toJson(data));
        if (data != null) {
            int key = data.getKey();
            switch (key) {
                // meeting status
                case 66:
                    String status = data.getData();
                    LogUtil.i("MeetingPresenter", "STATUS==>" + status);
                    EventBus.getDefault().post(new MeetingStatusEvent(status));
                    break;
                // sync settings
                case 71:
                    // SyncService parses the key-71 payload and calls back. Up to two listed users
                    // who currently share video are kept in list order, and only one when a
                    // desktop or shared video occupies the screen. Example: ids [5, 7, 9] with 7
                    // and 9 sharing gives [7, 9], or [7] while a desktop is showing.
                    SyncService.get().onSyncChanged(data.getData(), new SyncCallback() {

                        @Override
                        public void callBack(boolean show, List<Long> videoIds) {
                            if (!show) {
                                return;
                            }
                            List<Long> showingVideoIds = new ArrayList<>();
                            mUserListPresenter.clearSyncStatus();
                            mUserListPresenter.updateSyncStatus(videoIds);
                            for (int i = 0; i < videoIds.size(); i++) {
                                CbTangUser user = MainBusiness.getInstance().getUserByID(videoIds.get(i));
                                if (user != null && user.isVideoShare()) {
                                    showingVideoIds.add(videoIds.get(i));
                                    if (showingVideoIds.size() == 2) {
                                        break;
                                    }
                                }
                            }
                            if ((viewManager.isDesktopShowing() || playerManager.sharingVideo()) && showingVideoIds.size() == 2) {
                                showingVideoIds.remove(1);
                            }
                            viewManager.showSyncVideos(showingVideoIds);
                            if (!hasAsked() && canShowNetworkTip() && viewManager.getVideoCount() > 0) {
                                showCelluarTip();
                            }
                        }
                    });
                    break;
                // sync started or stopped
                case 72:
                    // While minimized the sync change is skipped; restoreMediaContent calls
                    // checkSyncAndMonitorStatus, which feeds the current state through here again.
                    if (minized) {
                        LogUtil.i(TAG, "--> minized, sync changed");
                        break;
                    }
                    // Only "1" starts sync; any other value is treated as the end of sync.
                    if (TextUtils.equals("1", data.getData())) {
                        SyncService.get().onSyncStart();
                        if (getMyself().isRoleMainSpeaker()) {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_sync_start_speaker));
                        } else {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_sync_start));
                        }
                    } else {
                        SyncService.get().onSyncEnd();
                        mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_sync_stop));
                        mUserListPresenter.onSyncEnd();
                        // When sync ends and the local user is sharing, the own video is kept in
                        // the layout. With a desktop showing, it is shown only if the main
                        // speaker's video is not displayed, and stopped otherwise; without a
                        // desktop it is always shown.
                        if (getMyself().isVideoShare()) {
                            if (viewManager.isDesktopShowing()) {
                                if (!mUserListPresenter.getMainSpeaker().isShowVideo()) {
                                    LogUtil.i(TAG, "--> sync end, speaker not showing, show my video");
                                    startShareMyViedo();
                                } else {
                                    LogUtil.i(TAG, "--> sync end, speaker is showing, stop share my video");
                                    stopShareMyVideo();
                                }
                            } else {
                                LogUtil.i(TAG, "--> sync end, show my video");
                                startShareMyViedo();
                            }
                        }
                    }
                    mUserListPresenter.onSyncChanged(SyncService.get().isSyncOn(), SyncService.get().isMonitorOn());
                    break;
                // monitor started or ended
                case 31:
                    if (minized) {
                        LogUtil.i(TAG, "--> minized, monitor changed");
                        break;
                    }
                    if (TextUtils.equals("start", data.getData())) {
                        LogUtil.i(TAG, "--> monitor on");
                        SyncService.get().onMonitorStart();
                        viewManager.onMonitorStart();
                        // Users flagged as manual-monitor only get the alert; others go through
                        // onMonitorOn, which alerts if they already share video or opens a preview
                        // otherwise.
                        if (getMyself() != null && !getMyself().isManualMonitor()) {
                            onMonitorOn();
                        } else {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_start));
                        }
                    } else {
                        LogUtil.i(TAG, "--> monitor end");
                        SyncService.get().onMonitorEnd();
                        // At monitor end the local video is stopped only if it is being shared,
                        // monitor forced it open, and the user is not on the white list. The
                        // force-open flag is cleared in both cases.
                        if (getMyself() != null && getMyself().isVideoShare()
                                && SyncService.get().isVideoForceOpen() &&
                                !SyncService.get().isInWhiteList(getMyself().getUserId())) {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_end_stopshare));
                            stopShareMyVideo();
                        } else {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_end));
                        }
                        SyncService.get().setVideoForceOpen(false);
                    }
                    mUserListPresenter.onSyncChanged(SyncService.get().isSyncOn(), SyncService.get().isMonitorOn());
                    break;
                // hand-up switched on or off
                case 40:
                    // Only users with the common role react to the hand-up switch. Inside
                    // MeetingActivity a timer alert is used; on any other activity a QsAlert is
                    // shown for 5000 ms. A DISABLE event follows ON when the user's own audio is
                    // not open.
                    if (getMyself() != null) {
                        if (getMyself().isRoleCommon()) {
                            if (TextUtils.equals("1", data.getData())) {
                                if (ActivityManager.getInstance().getCurrentActivity() instanceof MeetingActivity) {
                                    mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_handup_open), R.drawable.gnet_ic_handup);
                                } else {
                                    QsAlert qsAlert = new QsAlert.Builder(ActivityManager.getInstance().getCurrentActivity())
                                            .setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_handup_open))
                                            .setIcon(R.drawable.gnet_ic_handup).create();
                                    AlertManager.getInstance().showDialog(qsAlert, 5000L);
                                }
                                EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.ON));
                                if (!getMyself().isAudioOpen()) {
                                    EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.DISABLE));
                                }
                            } else {
                                EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.OFF));
                            }
                        }
                    }
                    break;
                // group state
                case 70:
                    ConferenceContext.getInstance().setGroupState(data.getData());
                    LogUtil.i("MeetingPresenter", "GROUP==>" + data.getData());
                    break;
                // roll call
                case 30:
                    // A new roll-call push clears the cancel flag, so the dialog can appear again
                    // after the user dismissed an earlier one. -1 tells rollCall to start the
                    // countdown from the roll call's own start time.
                    isCancelRollCall = false;
                    rollCall(data.getData(), -1L);
                    break;
                // shared video url
                case 10:
                    // The URL is passed even when empty. A non-empty URL prepares the player and
                    // may show the cellular-data tip.
                    String url10 = data.getData();
                    Log.i("XULEI", "key10-->"+url10);
                    playerManager.setUrl(url10);
                    if(!TextUtils.isEmpty(url10)){
                        playerManager.initMediaPlayer();
                        showCelluarTip();
                    }
                    break;
                case 21:
                    String url21 = data.getData();
                    Log.i("XULEI", "key21-->"+url21);
                    playerManager.playVideo(url21, key);
                    break;
                case 23:
                    // Each key-23 message counts as a heartbeat for the watchdog. The reconnect
                    // and first-join flags each trigger a single player call. The
                    // afterEnterMeeting gate allows a play through this key at most once per 10
                    // seconds, because checkVideoSync re-arms it only after that delay.
                    String url23 = data.getData();
                    if (reconnectPlay) {
                        reconnectPlay = false;
                        playerManager.reconnected(url23);
                    }
                    if (firstJoinPlay) {
                        firstJoinPlay = false;
                        playerManager.afterMeetingPlay(url23);
                    }
                    if (afterEnterMeeting) {
                        afterEnterMeeting = false;
                        checkVideoSync();
                        Log.i("XULEI", "key23-->"+data.getData());
                        playerManager.playVideo(url23, key);
                    }
                    afterMeetingCount++;
                    // Starts the watchdog only when no timer chain is already pending.
                    if (!check) {
                        checkMainSpeakerNetworkDisconnect();
                    }
                    break;
            }
        }
    }


    /**
     * Snapshots the key-23 counter and checks it again 4 seconds later. If no message arrived in
     * between, the video is paused; otherwise the check re-arms with the new count. Example:
     * snapshot 12, two messages arrive, the counter reads 14, so a new 4-second check starts from
     * 14. new Handler() binds to the calling thread's Looper, so this has to run on a thread that
     * has one.
     */
    private void checkMainSpeakerNetworkDisconnect() {
        check = true;
        final long count = afterMeetingCount;
        Log.i("AAAA", "first count->" + count);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                check = false;
                Log.i("AAAA", "afterMeetingCount:" + afterMeetingCount + "----count:" + count);
                if (afterMeetingCount == count) {
                    playerManager.pauseVideo();
                } else {
                    checkMainSpeakerNetworkDisconnect();
                }
            }
        }, 4000);
    }

    /**
     * Re-opens the key-23 play gate after 10 seconds, which limits how often playVideo runs
     * through that path.
     */
    private void checkVideoSync() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                afterEnterMeeting = true;
            }
        }, 10 * 1000);
    }

    /**
     * Reads the shared-video URL (key 10) directly at join, since no key-10 push may arrive for
     * media that was already shared. firstJoinPlay lets the next key-23 message start playback,
     * and afterEnterMeeting opens 3 seconds later.
     */
    private void checkAndSaveShareVideo() {
        final String url10 = MainBusiness.getInstance().getCustomizedData(10L);
        Log.i("XULEI", "checkAndSaveShareVideo key10-->"+url10);
        if (TextUtils.isEmpty(url10)) {
            return;
        }
        showCelluarTip();
        playerManager.setUrl(url10);
        firstJoinPlay = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                afterEnterMeeting = true;
            }
        }, 3 * 1000);
    }

    /**
     * An empty key-10 value clears the player URL. Otherwise the player reconnects, and the next
     * key-23 message resumes playback through reconnectPlay.
     */
    private void reconnected() {
        String url10 = MainBusiness.getInstance().getCustomizedData(10L);
        Log.i("XULEI", "reconnected key10-->"+url10);
        if (TextUtils.isEmpty(url10)) {
            playerManager.setUrl("");
            return;
        }
        playerManager.reconnectedMediaPlayer();
        reconnectPlay = true;
    }


    /**
     * Expects "start|count|status"; any other field count is ignored and parse errors are caught
     * and logged. Example: "1000|12|1" gives start time 1000, 12 users and status 1, which opens
     * or updates the dialog; status 2 hides it.
     */
    private void rollCall(String data, long currentTime) {
        LogUtil.i(TAG, "--> rollcall : " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            String[] rollCallInfo = data.split("\\|");
            if (rollCallInfo.length != 3) {
                return;
            }
            int status = Integer.parseInt(rollCallInfo[2]);

            long startTime = Long.parseLong(rollCallInfo[0]);
            int userCount = Integer.parseInt(rollCallInfo[1]);
            Log.i("TAGLLL","rollCallStartTime-->"+rollCallStartTime);
            Log.i("TAGLLL","startTime-->"+startTime);
            // With no dialog showing, a start time equal to the last one seen is ignored, so a
            // roll call that was already shown and closed does not reopen; an open dialog still
            // gets updated.
            if (currentRollCallDialog == null || !currentRollCallDialog.isShowing()) {
                if (startTime == rollCallStartTime) {
                    return;
                }
            }
            rollCallStartTime = startTime;
            // Locks the presenter's monitor, the same lock used by showMobileAlert, showCelluarTip
            // and showSelfMuteAlert.
            synchronized (this) {
                if (status == 1) {
                    if (currentRollCallDialog != null && currentRollCallDialog.isShowing()) {
                        currentRollCallDialog.updateRollCallInfo(startTime, userCount);
                    } else {
                        currentRollCallDialog = new RollCallDialog(ActivityManager.getInstance().getCurrentActivity());
                        // A positive currentTime comes from the attendee-sign response; otherwise
                        // the dialog counts from the roll call's start time.
                        currentRollCallDialog.setRollCallInfo(startTime, userCount, currentTime > 0 ? currentTime : startTime);
                        currentRollCallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                currentRollCallDialog = null;
                            }
                        });
                        // Cancelling, unlike a plain dismiss, also sets isCancelRollCall, which
                        // stops the reconnect, restore and animation-close paths from checking the
                        // roll call again.
                        currentRollCallDialog.setRollCallDialogListener(new RollCallDialog.IRollCallDialogListener() {
                            @Override
                            public void cancelDialog() {
                                isCancelRollCall = true;
                                currentRollCallDialog = null;
                            }
                        });
                        AlertManager.getInstance().showDialog(currentRollCallDialog, -1L);
                    }
                } else if (status == 2) {
                    // Status 2 hides any open dialog; other status values do nothing.
                    if (currentRollCallDialog != null) {
                        currentRollCallDialog.hide();
                        currentRollCallDialog = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "roll call exception:" + e.getMessage());
        }
    }

    @Override
    public void onCbCustomizedMessageReceived(String message) {
        LogUtil.i(TAG, "onCbCustomizedMessageReceived: " + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.indexOf(",") > 0) {
            String[] messages = message.split(",");
            if (TextUtils.equals("openVideoForMonitor", messages[0])) {
                mMeetingView.previewVideoBeforeShare(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_start_preview_seegle), false, true);
            }
        }
    }

    /**
     * A user already sharing video only gets the monitor-start alert; others see a preview before
     * sharing.
     */
    private void onMonitorOn() {
        if (getMyself() != null && getMyself().isVideoShare()) {
            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_start));
        } else {
            mMeetingView.previewVideoBeforeShare(TangSdkApp.getAppContext().getString(R.string.gnet_monitor_start_preview), false, true);
        }
    }


    @Override
    public void onSyncVideoBtnClick(CbTangUser user) {
        if (user == null) {
            return;
        }
        if (user.isSync()) {
            DialogConfig configDialog = new DialogConfig();
            configDialog.setTitle("");
            configDialog.setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_sync_stopshare_ask));
            configDialog.setPositiveText(TangSdkApp.getAppContext().getString(R.string.gnet_sync_stopshare_ask_pos));
            configDialog.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopShareMyVideo();
                }
            });

            configDialog.setNegtiveText(TangSdkApp.getAppContext().getString(R.string.gnet_sync_stopshare_ask_neg));
            configDialog.setOnNegtiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            configDialog.setCancelable(false);
            mMeetingView.showQsAlertDialog(configDialog);
        } else {
            MainBusiness.getInstance().stopVideoShare(user.getUserId());
        }
    }

    @Override
    public void onCbConfReconnected(TANG_JOINCONF_STATUS status) {
        LogUtil.i(TAG, "Meeting ReConnect\uff1a" + status.swigValue());
        if (status == TANG_JOINCONF_STATUS.JOINCONFSTATUS_RECONNECTSUCCEEDED) {
            if (meetingStatus == 4) {
                if (mMeetingStatusCallBack != null) {
                    BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                    baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.RE_ONLINE);
                    mMeetingStatusCallBack.onCallback(baseResp);
                }
                mMeetingView.onMeetingStateChanged(5);
                meetingStatus = 1;
                isReconnected = true;
                isUserDataReady = false;
            } else {
                mUserListPresenter.initUserList();
            }
        }
    }


    @Override
    public void onCbUserPropertyChanged(CbTangUser user) {
        LogUtil.i(TAG, "---> user property changed: " + user.getPropertyChangeType() + ", data: " + gson.toJson(user));

        // Audio changes of the local user: a first open closes the audio animation. A main speaker
        // in a muted conference who is still muted gets unmuted.
        if ((user.getUserId() == MainBusiness.getInstance().getconfMyUserId()) && (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgAudioStatus)) {
            boolean isMute = MainBusiness.getInstance().isConferMute();
            CbTangUser oldUser = mUserListPresenter.getUserById(user.getUserId());
            if ((oldUser == null || (!oldUser.isAudioOpen())) && user.isAudioOpen()) {
                mMeetingView.closeAudioAnim();
                mMeetingView.updateAudioBtnAndMenu(CbTangUser.PropertyChangeType.chgAudioStatus);
                CbTangUser myself = getMyself();
                if (myself != null) {
                    if (myself.isRoleMainSpeaker() && isMute && myself.isAudioMute()) {
                        LogUtil.i(TAG, "---> I'm speaker when conf is mute, unmute myself");
                        MainBusiness.getInstance().unMuteUser(myself.getUserId());
                    }
                }
            }

            // When the local audio runs over PSTN, the dialed number is remembered, and the
            // success code is tracked on the first open.
            if (user.isAudioPstn()) {
                mMeetingView.hidePstnChanging();
                savePhoneNumber();
                if ((oldUser == null || (!oldUser.isAudioOpen()))) {
                    StatUtil.trackPSTNCallEvent("00000");
                }
            }

            // This exits the meeting when own PSTN audio closes and no switch to VoIP is in
            // progress. While minimized, an unknown previous user counts as PSTN.
            if (((oldUser == null && minized) || (oldUser != null && oldUser.isAudioPstn())) && (!user.isAudioOpen()) && (!isStartingVoip)) {
                LogUtil.i(TAG, "---> pstn call off, exit meeting");
                exitMeeting();
                return;
            }

            // After an audio type switch, the previous muted state is re-applied once, when audio
            // opens: muteState 1 mutes the user again if the new channel came up unmuted.
            if (audioTypeChanged && user.isAudioOpen()) {

                if ((muteState == 1) && (!user.isAudioMute())) {

                    MainBusiness.getInstance().muteUser(user.getUserId());
                    LogUtil.i(TAG, "---> audio is mute, mute myself");
                }
                audioTypeChanged = false;
                LogUtil.i(TAG, "---> toggle audioTypeChanged: false");
            }
        }

        // Video share changes go to the record manager. Another user starting video shows a tip,
        // subject to canShowTip's size rule.
        if (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgVideoShareStatus) {
            recordManager.onShareVideo(user);
            if ((user.getUserId() != MainBusiness.getInstance().getconfMyUserId()) && (user.isVideoShare()) && canShowTip(user)) {
                String tip = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_video_who_open), getShortName(user.getUserName()));
                mMeetingView.showTip(3, tip);
            }
        }
        // Any own audio or video change ends the VoIP switch window, which re-enables the PSTN-off
        // exit check above.
        if (((user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgAudioStatus)
                || (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgVideoShareStatus))
                && (user.getUserId() == MainBusiness.getInstance().getconfMyUserId())) {
            if (isStartingVoip) {
                isStartingVoip = false;
            }
            mMeetingView.updateAudioBtnAndMenu(user.getPropertyChangeType());
            if (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgVideoShareStatus) {
                // If the local user's own id was saved in a reconnect slot, the own video is
                // restarted once sharing resumes and the slot is cleared.
                if (user.isVideoShare()) {
                    if (videoUserIds[0] == user.getUserId()) {
                        startShareMyViedo();
                        videoUserIds[0] = -1;
                    } else if (videoUserIds[1] == user.getUserId()) {
                        startShareMyViedo();
                        videoUserIds[1] = -1;
                    }
                }
            }
        }

        // Role changes compare the stored old user with the new one. getMyself must return a user
        // here.
        if (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgUserRoles) {
            CbTangUser oldUser = mUserListPresenter.getUserById(user.getUserId());
            if (oldUser != null) {
                boolean oldValue = oldUser.isRoleMainSpeaker();
                boolean newValue = user.isRoleMainSpeaker();
                boolean isMyself = false;
                if (oldUser.getUserId() == getMyself().getUserId()) {
                    isMyself = true;
                }

                // Without sync, a user losing the main speaker role has their video removed unless
                // it was opened by hand, and their account's other clients stop showing. If that
                // user is the local one, the desktop share stops. Gaining the role shows the
                // user's video, or another client's when they share none.
                if (!SyncService.get().isSyncOn()) {
                    if (oldValue && !newValue) {
                        if (!isMyself && oldUser.isShowVideo() && !manualOpenVideos.contains(oldUser.getUserId())) {
                            LogUtil.i(TAG, "user lose mainSpeaker, stopViewVideo:" + oldUser.getUserId());
                            viewManager.removeVideoView(oldUser.getUserId());
                        }
                        stopOtherClientVideo(oldUser);

                        if (isMyself) {
                            stopShareDesktop();
                        }
                    } else if ((!oldValue) && newValue) {
                        if (!oldUser.isShowVideo()) {
                            LogUtil.i(TAG, "user get mainSpeaker, startViewVideo:" + oldUser.getUserId());
                            if (oldUser.isVideoShare()) {
                                if (isMyself) {
                                    startShareMyViedo();
                                } else {
                                    startViewVideo(oldUser.getUserId());
                                }
                            } else {
                                pushSpeakerVideo(oldUser.getUserId(), oldUser.getUmsUserId());
                            }
                        }
                    }
                } else {
                    // Under sync, when the changed user was not speaker and the local user now is,
                    // any own desktop share stops and the layout is re-broadcast. When the changed
                    // user was speaker and the local user is not, the desktop share is stopped.
                    if (getMyself() != null && !oldUser.isRoleMainSpeaker() && getMyself().isRoleMainSpeaker()) {
                        if (MainBusiness.getInstance().isMyDesktopSharing()) {
                            stopShareDesktop();
                        }
                        viewManager.sendSyncMessage();
                    } else if (getMyself() != null && oldUser.isRoleMainSpeaker() && !getMyself().isRoleMainSpeaker()) {
                        stopShareDesktop();
                    }
                }
            }
            // A new main speaker gets a tip. When it is the local user, the hand-up customized
            // role "20" is removed, the audio is unmuted and the record manager is told.
            if (oldUser != null && (!oldUser.isRoleMainSpeaker()) && user.isRoleMainSpeaker()) {
                mMeetingView.showTip(0, String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_become_main_speaker), user.getUserName()));
                if (user.getUserId() == getMyself().getUserId()) {
                    if (MainBusiness.getInstance().isHandupEnabled() && getMyself().hasHandupRole()) {
                        MainBusiness.getInstance().removeUserCustomizedRole(getMyself().getUserId(), "20");
                        EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.CANCEL, false));
                    }
                    if (getMyself().isAudioMute()) {
                        LogUtil.i(TAG, "---> become speaker, unmute myself");
                        MainBusiness.getInstance().unMuteUser(getMyself().getUserId());
                    }
                    recordManager.onSpeakerChanged(user.getUserId());
                }
                // The flag makes onCbDesktopShareStopped bring the new speaker's video back when
                // the desktop share ends.
                if (viewManager.isDesktopShowing()) {
                    speakerChangedWithDesktop = true;
                }
            }


            // Only the local user in their own conference, with a PC client on the same account,
            // sees lost-role dialogs. A role change from 6 to 1 uses the speaker message; from 4
            // to 1 uses the host message unless setDegradedMySelf marked it, which suppresses
            // exactly one dialog.
            if (user.getUserId() == getMyself().getUserId() && TangSdkApp.getmCmdLine().isMyConf() && mUserListPresenter
                    .getPCUserByUmsId(getMyself().getUmsUserId()) != null) {
                long oldMyselfRole = oldUser.getRoles();
                long newMyselfRole = user.getRoles();
                if ((oldMyselfRole == 6) && (newMyselfRole == 1)) {
                    showRolesLostDialog(true);
                    onLoseHostOrSpeakerRole();
                } else if ((oldMyselfRole == 4) && (newMyselfRole == 1)) {
                    if (degradedMySelf) {
                        degradedMySelf = false;
                        LogUtil.i(TAG, "--> degrade, don't show dialog");
                    } else {
                        showRolesLostDialog(false);
                        onLoseHostOrSpeakerRole();
                    }
                }
            }
            mMeetingView.updateAudioBtnAndMenu(CbTangUser.PropertyChangeType.chgUserRoles);
        } else if (user.getPropertyChangeType() == CbTangUser.PropertyChangeType.chgUserCustomizedRoles
                && user.getUserId() == getMyself().getUserId()) {
            CbTangUser oldUser = mUserListPresenter.getUserById(user.getUserId());
            if (oldUser == null) {
                return;
            }
            // Hand-up state is derived from the speak and hand-up customized roles. Each change
            // posts one HandupEvent, and while minimized the last event is also kept for
            // restoreMediaContent to post again.
            if (MainBusiness.getInstance().isHandupEnabled() && getMyself().isRoleCommon()) {
                boolean newSpeak = user.hasSpeakRole();
                boolean newHanding = user.hasHandupRole();
                boolean oldSpeak = oldUser.hasSpeakRole();
                if (newHanding != oldUser.hasHandupRole() || newSpeak != oldSpeak) {
                    if (newSpeak && !newHanding) {
                        EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.SPEAK));
                        if (minized) {
                            handupItemEvent = new HandupEvent(HandupEvent.TYPE.SPEAK);
                        }
                    } else if (newHanding && !newSpeak) {
                        EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.HANDING));
                        if (minized) {
                            handupItemEvent = new HandupEvent(HandupEvent.TYPE.HANDING);
                        }
                    } else if (!newSpeak && !newHanding) {
                        // Losing the hand-up role gives the cancel message; losing the speak role
                        // forces an alert with the closed-by-host message.
                        HandupEvent event = new HandupEvent(HandupEvent.TYPE.CANCEL, showHandupCancelAlert);
                        if (oldUser.hasHandupRole()) {
                            event.setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_handup_cancle));
                        } else if (oldUser.hasSpeakRole()) {
                            event.setShowAlert(true);
                            event.setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_handup_close_by_host));
                        }
                        EventBus.getDefault().post(event);
                        if (minized) {
                            handupItemEvent = event;
                        }
                    }
                }
            }
            // isMyMeeting holds the negation of isMyConf(), so the share-video and chat role
            // checks run only when isMyConf() is false.
            boolean isMyMeeting = !TangSdkApp.getmCmdLine().isMyConf();
            Log.i("LEOXU","isMyMeeting -->"+isMyMeeting);
            if (isMyMeeting) {
                boolean oldShareVideoRole = oldUser.hasShareVideoRole();
                boolean newShareVideoRole = user.hasShareVideoRole();
                // Gaining the share-video role shows a toast (only in status 1, and not to the
                // master). Losing it shows a toast and stops the user's own video.
                if (!oldShareVideoRole && newShareVideoRole) {
                    if (meetingStatus == 1) {
                        if (!user.isRoleMaster()) {
                            AlertManager.getInstance().showToast(TangSdkApp.getAppContext().getString(R.string.gnet_share_video_allow));
                        }
                    }
                    mMeetingView.updateAudioBtnAndMenu(null);
                } else if (oldShareVideoRole && (!newShareVideoRole)) {
                    if (meetingStatus == 1) {
                        AlertManager.getInstance().showToast(TangSdkApp.getAppContext().getString(R.string.gnet_share_video_forbidden));
                    }
                    mMeetingView.updateAudioBtnAndMenu(null);
                    mMeetingView.stopShareMyVideo();
                }
                boolean oldChatRole = oldUser.hasChatRole();
                boolean newChatRole = user.hasChatRole();
                if (!oldChatRole && newChatRole) {
                    EventBus.getDefault().post(new UserRoleEvent(true));
                } else if (oldChatRole && !newChatRole) {
                    EventBus.getDefault().post(new UserRoleEvent(false));
                }
            }
        }
        mUserListPresenter.onUserPorpertyChanged(user);
    }


    /**
     * Skipped while disconnected. Among up to three other clients of the same account, the first
     * one that shares video but is not shown is viewed (under sync only if that client is synced).
     * The loop stops at that first candidate even when sync prevents showing it.
     */
    private void pushSpeakerVideo(long userId, long umsId) {
        if (meetingStatus == 4) {
            LogUtil.i(TAG, "--> push speaker video return for net disconnect");
            return;
        }
        CbTangUser[] otherClients = mUserListPresenter.getOtherClient(userId, umsId);
        for (CbTangUser user : otherClients) {
            if (user != null && user.isVideoShare() && !user.isShowVideo()) {
                LogUtil.i(TAG, "--> Speaker is not sharing video, view other client's video:" + user.getUserId());
                if (!SyncService.get().isSyncOn() || user.isSync()) {
                    startViewVideo(user.getUserId());
                }
                break;
            }
        }

    }

    /**
     * Stops the first other client of the same account whose video is showing and was not opened
     * by hand; at most one video is stopped per call.
     */
    private void stopOtherClientVideo(CbTangUser oldUser) {
        CbTangUser[] otherClients = mUserListPresenter.getOtherClient(oldUser.getUserId(), oldUser.getUmsUserId());
        for (CbTangUser user : otherClients) {
            if (user != null && user.isShowVideo()) {
                if (manualOpenVideos.contains(user.getUserId())) {
                    continue;
                }
                stopViewVideo(user.getUserId());
                break;
            }
        }
    }

    /**
     * The local array shadows the videoUserIds field. The ids showing now are registered before
     * initUserList so the rebuilt list keeps them marked as showing.
     */
    private void onLoseHostOrSpeakerRole() {
        long[] videoUserIds = viewManager.getShowingVideoIds();
        if (videoUserIds[0] != -1) {
            mUserListPresenter.addShowingVideoUserId(videoUserIds[0]);
        }
        if (videoUserIds[1] != -1) {
            mUserListPresenter.addShowingVideoUserId(videoUserIds[1]);
        }
        mUserListPresenter.initUserList();
    }

    @Override
    public void setShowHandupCancelAlert(boolean value) {
        this.showHandupCancelAlert = value;
    }

    @Override
    public void onCbUserAdded(CbTangUser user) {
        if (!isUserDataReady) {
            return;
        }
        LogUtil.i(TAG, "---> user add:" + gson.toJson(user));
        mUserListPresenter.addUser(user);
        if (canShowTip(user)) {
            String tip = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_who_join_meeting), getShortName(user.getUserName()));
            mMeetingView.showTip(0, tip);
        }
    }


    @Override
    public void onCbUserRemoved(CbTangUser user) {
        LogUtil.i(TAG, "---> user remove:" + gson.toJson(user));
        long id = MainBusiness.getInstance().getconfMyUserId();
        Log.i("LEOXU","id-->"+id);
        if (user.getUserId() == id) {
            return;
        }
        if(id==0){
            return;
        }
        mUserListPresenter.removeUser(user);
        mMeetingView.onUserRemoved(user.getUserId());
        if (canShowTip(user)) {
            String tip = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_who_leave_meeting), getShortName(user.getUserName()));
            mMeetingView.showTip(1, tip);

        }
        if (user.isRoleMaster()) {
            onConfHostLeft();
        }
    }

    private void onConfHostLeft() {
        LogUtil.i(TAG, "--> conf host left");
        if (currentRollCallDialog != null) {
            LogUtil.i(TAG, "--> conf host left, rollcall close");
            currentRollCallDialog.hide();
            currentRollCallDialog = null;
        }
    }

    @Override
    public void exitMeeting() {
        LogUtil.i(TAG, "MeetingPresenter, exitMeeting()");
        meetingStatus = 2;
        mMeetingView.onMeetingStateChanged(meetingStatus);
        leaveConf();
    }

    @Override
    public void startShareMyViedo() {
        if (!SyncService.get().isSyncOn() && !SyncService.get().isMonitorOn()) {
            if (!hasAsked() && canShowNetworkTip()) {
                showMobileAlert(getMyself().getUserId(), new CallBack() {
                    @Override
                    public void positive() {
                        shareMyVideo(true);

                    }

                    @Override
                    public void negative() {
                        CbTangUser user = getMyself();
                        if (user != null && user.isVideoShare()) {
                            MainBusiness.getInstance().stopVideoShare(user.getUserId());
                            MainBusiness.getInstance().stopVideoPreview();
                        }
                    }
                });
            } else {
                shareMyVideo(true);
                showCelluarTip();
            }
        } else {
            shareMyVideo(true);
            showCelluarTip();
        }
    }

    /**
     * Marks the local user as showing video in the list, except under sync, where the sync handler
     * drives that flag. If the list does not yet hold the user, the id is queued in videoIds for
     * replay.
     */
    private void shareMyVideo(boolean showTip) {
        viewManager.shareMyVideo(showTip);
        shareMyVideo = false;
        CbTangUser user = mUserListPresenter.getUserById(getMyself().getUserId());
        if (user != null) {
            if (!SyncService.get().isSyncOn()) {
                user.setShowVideo(true);
                mUserListPresenter.notifyDataChanged(user.getUserId());
            }
        } else {
            LogUtil.i(TAG, "--> start share my video, user init not ready, add into videoIds");
            videoIds.add(getMyself().getUserId());
        }
    }

    @Override
    public void stopShareMyVideo() {
        viewManager.stopMyVideo();
        shareMyVideo = false;
    }

    @Override
    public void multiCall(List<BeanCollection> mContacts) {
        if (mContacts != null) {
            List<String> numbers = new ArrayList<>();
            for (BeanCollection bean : mContacts) {
                String number = bean.getPhone().trim().replaceAll(" ", "");
                numbers.add(number);
                LogUtil.i(TAG, "pstn call : " + number);
                LogUtil.i("TAG", "Name: " + bean.getName());
            }
            MainBusiness.getInstance().pstnCall(numbers);
        }
    }

    @Override
    public void startVoip() {
        LogUtil.i(TAG, "--> startVoip");
        if (getMyself().isAudioVoip()) {
            return;
        }
        MainBusiness.getInstance().startVoip();
    }

    @Override
    public void startPstn() {
        LogUtil.i(TAG, "--> startPstn");
        MainBusiness.getInstance().pstnCall(getMyself().getUserId(), callNumber);
    }


    @Override
    public void onCbAudioPropertyChanged(CbAudioProperty audioProperty) {

        if (audioProperty.getChangeType() == CbAudioProperty.AudioPropertyChangeType.conferMuteStatus) {
            LogUtil.i(TAG, "confer mute status change:" + audioProperty.getConferMuteStatus());
            mMeetingView.onConfMuteStatusChanged(!(audioProperty.getConferMuteStatus() != 0));
            mUserListPresenter.updateMenu();
        } else if (audioProperty.getChangeType() == CbAudioProperty.AudioPropertyChangeType.devicePermission) {
            boolean permission = audioProperty.getDevicePermission();
            LogUtil.i(TAG, "device permission : " + permission);
            if (!permission) {
                if (meetingStatus == 0) {
                    mMeetingView.exitMeetingWithCallError(1, TangSdkApp.getAppContext().getString(R.string.gnet_meeting_audio_micro_error));
                } else {
                    MainBusiness.getInstance().stopVoip();
                    if ((currentPhoneState == -1) || (currentPhoneState == TelephonyManager.CALL_STATE_IDLE)) {
                        mMeetingView.showPermissionAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_audio_micro_error_info));
                    }
                }
            }
        } else if (audioProperty.getChangeType() == CbAudioProperty.AudioPropertyChangeType.loudSpeakerStatus) {
            LogUtil.i(TAG, "--> loudspeaker on : " + audioProperty.isLoudSpeakerStatus());
            isSpeakerOn = audioProperty.isLoudSpeakerStatus();
            mUserListPresenter.updateLoudspeakerStatus(isSpeakerOn);
        }
    }


    @Override
    public void onCbSpeakingNamesChanged(String names) {
        mMeetingView.showTip(2, names);
    }

    @Override
    public void onCbVideoInstanceAdded(Long instanceId) {
        LogUtil.i(TAG, "--> video instance add: " + instanceId);
        if (instanceId == MainBusiness.getInstance().getconfMyUserId()) {
            hasShowVideoTip = true;
            CbTangUser user = getMyself();
            if (user.isRoleMainSpeaker() && (!SyncService.get().isSyncOn()) && (!SyncService.get().isMonitorOn())) {
                stopOtherClientVideo(user);
            }
            return;
        }
        if (!hasShowVideoTip) {
            mMeetingView.showVideoTip(false);
            hasShowVideoTip = true;
        }
        if (!isUserDataReady) {
            videoIds.add(instanceId);
            return;
        }
        // The user comes from MainBusiness and must exist for the role checks below.
        CbTangUser user = MainBusiness.getInstance().getUserByID(instanceId);
        if (SyncService.get().isSyncOn()) {
            LogUtil.i(TAG, "--> sync on, return");
            return;
        }
        if (isReconnected) {
            // After a reconnect, while a slot is still pending, only instances matching a slot are
            // shown and all others are dropped. With both slots empty, the flag is cleared and
            // handling continues normally.
            if (videoUserIds[0] != -1 || videoUserIds[1] != -1) {

                if (instanceId == videoUserIds[0]) {
                    startViewVideo(instanceId);
                    videoUserIds[0] = -1;
                } else if (instanceId == videoUserIds[1]) {
                    startViewVideo(instanceId);
                    videoUserIds[1] = -1;
                }
                return;
            } else {
                isReconnected = false;
            }
        }

        // A main speaker's video is skipped when the user has closed it. It is deferred while
        // someone else's desktop is showing, queued while meetingStatus is not 1, and otherwise
        // shown after the mobile-data prompt if needed.
        if (user.isRoleMainSpeaker()) {
            if (isHandled) {
                LogUtil.i(TAG, "--> isHandled, return");
                return;
            }
            if (viewManager.isDesktopShowing() && (!MainBusiness.getInstance().isMyDesktopSharing())) {
                LogUtil.i(TAG, "--> desktop is showing, needPushMainSpeakerVideo");
                mUserListPresenter.getUserById(instanceId).setShowVideo(false);
                mUserListPresenter.notifyDataChanged(instanceId);
                needPushMainSpeakerVideo = true;
                return;
            }
            if (meetingStatus != 1) {
                LogUtil.i(TAG, "--> anim is showing, add into videoIds");
                videoIds.add(instanceId);
                return;
            }

            if (!hasAsked() && canShowNetworkTip()) {
                showMobileAlert(instanceId, new CallBack() {
                    @Override
                    public void positive() {
                        showSpeakerVideo(instanceId);
                    }

                    @Override
                    public void negative() {
                    }
                });
            } else {
                showSpeakerVideo(instanceId);
                showCelluarTip();
            }

        } else if (user.getUmsUserId() > 0) {
            CbTangUser mainSpeaker = mUserListPresenter.getMainSpeaker();
            if (mainSpeaker == null || (mainSpeaker.getUmsUserId() != user.getUmsUserId())) {
                return;
            }
            if (!mainSpeaker.isVideoShare()) {
                CbTangUser[] otherClients = mUserListPresenter.getOtherClient(mainSpeaker.getUserId(),
                        mainSpeaker.getUmsUserId());
                // Finds this client's position among the account's three other-client slots.
                int index = -1;
                for (int i = 0; i < 3; i++) {
                    if (otherClients[i] != null) {
                        if (user.getUserId() == otherClients[i].getUserId()) {
                            index = i;
                            break;
                        }
                    }
                }
                // Stops the first later-positioned client that is showing and is not the local
                // user, then checks whether an earlier client already holds the video. Example:
                // clients [A, B, C] with B new and C showing: C is stopped; if A is not showing,
                // the index falls to -1 and B is shown, while a showing A keeps B hidden.
                for (int i = index; i < 3; i++) {
                    CbTangUser other = otherClients[i];
                    if (other != null && other.isShowVideo()
                            && other.getUserId() != getMyself().getUserId()) {
                        stopViewVideo(other.getUserId());
                        break;
                    }
                }
                // index ends at -1 only when no earlier client is showing video
                for (; index >= 0; index--) {
                    if (otherClients[index] != null) {
                        if (otherClients[index].isShowVideo()) {
                            break;
                        }
                    }
                }
                if (index == -1) {
                    LogUtil.i(TAG, "--> box user's other client is speaker, show video:" + user.getUserId());
                    if (meetingStatus != 1) {
                        LogUtil.i(TAG, "--> anim is showing, add into videoIds");
                        videoIds.add(instanceId);
                        return;
                    }
                    if (viewManager.isDesktopShowing() && (!MainBusiness.getInstance().isMyDesktopSharing())) {
                        LogUtil.i(TAG, "--> desktop is showing, needPushMainSpeakerVideo");
                        mUserListPresenter.getUserById(instanceId).setShowVideo(false);
                        mUserListPresenter.notifyDataChanged(instanceId);
                        needPushMainSpeakerVideo = true;
                        return;
                    }
                    startViewVideo(user.getUserId());
                }
            }
        }
    }


    @Override
    public void onCbVideoInstanceRemoved(Long instanceId) {
        LogUtil.i(TAG, "--> video remove: " + instanceId);
        CbTangUser user = mUserListPresenter.getUserById(instanceId);
        removeManualVideo(instanceId);
        if (user != null) {
            if (instanceId != MainBusiness.getInstance().getconfMyUserId()) {
                viewManager.removeVideoView(instanceId);
            }
            if (user.isRoleMainSpeaker()) {
                pushSpeakerVideo(user.getUserId(), user.getUmsUserId());
            }
        }
        if (SyncService.get().isSyncOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(71, MainBusiness.getInstance().getCustomizedData(71L)));
        }
    }

    /**
     * If the speaker is not in the list yet, the id is recorded so the list marks it when the
     * speaker appears. Otherwise the video is shown and one other client of the same account that
     * is not the local user and was not opened by hand is closed.
     */
    private void showSpeakerVideo(long userId) {
        CbTangUser speaker = mUserListPresenter.getUserById(userId);
        if (speaker == null) {
            mUserListPresenter.addShowingVideoUserId(userId);
        } else {
            viewManager.showVideoView(userId);
            mUserListPresenter.getUserById(userId).setShowVideo(true);
            mUserListPresenter.notifyDataChanged(userId);
            CbTangUser[] otherClients = mUserListPresenter.getOtherClient(speaker.getUserId(), speaker.getUmsUserId());
            for (CbTangUser user : otherClients) {
                if (user != null && user.isShowVideo()) {
                    if (manualOpenVideos.contains(user.getUserId())) {
                        continue;
                    }
                    if (user.getUserId() != getMyself().getUserId()) {
                        stopViewVideo(user.getUserId());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void stopViewVideo(long id) {
        viewManager.removeVideoView(id);
        CbTangUser user = mUserListPresenter.getUserById(id);
        if (user != null) {
            if (user.isRoleMainSpeaker()) {
                isHandled = true;
            }
        }
    }

    @Override
    public void startViewVideo(final long id) {
        if (!SyncService.get().isSyncOn() && !SyncService.get().isMonitorOn()) {
            if (!hasAsked() && canShowNetworkTip()) {
                showMobileAlert(id, new CallBack() {
                    @Override
                    public void positive() {

                        CbTangUser user = mUserListPresenter.getUserById(id);
                        if (user != null && user.isVideoShare()) {
                            viewManager.showVideoView(id);
                            mUserListPresenter.getUserById(id).setShowVideo(true);
                            mUserListPresenter.notifyDataChanged(id);
                        }
                    }

                    @Override
                    public void negative() {
                    }
                });
            } else {
                viewManager.showVideoView(id);
                mUserListPresenter.getUserById(id).setShowVideo(true);
                mUserListPresenter.notifyDataChanged(id);
            }
        } else {
            viewManager.showVideoView(id);
            mUserListPresenter.getUserById(id).setShowVideo(true);
            mUserListPresenter.notifyDataChanged(id);
        }
    }

    /**
     * Result of the mobile-data prompt: positive after the user accepts, negative after the user
     * declines.
     */
    public interface CallBack {
        void positive();

        void negative();
    }

    /**
     * While minimized, only the latest requested id is kept in pushSpeakerId and the callback is
     * dropped; restoreMediaContent reopens that video. While a prompt is open, later ids are
     * queued and their callbacks are discarded. Accepting saves the answer for good, shows the
     * first queued user still sharing, and then runs the callback.
     */
    private void showMobileAlert(final long userId, final CallBack callBack) {
        if (minized) {
            pushSpeakerId = userId;
            return;
        }
        synchronized (this) {
            if (showingAsk) {
                tempVideoIds.add(userId);
                return;
            }
            // Checked again under the lock, because another request may have saved the answer
            // since the caller checked.
            if (!hasAsked() && canShowNetworkTip()) {
                showingAsk = true;
                DialogConfig configDialog = new DialogConfig();
                configDialog.setTitle("");
                configDialog.setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_video_flow_message));
                configDialog.setPositiveText(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_video_flow_yes));
                configDialog.setNegtiveText(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_video_flow_no));
                configDialog.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setAsked();
                        showingAsk = false;
                        int tempSize = tempVideoIds.size();
                        for (int i = 0; i < tempSize; i++) {
                            CbTangUser tempUser = mUserListPresenter.getUserById(tempVideoIds.get(i));
                            if (tempUser != null && tempUser.isVideoShare()) {
                                viewManager.showVideoView(tempVideoIds.get(i));
                                break;
                            }
                        }
                        tempVideoIds.clear();
                        callBack.positive();
                    }

                });
                configDialog.setOnNegtiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining clears the queue without saving the answer, so the prompt can
                        // appear again later; declining for the main speaker also sets isHandled.
                        showingAsk = false;
                        tempVideoIds.clear();
                        CbTangUser user = mUserListPresenter.getUserById(userId);
                        if (user != null) {
                            if (user.isRoleMainSpeaker()) {
                                isHandled = true;
                            }
                        }
                        callBack.negative();
                    }
                });
                configDialog.setCancelable(false);
                configDialog.setShowInQueue(false);
                mMeetingView.showQsAlertDialog(configDialog);
            }
        }
    }

    /**
     * Shown only on a mobile connection, and only while canShowCellularTip allows it.
     */
    private void showCelluarTip() {
        synchronized (this) {
            if (canShowNetworkTip()) {
                if (canShowCellularTip()) {
                    mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_use_cellular_tip_msg));
                    setHasShowCellularTip(true);
                }
            }
        }
    }

    /**
     * While minimized, the variant is also recorded for restoreMediaContent, but the dialog is
     * still attempted right away. Confirming outside MeetingActivity clears the activities above
     * MeetingActivity.
     */
    private void showRolesLostDialog(boolean isSpeaker) {
        LogUtil.i(TAG, "---> showRolesLostDialog, speaker:" + isSpeaker);

        if (minized) {
            showLoseRoleAlert = isSpeaker ? 1 : 2;
        }

        final Activity activity = ActivityManager.getInstance().getCurrentActivity();

        if (activity == null) {
            LogUtil.i(TAG, "---> activity is null than no dialog");
            return;
        }


        QsAlertDialog.Builder dialogBuilder;
        if (activity.isFinishing()) {
            LogUtil.i(TAG, "---> activity is isFinishing than no dialog");
            dialogBuilder = new QsAlertDialog.Builder(activity.getParent());
        } else {
            dialogBuilder = new QsAlertDialog.Builder(activity);
        }
        LogUtil.i(TAG, "---> show roles Lost Dialog");
        String title = "";
        String message = TangSdkApp.getAppContext().getString(R.string.gnet_meeting_lost_host_msg);
        if (isSpeaker) {
            message = TangSdkApp.getAppContext().getString(R.string.gnet_meeting_lost_host_speaker_msg);
        }
        QsAlertDialog dialog = dialogBuilder.setTitle(title).setMessage(message)
                .setNegativeButton(TangSdkApp.getAppContext().getString(R.string.gnet_alert_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!(activity instanceof MeetingActivity)) {
                            ActivityManager.getInstance().clearAfter(MeetingActivity.class);
                        }
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        AlertManager.getInstance().showDialog(dialog, -1L);
    }

    @Override
    public void onCbVideoServiceReadyChanged(Boolean ready) {
        LogUtil.i(TAG, "--> video onCbVideoServiceReadyChanged: " + ready);
    }

    @Override
    public void onCbVideoInstancePropertyChanged(CbVideoPropertyChanged property) {
        LogUtil.i(TAG, "--> video onCbVideoInstancePropertyChanged: " + gson.toJson(property));
        String propName = property.getPropName();
        if (propName.contains("showdataready")) {
            if ((property.getNewValue()) == 1L) {
                viewManager.showVideo(property.getUserId());
            }
        } else if (propName.contains("channelAuthError")) {
            if ((property.getNewValue()) == 1L) {
                final long userId = property.getUserId();
                DialogConfig configDialog = new DialogConfig();
                configDialog.setTitle("");
                configDialog.setMessage(TangSdkApp.getAppContext().getString(R.string.gnet_video_channel_auth_error));
                configDialog.setPositiveText(TangSdkApp.getAppContext().getString(R.string.gnet_video_channel_auth_error_reconnect));
                configDialog.setNegtiveText(TangSdkApp.getAppContext().getString(R.string.gnet_video_channel_auth_error_later));
                configDialog.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        viewManager.removeVideoView(userId);
                        viewManager.showVideoView(userId);
                    }
                });
                configDialog.setOnNegtiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewManager.removeVideoView(userId);
                        dialog.dismiss();
                    }
                });
                configDialog.setCancelable(false);
                configDialog.setShowInQueue(true);
                mMeetingView.showQsAlertDialog(configDialog);
            }
        }
    }

    @Override
    public void leaveConf() {
        stopShareDesktop();
        MainBusiness.getInstance().leaveConf();
        removeAllSink();
    }

    @Override
    public void endConf() {
        stopShareDesktop();
        MainBusiness.getInstance().endConf();
        removeAllSink();
    }


    @Override
    public void stopShareDesktop() {
        LogUtil.i(TAG, "--> phone desktop stop share");
        if (MainBusiness.getInstance().isMyDesktopSharing()) {
            if (meetingStatus == 4) {
                return;
            }
            MainBusiness.getInstance().stopShareDesktop();
            mMeetingView.onDesktopShareStopped();
        }
    }


    private void removeAllSink() {
        MainBusiness.getInstance().removeSinkAudio(this);
        MainBusiness.getInstance().removeSinkMedia(this);
        MainBusiness.getInstance().removeSinkUser(this);
    }


    @Override
    public void onCbConfLeft(TANG_LEFTCONF_REASON reason) {
        LogUtil.i(TAG, "Leave the meeting\uff1a" + reason);
        if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT) {
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.LEAVE);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            meetingStatus = 3;
            mMeetingView.closePage();
            if (SDKConfig.SHOW_MINIMZE) {
                FloatWindowManager.getInstance().dismissWindow(1);
            }
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTENDMEETING) {
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.HOST_END_MEETING);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            if (SDKConfig.SHOW_MINIMZE) {
                FloatWindowManager.getInstance().dismissWindow(1);
            }
            meetingStatus = 3;
            if (!needShowMeetingEndAlert) {
                mMeetingView.closePage();
            } else {
                onConferEnd(reason);
            }
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTKICKOUT) {
            meetingStatus = 3;
            onConferEnd(reason);
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_UNKNOWN) {

        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_SERVERSTOPPED) {

        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT) {
            // A disconnect is handled once: a repeat while already at 4, or one arriving during a
            // deliberate exit (2), is ignored.
            if (meetingStatus == 4) {
                LogUtil.i(TAG, "--> net is disconnect, return");
                return;
            }
            if (meetingStatus == 2) {
                LogUtil.i(TAG, "--> is leaving meeting, return");
                return;
            }
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.OFFLINE);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            playerManager.networkDisconnect();
            LogUtil.i(TAG, "onConfLeft reason: network disconnect.");
            mMeetingView.showTip(4, "");
            mMeetingView.onMeetingStateChanged(4);
            meetingStatus = 4;
            // Open videos are saved into videoUserIds for reconnect, unless minimized, where
            // restoreVideos already holds them and checkMeetingStatus copies them over.
            if (!minized) {
                if (SyncService.get().isSyncOn() || SyncService.get().isMonitorOn()) {
                    videoUserIds = viewManager.stopVideoSync();
                } else {
                    videoUserIds = viewManager.stopAllVideo();
                }
            }
            if (currentRollCallDialog != null) {
                currentRollCallDialog.hide();
                currentRollCallDialog = null;
            }
            // Clearing both readiness flags makes the next chgUserDataReady event run the full
            // reconnect branch.
            isUserDataReady = false;
            isConfDataReady = false;
        }
    }

    @Override
    public void onCbConfEnded(TANG_LEFTCONF_REASON reason) {
        LogUtil.i(TAG, "break up\uff1a" + reason);
        if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT) {
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.END);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            meetingStatus = 3;
            mMeetingView.closePage();
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTENDMEETING) {
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.HOST_END_MEETING);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            meetingStatus = 3;
            if (!needShowMeetingEndAlert) {
                mMeetingView.closePage();
            } else {
                onConferEnd(reason);
            }
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTKICKOUT) {
            meetingStatus = 3;
            onConferEnd(reason);
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_UNKNOWN) {

        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_SERVERSTOPPED) {

        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT) {
            if (mMeetingStatusCallBack != null) {
                BaseResp<TangInterface.MeetingStatus> baseResp = new BaseResp<>();
                baseResp.setReturn(true, 0, "", TangInterface.MeetingStatus.OFFLINE);
                mMeetingStatusCallBack.onCallback(baseResp);
            }
            LogUtil.i(TAG, "onConfEnd reason: network disconnect.");
            mMeetingView.showTip(4, "");
        }
    }

    /**
     * Posts the end notice for a host end or kick-out. When the current view is the replacement
     * installed by saveMediaContent, it also dismisses the float window, stops the presenter and
     * unregisters both presenters from MainBusiness.
     */
    private void onConferEnd(TANG_LEFTCONF_REASON reason) {
        if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTENDMEETING) {
            EventBus.getDefault().post(new EndMeetingEvent(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_already_end)));
        } else if (reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTKICKOUT) {
            EventBus.getDefault().post(new EndMeetingEvent(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_exit_by_host)));
        }
        if ((mMeetingView instanceof MeetingViewReplacement)) {
            FloatWindowManager.getInstance().dismissWindow(1);
            stop();
            MainBusiness.getInstance().setMeetingPresenter(null);
            MainBusiness.getInstance().setUserListPresenter(null);
        }

    }

    @Override
    public void onNetworkDisconnect() {
        onCbConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT);
    }

    @Override
    public void setNeedShowMeetingEndAlert(boolean needShowMeetingEndAlert) {
        this.needShowMeetingEndAlert = needShowMeetingEndAlert;
    }

    @Override
    public void onCbDesktopViewStarted(CbDesktopViewStarted desktopViewStarted) {
        LogUtil.i(TAG, "---> desktop view start : " + gson.toJson(desktopViewStarted));

        mMeetingView.closeUserList(true);

        viewManager.startViewDesktop();

        if (meetingStatus == 1) {
            showCelluarTip();
        }
    }

    @Override
    public void onCbDesktopShareStarted(Long desktopInstanceId) {
        LogUtil.i(TAG, "---> desktop share start : " + desktopInstanceId);
        if (getMyself() != null && getMyself().isRoleMainSpeaker()) {
            mMeetingView.updateAudioBtnAndMenu(null);
            screenListener.begin(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                    LogUtil.i(TAG, "---> desktop share onScreenOn");
                }

                @Override
                public void onScreenOff() {
                    LogUtil.i(TAG, "---> desktop share onScreenOff");
                    stopShareDesktop();
                }

                @Override
                public void onUserPresent() {
                    LogUtil.i(TAG, "---> desktop share onUserPresent");
                }
            });

            Long shareInstanceId = MainBusiness.getInstance().getSharerDesktopInstnceId();
            LogUtil.i(TAG, "---> desktop share start shareInstanceId: " + shareInstanceId);
            recordManager.onShareDesktop(desktopInstanceId, shareInstanceId);
        }
        // For the local user's own share under sync with two videos, the main speaker's video is
        // moved to slot 0 and the other one is stopped, then the layout is re-broadcast. Example:
        // showing [7, 5] with 5 as speaker gives [5, 7], so 7 stops; with no speaker among them,
        // videos[1] stops.
        if ((getMyself() != null) && (desktopInstanceId == getMyself().getUserId())) {
            if (SyncService.get().isSyncOn() && viewManager.getVideoCount() == 2) {
                long[] videos = viewManager.getShowingVideoIds();
                LogUtil.i(TAG, "---> my desktop start share, video:" + videos.toString());
                long[] newVideos = new long[]{-1, -1};
                int size = videos.length;
                for (int i = 0; i < size; i++) {
                    long id = videos[i];
                    if (MainBusiness.getInstance().getUserByID(id).isRoleMainSpeaker()) {
                        newVideos[0] = id;
                    }
                }
                if (newVideos[0] != -1) {
                    if (newVideos[0] == videos[0]) {
                        newVideos[1] = videos[1];
                    } else {
                        newVideos[1] = videos[0];
                    }
                    videos = newVideos;
                }
                stopViewVideo(videos[1]);
                LogUtil.i(TAG, "---> stop view video:" + videos[1]);
                viewManager.sendSyncMessage();
            }
            LogUtil.i(TAG, "---> desktop share from myself, return");
            return;
        }


        // Remembers the local user's own running video so onCbDesktopShareStopped can restart it
        // in slot 1.
        if ((getMyself() != null) && (getMyself().isVideoShare())) {
            LogUtil.i(TAG, "--> my video is sharing when desktop share start");
            shareMyVideo = true;
        }


        viewManager.onDesktopShared(true, desktopInstanceId);
        if (meetingStatus == 1) {
            mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (SyncService.get().isSyncOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(71, MainBusiness.getInstance().getCustomizedData(71L)));
        }
    }

    @Override
    public void onCbSessionErrorHandle(CGNetTangSessionErrorInfo pErrorInfo) {
        if (meetingStatus == 2) {
            return;
        }
        LogUtil.i(TAG, new StringBuffer().append("---> session error : messageId:")
                .append(pErrorInfo.getMessageID())
                .append(", sessionType:").append(pErrorInfo.getSessionType())
                .append(", statusCode:").append(pErrorInfo.getStatusCode())
                .append(", description:").append(pErrorInfo.getDescription()).toString());

        if (pErrorInfo.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO) {
            CbTangUser user = this.getMyself();
            if (meetingStatus == 1) {
                if ((!user.isAudioOpen()) && (pErrorInfo.getDescription().equals(user.getMobile())
                        || (pErrorInfo.getDescription().equals(mMeetingView.getCallingNumber()))) && (!isStartingVoip)) {

                    LogUtil.i("LEOXU", "meeting pErrorInfo.getDescription() ==>" + pErrorInfo.getStatusCode());
                    String statusCode = pErrorInfo.getStatusCode();
                    // The status code selects a failure message from SessionError; an unknown code
                    // gives the generic call-failed text. A full conference passes the raw status
                    // code to the view instead.
                    String tip = SessionError.PHONE_CALL_FAIL_MSG.get(pErrorInfo.getStatusCode());
                    if (TextUtils.isEmpty(tip)) {
                        tip = TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_call_failed);
                    } else {
                        tip = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_num_error), tip);
                    }
                    mMeetingView.hidePstnChanging();
                    if (callMode == 1) {
                        if (SessionError.isConfFull(statusCode)) {
                            mMeetingView.showTip(5, statusCode);
                        } else {
                            mMeetingView.showTip(5, String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_retry), tip));
                        }
                        startVoip();
                    } else if (callMode == 2) {
                        if (SessionError.isConfFull(statusCode)) {
                            mMeetingView.showAudioChoose(true, statusCode);
                        } else {
                            mMeetingView.showAudioChoose(true, String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_rechoose), tip));
                        }
                    }
                    StatUtil.trackPSTNCallEvent(pErrorInfo.getStatusCode());
                } else {
                    // Audio errors that are not about the local user's own call go to the user
                    // list presenter.
                    mUserListPresenter.onSessionErrorHandle(pErrorInfo.getStatusCode(), pErrorInfo.getDescription());
                }
            } else if (meetingStatus == 0) {
                // During joining (status 0), only errors whose description equals callNumber end
                // the join, with call error 2.
                if (pErrorInfo.getDescription().equals(callNumber)) {
                    String tip = SessionError.PHONE_CALL_FAIL_MSG.get(pErrorInfo.getStatusCode());
                    if (TextUtils.isEmpty(tip)) {
                        tip = TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_call_failed);
                    } else {
                        tip = String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_num_error), tip);
                    }
                    StatUtil.trackEnterMeetingEventEnd(pErrorInfo.getStatusCode());
                    StatUtil.trackJoinMeetingEventEnd(pErrorInfo.getStatusCode());
                    LogUtil.i("LEOXU", "joining pErrorInfo.getDescription() ==>" + pErrorInfo.getStatusCode());
                    String statusCode = pErrorInfo.getStatusCode();
                    if (SessionError.isConfFull(statusCode)) {
                        mMeetingView.exitMeetingWithCallError(2, statusCode);
                    } else {
                        mMeetingView.exitMeetingWithCallError(2, String.format(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_mobile_retry), tip));
                    }
                    StatUtil.trackPSTNCallEvent(pErrorInfo.getStatusCode());
                }
            }

        } else if ((pErrorInfo.getSessionType() == GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP) && (TextUtils.equals("channelAuthError", pErrorInfo.getStatusCode()))) {
            LogUtil.i(TAG, "--> desktop share channelAuthError");
        }
    }

    @Override
    public void onCbDesktopShareStopped(Long desktopInstanceId) {
        LogUtil.i(TAG, "---> desktop share stop : " + desktopInstanceId);
        if (((getMyself() != null) && (desktopInstanceId == getMyself().getUserId())) || (desktopInstanceId == -1L)) {
            mMeetingView.updateAudioBtnAndMenu(null);
            FloatWindowManager.getInstance().dismissWindow(3);
            FloatWindowManager.getInstance().dismissWindow(2);
            mMeetingView.hideSharePointer();
            mMeetingView.onDesktopShareStopped();
            TangSdkApp.enableKeepScreenOn(false);
            screenListener.unregisterListener();
        } else {
            // The four-slot list is taken before onDesktopShared changes the layout, so it still
            // names the videos that sat beside the desktop.
            long[] videos = viewManager.getVideoListWithDesktop();

            LogUtil.i(TAG, "--> videos:" + videos.toString());

            viewManager.onDesktopShared(false, desktopInstanceId);


            if (SyncService.get().isSyncOn()) {

                onCbCustomizedDataReceived(new CbCustomizedData(71, MainBusiness.getInstance().getCustomizedData(71L)));
                if (hasMediaSharing()) {
                    mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            }

            // A deferred speaker video, or a speaker change during the desktop share, puts the
            // main speaker (or their box client when the speaker shares no video) into slot 0, if
            // that video is not already shown.
            if (needPushMainSpeakerVideo || speakerChangedWithDesktop) {
                if (isMainSpeakerSharingVideo()) {
                    CbTangUser user = mUserListPresenter.getMainSpeaker();
                    if (user != null && (!user.isShowVideo())) {
                        LogUtil.i(TAG, "---> add mainSpeaker's id");
                        videos[0] = user.getUserId();
                    }
                } else {
                    CbTangUser user = getMainSpeakerBoxUser();
                    if (user != null) {
                        if ((user.isVideoShare()) && (!user.isShowVideo())) {
                            LogUtil.i(TAG, "---> add mainSpeaker's box user's id");
                            videos[0] = user.getUserId();
                        }
                    }
                }
                needPushMainSpeakerVideo = false;
            }

            // Slots are reopened in order until the view manager reports two videos; slot 1 is
            // replaced by the local user's own video when shareMyVideo is set. Example: [-1, 9,
            // 12, -1] with shareMyVideo: slot 1 shares the own video, then 12 is viewed if it
            // shares video and is not shown.
            for (int i = 0; i < 4 && viewManager.getVideoCount() < 2; i++) {
                if (i == 1 && shareMyVideo) {
                    LogUtil.i(TAG, "--> start share my video after desktop share stop");
                    startShareMyViedo();
                    continue;
                }
                if (videos[i] > 0) {
                    CbTangUser user = mUserListPresenter.getUserById(videos[i]);
                    if (user != null && user.isVideoShare() && (!user.isShowVideo())) {
                        LogUtil.i(TAG, "---> start view video: " + videos[i] + ", index :" + i);
                        startViewVideo(videos[i]);
                    }
                }
            }

            if (hasMediaSharing()) {
                mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
    }

    /**
     * Shows the main speaker's box client when it shares video and is not yet displayed; the
     * box-user lookup must return a user.
     */
    private void showBoxUserVideo() {
        CbTangUser speaker = mUserListPresenter.getMainSpeaker();
        if (speaker != null) {
            CbTangUser boxUser = mUserListPresenter.getBoxUserByUmsId(speaker.getUmsUserId());
            if ((boxUser.isVideoShare()) && (!boxUser.isShowVideo())) {
                startViewVideo(boxUser.getUserId());
            }
        }
    }

    /**
     * Null when there is no main speaker; otherwise whatever the box-user lookup returns for the
     * speaker's account id.
     */
    private CbTangUser getMainSpeakerBoxUser() {
        CbTangUser speaker = mUserListPresenter.getMainSpeaker();
        if (speaker != null) {
            return mUserListPresenter.getBoxUserByUmsId(speaker.getUmsUserId());
        }
        return null;
    }

    private boolean isMainSpeakerVideoNotShowing() {
        CbTangUser mainSpeaker = mUserListPresenter.getMainSpeaker();
        return mainSpeaker != null && mainSpeaker.isVideoShare() && !mainSpeaker.isShowVideo();
    }

    private boolean isMainSpeakerSharingVideo() {
        CbTangUser mainSpeaker = mUserListPresenter.getMainSpeaker();
        return mainSpeaker != null && mainSpeaker.isVideoShare();
    }

    /**
     * True only when both users are known and share the same account id.
     */
    private boolean isSameAccountWithMainSpeaker(long userId) {
        CbTangUser mainSpeaker = mUserListPresenter.getMainSpeaker();
        CbTangUser user = mUserListPresenter.getUserById(userId);
        return mainSpeaker != null && user != null && mainSpeaker.getUmsUserId() == user.getUmsUserId();
    }

    /**
     * Along with muting everyone, writes customized key 75 with "1".
     */
    public void muteAll() {
        LogUtil.d("", "mute all");
        MainBusiness.getInstance().muteAll();
        MainBusiness.getInstance().setCustomizeData(75L, "1");
    }

    public void unMuteAll() {
        LogUtil.d("", "unmute all");
        MainBusiness.getInstance().unMuteAll();
    }

    @Override
    public void onCbDocShareStarted(Integer docInstanceId) {
        LogUtil.i(TAG, "---> doc share start : " + docInstanceId);
        mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_share_word_message));
        if (minized) {
            hasDocSharing = true;
        }
    }

    @Override
    public void onCbDocShareStopped(Integer docInstanceId) {
        LogUtil.i(TAG, "---> doc share stop : " + docInstanceId);

    }

    @Override
    public void onCbWhiteboardStarted(Integer whiteboardInstanceId) {
        Log.d(TAG, "---> whiteboard share start : " + whiteboardInstanceId);
        LogUtil.i(TAG, "---> whiteboard share start : " + whiteboardInstanceId);
        mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_share_whiteboard_message));
        if (minized) {
            hasWBSharing = true;
        }
    }

    @Override
    public void closeUserList() {
        mMeetingView.closeUserList(false);
    }

    /**
     * Falls back to the cached copy when MainBusiness returns null, so callers keep the last known
     * own user; the result is still null before the first successful lookup.
     */
    public CbTangUser getMyself() {
        CbTangUser u = MainBusiness.getInstance().getconfMyUser();
        if (u != null) {
            mySelf = u;
        }
        return mySelf;
    }

    @Override
    public void onAudioAnimClosed() {
        StatUtil.trackEnterMeetingEventEnd("00000");
        StatUtil.trackJoinMeetingEventEnd("00000");
        AlertManager.getInstance().check();

        if (!isCancelRollCall) {
            checkRollcallStatus(true);
        }

        // Copied before clearing, because the replay can add ids to videoIds again.
        if (videoIds.size() > 0) {
            List<Long> tempList = new ArrayList<>();
            for (Long videoId : videoIds) {
                tempList.add(videoId);
            }
            videoIds.clear();
            for (Long userId : tempList) {
                onCbVideoInstanceAdded(userId);
            }
        }
        if (hasMediaSharing()) {
            mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            showCelluarTip();
        }

        SyncService.get().init();
        if (SyncService.get().isMonitorOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(31, "start"));
        }
        if (SyncService.get().isSyncOn()) {
            onCbCustomizedDataReceived(new CbCustomizedData(72, "1"));
            onCbCustomizedDataReceived(new CbCustomizedData(71, MainBusiness.getInstance().getCustomizedData(71L)));
        }

        // A trial-user master sees the trial alert once; the shared-preferences flag keeps it from
        // showing again after that.
        if (getMyself() != null && LoginContext.getInstance().isTrailUser() && getMyself().isRoleMaster()) {
            boolean isTrailUserAsked = (boolean) SharedUtils.get(TangSdkApp.getAppContext(), "isTrailUserAsked", false);
            if (!isTrailUserAsked) {
                mMeetingView.showTrailUserAlert();
                SharedUtils.put(TangSdkApp.getAppContext(), "isTrailUserAsked", true);
            }
        }
    }

    @Override
    public void callin() {
        MeetingInfoResp meetingInfo = SpfUtil.getInstance(TangSdkApp.getAppContext()).getMeetingInfoData();
        if (meetingInfo == null) {
            return;
        }
        String callInNumber = "";
        if (meetingInfo.getAccessNumList().size() > 0) {
            MeetingInfoResp.AccessNumListBean bean = meetingInfo.getAccessNumList().get(0);
            callInNumber = bean.getNumber();
        }
        String pinCode = "";
        if (TangSdkApp.getmCmdLine().isMyConf()) {
            pinCode = meetingInfo.getPcode1();
        } else {
            pinCode = meetingInfo.getPcode2();
        }
        TangSdkApp.getmCmdLine().getPinCode();
        if (!TextUtils.isEmpty(callInNumber) && !TextUtils.isEmpty(pinCode)) {
            StringBuffer call = new StringBuffer();
            call.append("tel:");
            call.append(callInNumber);
            call.append(",");
            if (SystemUtils.checkIsMiuiRom()) {
                call.append(",");
            }
            call.append(pinCode);

            final String dialNumber = call.toString();
            LogUtil.i(TAG, "--> callin ," + dialNumber);

            PermissionManager.checkCallPermission(ActivityManager.getInstance().getCurrentActivity(), new TangCallback<Boolean>() {

                @Override
                public void onCallback(BaseResp<Boolean> response) {
                    // VoIP is stopped before the call is placed. A refused permission, or a
                    // SecurityException from the dialer intent, shows the same permission alert.
                    if (response.getData()) {
                        try {
                            LogUtil.i(TAG, "--> do callin stopVoip");
                            MainBusiness.getInstance().stopVoip();

                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(dialNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TangSdkApp.getAppContext().startActivity(intent);
                        } catch (SecurityException error) {
                            mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_call_permission_error));
                        }

                    } else {
                        mMeetingView.showAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_call_permission_error));
                    }
                }
            });
        }

    }

    /**
     * In a muted conference, the tip depends on whether hand-up is enabled. Otherwise, in status
     * 1, ten or more users trigger the self-mute hint, and exactly 15 or 50 users prompt the
     * master to mute everyone.
     */
    private void showConfEnterTips() {
        if (MainBusiness.getInstance().isConferMute()) {
            if (MainBusiness.getInstance().isHandupEnabled()) {
                mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_handup_open), R.drawable.gnet_ic_handup);
                EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.ON));
                if (!getMyself().isAudioOpen()) {
                    EventBus.getDefault().post(new HandupEvent(HandupEvent.TYPE.DISABLE));
                }
            } else {
                mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_audio_mute_all));
            }
        } else {
            if (meetingStatus == 1) {
                if (currentUserNumber >= 10) {
                    LogUtil.i(TAG, "onAudioAnimClosed, showSelfMuteAlert()");
                    showSelfMuteAlert();
                }
                if ((currentUserNumber == 15) || (currentUserNumber == 50)) {
                    if (getMyself().isRoleMaster()) {
                        showConfMuteAlert(currentUserNumber);
                    }
                }
            }
        }
    }


    private void onRollcallChecked(boolean showTips) {
        if (showTips) {
            showConfEnterTips();
        }
    }

    /**
     * Reads the roll call (key 30). With status "1", the server is asked whether this attendee has
     * signed, and the dialog opens only when the response status is "1" and isSign is 0, counting
     * from the server's time. Every path ends in onRollcallChecked, so entry tips wait for the
     * request to finish.
     */
    private void checkRollcallStatus(final boolean showTips) {
        String data = MainBusiness.getInstance().getCustomizedData(30L);
        if (!TextUtils.isEmpty(data)) {
            String[] rollCallInfo = data.split("\\|");
            if (rollCallInfo.length != 3) {
                onRollcallChecked(showTips);
                return;
            }
            String status = rollCallInfo[2];
            final long startTime = Long.parseLong(rollCallInfo[0]);
            Integer.parseInt(rollCallInfo[1]);
            if (TextUtils.equals("1", status)) {
                RollCallReq req = new RollCallReq();
                req.setOpenRollcallTime(String.valueOf(startTime));
                req.setTempConferenceId(TangSdkApp.getmCmdLine().getConfId());
                req.setAttendeeSign(TangSdkApp.getmCmdLine().getUserId(), LoginContext.getInstance().getEmail(),
                        LoginContext.getInstance().getMobile());
                req.setUserId(TangSdkApp.getmCmdLine().getHuid());
                req.setConferenceId(TangSdkApp.getmCmdLine().getCid());
                final String finalData = data;
                HttpMethods.getInstance().getAttendeeSign(req, new BaseSubscriber<AttendeeSignResp>() {
                    @Override
                    public void onSuccess(AttendeeSignResp response) {
                        LogUtil.i(TAG, "---> s:" + gson.toJson(response));
                        if (TextUtils.equals("1", response.getStatus())) {
                            if (response.getIsSign() == 0) {
                                rollCall(finalData, response.getCurrentTime());
                            }
                        }
                        onRollcallChecked(showTips);
                    }

                    @Override
                    public void onFailed(int code, String errMsg, Object errData) {
                        LogUtil.i(TAG, "---> getAttendeeSign fail, code=" + code + ", errMsg:" + errMsg);
                        onRollcallChecked(showTips);
                    }
                });
            } else {
                onRollcallChecked(showTips);
            }
        } else {
            onRollcallChecked(showTips);
        }
    }

    @Override
    public void onUserNumberChanged(int userNumber) {
        currentUserNumber = userNumber;
        LogUtil.i(TAG, "onUserNumberChanged, number=" + userNumber + ", meetingStatus=" + meetingStatus);
        if (meetingStatus == 1) {
            boolean isConfMute = MainBusiness.getInstance().isConferMute();
            if (!isConfMute) {
                if (userNumber >= 10) {
                    LogUtil.i(TAG, "onUserNumberChanged, showSelfMuteAlert()");
                    showSelfMuteAlert();
                }
                if ((userNumber == 15) || (userNumber == 50)) {
                    if (!isConfMute && getMyself().isRoleMaster()) {
                        showConfMuteAlert(userNumber);
                    }
                }
            }
        }
    }

    /**
     * Accepting mutes everyone through muteAll; the dialog is queued and cannot be cancelled.
     */
    private void showConfMuteAlert(int userNumber) {
        DialogConfig configDialog = new DialogConfig();
        configDialog.setTitle("");
        configDialog.setMessage(String.format(TangSdkApp.getAppContext().getString(R.string.gnet_confer_mute_ask), userNumber));
        configDialog.setPositiveText(TangSdkApp.getAppContext().getString(R.string.gnet_confer_mute_ask_pos));
        configDialog.setOnPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                muteAll();
            }
        });
        configDialog.setNegtiveText(TangSdkApp.getAppContext().getString(R.string.gnet_confer_mute_ask_neg));
        configDialog.setOnNegtiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        configDialog.setCancelable(false);
        configDialog.setShowInQueue(true);
        mMeetingView.showQsAlertDialog(configDialog);
    }

    /**
     * Shown at most once per presenter, and only to a common-role user whose audio is open and not
     * muted.
     */
    private void showSelfMuteAlert() {
        synchronized (this) {
            if ((!hasShowSelfMuteTip) && getMyself().isRoleCommon() && getMyself().isAudioOpen() && (!getMyself().isAudioMute())) {
                mMeetingView.showSelfMuteAlert();
                hasShowSelfMuteTip = true;
            }
        }
    }


    @Override
    public void onPhoneStateChanged(int state, String number) {
        currentPhoneState = state;
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtil.i(TAG, "---> phone state idle : " + number);
                if (audioType == 1 && needStartVoip) {
                    LogUtil.i(TAG, "---> start voip");
                    MainBusiness.getInstance().startVoip();
                    needStartVoip = false;
                } else if ((preState == TelephonyManager.CALL_STATE_OFFHOOK) && hasRinging && (callMode != 3)) {
                    LogUtil.i(TAG, "--> hang up phone, exit meeting");
                    exitMeeting();
                }
                preState = TelephonyManager.CALL_STATE_IDLE;
                hasRinging = false;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtil.i(TAG, "---> phone state ringing : " + number);
                preState = TelephonyManager.CALL_STATE_RINGING;
                hasRinging = true;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtil.i(TAG, "---> phone state offhook : " + number);
                mMeetingView.closeAudioAnim();
                if (meetingStatus == 4) {
                    if (!NetworkUtil.isWifi(TangSdkApp.getAppContext())) {
                        mMeetingView.onMeetingStateChanged(4);
                    }
                }
                CbTangUser myself = getMyself();
                if ((audioType == 1) && (myself != null) && (myself.isAudioVoip())) {
                    LogUtil.i(TAG, "---> stop voip");
                    MainBusiness.getInstance().stopVoip();
                    needStartVoip = true;
                }
                // Evaluates as (no VoIP pause and previous state ringing) or call-in mode; in
                // either case a notification is shown unless disconnected.
                if (!needStartVoip && (preState == TelephonyManager.CALL_STATE_RINGING)
                        || TangSdkApp.getmCmdLine().isCallIn()) {
                    if (meetingStatus != 4) {
                        mMeetingView.showNotification();
                    }
                }
                preState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;

            default:
                break;
        }
    }

    @Override
    public void onCbChatMessageReceived(CbChatMessage chatMessage) {
        super.onCbChatMessageReceived(chatMessage);
        if (TextUtils.equals("All", chatMessage.getReceiverName()) && TangSdkApp.getmCmdLine().isShowChat()) {
            if (minized) {
                hasAllMessage = true;
            } else {
                EventBus.getDefault().postSticky(new NewAllMessageEvent(true));
            }
        } else if ((chatMessage.getSenderId() != MainBusiness.getInstance().getconfMyUserId())
                && TangSdkApp.getmCmdLine().isShowChat()) {
            if (minized) {
                senderId.add(chatMessage.getSenderId());
            } else {
                EventBus.getDefault().postSticky(new NewMessageEvent(chatMessage.getSenderId(), true));
            }
        }
    }

    /**
     * Keeps up to two recent numbers. A new number fills the first empty slot; when both are full,
     * the second slot is overwritten. Example: slots "A" and "B" with a new "C" give "A" and "C";
     * a number already stored is skipped.
     */
    private void savePhoneNumber() {
        LogUtil.i(TAG, "--> try save phone number");
        LogUtil.i(TAG, "--> save phone number : " + callNumber);
        String tempPhone = ConferenceContext.getInstance().getTempPhone();
        String tempSecondPhone = ConferenceContext.getInstance().getTempSecondPhone();
        if (!TextUtils.equals(callNumber, tempPhone) && !TextUtils.equals(callNumber, tempSecondPhone)) {
            if (TextUtils.isEmpty(tempPhone)) {
                ConferenceContext.getInstance().setTempPhone(callNumber);
            } else if (TextUtils.isEmpty(tempSecondPhone)) {
                ConferenceContext.getInstance().setTempSecondPhone(callNumber);
            } else {
                ConferenceContext.getInstance().setTempSecondPhone(callNumber);
            }
        }

    }

    @Override
    public void setChangingVoip() {
        isStartingVoip = true;
    }

    @Override
    public void setMeetingStatus(int status) {
        if (meetingStatus == 4) {
            return;
        }
        meetingStatus = status;
    }


    @Override
    public void setCallNumber(String number) {
        this.callNumber = number;
    }

    @Override
    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public int getCallMode() {
        return callMode;
    }

    /**
     * With 15 or fewer users every join, leave and video tip is shown; above that, only users who
     * do not have the common role produce tips.
     */
    private boolean canShowTip(CbTangUser user) {
        if (user == null) {
            return false;
        }
        int userSize = mUserListPresenter.getUserSize();
        if (userSize <= 15) {
            return true;
        }
        return !user.isRoleCommon();
    }

    private boolean canShowNetworkTip() {
        return TangSdkApp.isShowNetworkTip() && NetworkUtil.isMobile(TangSdkApp.getAppContext());
    }

    /**
     * Stored in shared preferences, so an accepted mobile-data prompt stays answered across
     * meetings.
     */
    private boolean hasAsked() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), "netAsked", false);
    }

    private void setAsked() {
        SharedUtils.put(TangSdkApp.getAppContext(), "netAsked", true);
    }

    @Override
    public int getMeetingStatus() {
        return meetingStatus;
    }

    @Override
    public void saveMediaContent() {
        minized = true;
        AlertManager.getInstance().clear();
        preCamera = viewManager.getCurrentCamera();
        desktopVideoList = viewManager.getVideoListWithDesktop();
        restoreVideos = viewManager.stopAllVideoWithoutSettingId(false);
        IViewManager newViewManager = new ViewManagerReplacement(viewManager.getVideoCount(), restoreVideos, viewManager.isDesktopShowing());
        if (viewManager.isDesktopShowing()) {
            viewManager.onDesktopShared(false, -1L);
        }
        List<CbTangUser> userList = mUserListPresenter.getUserList();
        handupItemState = mMeetingView.getHandupItemState();
        viewManager = newViewManager;
        mMeetingView = new MeetingViewReplacement();
        mUserListPresenter.setView(new UserListViewReplacement(userList));
        viewManager.setUserListPresenter(mUserListPresenter);
        viewManager.setVideoListWithDesktop(desktopVideoList);
    }

    /**
     * Works on whatever view and view manager are installed when it runs, so the real ones must be
     * set back first. Everything below runs only in status 1, except the final menu refresh.
     */
    public void restoreMediaContent() {
        minized = false;
        if (meetingStatus == 1) {
            mUserListPresenter.updateLoudspeakerStatus(isSpeakerOn);
            if (MainBusiness.getInstance().isDesktopSharing() && (!MainBusiness.getInstance().isMyDesktopSharing())) {
                viewManager.onDesktopShared(true, MainBusiness.getInstance().getconfMyUserId());
                mMeetingView.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            viewManager.setVideoListWithDesktop(desktopVideoList);
            // Reopens each saved video: the local user's own video restarts with the saved camera
            // if they still have the share role, and remote users reopen if they still share
            // video.
            long[] videos = restoreVideos;
            for (long v : videos) {
                if (v != -1) {
                    CbTangUser user = MainBusiness.getInstance().getUserByID(v);
                    if (v == MainBusiness.getInstance().getconfMyUserId() && user.hasShareVideoRole()) {
                        viewManager.setCurrentCamera(preCamera);
                        viewManager.shareMyVideo(false);
                    } else if (user != null) {
                        if (user.isVideoShare()) {
                            startViewVideo(v);
                        }
                    }
                }
            }

            restoreVideos = new long[]{-1, -1};

            // Reopens the one video whose mobile-data prompt was skipped while minimized.
            if (pushSpeakerId > -1) {
                CbTangUser user = mUserListPresenter.getUserById(pushSpeakerId);
                if (user != null && user.isVideoShare()) {
                    startViewVideo(pushSpeakerId);
                }
                pushSpeakerId = -1;
            }

            // Replays the media, sync, monitor and roll-call checks skipped while minimized, then
            // the hand-up state and any stored event.
            checkAndSaveShareVideo();

            checkSyncAndMonitorStatus();
            sendSpeakerSyncMessage();
            if (!isCancelRollCall) {
                checkRollcallStatus(false);
            }

            if (MainBusiness.getInstance().isHandupEnabled()) {
                mMeetingView.setHandupItemState(handupItemState);
                if (handupItemEvent != null) {
                    EventBus.getDefault().post(handupItemEvent);
                    handupItemEvent = null;
                }
            }
            if (currentUserNumber >= 10) {
                LogUtil.i(TAG, "onAudioAnimClosed, showSelfMuteAlert()");
                showSelfMuteAlert();
            }
            boolean isConfMute = MainBusiness.getInstance().isConferMute();
            if (!isConfMute) {
                if ((currentUserNumber == 15) || (currentUserNumber == 50)) {
                    if (getMyself().isRoleMaster()) {
                        showConfMuteAlert(currentUserNumber);
                    }
                }
            }

            // The speaker variant is shown again only if the user still lacks the main speaker
            // role; a user who became master gets no dialog.
            if (showLoseRoleAlert != 0) {
                CbTangUser user = getMyself();
                if (user != null && !user.isRoleMaster()) {
                    if (showLoseRoleAlert == 1 && !user.isRoleMainSpeaker()) {
                        showRolesLostDialog(true);
                    } else {
                        showRolesLostDialog(false);
                    }
                }
                showLoseRoleAlert = 0;
            }
            if (hasDocSharing && MainBusiness.getInstance().hasDocSharing()) {
                mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_share_word_message));
            }
            if (hasWBSharing) {
                mMeetingView.showTimerAlert(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_share_whiteboard_message));
            }
            hasDocSharing = false;
            hasWBSharing = false;
            if (hasAllMessage) {
                hasAllMessage = false;
                EventBus.getDefault().postSticky(new NewAllMessageEvent(true));
            }
            if (senderId.size() > 0) {

                for (long sender : senderId) {
                    EventBus.getDefault().postSticky(new NewMessageEvent(sender, true));
                }
                senderId.clear();
            }
        }
        mMeetingView.updateAudioBtnAndMenu(null);
    }

    /**
     * If the meeting is still disconnected after a restore, the state is shown again and the
     * videos saved before minimizing become the reconnect slots.
     */
    public void checkMeetingStatus() {
        if (meetingStatus == 4) {
            mMeetingView.showTip(4, "");
            mMeetingView.onMeetingStateChanged(4);
            videoUserIds[0] = restoreVideos[0];
            videoUserIds[1] = restoreVideos[1];
        }
    }

    /**
     * Names longer than 7 characters are cut to 7 and followed by an ellipsis, for example
     * "abcdefghij" becomes "abcdefg..."; null or empty names are returned unchanged.
     */
    private String getShortName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.length() <= 7) {
            return name;
        }
        return name.substring(0, 7) + "...";
    }


    private void setHasShowCellularTip(boolean hasShowCellularTip) {
        this.hasShowCellularTip = hasShowCellularTip;
    }

    /**
     * On a mobile connection the tip is allowed the first time, and after that only until the user
     * has accepted the mobile-data prompt.
     */
    private boolean canShowCellularTip() {
        if (canShowNetworkTip()) {
            if (!hasShowCellularTip) {
                return true;
            } else {
                return !hasAsked();
            }
        }
        return false;
    }

    @Override
    public void setDegradedMySelf(boolean value) {
        degradedMySelf = value;
    }

    @Override
    public void setShowingVideo(long[] videos) {
        this.restoreVideos = videos;
    }

    public IViewManager getViewManager() {
        return viewManager;
    }

    public void setDesktopVideoList(long[] desktopVideoList) {
        this.desktopVideoList = desktopVideoList;
    }

    @Override
    public void addManualVideo(long userId) {
        if (!manualOpenVideos.contains(userId)) {
            manualOpenVideos.add(userId);
        }
    }

    @Override
    public void removeManualVideo(long userId) {
        manualOpenVideos.remove(Long.valueOf(userId));
    }

    public void onVideoMideaMax(long userId) {
        recordManager.onShowMaxVideo(userId);
    }


    /**
     * True when any video, desktop or shared media is on screen; callers use it to allow sensor
     * rotation.
     */
    private boolean hasMediaSharing() {
        return (viewManager.getVideoCount() > 0) || viewManager.isDesktopShowing() || playerManager.sharingVideo();
    }


}
