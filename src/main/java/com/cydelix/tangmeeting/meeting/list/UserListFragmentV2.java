/*
 * Shows the meeting's participant list in a RecyclerView filled by the contract presenter through
 * addAllGroupList, plus a collapsible bottom grid of meeting functions whose items updateMenu
 * builds from the current user's role and the conference's lock, mute and hand-up state. Grid
 * clicks call MainBusiness or the separate MeetingPresenter, flip the local isMuting or
 * isConfLocking flag, then rewrite the affected UserListFuncBean's status and icon and notify the
 * grid adapter. EventBus events, registered in onCreateView and unregistered in onDestroy, drive
 * the chat unread dots, the hand-up item and meeting status on the main thread. The views exist
 * only after onCreateView runs getViews, setViewsValue and setListeners in that order, and
 * setPresenter and setMeetingPresenter must be called before the list, menu or grid is used.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.annotation.TargetApi;
import android.app.Activity;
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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.ConventionBean;
import com.cydelix.tangmeeting.bean.UserListFuncBean;
import com.cydelix.tangmeeting.chat.ChatActivity;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.invitation.Dialing.DailingActivity;
import com.cydelix.tangmeeting.meeting.MeetingPresenter;
import com.cydelix.tangmeeting.meeting.info.ConferenceInfoActivity;
import com.cydelix.tangmeeting.rxbus.event.HandupEvent;
import com.cydelix.tangmeeting.rxbus.event.MeetingStatusEvent;
import com.cydelix.tangmeeting.rxbus.event.NewAllMessageEvent;
import com.cydelix.tangmeeting.rxbus.event.NewMessageEvent;
import com.cydelix.tangmeeting.util.CommonUtil;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.widget.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view, so the list presenter reaches the UI only through the overridden
 * contract methods, while mute-all, the current user and user counts go through the
 * MeetingPresenter.
 */
@NBSInstrumented
public class UserListFragmentV2 extends BaseFragment implements UserListContractV2.View, View.OnClickListener {
    private View mRootView;
    private RecyclerView mUserListView;
    private View mErrorTip;
    private UserGroupListAdapter mAdapter;
    /**
     * Created empty in initData and only handed out through getUsers; no method in this class adds
     * to it.
     */
    private List<CbTangUser> users;
    /**
     * Popup with chat, make-speaker and kick-out items; built on the first showUserActionMenu call
     * and reused afterwards.
     */
    private UserActionMenu userActionMenu;
    /**
     * Pixel value of 12dp, set in onActivityCreated; passed to the menu's constructor and used
     * negated as the drop-down y offset.
     */
    private int offsetY;
    /**
     * User the action menu acts on; -1 means none, and the chat item does nothing unless the id is
     * above -1.
     */
    private long currentActionUserId = -1;
    /**
     * Set true by the kick-out item and read or reset only through kickOut and setKickOut.
     */
    private boolean kickout;// 是否踢人
    private GridView mGv;
    private ImageView arrowIv;
    private LinearLayout funcLl;
    private UserListFunAdapter mFunAdapter;
    /**
     * Local mute-all state: reloaded from MainBusiness in updateMenu for hosts, and flipped on
     * each mute click before the request is sent.
     */
    private boolean isMuting;
    /**
     * Local lock state, copied from MainBusiness in updateMenu and flipped by the lock item; while
     * true the invite item does nothing.
     */
    private boolean isConfLocking;
    //底部显示
    private GestureDetector gestureDetector;
    /**
     * Both animations are loaded once in onCreate and shared by funcLl and mGv in showBottomFunc
     * and hideBottomFunc.
     */
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * Static, so every instance shares it; gotoChatPage clears it, onResume sets it again, and
     * hasAllMessage lights the chat item only while it is true.
     */
    public static boolean showAllDot = true;//  显示  进入聊天室的红点显示，后期没有的时候隐藏
    private TextView countTv;

