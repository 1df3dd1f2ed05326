/*
 * Drives the meeting screen's view side. onCreateView inflates the layout, wires the bottom-bar
 * taps, reads the audio type and phone number from the arguments, and builds the ViewManager and
 * the participant list fragment. The first onStart creates the UserListPresenter and
 * MeetingPresenter, feeds them the view manager, audio type, contacts and number, and publishes
 * both through MainBusiness. It then shows the joining cover and registers for EventBus and the
 * "phoneState" broadcast before starting the presenter. From then on the presenter updates the
 * screen through the MeetingContract.View methods, taps and events call back into it, and
 * onDestroy undoes the registrations and stops it.
 */
package com.cydelix.tangmeeting.meeting;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.DialogConfig;
import com.cydelix.tangmeeting.components.EndMeetingDialog;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.components.QsToast;
import com.cydelix.tangmeeting.dialog.AlertManager;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.meeting.anim.NoneAudioAnimFragment;
import com.cydelix.tangmeeting.meeting.anim.PstnAnimFragment;
import com.cydelix.tangmeeting.meeting.anim.VoipAnimFragment;
import com.cydelix.tangmeeting.meeting.list.UserListFragment;
import com.cydelix.tangmeeting.meeting.list.UserListPresenter;
import com.cydelix.tangmeeting.meeting.menu.BottomMenuItem;
import com.cydelix.tangmeeting.meeting.video.ViewManager;
import com.cydelix.tangmeeting.rxbus.event.EndMeetingEvent;
import com.cydelix.tangmeeting.rxbus.event.ExitMeetingEvent;
import com.cydelix.tangmeeting.rxbus.event.HandupEvent;
import com.cydelix.tangmeeting.rxbus.event.VideoBtnCtrlEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The meeting window: the shared media, the bottom bar (audio, video, hand-up, participants,
 * leave) and the participant list. It creates the MeetingPresenter, which enters the conference,
 * and shows the joining cover chosen by the audio type until the audio is settled.
 */
public class MeetingFragment extends Fragment implements MeetingContract.View {
    /** Told once whether the meeting was entered (set by TangInterface.joinConference). */
    public static TangCallback<String> mJoinedMeetingCallback;

    /**
     * After a tap shows the bars, they hide again after 5000 ms, but only while at least one video
     * is shown (see toggleBar).
     */
    private static final long BAR_HIDE_DELAY = 5000L;

    /**
     * Assigned only in setPresenter. Every button action goes through it, and onStart treats a
     * non-null value as a sign that setup has already run.
     */
    private MeetingContract.Presenter mPresenter;
    /**
     * The concrete presenter made in onStart. getMyself and the setup setters are called on this
     * type rather than on the contract.
     */
    private MeetingPresenter mMeetingPresenter;
    /**
     * Owns the player and video containers; its video count decides whether the bars auto-hide and
     * whether the idle text shows.
     */
    private ViewManager mViewManager;
    private View mRootView;
    private View mTopBar;
    private View mBottomBar;
    /**
     * Its visibility is the only record of whether the participant list is open.
     */
    private View mUserListContainer;
    private TextView mTipText;
    /**
     * The three bottom-bar items whose BottomMenuItem state reflects the local user's audio, video
     * and hand-up.
     */
    private BottomMenuItem mAudioItem;
    private BottomMenuItem mVideoItem;
    private BottomMenuItem mHandupItem;
    /**
     * The joining cover in the anim container. It becomes null once closeAudioAnim removes it, so
     * later closeAudioAnim calls only refresh the audio button.
     */
    private Fragment mAnimFragment;
    private UserListFragment mUserListFragment;
    /**
     * 0 none, 1 VoIP, 2 phone; it picks the joining cover and is handed to the presenter.
     */
    private int mAudioType;
    /**
     * The phone number for phone audio. It is given to the presenter only when non-empty and is
     * returned by getCallingNumber.
     */
    private String mCallingNumber;
    /**
     * Bound to the main looper so the delayed bar hide runs on the UI thread; onDestroy clears all
     * of its callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The single hide callback: toggleBar queues and cancels it, and showUserList cancels it.
     */
    private final Runnable mDelayHide = new DelayHideRunnable(this);

