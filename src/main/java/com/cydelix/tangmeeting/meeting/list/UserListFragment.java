/*
 * Shows the conference attendee list with a bottom panel of conference actions, and turns taps on
 * rows and panel items into calls on the list presenter, the meeting presenter and the
 * MainBusiness singleton. onCreateView runs getViews, setViewsValue and setListeners in that
 * order, so both list adapters exist before the shared click listener is attached to them. Both
 * adapters hold the same users list, and the sync or monitor state decides which one the
 * RecyclerView shows. updateMenu builds the panel items from the current user's role and the lock,
 * mute, loudspeaker and hand-up state. It also registers the fragment on EventBus, after which
 * events and presenter callbacks update single panel items, found by their type code.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.http.biz.req.MeetingInfoReq;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.HadInviteListBean;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.UserListFuncBean;
import com.cydelix.tangmeeting.chat.ChatActivity;
import com.cydelix.tangmeeting.components.QsAlert;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.components.QsToast;
import com.cydelix.tangmeeting.dialog.AlertManager;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.meeting.MeetingContract;
import com.cydelix.tangmeeting.meeting.MeetingPresenter;
import com.cydelix.tangmeeting.meeting.info.ConferenceInfoActivity;
import com.cydelix.tangmeeting.meeting.sync.SyncService;
import com.cydelix.tangmeeting.meeting.sync.SyncUserListAdapter;
import com.cydelix.tangmeeting.rxbus.event.HandupEvent;
import com.cydelix.tangmeeting.rxbus.event.MinizedEvent;
import com.cydelix.tangmeeting.rxbus.event.NewAllMessageEvent;
import com.cydelix.tangmeeting.rxbus.event.NewMessageEvent;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.CommonUtil;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.widget.FastScrollLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends BaseFragment implements UserListContract.View {

    /**
     * Static, so every instance shares it. onResume sets it to true and gotoChatPage sets it to
     * false; hasAllMessage only marks the type-3 chat item while it is true.
     */
    public static boolean showAllDot = true;

    private View mRootView;
    private RecyclerView mUserListView;
    private View mErrorTip;
    private GridView mGv;

    private UserListFunAdapter mFunAdapter;
    private UserListAdapter mAdapter;
    private UserListAdapter mSyncAdapter;
    private List<CbTangUser> users;
    private UserActionMenu userActionMenu;
    private UserListContract.Presenter mPresenter;
    private MeetingPresenter meetingPresenter;
    private LinearLayout funcLl;
    private TextView countTv;
    private boolean isMuting;
    /**
     * -1 means no row is selected. A row tap sets it and the chat-with-all panel item resets it to
     * -1. The popup menu callbacks and both EventBus message handlers read it when they run.
     */
    private long currentActionUserId = -1;
    /* 是否锁住会议 */
    private boolean isConfLocking;
    /* 会议当前是否已被锁住 */
    private boolean isConfLocked = false;
    /**
     * Cleared by gotoChatPage so later message events from the user just opened are not forwarded.
     * onResume sets it again, and so does a message from any other sender.
     */
    private boolean showPersonDot = true;
    /**
     * 12dp in pixels, set in onActivityCreated. Used as the popup's vertical offset and passed to
     * its constructor.
     */
    private int offsetY;
    /**
     * Set just before a kick-out request is sent. Other code reads it through kickOut() and resets
     * it through setKickOut().
     */
    private boolean kickout;
    private ImageView arrowIv;
    private Animation openAnimation;
    private Animation closeAnimation;

    /**
     * Collects every phone attendee returned by the invitation callback and passes them into the
     * next invitation, so earlier invites stay visible there. Nothing in this class removes
     * entries.
     */
    private List<InvitePhoneBean> mAttendeeList = new ArrayList<>();

    private GestureDetector gestureDetector;

    /**
     * Runs the delayed call-failure marks and the auto-hide. Its queue is cleared in
     * releaseResource and onDestroy.
     */
    private UserListHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are built, because setViewsValue passes this list to both
        // adapters.
        initData();
        gestureDetector = new GestureDetector(getActivity(), new GestureDetectListener());
        openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gnet_user_list_func_open);
        closeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gnet_user_list_func_close);
        handler = new UserListHandler(this);
    }

    @Override
    protected void initData() {
        users = new ArrayList<>();
    }

    @Override
    protected void getViews() {
        mUserListView = (RecyclerView) mRootView.findViewById(R.id.user_list_view);
        mErrorTip = mRootView.findViewById(R.id.gnet_user_list_error_tip);
        mGv = (GridView) mRootView.findViewById(R.id.id_user_list_gv);
        mFunAdapter = new UserListFunAdapter(getActivity());
        mGv.setAdapter(mFunAdapter);
        arrowIv = (ImageView) mRootView.findViewById(R.id.id_user_list_func_iv);
        funcLl = (LinearLayout) mRootView.findViewById(R.id.id_user_list_func_ll);
        countTv = (TextView) mRootView.findViewById(R.id.id_user_list_count_tv);
    }

    @Override
    protected void setViewsValue() {
        // Both adapters get the same list instance, so one list update serves whichever adapter is
        // attached.
        mAdapter = new UserListAdapter(users, TangSdkApp.getmCmdLine().isAvatarStyle());
        mSyncAdapter = new SyncUserListAdapter(users, TangSdkApp.getmCmdLine().isAvatarStyle());

        mUserListView.setItemAnimator(new TangItemAnimator());
        ((SimpleItemAnimator) mUserListView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The same sync-or-monitor test is repeated in onSyncOrMonitorChanged when the mode
        // changes at runtime.
        if(SyncService.get().isSyncOn() || SyncService.get().isMonitorOn()){
            mUserListView.setAdapter(mSyncAdapter);
        } else {
            mUserListView.setAdapter(mAdapter);
        }

        mUserListView.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        // The panel starts open. showBottomFunc only animates when the grid is GONE.
        showBottomFunc();
    }

    public void setMeetingPresenter(MeetingPresenter meetingPresenter) {
        this.meetingPresenter = meetingPresenter;
    }

    @Override
    public MeetingContract.Presenter getMeetingPresenter() {
        return meetingPresenter;
    }

    @Override
    public void setUsers(List<CbTangUser> users) {
        // Replaces the list reference. The row click handler reads this field at click time, so
        // positions index into the newest list.
        this.users = users;
        mAdapter.setUsers(this.users);
        mSyncAdapter.setUsers(this.users);
    }

    @Override
    protected void setListeners() {

        // One listener serves both adapters, so every rule below applies in sync mode as well.
        OnRecyclerViewItemClickAdapter recListener = new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                //所有点击Item的事件

                CbTangUser userData = users.get(position);
                CbTangUser myuser = meetingPresenter.getMyself();
                long myID = myuser.getUserId();//自己的id
                // Stored before any branch runs, so a later popup action or chat page targets this
                // user even when the tap shows nothing.
                currentActionUserId = userData.getUserId();
                if (userData.getUserId() == myID) {//自己
                    // Tapping your own row does nothing outside your own conference when you are a
                    // common user or your role value is 2 or 6. Otherwise it opens the popup.
                    if (!TangSdkApp.getmCmdLine().isMyConf() && (myuser.isRoleCommon() || myuser.getRoles() == 2 || myuser.getRoles() == 6)) {
                        return;
                    } else {
                        showUserActionMenu(view);
                    }
                } else if (TangSdkApp.getmCmdLine().isMyConf()) {
                    // In your own conference, a common user tapping the main speaker gets the chat
                    // path instead of the popup. Client type 14 and type 13 are refused with a
                    // toast.
                    if ((myuser.isRoleCommon()) && userData.isRoleMainSpeaker()) {


                        if (userData.getClientType() == 14) {
                            QsToast.show(getActivity(), getString(R.string.gnet_forbidden_chat_with_box));
                            return;
                        }
                        // 视频会议终端不允许聊天
                        if (userData.getClientType() == 13) {
                            QsToast.show(getActivity(), getString(R.string.gnet_un_chat_hardware_video));
                            return;

                        } else {
                            //允许显示聊天时才进入聊天
                            if (TangSdkApp.getmCmdLine().isShowChat()) {
                                gotoChatPage(userData.getUserId());
                            }

                        }


                    } else {
                        // 点击其他人是否有权利弹框
                        showUserActionMenu(view);
                    }
                } else {
                    // Outside your own conference, a common user never gets the popup. Chat opens
                    // only when the target is not client type 14 or 13, is not a phone user, and
                    // chat display is enabled.
                    if (myuser.isRoleCommon()) {
                        if (userData.getClientType() == 14) {
                            QsToast.show(getActivity(), getString(R.string.gnet_forbidden_chat_with_box));
                            return;
                        }
                        // 视频会议终端不允许聊天
                        if (userData.getClientType() == 13) {
                            QsToast.show(getActivity(), getString(R.string.gnet_un_chat_hardware_video));
                            return;
                        } else if (userData.isPhoneUser()) {
                            return;
                        }
                        //允许显示聊天时才进入聊天
                        if (TangSdkApp.getmCmdLine().isShowChat()) {
                            gotoChatPage(userData.getUserId());
                        }
                    } else {
                        // 点击其他人是否有权利弹框
                        showUserActionMenu(view);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {


            }

            @Override
            public void onHeaderClick(View view) {
                showMeetingInfo();
            }

            @Override
            public void onVoiceBtnClick(int position) {
                // Only the row position is passed on; the presenter resolves the user.
                mPresenter.voiceBtnClicked(position);
            }

            @Override
            public void onVedioBtnClick(int position) {
                mPresenter.videoBtnClicked(position);
            }

            @Override
            public void onSyncVideoBtnClick(int position, CbTangUser tangUser) {
                // Row 0 goes to the meeting presenter unless monitoring is on, which shows a toast
                // instead. For other rows, a synced user only produces a start-view or stop-view
                // toast based on isShowVideo. With monitoring on, the main speaker's row takes the
                // same path as the normal video button.
                if(position == 0){
                    if (SyncService.get().isMonitorOn()) {
                        QsToast.show(getActivity(), getString(R.string.gnet_monitor_stopshare));
                    }else{
                        meetingPresenter.onSyncVideoBtnClick(tangUser);
                    }
                }else{

                    if(tangUser.isSync()){
                        if(tangUser.isShowVideo()){
                            QsToast.show(getActivity(), getString(R.string.gnet_sync_stopview));
                        }else{
                            QsToast.show(getActivity(), getString(R.string.gnet_sync_startview));
                        }
                    }else if ( (SyncService.get().isMonitorOn()) && (tangUser.isRoleMainSpeaker()) ){
                        mPresenter.videoBtnClicked(position);
                    }
                }
            }
        };

        mAdapter.setOnItemViewClickListener(recListener);
        mSyncAdapter.setOnItemViewClickListener(recListener);

        mUserListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any finger-down on the list closes an open popup. Returning false lets scrolling
                // and row clicks go ahead.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指按下的时候要放下其他View的浮动窗
                        dismissUserActionMenu();
                        break;
                }
                return false;
            }
        });

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each panel item is handled by its type code. The status values are shared with
                // updateMenu: 0 is off, 1 is on and 2 is disabled.
                final UserListFuncBean fun = mFunAdapter.getItem(position);
                switch (fun.getType()) {
                    case 1:
                        // Runs only when an invitation handler is installed. The request carries
                        // the PSTN scale from LoginContext, the PSTN count from mAdapter, everyone
                        // invited so far and both conference IDs.
                        if (TangInterface.mInvitationCall != null) {
                            HadInviteListBean data = new HadInviteListBean();
                            data.setTotalCount(LoginContext.getInstance().getConfscalePSTN());
                            data.setInvitedCount(mAdapter.getPSTNCount());
                            data.setAttendeeList(mAttendeeList);
                            data.setPcode(ConferenceContext.getInstance().getInvitationPcode());
                            data.setConferenceId(TangSdkApp.getmCmdLine().getCid());
                            data.setTempConferenceId(TangSdkApp.getmCmdLine().getConfId());
                            TangInterface.mInvitationCall.inviteWithAttendList(getActivity(), data, new TangCallback<List<InvitePhoneBean>>() {
                                @Override
                                public void onCallback(BaseResp<List<InvitePhoneBean>> o) {
                                    Log.i("JDOE", "mAttendeeList -->" + mAttendeeList.size());
                                    List<InvitePhoneBean> result = o.getData();
                                    // A null result is ignored. Otherwise the new attendees are
                                    // kept and passed to the host, which is cast to
                                    // MeetingActivity.
                                    if (result != null) {
                                        mAttendeeList.addAll(result);
                                        ((MeetingActivity) getActivity()).invitationCall(result);
                                    }
                                }
                            });

                        }
                        break;
                    case 2:
                        // Local toggle of mute-all, with a matching icon. updateMenu overwrites
                        // isMuting with the server's mute state each time it runs.
                        if (isMuting) {
                            isMuting = false;
                            LogUtil.i("tangphone", "user click unmute conference");
                            meetingPresenter.unMuteAll();
                            fun.setStatus(0);
                            fun.setResId(R.drawable.gnet_selector_user_mute);
                        } else {
                            isMuting = true;
                            LogUtil.i("tangphone", "user click mute conference");
                            meetingPresenter.muteAll();
                            fun.setResId(R.drawable.gnet_user_mute_on);
                            fun.setStatus(1);
                        }
                        mFunAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        // Reset to -1 first so the message handlers treat what follows as the
                        // all-chat case. User id 0 opens the chat with everyone.
                        currentActionUserId = -1;
                        gotoChatPage(0);
                        break;
                    case 4:
                        // Lock and invite are linked. Locking sets the invite item to status 2
                        // with the off icon, and unlocking sets it back to 0. The notify below
                        // redraws both items.
                        if (isConfLocking) {
                            isConfLocking = false;
                            LogUtil.i("tangphone", "user unlock conference");
                            MainBusiness.getInstance().unLockConference();
                            fun.setStatus(0);
                            fun.setResId(R.drawable.gnet_user_lock);
                            setInviteStatus(0);
                        } else {
                            isConfLocking = true;
                            LogUtil.i("tangphone", "user lock conference");
                            MainBusiness.getInstance().lockConference();
                            fun.setResId(R.drawable.gnet_user_locking_on);
                            fun.setStatus(1);
                            setInviteStatus(2);
                        }
                        mFunAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        mPresenter.sendQQMeetingInvite(getActivity());
                        break;
                    case 5:
                        mPresenter.sendWechatMeetingInvite(getActivity());
                        break;
                    case 0:
                        showMeetingInfo();
                        break;
                    case 7:
                        // Turning the loudspeaker on needs my audio open. If audio is closed and
                        // the speaker is off, nothing changes, but the grid is still notified.
                        if (MainBusiness.getInstance().isLoudSpeakerOn()) {
                            LogUtil.i("tangphone", "user disable loudspeaker");
                            MainBusiness.getInstance().disableLoudSpeaker();
                            fun.setStatus(0);
                            fun.setResId(R.drawable.gnet_loudspeaker_off);
                        } else if (MainBusiness.getInstance().getconfMyUser().isAudioOpen()) {
                            LogUtil.i("tangphone", "user enable loudspeaker");
                            MainBusiness.getInstance().enableLoudSpeaker();
                            fun.setStatus(1);
                            fun.setResId(R.drawable.gnet_loudspeaker_on);
                        }
                        mFunAdapter.notifyDataSetChanged();
                        break;
                    case 8:
                        CbTangUser me = meetingPresenter.getMyself();
                        // Does nothing when my user is unknown or hand-up is turned off for the
                        // conference.
                        if (me == null || !MainBusiness.getInstance().isHandupEnabled()) {
                            break;
                        }

                        if (!me.isAudioOpen()) {
                            // With audio closed, hand-up is refused and an alert stays up for 5000
                            // ms.
                            QsAlert dynAlert = new QsAlert.Builder(getActivity()).setMessage(getString(R.string.gnet_meeting_handup_disable)).setIcon(-1).create();
                            AlertManager.getInstance().showDialog(dynAlert, 5000);
                            break;
                        }

                        // 已有发言权限时不做处理
                        if (fun.getStatus() != 2 && !me.hasSpeakRole()) {
                            if (me.hasHandupRole()) {
                                LogUtil.i("tangphone", "--> handup click, cancel speak.");
                                // Set before the role is removed, so the meeting presenter shows a
                                // cancel alert when the change comes back.
                                meetingPresenter.setShowHandupCancelAlert(true);
                                MainBusiness.getInstance().removeUserCustomizedRole(me.getUserId(), "20");
                            } else {
                                LogUtil.i("tangphone", "--> handup click, request speak.");
                                MainBusiness.getInstance().addUserCustomizedRole(me.getUserId(), "20");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        funcLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header bar toggles the panel based on the grid's current visibility.
                if (mGv.getVisibility() == View.GONE) {
                    showBottomFunc();
                } else {
                    hideBottomFunc();
                }
            }
        });

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Root touches go to the gesture detector. onDown returns true there, which lets a
                // fling be recognised.
                return gestureDetector.onTouchEvent(event);
            }
        });

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count scrolls back to the first row.
                mUserListView.smoothScrollToPosition(0);
            }
        });

    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Computed here rather than in onCreate. The popup is only built after a tap, which comes
        // later.
        offsetY = CommonUtil.getPixelFromDp(getActivity(), 12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.gnet_fragment_user_list, container, false);
        // The order matters: setViewsValue needs the views found here, and setListeners needs the
        // adapters it creates.
        getViews();
        setViewsValue();
        setListeners();
        return mRootView;
    }

    @Override
    public void onResume() {

        //重新回到会议页面的时候设置显示点为true，这样就能看到
        //每次点击列表中的单个人的时候设置为false，所有人也一样设置为false
        showPersonDot = true;
        showAllDot = true;
        super.onResume();
    }

    @Override
    public void updateMenu() {
        CbTangUser user = MainBusiness.getInstance().getconfMyUser();
        // If my user is not known yet, the menu is not built and EventBus registration is skipped.
        if (user == null) {
            return;
        }
        List<UserListFuncBean> list = null;
        // The server lock state is copied into isConfLocking as well, so the next lock tap toggles
        // in the right direction.
        isConfLocked = MainBusiness.getInstance().isConfLocked();//和邀请人，静音功能要联动的
        isConfLocking = isConfLocked;
        Log.i("TAG", "updateMenu isConfLocked:-->" + isConfLocked);
        // Non-master users get the common items, plus a loudspeaker item when audio is VoIP, plus
        // a hand-up item when they are not the main speaker and hand-up is enabled.
        if (!user.isRoleMaster()) {
            list = UserListFuncBean.getCommon();
            if (user != null && user.isAudioVoip()) {
                UserListFuncBean speakerfun = new UserListFuncBean();
                if (MainBusiness.getInstance().isLoudSpeakerOn()) {
                    speakerfun.setStatus(1);
                    speakerfun.setResId(R.drawable.gnet_loudspeaker_on);
                } else {
                    speakerfun.setStatus(0);
                    speakerfun.setResId(R.drawable.gnet_loudspeaker_off);
                }
                speakerfun.setNameId(R.string.gnet_meeting_audio_hands_free);
                speakerfun.setType(7);
                list.add(speakerfun);
            }

            if (!user.isRoleMainSpeaker() && MainBusiness.getInstance().isHandupEnabled()) {

                boolean handupEnabled = user.hasHandupRole();
                boolean speakEnabled = user.hasSpeakRole();
                UserListFuncBean handupItem = new UserListFuncBean();
                handupItem.setResId(R.drawable.gnet_user_handup);
                handupItem.setNameId(R.string.gnet_meeting_menu_handup);
                handupItem.setType(8);
                // Hand-up role without speak role gives 1. Speak without hand-up gives 2, and so
                // does a closed audio channel. For example, both roles with audio open fall
                // through every test to status 0.
                if (handupEnabled && !speakEnabled) {
                    handupItem.setStatus(1);
                    handupItem.setResId(R.drawable.gnet_user_handup_on);
                } else if (!handupEnabled && speakEnabled) {
                    handupItem.setStatus(2);
                    handupItem.setResId(R.drawable.gnet_user_handup_disable);
                } else if (!user.isAudioOpen()) {
                    handupItem.setStatus(2);
                    handupItem.setResId(R.drawable.gnet_user_handup_disable);
                } else {
                    handupItem.setStatus(0);
                    handupItem.setResId(R.drawable.gnet_user_handup);
                }
                list.add(handupItem);
            }

        } else {//只有主持人才会弹出这个面板
            // Masters get the full list. Only the lock (4), invite (1) and mute (2) items are
            // patched, from the server's lock and mute state.
            list = UserListFuncBean.getMasterByAll();
            isMuting = MainBusiness.getInstance().isConferMute();
            Log.i("TAG", "isAllMute-->" + isMuting);
            for (int i = 0; i < list.size(); i++) {
                UserListFuncBean fun = list.get(i);
                if (4 == fun.getType()) {
                    if (isConfLocked) {
                        fun.setStatus(1);
                        fun.setResId(R.drawable.gnet_user_locking_on);
                    } else {
                        fun.setStatus(0);
                        fun.setResId(R.drawable.gnet_user_lock);
                    }
                } else if (1 == fun.getType()) {
                    // A locked conference shows invite as disabled (status 2), the same state
                    // setInviteStatus(2) sets when locking from the panel.
                    if (isConfLocked) {
                        fun.setStatus(2);
                        fun.setResId(R.drawable.gnet_user_invite_off);
                    } else {
                        fun.setStatus(0);
                        fun.setResId(R.drawable.gnet_selector_user_invite);
                    }
                } else if (2 == fun.getType()) {
                    if (isMuting) {
                        fun.setStatus(1);
                        fun.setResId(R.drawable.gnet_user_mute_on);
                    } else {
                        fun.setStatus(0);
                        fun.setResId(R.drawable.gnet_user_mute);
                    }
                }

            }

            if (user != null && user.isAudioVoip()) {
                UserListFuncBean speakerfun = new UserListFuncBean();
                if (MainBusiness.getInstance().isLoudSpeakerOn()) {
                    speakerfun.setStatus(1);
                    speakerfun.setResId(R.drawable.gnet_loudspeaker_on);
                } else {
                    speakerfun.setStatus(0);
                    speakerfun.setResId(R.drawable.gnet_loudspeaker_off);
                }
                speakerfun.setNameId(R.string.gnet_meeting_audio_hands_free);
                speakerfun.setType(7);
                list.add(speakerfun);
            }
        }
        // This can run many times, from lock changes and hand-up events. The isRegistered check
        // below makes registration happen only once.
        mFunAdapter.addAll(list);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Updates only the first type-1 item. Status 0 gets the selector icon and any other status the
     * off icon. It does not notify; the caller does.
     */
    private void setInviteStatus(int status) {
        List<UserListFuncBean> list = mFunAdapter.getList();
        for (UserListFuncBean fun : list) {
            if (fun.getType() == 1) {
                fun.setStatus(status);
                if (status == 0) {
                    fun.setResId(R.drawable.gnet_selector_user_invite);
                } else {
                    fun.setResId(R.drawable.gnet_user_invite_off);
                }
                break;
            }
        }
    }

    private void showMeetingInfo() {
        // Uses the meeting info cached through SpfUtil when present. Otherwise it shows a progress
        // dialog and requests it over HTTP.
        MeetingInfoResp data = SpfUtil.getInstance(getActivity()).getMeetingInfoData();
        if (data == null) {
            showDialog();
            MeetingInfoReq req = new MeetingInfoReq("6", String.valueOf(MainBusiness.getInstance().getConfId()), String.valueOf(MainBusiness.getInstance().getconfMyUserId()), "false");
            HttpMethods.getInstance().getMeetingInfo(req, new BaseSubscriber<MeetingInfoResp>() {
                @Override
                public void onSuccess(MeetingInfoResp data) {
                    // The response can arrive after the fragment is detached. Then it is dropped,
                    // because getActivity and getString need an attached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    showMeetingInfoPage(data);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, Object data) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request is handled like missing data, so the user sees the "could
                    // not obtain" alert.
                    showMeetingInfoPage(null);
                }
            });
        } else {
            Log.d("tangphone", "--> " + data.getConfHostName());
            showMeetingInfoPage(data);
        }
    }

    @Override
    public void showMeetingInfoPage(MeetingInfoResp data) {
        // Always closes the progress dialog first, whether the data came from the cache or the
        // network.
        cancelDialog();
        if (data == null) {
            new QsAlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.gnet_prompt))
                    .setMessage(getString(R.string.gnet_meeting_invitation_obtain_failed))
                    .setPositiveButton(getString(R.string.gnet_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();
        } else {
            Intent intent = new Intent(getActivity(), ConferenceInfoActivity.class);
            // ConferenceInfoActivity reads the data from the "meetingInfo" extra.
            intent.putExtra("meetingInfo", data);
            getActivity().startActivity(intent);
        }
    }


    private void showUserActionMenu(View view) {
        // The popup is built once and anchored to the first tapped row. Its callbacks read
        // currentActionUserId when clicked, not when built.
        if (userActionMenu == null) {
            userActionMenu = new UserActionMenu(getActivity(), view, offsetY, new UserActionMenu.UserMenuItemClickListener() {
                @Override
                public void onChatItemClick() {
                    // Guards against the -1 value set by the chat-with-all panel item.
                    if (currentActionUserId > -1) gotoChatPage(currentActionUserId);
                }

                @Override
                public void onSpeakerItemClick() {
                    LogUtil.i("tangphone", "---> Switch the speaker");
                    CbTangUser mainSpeaker = MainBusiness.getInstance().getConfMainSpeaker();
                    // Moves the speaker role from the current main speaker to the selected user.
                    // Nothing happens when there is no main speaker.
                    if (mainSpeaker != null)
                        MainBusiness.getInstance().switchUserRole(mainSpeaker.getUserId(), currentActionUserId, CbTangUser.Role.ROLE_SPEAKER);

                }

                @Override
                public void onKickoutItemClick() {
                    kickout = true;
                    MainBusiness.getInstance().kickOutUser(currentActionUserId);
                }
            });
            doShowUserActionMenu(view);
        } else {
            // A second tap while the popup is open closes it instead of moving it.
            if (userActionMenu.isShowing()) {
                userActionMenu.dismiss();
            } else {
                doShowUserActionMenu(view);
            }
        }
    }

    private void doShowUserActionMenu(View view) {
        boolean[] flags = getItemVisibility(currentActionUserId);
        // The popup is shown only when at least one of chat, switch-speaker or kick-out is
        // visible, and it sits offsetY pixels up from its anchor.
        if (flags[0] || flags[1] || flags[2]) {
            userActionMenu.setItemVisible(getItemVisibility(currentActionUserId));
            userActionMenu.showAsDropDown(view, 0, -offsetY);
        }
    }

    /**
     * Returns [chat, switchSpeaker, kickout]. For example, a master tapping an ordinary PC user
     * who is not main speaker gets all three true.
     */
    private boolean[] getItemVisibility(long userId) {
        boolean chatVisibility = false, switchSpeakerVisibility, kickoutVisibility;
        CbTangUser me = MainBusiness.getInstance().getconfMyUser();
        CbTangUser target = mPresenter.getUserById(userId);

        if (userId == me.getUserId()) {
            chatVisibility = false;
            // 会议，主持人 允许切换主讲人
            if ((TangSdkApp.getmCmdLine().isMyConf() || me.isRoleMaster()) && !me.isRoleMainSpeaker()) {
                kickoutVisibility = false;
                switchSpeakerVisibility = true;
            } else {
                kickoutVisibility = false;
                switchSpeakerVisibility = false;
            }
            return new boolean[]{chatVisibility, switchSpeakerVisibility, kickoutVisibility};
        }

        // For a phone user (userType 1), only kick-out can show, and only for a master when that
        // user's audio is connected.
        if (target.getUserType() == 1) {//如果是电话用户的话，不允许聊天和切换主讲人
            if (me.isRoleMaster() && target.isAudioOpen()) {//主持人允许踢出已接通的电话用户
                kickoutVisibility = true;
            } else kickoutVisibility = false;
            chatVisibility = false;
            switchSpeakerVisibility = false;
        } else {
            if (me.isRoleMaster()) {//主持人允许踢人
                kickoutVisibility = true;
            } else kickoutVisibility = false;
            // 会议，主持人 允许切换主讲人
            if (me.isRoleMaster() || me.isRoleMainSpeaker() || TangSdkApp.getmCmdLine().isMyConf()) {
                if (!target.isRoleMainSpeaker()) {
                    switchSpeakerVisibility = true;
                } else {//被选用户已是主讲人，不允许切换
                    switchSpeakerVisibility = false;
                }
            } else {
                switchSpeakerVisibility = false;
            }
        }
        // 硬件终端和视频会议终端不允许聊天
        if (target.isBox() || target.getClientType() == 13) {
            chatVisibility = false;
        } else if (target.getUserType() != 1) {
            chatVisibility = true;
        }
        return new boolean[]{chatVisibility, switchSpeakerVisibility, kickoutVisibility};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void setPresenter(UserListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void dismissUserActionMenu() {
        if (userActionMenu != null && userActionMenu.isShowing()) {
            userActionMenu.dismiss();
        }
    }

    @Override
    public void releaseResource() {
        // Clears pending runnables before the presenter reference is dropped, because CallRunnable
        // calls mPresenter when it runs.
        handler.removeCallbacksAndMessages(null);
        mPresenter = null;
    }

    @Override
    public List<CbTangUser> getUserList() {
        return users;
    }

    @Override
    public UserListAdapter getUserListAdapter() {
        // Returns whichever adapter is attached. The sync adapter is stored in a UserListAdapter
        // field, so the cast holds for both.
        return (UserListAdapter) mUserListView.getAdapter();
    }

    public void gotoChatPage(long userId) {
        // Clears the dot for this user and the all-chat dot before the flags are turned off.
        // Posted from the main thread, these reach this fragment's MAIN handlers at once, while
        // the dots are still enabled.
        EventBus.getDefault().post(new NewMessageEvent(userId, false));
        EventBus.getDefault().post(new NewAllMessageEvent(false));
        showPersonDot = false;
        showAllDot = false;
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChatActivity.class);
        intent.putExtra("userId", userId);
        // Whether chat is allowed comes from the first item of mAdapter, even in sync mode. It is
        // false when there is no such item.
        CbTangUser info = mAdapter.getItemData(0);
        if (null != info) {
            intent.putExtra("allowChat", info.allowChat());
        } else {
            intent.putExtra("allowChat", false);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Static, holding only a weak reference, so delayed runnables in its queue don't keep the
     * fragment itself reachable.
     */
    static class UserListHandler extends Handler {

        WeakReference<Fragment> mActivityReference;

        UserListHandler(Fragment fragment) {
            mActivityReference = new WeakReference<>(fragment);
        }

    }

    @TargetApi(16)
    @Override
    public void onConfLockChanged(boolean isLocked) {
        // Stores the new lock state, then rebuilds the menu. The rebuild reads the lock state
        // again from MainBusiness.
        this.isConfLocked = isLocked;
        updateMenu();
    }

    @Override
    public void hideErrorTip() {
        mErrorTip.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void onUserNumChanged(int count) {
        // The list presenter reports count changes here and they go on to the meeting presenter.
        meetingPresenter.onUserNumberChanged(count);
    }

    @Override
    public void onConferMuteStatusChanged(boolean isMute) {
    }

    // 显示在线人数，所有人数
    @Override
    public void showCount(int onlineNum, int totalNum) {
        Log.i("TAG", "online-->" + onlineNum + "--all-->" + totalNum);
        // Skipped when detached or before my user is known. The main speaker sees online and total
        // counts; everyone else sees only the total.
        if (isAdded() && MainBusiness.getInstance().getconfMyUser() != null) {
            if (MainBusiness.getInstance().getconfMyUser().isRoleMainSpeaker()) {
                countTv.setText(getString(R.string.gnet_user_list_title, onlineNum, totalNum));
            } else {
                countTv.setText(getString(R.string.gnet_user_list_title_role, totalNum));
            }

        }

    }

    @Override
    public boolean kickOut() {
        return kickout;
    }

    @Override
    public void setKickOut(boolean out) {
        kickout = out;
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void showQsToast(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Unregistering and clearing the handler queue comes before the presenter references are
        // set to null.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        mPresenter = null;
        meetingPresenter = null;
        super.onDestroy();
    }

    /**
     * Sticky, so an event posted before updateMenu registers the fragment is still delivered at
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserChange(NewMessageEvent event) {
        // A message from anyone other than the user last acted on turns the per-user dot back on.
        // Messages from that user stay hidden until onResume.
        if(currentActionUserId != event.getSenderId()){
            showPersonDot = true;
        }
        if (showPersonDot) {
            mPresenter.hasNewMessage(event.getSenderId(), event.isNewMessage());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void hasAllMessage(NewAllMessageEvent event) {
        // While a specific user is selected, the all-chat dot is turned back on. The chat-with-all
        // path has currentActionUserId at -1, so it stays off.
        if(currentActionUserId != -1){
            showAllDot = true;
        }

        for (int i = 0; i < mFunAdapter.getList().size(); i++) {
            UserListFuncBean item = mFunAdapter.getList().get(i);
            if (item.getType() == 3) {
                // Only the type-3 chat item carries the dot. An unread message also opens the
                // panel so the dot can be seen.
                if (event.isHasMessage() && showAllDot) {
                    item.setHasMessage(true);
                    showBottomFunc();
                } else {
                    item.setHasMessage(false);
                }
            }
        }

        mFunAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void minizedEvent(MinizedEvent event) {
        // Minimizing stops all event delivery. A later updateMenu call registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHandupEvent(HandupEvent event) {
        HandupEvent.TYPE type = event.getType();
        // ON rebuilds the menu, which adds the hand-up item, then resets it to 0 and opens the
        // panel. OFF rebuilds without it. The other types only set status 1, 0 or 2.
        if (type == HandupEvent.TYPE.ON) {
            updateMenu();
            updateHandupItem(0);
            showBottomFunc();
        } else if (type == HandupEvent.TYPE.OFF) {
            updateMenu();
        } else if (type == HandupEvent.TYPE.HANDING) {
            updateHandupItem(1);
        } else if (type == HandupEvent.TYPE.CANCEL) {
            updateHandupItem(0);
        } else if (type == HandupEvent.TYPE.SPEAK) {
            updateHandupItem(2);
        } else if (type == HandupEvent.TYPE.DISABLE) {
            updateHandupItem(2);
        }
    }

    /**
     * Updates every type-8 item and then notifies. A status outside 0 to 2 is stored but keeps the
     * old icon.
     */
    private void updateHandupItem(int status) {
        List<UserListFuncBean> list = mFunAdapter.getList();
        for (UserListFuncBean fun : list) {
            if (fun.getType() == 8) {
                fun.setStatus(status);
                if (status == 2) {
                    fun.setResId(R.drawable.gnet_user_handup_disable);
                } else if (status == 1) {
                    fun.setResId(R.drawable.gnet_user_handup_on);
                } else if (status == 0) {
                    fun.setResId(R.drawable.gnet_user_handup);
                }
            }
        }
        mFunAdapter.notifyDataSetChanged();
    }

    private void showBottomFunc() {
        if (mGv.getVisibility() == View.GONE) {
            // The arrow turns 0 to 180 degrees over 200 ms. fillAfter keeps it turned once the
            // animation ends.
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setInterpolator(new DecelerateInterpolator(1f));
            animation.setFillAfter(true);
            arrowIv.startAnimation(animation);
            funcLl.startAnimation(openAnimation);
            mGv.startAnimation(openAnimation);
            mGv.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomFunc() {
        if (mGv.getVisibility() == View.VISIBLE) {
            // Rotates from 180 to 360 so the arrow returns to its starting direction.
            RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setInterpolator(new DecelerateInterpolator(1f));
            animation.setFillAfter(true);
            arrowIv.startAnimation(animation);
            funcLl.startAnimation(closeAnimation);
            mGv.startAnimation(closeAnimation);
            mGv.setVisibility(View.GONE);
        }
    }

    private class GestureDetectListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // An upward fling of more than 100 px shows the panel. A difference under 100,
            // including any downward fling, hides it. Exactly 100 does neither and returns false.
            if (e1.getY() - e2.getY() > 100) {
                showBottomFunc();
                return true;
            }

            if (e1.getY() - e2.getY() < 100) {
                hideBottomFunc();
                return true;
            }

            return false;
        }

    }

    /**
     * One-shot flag: the auto-hide runs at most once per fragment instance.
     */
    private boolean hideBottom = true;

    public void autoHideBottomFunc() {
        // Hides the panel 3000 ms after the call, on the first call only.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hideBottom) {
                    hideBottomFunc();
                    hideBottom = false;
                }
            }
        }, 3000);
    }

    /**
     * Marks a user as not joined and refreshes that row. If the user has left the list, it does
     * nothing.
     */
    class CallRunnable implements Runnable {

        private long userId;

        public CallRunnable(long userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            CbTangUser user = mPresenter.getUserById(userId);
            if (user != null) {
                user.setCallResult(TangSdkApp.getAppContext().getString(R.string.gnet_meeting_un_join));
                mPresenter.notifyDataChanged(userId);
            }
        }
    }

    @Override
    public void onCallFailed(long userId, long delay) {
        // The delay is in milliseconds. Pending marks are dropped when the handler queue is
        // cleared.
        handler.postDelayed(new CallRunnable(userId), delay);
    }

    @Override
    public void showNoVacancyMessage() {
        new QsAlertDialog.Builder(getActivity()).setMessage(getString(R.string.gnet_no_vacancy_pstn_un_join)).setPositiveButton(getString(R.string.gnet_meeting_convention_alert_change_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    public void onSyncOrMonitorChanged(boolean syncOn, boolean monitorOn){
        if(syncOn || monitorOn){
            mUserListView.setAdapter(mSyncAdapter);
        }else{
            mUserListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void updateLoudSpeakerStatus(boolean isLoudspeakerOn) {
        // Updates only the first type-7 item. Nothing is notified when the panel has no
        // loudspeaker item.
        List<UserListFuncBean> list = mFunAdapter.getList();
        for (UserListFuncBean fun : list) {
            if (fun.getType() == 7) {
                fun.setStatus(isLoudspeakerOn ? 1 : 0);
                fun.setResId(isLoudspeakerOn ? R.drawable.gnet_loudspeaker_on : R.drawable.gnet_loudspeaker_off);
                mFunAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