    private UserListContractV2.Presenter mPresenter;
    private MeetingPresenter meetingPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        gestureDetector = new GestureDetector(getActivity(), new GestureDetectListener());
        openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gnet_user_list_func_open);
        closeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gnet_user_list_func_close);
    }

    @Override
    protected void initData() {
        users = new ArrayList<>();
    }

    @Override
    protected void getViews() {

        // Every lookup is relative to mRootView, so this must run only after onCreateView has
        // inflated it.
        mUserListView = (RecyclerView) mRootView.findViewById(R.id.user_list_view);
        mErrorTip = mRootView.findViewById(R.id.gnet_user_list_error_tip);
        mGv = (GridView) mRootView.findViewById(R.id.id_user_list_gv);
        // The grid adapter starts empty; updateMenu is what adds the function items.
        mFunAdapter = new UserListFunAdapter(getActivity());
        mGv.setAdapter(mFunAdapter);
        arrowIv = (ImageView) mRootView.findViewById(R.id.id_user_list_func_iv);
        funcLl = (LinearLayout) mRootView.findViewById(R.id.id_user_list_func_ll);
        countTv = (TextView) mRootView.findViewById(R.id.id_user_list_count_tv);
    }

    @Override
    protected void setViewsValue() {
        // Starts with an empty group list; addAllGroupList later hands the presenter's data to
        // this adapter.
        mAdapter = new UserGroupListAdapter(getActivity(), new ArrayList<ConventionBean>());
        mUserListView.setItemAnimator(new TangItemAnimator());
        ((SimpleItemAnimator) mUserListView.getItemAnimator()).setSupportsChangeAnimations(false);
        mUserListView.setAdapter(mAdapter);
        mUserListView.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        // Opens the grid only if the layout leaves it GONE; when it is already visible this call
        // does nothing.
        showBottomFunc();
    }

    public void setMeetingPresenter(MeetingPresenter meetingPresenter) {
        this.meetingPresenter = meetingPresenter;
    }

    public MeetingPresenter getMeetingPresenter() {
        return meetingPresenter;
    }

    @Override
    protected void setListeners() {
        // Any press on the list closes an open action menu; returning false lets the RecyclerView
        // still scroll and take clicks.
        mUserListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissUserActionMenu();
                }
                return false;
            }
        });

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Dispatch goes by the bean's type, not its grid position, so item order does not
                // matter here; a type with no case does nothing.
                UserListFuncBean funcBean = mFunAdapter.getItem(position);
                switch (funcBean.getType()) {
                    case 0:
                        showMeetingInfo();
                        break;
                    //邀请
                    case 1:
                        // 会议锁定时不可邀请
                        if (!isConfLocking) { //未锁定
                            // The result goes to the activity's onActivityResult with request code
                            // 1, not to this fragment.
                            Intent intent = new Intent(getActivity(), DailingActivity.class);
                            getActivity().startActivityForResult(intent, 1);
                        }
                        break;
                    // 静音
                    case 2:
                        // The flag and icon change right away on the click; updateMenu is what
                        // later reloads the mute state from MainBusiness.
                        if (isMuting) {
                            //当前全部静音，按钮为解除静音
                            isMuting = false;
                            LogUtil.i("tangphone","user click unmute conference");
                            meetingPresenter.unMuteAll();
                            funcBean.setStatus(0);
                            funcBean.setResId(R.drawable.gnet_selector_user_mute);
                        } else {
                            //当前非全部静音
                            isMuting = true;
                            LogUtil.i("tangphone","user click mute conference");
                            meetingPresenter.muteAll();
                            funcBean.setResId(R.drawable.gnet_user_mute_on);
                            funcBean.setStatus(1);
                        }
                        mFunAdapter.notifyDataSetChanged();
                        break;
                    //锁定
                    case 4:
                        // Locking also puts the invite item in status 2 with its off icon and
                        // unlocking resets it to 0, so the single notifyDataSetChanged below
                        // redraws both items.
                        if (isConfLocking) {
                            //当前锁定，按钮为解锁
                            isConfLocking = false;
                            LogUtil.i("tangphone","user unlock conference");
                            MainBusiness.getInstance().unLockConference();

                            funcBean.setStatus(0);
                            funcBean.setResId(R.drawable.gnet_user_lock);
                            setInviteStatus(0);
                        } else {
                            //当前未锁定
                            isConfLocking = true;
                            LogUtil.i("tangphone","user lock conference");
                            MainBusiness.getInstance().lockConference();
                            funcBean.setResId(R.drawable.gnet_user_locking_on);
                            funcBean.setStatus(1);
                            setInviteStatus(2);
                        }
                        mFunAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        //跳转到聊天室
                        gotoChatPage(0);
                        break;
                    // Acts only when hand-up is enabled, the item is not in status 2 and the user
                    // has no speak role; the customized role is then removed if held, else added,
                    // so each click toggles the request. The icon is left alone here and changes
                    // when the matching HandupEvent arrives.
                    case 7:
                        CbTangUser confMyUser = meetingPresenter.getMyself();
                        if (null != confMyUser && MainBusiness.getInstance().isHandupEnabled() && funcBean.getStatus() != 2 && !confMyUser.hasSpeakRole()) {
                            if (confMyUser.hasHandupRole()) {
                                LogUtil.i("tangphone", "--> handup click, cancel speak.");
                                // 发送取消抢麦
                                MainBusiness.getInstance().removeUserCustomizedRole(confMyUser.getUserId(), "20");
                            } else {
                                LogUtil.i("tangphone", "--> handup click, request speak.");
                                //发送抢麦
                                MainBusiness.getInstance().addUserCustomizedRole(confMyUser.getUserId(), "20");
                            }
                        }
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Tapping the header bar toggles the grid based on its current visibility.
        funcLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (mGv.getVisibility() == View.GONE) {
                    showBottomFunc();
                } else {
                    hideBottomFunc();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Root touches go to the gesture detector; its onDown returns true, which is what lets the
        // following fling reach onFling.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping the count label scrolls the list back to its first row.
                mUserListView.smoothScrollToPosition(0);
                NBSEventTraceEngine.onClickEventExit();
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
        // Read only when the action menu is built or shown, which happens after the activity
        // exists.
        offsetY = CommonUtil.getPixelFromDp(getActivity(), 12f); // 12dp popUpWindow 显示位置的偏移量
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three setup steps below all depend on this root, and each uses fields set by the one
        // before, so their order must stay.
        mRootView = inflater.inflate(R.layout.gnet_fragment_user_list, container, false);
        getViews();
        setViewsValue();
        setListeners();
        // Guards against registering twice when the view is recreated, because EventBus throws on
        // a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    public void onResume() {
        // Coming back to this screen re-enables both unread-dot paths that gotoChatPage turned
        // off.
        showPersonDot = true;
        showAllDot = true;
        super.onResume();
    }

    @Override
    public void updateMenu() {
        // Nothing is built until MainBusiness knows the current user.
        CbTangUser myself = MainBusiness.getInstance().getconfMyUser();
        if (myself == null) {
            return;
        }
        //是否锁定会议
        isConfLocked = MainBusiness.getInstance().isConfLocked();
        isConfLocking = isConfLocked;
        Log.i("TAG", "updateMenu isConfLocked:-->"+isConfLocked);
        if (isConfLocked) {//锁定
            onConfLockChanged(true);
        }
        //我角色
        if (!myself.isRoleMaster()) {
            //非主持人
            List<UserListFuncBean> userListFuncBeans = UserListFuncBean.getCommon();
            // 添加举手按钮
            if (!myself.isRoleMainSpeaker() && MainBusiness.getInstance().isHandupEnabled()) {
                boolean hasHandupRole = myself.hasHandupRole();
                boolean hasSpeakRole = myself.hasSpeakRole();
                UserListFuncBean funcBean = new UserListFuncBean();
                funcBean.setResId(R.drawable.gnet_user_handup);
                funcBean.setNameId(R.string.gnet_meeting_menu_handup);
                funcBean.setType(7);
                // Status 1 means hand raised, 2 speak right granted, 0 otherwise; for example
                // hasHandupRole false and hasSpeakRole true gives status 2 with the disabled icon,
                // which the grid click then ignores.
                if (hasHandupRole && !hasSpeakRole) {  // 举手
                    funcBean.setStatus(1);
                    funcBean.setResId(R.drawable.gnet_user_handup_on);
                } else if (!hasHandupRole && hasSpeakRole) { // 已获得发言权
                    funcBean.setStatus(2);
                    funcBean.setResId(R.drawable.gnet_user_handup_disable);
                } else {
                    funcBean.setStatus(0);
                    funcBean.setResId(R.drawable.gnet_user_handup);
                }
                userListFuncBeans.add(funcBean);
            }
            mFunAdapter.addAll(userListFuncBeans);
        } else {
            //主持人
            List<UserListFuncBean> userListFuncBeans = UserListFuncBean.getMasterByAll();
            if (isConfLocked) {//如果锁定会议
                for (int i = 0; i < userListFuncBeans.size(); i++) {
                    UserListFuncBean userListFuncBean = userListFuncBeans.get(i);
                    if (4 == userListFuncBean.getType()) {
                        userListFuncBean.setStatus(1);
                        userListFuncBean.setResId(R.drawable.gnet_user_locking_on);
                    }
                    //锁定 邀请内不可点击
                    if (userListFuncBean.getType() == 1) {
                        userListFuncBean.setStatus(2);
                        userListFuncBean.setResId(R.drawable.gnet_user_invite_off);
                    }

                }
            }
            //全员静音
            isMuting = MainBusiness.getInstance().isConferMute();
            Log.i("TAG", "isAllMute-->" + isMuting);
            if (isMuting) {
                for (int i = 0; i < userListFuncBeans.size(); i++) {
                    UserListFuncBean userListFuncBean = userListFuncBeans.get(i);
                    if (2 == userListFuncBean.getType()) {
                        userListFuncBean.setStatus(1);
                        userListFuncBean.setResId(R.drawable.gnet_user_mute_on);
                        break;
                    }
                }
            }
            mFunAdapter.addAll(userListFuncBeans);
        }
    }

    /**
     * Changes only the first type-1 item; status 0 restores the invite selector icon and any other
     * status shows the off icon. The caller must notify the adapter afterwards.
     */
    private void setInviteStatus(int status) {
        for (UserListFuncBean bean : mFunAdapter.getList()) {
            if (bean.getType() != 1) {
                continue;
            }
            bean.setStatus(status);
            if (status == 0) {
                bean.setResId(R.drawable.gnet_selector_user_invite);
            }else{
                bean.setResId(R.drawable.gnet_user_invite_off);
            }
            break;
        }
    }

    /**
     * 显示会议信息
     */
    private void showMeetingInfo() {
        // Meeting info cached in shared preferences is used first; only when none is saved does it
        // show the progress dialog and request it by conference id and user id.
        MeetingInfoResp meetingInfoResp = SpfUtil.getInstance(getActivity()).getMeetingInfoData();
        if (meetingInfoResp != null) {
            Log.d("tangphone","--> " + meetingInfoResp.getConfHostName());
            showMeetingInfoPage(meetingInfoResp);
        } else {
            showDialog();
            MeetingInfoReq meetInforeq = new MeetingInfoReq("6", String.valueOf(MainBusiness.getInstance().getConfId()), String.valueOf(MainBusiness.getInstance().getconfMyUserId()), "false");
            HttpMethods.getInstance().getMeetingInfo(meetInforeq, new BaseSubscriber<MeetingInfoResp>() {
                @Override
                public void onSuccess(MeetingInfoResp meetingInfoResp) {
                    // The response can arrive after the fragment is detached; isAdded stops it
                    // from reaching getActivity or resources then.
                    if (!isAdded()) {
                        return;
                    }
                    UserListFragmentV2.this.showMeetingInfoPage(meetingInfoResp);
                }

                @Override
                public void onFailed(int statusCode, String msg, Object result) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request is shown the same way as no data: the null sends
                    // showMeetingInfoPage to the error dialog.
                    UserListFragmentV2.this.showMeetingInfoPage(null);
                }
            });
        }
    }

    @Override
    public void showMeetingInfoPage(MeetingInfoResp meetingInfo) {
        // Closes the progress dialog opened by showMeetingInfo on both the success and the failure
        // path.
        cancelDialog();
        if (meetingInfo == null) {
            new QsAlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.gnet_prompt))
                    .setMessage(getString(R.string.gnet_meeting_invitation_obtain_failed))
                    .setPositiveButton(getString(R.string.gnet_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create().show();
        } else {
            Intent intent = new Intent(getActivity(), ConferenceInfoActivity.class);
            // Compiles only because MeetingInfoResp is Serializable or Parcelable, the types
            // putExtra accepts for an object.
            intent.putExtra("meetingInfo", meetingInfo);
            getActivity().startActivity(intent);
        }
    }

    /**
     * The first call builds the menu around the given anchor and shows it; later calls toggle it,
     * and each listener reads currentActionUserId at click time, not at build time.
     */
    private void showUserActionMenu(View view) {
        if (userActionMenu == null) {
            userActionMenu = new UserActionMenu(getActivity(), view, offsetY, new UserActionMenu.UserMenuItemClickListener() {

                @Override
                public void onChatItemClick() {
                    if (currentActionUserId > -1) {
                        gotoChatPage(currentActionUserId);
                    }
                }

                @Override
                public void onSpeakerItemClick() {
                    LogUtil.i("tangphone","---> Switch the speaker");
                    // Switching needs the current main speaker's id as the source; with no main
                    // speaker the click does nothing.
                    CbTangUser confMainSpeaker = MainBusiness.getInstance().getConfMainSpeaker();
                    if (confMainSpeaker != null) {
                        MainBusiness.getInstance().switchUserRole(confMainSpeaker.getUserId(), currentActionUserId, CbTangUser.Role.ROLE_SPEAKER);
                    }
                }

                @Override
                public void onKickoutItemClick() {
                    // The flag is set before the request is sent and stays true until setKickOut
                    // clears it.
                    kickout = true;
                    MainBusiness.getInstance().kickOutUser(currentActionUserId);
                }
            });
            doShowUserActionMenu(view);
        } else {
            if (userActionMenu.isShowing()) {
                userActionMenu.dismiss();
            } else {
                doShowUserActionMenu(view);
            }
        }
    }

    private void doShowUserActionMenu(View view) {
        // The menu is shown only if at least one of chat, speaker or kick-out is visible; with all
        // three false it stays hidden.
        boolean[] flags = getItemVisibility(currentActionUserId);
        if (flags[0] || flags[1] || flags[2]) {
            userActionMenu.setItemVisible(getItemVisibility(currentActionUserId));
            userActionMenu.showAsDropDown(view, 0, -offsetY);
        }
    }

    /**
     * Returns chat, speaker and kick-out flags in that order. On one's own row a host who is not
     * main speaker gets only speaker, anyone else only chat. On another's row a host may kick; a
     * host or main speaker may make a non-main-speaker the speaker; a type-1 user loses chat and
     * speaker, and kick-out too unless its audio is open; box terminals cannot chat. For example,
     * a host viewing a type-1 user with audio closed gets all false.
     */
    private boolean[] getItemVisibility(long userId) {
        CbTangUser confMyUser = MainBusiness.getInstance().getconfMyUser();
        CbTangUser cbTangUser = mPresenter.getUserById(userId);
        boolean isChatViewVisible = false;
        boolean isSpeakerViewVisible = false;
        boolean isKickoutViewVisible = false;
        // Needs a known current user, and the checks on other rows need the presenter to find the
        // target user.
        if(userId == confMyUser.getUserId()) {
            if(confMyUser.isRoleMaster() && !confMyUser.isRoleMainSpeaker()) {
                isSpeakerViewVisible = true;
            } else {
                isChatViewVisible = true;
            }
        } else {
            if(confMyUser.isRoleMaster()) {
                isKickoutViewVisible = true;
            }
            if((confMyUser.isRoleMaster() || confMyUser.isRoleMainSpeaker()) && !cbTangUser.isRoleMainSpeaker()) {
                isSpeakerViewVisible = true;
            }
            if(cbTangUser.getUserType() == 1) {
                if(!cbTangUser.isAudioOpen()) {
                    isKickoutViewVisible = false;
                }
                isSpeakerViewVisible = false;
                isChatViewVisible = false;
            } else {
                isChatViewVisible =true;
            }

            if(cbTangUser.isBox()) { //硬终端不可聊天
                isChatViewVisible = false;
            }
        }

        return new boolean[]{isChatViewVisible, isSpeakerViewVisible, isKickoutViewVisible};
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
    public void setPresenter(UserListContractV2.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    public void dismissUserActionMenu() {
        if (userActionMenu != null && userActionMenu.isShowing()) {
            userActionMenu.dismiss();
        }
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    public List<CbTangUser> getUsers() {
        return users;
    }

    public UserGroupListAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * The grid's chat item passes 0 and the action menu passes the selected user's id; either way
     * both unread counts are cleared by events first.
     */
    public void gotoChatPage(long userId) {
        //参会人列表进入详情，相关消息未读数立即清除
        EventBus.getDefault().post(new NewMessageEvent(userId, false));
        //参会人列表页全体消息未读数立即清除
        EventBus.getDefault().post(new NewAllMessageEvent(false));
        // With both flags false, incoming message events stop relighting dots until onResume sets
        // them again.
        showPersonDot = false;
        showAllDot = false;
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChatActivity.class);
        intent.putExtra("userId", userId);
        getActivity().startActivity(intent);
    }

    /**
     * Lock state as last read in updateMenu; isConfLocking is the flag the click handlers flip.
     */
    private boolean isConfLocked = false;

    @TargetApi(16)
    public void onConfLockChanged(boolean isConfLocked) {
        this.isConfLocked = isConfLocked;
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void hideErrorTip() {
        mErrorTip.setVisibility(View.GONE);
    }

    @Override
    public void onUserNumChanged(int size) {
        // Needs setMeetingPresenter to have been called before the presenter reports a count.
        meetingPresenter.onUserNumberChanged(size);
    }

    public void onConferMuteStatusChanged(boolean confMuted) {
    }

    @Override
    public void showCount(int online, int all) {
        Log.i("TAG", "online-->" + online + "--all-->" + all);
        // Can be called while detached, when getString would throw, so it returns first.
        if (!isAdded()) {
            return;
        }
        CbTangUser cbTangUser = MainBusiness.getInstance().getconfMyUser();
        if (cbTangUser == null) {
            return;
        }
        boolean roleMainSpeaker = cbTangUser.isRoleMainSpeaker();
        if (roleMainSpeaker) {
            countTv.setText(getString(R.string.gnet_user_list_title, online, all));
        } else {
            countTv.setText(getString(R.string.gnet_user_list_title_role, all));
        }
    }

    @Override
    public boolean kickOut() {
        return this.kickout;
    }

    @Override
    public void setKickOut(boolean b) {
        this.kickout = b;
    }

    @Override
    public void addAllGroupList(ArrayList<ConventionBean> userListResp) {
        // Replaces the group list shown by the RecyclerView with the presenter's data.
        mAdapter.setData(userListResp);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Turns vertical flings on the root view into grid open and close calls.
     */
    private class GestureDetectListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Y grows downward, so e1 minus e2 above 100 px is an upward fling and opens the grid;
            // any fling with less upward travel closes it, and exactly 100 does neither and
            // returns false.
            if (e1.getY() - e2.getY() > 100) {
                showBottomFunc();
                return true;
            } else if (e1.getY() - e2.getY() < 100) {
                hideBottomFunc();
                return true;
            }
            return false;
        }
    }

    /**
     * Same lifecycle as showAllDot but per instance; while false, per-user message events are
     * ignored.
     */
    private boolean showPersonDot = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(NewMessageEvent newMessageEvent) {
        if (showPersonDot) {
            // Passes the sender and flag to the presenter, which owns the per-user unread marks in
            // the list.
            mPresenter.hasNewMessage(newMessageEvent.getSenderId(), newMessageEvent.isNewMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasAllMessage(NewAllMessageEvent newAllMessageEvent) {
        // Only the chat item, type 3, is changed; a new message while dots are enabled also opens
        // the grid so the dot is seen.
        for (int i = 0; i < mFunAdapter.getList().size(); i++) {
            UserListFuncBean userListFuncBean = mFunAdapter.getList().get(i);
            if (userListFuncBean.getType() == 3) {
                if (newAllMessageEvent.isHasMessage() && showAllDot) {
                    userListFuncBean.setHasMessage(true);
                    showBottomFunc();
                } else {
                    userListFuncBean.setHasMessage(false);
                }
            }
        }
        mFunAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHandupEvent(HandupEvent handupEvent) {
        // ON and OFF rebuild the grid through updateMenu, and ON then also resets the hand-up item
        // to 0 and opens the grid; HANDING, CANCEL and SPEAK only set the hand-up item to 1, 0 and
        // 2.
        HandupEvent.TYPE type = handupEvent.getType();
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
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meetingStatusChange(MeetingStatusEvent meetingStatusEvent) {
        if (meetingStatusEvent != null){
            // A null event is skipped; otherwise the presenter handles the status.
            mPresenter.meetingStatusChange(meetingStatusEvent.getStatus());
        }
    }

    /**
     * Status values match updateMenu: 0 normal, 1 raised, 2 speaking; any other value changes the
     * status but keeps the old icon.
     */
    private void updateHandupItem(int status) {
        for (UserListFuncBean bean : mFunAdapter.getList()) {
            if (bean.getType() == 7) {
                bean.setStatus(status);
                if (status == 2) {
                    bean.setResId(R.drawable.gnet_user_handup_disable);
                } else if (status == 1) {
                    bean.setResId(R.drawable.gnet_user_handup_on);
                } else if (status == 0) {
                    bean.setResId(R.drawable.gnet_user_handup);
                }
            }
        }
        mFunAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while the grid is GONE, so repeated calls do not replay the animation; the arrow
     * turns 0 to 180 degrees over 200 ms and setFillAfter keeps it turned.
     */
    private void showBottomFunc() {
        if (mGv.getVisibility() == View.GONE) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1f));
            rotateAnimation.setFillAfter(true);
            arrowIv.startAnimation(rotateAnimation);
            funcLl.startAnimation(openAnimation);
            mGv.startAnimation(openAnimation);
            mGv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Acts only while the grid is visible; turning the arrow 180 to 360 degrees brings it back to
     * its resting look.
     */
    private void hideBottomFunc() {
        if (mGv.getVisibility() == View.VISIBLE) {
            RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1f));
            rotateAnimation.setFillAfter(true);
            arrowIv.startAnimation(rotateAnimation);
            funcLl.startAnimation(closeAnimation);
            mGv.startAnimation(closeAnimation);
            mGv.setVisibility(View.GONE);
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread that has one,
     * normally the main thread; after 3000 ms the grid hides once, then hideBottom is false and
     * later calls do nothing.
     */
    public void autoHideBottomFunc() {
        //默认自动隐藏一次底部
        new Handler().postDelayed(new Runnable() {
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
     * One-shot flag for autoHideBottomFunc, cleared after its first hide.
     */
    private boolean hideBottom = true;
}