    private final BroadcastReceiver mPhoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives phone state 0 and a null number. The null check drops any
            // broadcast that arrives while no presenter is set.
            if (mPresenter != null) {
                mPresenter.onPhoneStateChanged(intent.getIntExtra("phoneState", 0), intent.getStringExtra("phoneNum"));
            }
        }
    };

    /**
     * Builds the arguments that onCreateView and onStart read back by the same keys.
     */
    public static MeetingFragment newInstance(int audioType, String phoneNum, List<BeanCollection> contacts) {
        MeetingFragment fragment = new MeetingFragment();
        Bundle args = new Bundle();
        args.putInt("audioType", audioType);
        args.putString("phoneNum", phoneNum);
        // The contacts are copied into an ArrayList because a Bundle needs a Serializable value
        // and List is not declared Serializable; a null list stays null.
        args.putSerializable("contracts", contacts == null ? null : new java.util.ArrayList<>(contacts));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before setListeners, which needs the root and the three menu
        // items.
        mRootView = inflater.inflate(R.layout.gnet_fragment_meeting, container, false);
        mTopBar = mRootView.findViewById(R.id.id_meeting_top_bar);
        mBottomBar = mRootView.findViewById(R.id.id_meeting_bottom_bar);
        mUserListContainer = mRootView.findViewById(R.id.id_meeting_user_list_container);
        mTipText = (TextView) mRootView.findViewById(R.id.id_meeting_tip_tv);
        mAudioItem = (BottomMenuItem) mRootView.findViewById(R.id.id_meeting_menu_audio);
        mVideoItem = (BottomMenuItem) mRootView.findViewById(R.id.id_meeting_menu_video);
        mHandupItem = (BottomMenuItem) mRootView.findViewById(R.id.id_meeting_menu_handup);
        setListeners();

        Bundle args = getArguments();
        // A missing audio type falls back to 0, which showAudioAnim turns into the no-audio cover.
        mAudioType = args.getInt("audioType", 0);
        mCallingNumber = args.getString("phoneNum");

        // ViewManager receives the main player container plus the top and bottom video containers.
        mViewManager = new ViewManager(getActivity(), this,
                (RelativeLayout) mRootView.findViewById(R.id.id_meeting_player_container),
                (RelativeLayout) mRootView.findViewById(R.id.id_meeting_top_video_container),
                (RelativeLayout) mRootView.findViewById(R.id.id_meeting_bottom_video_container));

        mUserListFragment = new UserListFragment();
        // replace is used rather than add, so a recreated view does not stack a second list in the
        // container.
        getChildFragmentManager().beginTransaction().replace(R.id.id_meeting_user_list_container, mUserListFragment).commit();
        return mRootView;
    }

    /**
     * On the first start the participant list has its views, so the presenters are made and the
     * meeting is entered.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onStart() {
        super.onStart();
        // Later starts, for example after returning from the background, stop here, so the
        // presenters, the EventBus registration and the receiver are set up only once.
        if (mPresenter != null) {
            return;
        }
        Bundle args = getArguments();
        // The user-list presenter is created first because the meeting presenter, the list
        // fragment and MainBusiness all need it.
        UserListPresenter userListPresenter = new UserListPresenter(mUserListFragment);

        mMeetingPresenter = new MeetingPresenter(this);
        mMeetingPresenter.setmUserListPresenter(userListPresenter);
        mMeetingPresenter.setViewManager(mViewManager);
        mMeetingPresenter.setAudioType(mAudioType);
        // The contacts are read back from the arguments rather than a field, so they survive in
        // the Bundle; null means there is no one to call in.
        mMeetingPresenter.setmContacts((List<BeanCollection>) args.getSerializable("contracts"));
        // An empty or missing number leaves the presenter's call number unset.
        if (!TextUtils.isEmpty(mCallingNumber)) {
            mMeetingPresenter.setCallNumber(mCallingNumber);
        }
        mUserListFragment.setMeetingPresenter(mMeetingPresenter);
        // Publishing the presenter through MainBusiness is what lets MeetingActivity reach it to
        // exit the meeting or close the user list.
        MainBusiness.getInstance().setMeetingPresenter(mMeetingPresenter);
        MainBusiness.getInstance().setUserListPresenter(userListPresenter);
        // The cover goes up before the presenter starts, so it is visible while joining;
        // closeAudioAnim removes it.
        showAudioAnim();

        // Both registrations happen before start, so events and phone-state broadcasts sent while
        // joining reach this fragment.
        EventBus.getDefault().register(this);
        getActivity().registerReceiver(mPhoneStateReceiver, new IntentFilter("phoneState"));
        // start runs on the contract reference received through setPresenter, after every setter
        // above has been called.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        // Clearing all handler callbacks stops a pending bar hide from running after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mPhoneStateReceiver);
        // stop is skipped when no presenter was ever set.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroy();
    }

    private void setListeners() {
        mRootView.findViewById(R.id.id_meeting_leave_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        mAudioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMyAudio();
            }
        });
        mVideoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on the local user's current share state. With no local user yet,
                // it asks to start sharing.
                CbTangUser me = getMyself();
                if (me != null && me.isVideoShare()) {
                    mPresenter.stopShareMyVideo();
                } else {
                    mPresenter.startShareMyViedo();
                }
            }
        });
        mHandupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHandup();
            }
        });
        mRootView.findViewById(R.id.id_meeting_menu_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens or closes the list depending on whether the container is
                // visible now.
                if (mUserListContainer.getVisibility() == View.VISIBLE) {
                    mPresenter.closeUserList();
                } else {
                    mPresenter.openUserList();
                }
            }
        });
        // Tapping the media area shows or hides the bars.
        mRootView.findViewById(R.id.id_meeting_player_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBar();
            }
        });
    }

    /** Mutes or unmutes the local user, as the participant list does for one's own row. */
    private void toggleMyAudio() {
        // With no local user, or with audio not open, there is nothing to mute, so the tap does
        // nothing.
        CbTangUser me = getMyself();
        if (me == null || !me.isAudioOpen()) {
            return;
        }
        // The button is not changed here; updateAudioBtnAndMenu redraws it from the user's state.
        if (me.isAudioMute()) {
            MainBusiness.getInstance().unMuteUser(me.getUserId());
        } else {
            MainBusiness.getInstance().muteUser(me.getUserId());
        }
    }

    /** Raises the hand (customized role "20") or lowers it. */
    private void toggleHandup() {
        CbTangUser me = getMyself();
        // Nothing happens without a local user or when MainBusiness reports hand-up as disabled.
        if (me == null || !MainBusiness.getInstance().isHandupEnabled()) {
            return;
        }
        if (me.hasHandupRole()) {
            // The alert flag is set before the role removal is requested.
            mPresenter.setShowHandupCancelAlert(true);
            MainBusiness.getInstance().removeUserCustomizedRole(me.getUserId(), "20");
        } else {
            MainBusiness.getInstance().addUserCustomizedRole(me.getUserId(), "20");
        }
    }

    /** The host may end the meeting for everyone; anyone may leave it. */
    private void confirmLeave() {
        // The title is empty, and the leave action is the negative button, offered to everyone.
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(getString(R.string.gnet_meeting_leave_confirm))
                .setNegativeButton(getString(R.string.gnet_meeting_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.exitMeeting();
                    }
                });
        if (MainBusiness.getInstance().isSelfRoleMaster()) {
            builder.setPositiveButton(getString(R.string.gnet_meeting_end), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mPresenter.setMeetingStatus(2);
                    mPresenter.endConf();
                }
            });
        }
        builder.create().show();
    }

    private void showAudioAnim() {
        // For example, audio type 2 gives the PstnAnimFragment, while 0 or any value other than 1
        // and 2 gives the no-audio cover.
        if (mAudioType == 1) {
            mAnimFragment = new VoipAnimFragment();
        } else if (mAudioType == 2) {
            mAnimFragment = new PstnAnimFragment();
        } else {
            mAnimFragment = new NoneAudioAnimFragment();
        }
        // replace keeps a single cover in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.id_meeting_anim_container, mAnimFragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitMeeting(ExitMeetingEvent event) {
        // An exit requested elsewhere in the app goes through the same presenter call as the leave
        // button; it is ignored while no presenter is set.
        if (mPresenter != null) {
            mPresenter.exitMeeting();
        }
    }

    /** The host ended the meeting or removed the user: the user is told, and confirming closes the window. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEnded(EndMeetingEvent event) {
        EndMeetingDialog.getInstance().showDialog(getActivity(), event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandup(HandupEvent event) {
        // HANDING and SPEAK both show the button as selected. OFF hides it without changing its
        // state, and ON shows it again reset to normal. Any other type resets it, and shows a
        // toast only when the event asks for an alert and carries a message.
        switch (event.getType()) {
            case HANDING:
            case SPEAK:
                setHandupItemState(BottomMenuItem.STATE.SELECTED);
                break;
            case DISABLE:
                setHandupItemState(BottomMenuItem.STATE.DISABLED);
                break;
            case OFF:
                mHandupItem.setVisibility(View.GONE);
                break;
            case ON:
                mHandupItem.setVisibility(View.VISIBLE);
                setHandupItemState(BottomMenuItem.STATE.NORMAL);
                break;
            default:
                setHandupItemState(BottomMenuItem.STATE.NORMAL);
                if (event.isShowAlert() && !TextUtils.isEmpty(event.getMessage())) {
                    QsToast.show(getActivity(), event.getMessage());
                }
                break;
        }
    }

    /** A video slot's buttons changed; the video button follows the local user's video. */
    public void updateVideoBtns(VideoBtnCtrlEvent event) {
        CbTangUser me = getMyself();
        // The button is SELECTED while the local user shares video and NORMAL otherwise, including
        // before the local user is known.
        mVideoItem.setState(me != null && me.isVideoShare() ? BottomMenuItem.STATE.SELECTED : BottomMenuItem.STATE.NORMAL);
    }

    public CbTangUser getMyself() {
        // Null until onStart has created the meeting presenter, which is why callers check for
        // null.
        return mMeetingPresenter == null ? null : mMeetingPresenter.getMyself();
    }

    public void toggleBar() {
        // The bottom bar's visibility decides the toggle, and the top bar follows it.
        boolean show = mBottomBar.getVisibility() != View.VISIBLE;
        mTopBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Any pending hide is cancelled first, so at most one is queued. A new one is queued only
        // when showing with video on: for example, 2 videos means the bars hide after 5000 ms,
        // while 0 videos means they stay.
        mHandler.removeCallbacks(mDelayHide);
        if (show && mViewManager.getVideoCount() > 0) {
            mHandler.postDelayed(mDelayHide, BAR_HIDE_DELAY);
        }
    }

    /** Hides the bars while media shows full screen. */
    void delayHideBar() {
        // With a video count of 0 this does nothing, so the bars stay up over the idle screen.
        if (mViewManager.getVideoCount() > 0) {
            mTopBar.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }
    }

    public void onDesktopShowingChanged(boolean showing, int videoCount) {
        // Desktop sharing updates the idle text by the same rule as other media.
        onMediaShowingChanged(showing, videoCount);
    }

    public void onMediaShowingChanged(boolean showing, int videoCount) {
        // The idle text shows only when nothing is showing and no video is on; for example,
        // showing false with 1 video hides it.
        mRootView.findViewById(R.id.id_meeting_idle_tv).setVisibility(showing || videoCount > 0 ? View.GONE : View.VISIBLE);
    }

    public void onVideoCountChanged(int oldCount, int newCount) {
        // A change in the video count treats other media as not showing, so the idle text follows
        // the new count alone.
        onMediaShowingChanged(false, newCount);
    }

    public void onViewStatusChanged(long userId, boolean showing) {
        // A change to any user's view refreshes the local video button.
        updateVideoBtns(null);
    }

    public void showRotateAlert() {
        // Uses the shared tip line with id 0.
        showTip(0, getString(R.string.gnet_meeting_rotate_tip));
    }

    // ---- MeetingContract.View ----

    @Override
    public void setPresenter(MeetingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showUserList() {
        // The bars stay while the list is open, so its 参会人 button and 离开会议 can be reached.
        mHandler.removeCallbacks(mDelayHide);
        mUserListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeUserList(boolean show) {
        mUserListContainer.setVisibility(View.GONE);
    }

    @Override
    public void updateAudioBtnAndMenu(CbTangUser.PropertyChangeType type) {
        CbTangUser me = getMyself();
        // No local user, or audio not open, gives "no audio" and disabled; muted gives "unmute"
        // and selected; otherwise "mute" and normal. The state is read from the user, so any
        // change type, including null, gives the same result.
        if (me == null || !me.isAudioOpen()) {
            mAudioItem.setText(R.string.gnet_meeting_menu_no_audio);
            mAudioItem.setState(BottomMenuItem.STATE.DISABLED);
        } else if (me.isAudioMute()) {
            mAudioItem.setText(R.string.gnet_meeting_menu_unmute);
            mAudioItem.setState(BottomMenuItem.STATE.SELECTED);
        } else {
            mAudioItem.setText(R.string.gnet_meeting_menu_mute);
            mAudioItem.setState(BottomMenuItem.STATE.NORMAL);
        }
        // Hand-up needs the own audio; a raised hand keeps its state.
        if (mHandupItem.getState() != BottomMenuItem.STATE.SELECTED) {
            // For example, with audio open and no raised hand the button becomes NORMAL, and with
            // audio closed it becomes DISABLED.
            setHandupItemState(me != null && me.isAudioOpen() ? BottomMenuItem.STATE.NORMAL : BottomMenuItem.STATE.DISABLED);
        }
        // The own video changed (or the audio): the video button follows it.
        updateVideoBtns(null);
    }

    @Override
    public void showAlert(String alert) {
        QsToast.show(getActivity(), alert);
    }

    @Override
    public void showNotification() {
    }

    @Override
    public void showTip(int id, String tip) {
        // An empty or null tip hides the line, so showTip(0, "") is how a tip is cleared.
        mTipText.setText(tip);
        mTipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPermissionAlert(String alert) {
        QsToast.show(getActivity(), alert);
    }

    @Override
    public void showTimerAlert(String plan) {
        QsToast.show(getActivity(), plan);
    }

    @Override
    public void showTimerAlert(String plan, int trailLeftTime) {
        QsToast.show(getActivity(), plan);
    }

    @Override
    public void changeScreenOrientation(int state) {
        // getActivity is null once the fragment is detached, so the request is skipped then.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(state);
        }
    }

    @Override
    public void initAudioMenu() {
        // The audio menu starts from the same rules as every later change.
        updateAudioBtnAndMenu(null);
    }

    @Override
    public void onConfMuteStatusChanged(boolean status) {
        updateAudioBtnAndMenu(null);
    }

    @Override
    public void setVideoHandled() {
        mPresenter.setHandled(true);
    }

    @Override
    public void showAudioChoose(boolean videoHandled, String tip) {
        showTip(0, tip);
    }

    @Override
    public void changeToPstn() {
        mPresenter.startPstn();
    }

    @Override
    public void showPstnChanging(String tip) {
        showTip(0, tip);
    }

    @Override
    public void hidePstnChanging() {
        // Clears the tip line that showPstnChanging filled.
        showTip(0, "");
    }

    @Override
    public void onMeetingStateChanged(int state) {
        // Only state 4 shows the offline text; every other state hides it.
        mRootView.findViewById(R.id.id_meeting_offline_tv).setVisibility(state == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void previewVideoBeforeShare(String keyId, boolean isSlide, boolean isAllowVoiceHelp) {
    }

    @Override
    public void closePage() {
        // A detached or already finishing activity is left alone, so repeated close requests
        // finish it only once.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void stopShareMyVideo() {
        mPresenter.stopShareMyVideo();
    }

    @Override
    public void updateLoudspeakerStatus(boolean enaleSpeaker) {
    }

    @Override
    public void showSelfMuteAlert() {
        showTip(0, getString(R.string.gnet_meeting_self_mute_tip));
    }

    @Override
    public void showVideoTip(boolean running) {
        // The video tip shares the idle text view with onMediaShowingChanged, so whichever runs
        // last decides its visibility.
        mRootView.findViewById(R.id.id_meeting_idle_tv).setVisibility(running ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getCallingNumber() {
        return mCallingNumber;
    }

    @Override
    public BottomMenuItem.STATE getHandupItemState() {
        return mHandupItem.getState();
    }

    @Override
    public void setHandupItemState(BottomMenuItem.STATE state) {
        mHandupItem.setState(state);
    }

    @Override
    public void hideVideoTip() {
        showVideoTip(false);
    }

    @Override
    public void showTrailUserAlert() {
    }

    @Override
    public void hideSharePointer() {
    }

    @Override
    public void onUserRemoved(long userId) {
    }

    @Override
    public void exitMeetingWithCallError(int status, String extra) {
        // A call error ends the meeting the same way a failed join does.
        onJoinConfFailed(status, extra);
    }

    /** The meeting could not be entered: the joiner is told and the window closes. */
    @Override
    public void onJoinConfFailed(int error, String extra) {
        // The callback is optional; when set, it receives a failed BaseResp carrying the error
        // code and text.
        if (mJoinedMeetingCallback != null) {
            BaseResp<String> resp = new BaseResp<>();
            resp.setReturn(false, error, extra);
            mJoinedMeetingCallback.onCallback(resp);
        }
        QsToast.show(getActivity(), extra);
        // The conference is left before the window closes.
        mPresenter.leaveConf();
        closePage();
    }

    /** The audio is settled: the joining cover goes and the meeting counts as entered. */
    @Override
    public void closeAudioAnim() {
        // isAdded avoids committing on a detached fragment, and commitAllowingStateLoss lets the
        // removal go through even after state was saved.
        if (mAnimFragment != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(mAnimFragment).commitAllowingStateLoss();
            mAnimFragment = null;
            // The status is set to 1 and the presenter is told only on the call that actually
            // removes the cover.
            mPresenter.setMeetingStatus(1);
            mPresenter.onAudioAnimClosed();
        }
        // The audio button is refreshed on every call, even when the cover was already gone.
        updateAudioBtnAndMenu(null);
    }

    @Override
    public void onDesktopShareStopped() {
    }

    @Override
    public void showQsAlertDialog(DialogConfig config) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity())
                .setTitle(config.getTitle())
                .setMessage(config.getMessage());
        // Each button is added only when its text is non-null, so a config with neither text gives
        // a dialog with no buttons.
        if (config.getPositiveText() != null) {
            builder.setPositiveButton(config.getPositiveText(), config.getOnPositiveClickListener());
        }
        if (config.getNegtiveText() != null) {
            builder.setNegativeButton(config.getNegtiveText(), config.getOnNegtiveClickListener());
        }
        QsAlertDialog dialog = builder.create();
        dialog.setCancelable(config.isCancelable());
        if (config.isShowInQueue()) {
            // Waits for the alerts shown before it; the next one shows when this is dismissed.
            AlertManager.getInstance().showDialog(dialog, 0L);
        } else {
            // Otherwise the dialog shows at once, without waiting for any queued alerts.
            dialog.show();
        }
    }
}
