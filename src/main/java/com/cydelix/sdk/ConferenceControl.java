/*
 * Drives an SDK caller's request to join a conference, from checking input through to launching
 * MeetingActivity or the phone dialer, and reports the outcome once through the TangCallback given
 * to the constructor. joinMeeting validates the name, may reopen a running meeting, then builds an
 * SDKJoinConferenceReq and hands it to doJoinMeeting. doJoinMeeting posts the join request and, on
 * success, fetches meeting info and picks VoIP, PSTN, call-in or no audio, possibly through a
 * chooser dialog. Server error codes can lead to a name prompt or a retry dialog instead. A global
 * "entering" flag in TangInterface is set when a request goes out and cleared on every reported
 * result or before each retry.
 */
package com.cydelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.http.biz.req.JoinConferenceReq;
import com.cydelix.http.biz.req.MeetingInfoReq;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.subscriber.JoinConferSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.CmdlineBean;
import com.cydelix.tangmeeting.components.PopupMenu;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.components.QsEditDialog;
import com.cydelix.tangmeeting.components.QsToast;
import com.cydelix.tangmeeting.dialog.ApplyDialog;
import com.cydelix.tangmeeting.dialog.ApplyedDialog;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.meeting.audio.AudioChooseDialog;
import com.cydelix.tangmeeting.meeting.menu.PhoneExchangePopupMenu;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.AndroidVersion;
import com.cydelix.tangmeeting.util.PermState;
import com.cydelix.tangmeeting.util.PermissionsChecker;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.util.SharedUtils;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.VerifyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds the state of one join attempt: the callback, the host context, the last request, the live
 * HTTP subscriber and the audio chooser dialog, shared by every nested callback below.
 */
public class ConferenceControl<T> {

    private static final String TAG = "ConferenceControl";
    /**
     * Receives exactly the results built by setErrorCallback, gotoMeeting or the helper
     * activities' callbacks; every exit path that reports goes through it.
     */
    private TangCallback<String> mCallback;

    /**
     * Used both for starting activities and for building dialogs, so dialog paths need an Activity
     * context while activity launches elsewhere add FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private ConferenceReq conferenceReq;
    /**
     * Kept so cancelEnterMeeting can unsubscribe the in-flight join request; it is replaced on
     * every call to doJoinMeeting, including retries.
     */
    private JoinConferSubscriber subscriber;
    /**
     * Minimum gap in milliseconds between two join successes that are acted upon; see the check in
     * the success handler.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last join success that was processed, starting at 0 so the first success always
     * passes the gap check.
     */
    private long lastClickTime = 0;
    /**
     * Becomes true once the user has submitted a name in the prompt, so a second name-related
     * error reports failure instead of prompting again.
     */
    private boolean inputName = false;
    /**
     * Created lazily on the first showAudioChoose call and reused afterwards, so its
     * OnShowListener is attached only once.
     */
    private AudioChooseDialog mAudioChooseDialog;


    /**
     * Stores the context and callback only; no request is made until joinMeeting is called.
     */
    public ConferenceControl(Context context, TangCallback<String> callback) {
        mCallback = callback;
        mContext = context;
    }

    /**
     * Detaches the subscriber of the latest join request so its onSuccess and onFailed no longer
     * run; before any join, or after a join, nothing happens or the old subscriber is unsubscribed
     * again.
     */
    public void cancelEnterMeeting(){
        if(subscriber != null){
            HttpMethods.getInstance().unSubscribe(subscriber);
        }
    }

    /**
     * Entry point for a join; inMeeting asks to reuse an already created conference rather than
     * request a new one.
     */
    public void joinMeeting(final ConferenceReq item, boolean inMeeting) {
        // Saved so getConferenceReq can return it; the nested callbacks use their own final
        // parameter instead.
        conferenceReq = item;

        // check name
        String name = item.getName();
        // The name is only checked when non-empty; an empty name is allowed here and may later
        // trigger the name prompt.
        if (!TextUtils.isEmpty(name) && (VerifyUtil.containsSpecialCharacters(name) || !VerifyUtil.judgeNameRange(name))) {
            setErrorCallback(40012, mContext.getString(R.string.gnet_sdk_error_contains_illegal_characters), null);
            return;
        }

        // When a conference already exists and meeting info was stored by an earlier join,
        // MeetingActivity is reopened and no callback is sent.
        if (inMeeting && TangInterface.isConferenceCreated()) {
            MeetingInfoResp info = SpfUtil.getInstance(mContext).getMeetingInfoData();
            if (info != null) {
                Intent i = new Intent(mContext, MeetingActivity.class);
                // The stored meeting counts as the same one when the requested pcode equals either
                // stored pcode; otherwise the activity is told to exit the current meeting.
                if (TextUtils.equals(info.getPcode1(), item.getPcode()) || TextUtils.equals(info.getPcode2(), item.getPcode())) {
                    i.putExtra("exitMeeting", false);
                } else {
                    i.putExtra("exitMeeting", true);
                }
                // Required because mContext may be an application context, which cannot start an
                // activity without a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                return;
            }
        }

        // X86 unSupport
        if (SystemUtils.isX86()) {
            setErrorCallback(40020, mContext.getString(R.string.e50707), null);
            return;
        }

        // Copies caller fields into the server request; the loop-back of tempUserId lets the
        // server see the id saved by a previous successful join.
        SDKJoinConferenceReq mJoinConferenceReq = new SDKJoinConferenceReq();

        mJoinConferenceReq.setPcode(item.getPcode());
        mJoinConferenceReq.setUserId(item.getUserId());
        mJoinConferenceReq.setEmail(item.getEmail());
        mJoinConferenceReq.setName(item.getName());
        mJoinConferenceReq.setIconUrl(item.getIconUrl());
        mJoinConferenceReq.setTempUserId((String) SharedUtils.get(mContext, "tempUserId", ""));
        LogUtil.i("TAG", "tempUserId--->" + mJoinConferenceReq.getTempUserId());
        mJoinConferenceReq.setFrom(item.getFrom());
        mJoinConferenceReq.setConferenceId(item.getConferenceId());
        mJoinConferenceReq.setUcDomain(item.getUcDomain());
        // Join type starts at 0; the retry dialogs in handleError change it to 1 or 2 and resubmit
        // the same object.
        mJoinConferenceReq.setJoinConfType(0);
        mJoinConferenceReq.setAppId(6);
        mJoinConferenceReq.setExtPrama(item.getExtParam());
        mJoinConferenceReq.setReqFrom("phoneSDK");
        // An empty name with showInputName set asks the user first; the entered text goes into the
        // request's input name and the join continues from the dialog.
        if(TextUtils.isEmpty(item.getName()) && item.isShowInputName()){
            showInputName(mJoinConferenceReq,item,false);
        }else{
            doJoinMeeting(mJoinConferenceReq, item);
        }
    }

    /**
     * Sends the join request and owns every follow-up step; all helpers below are members of the
     * anonymous subscriber so they share mJoinConferenceReq and conferenceReq.
     */
    private void doJoinMeeting(final SDKJoinConferenceReq mJoinConferenceReq, final ConferenceReq conferenceReq) {
        long nowTime = System.currentTimeMillis();

        // A second join while one is in flight is refused with code 17001 and a toast, without
        // touching the flag the first attempt owns.
        if (TangInterface.isEntering()) {
            QsToast.show(mContext, TangSdkApp.getAppContext().getString(R.string.gnet_enter_entering_meeting));
            BaseResp<String> baseResp = new BaseResp<>();
            baseResp.setReturn(false, 17001, TangSdkApp.getAppContext().getString(R.string.gnet_enter_entering_meeting));
            mCallback.onCallback(baseResp);
            return;
        }
        // Set before the request goes out; every retry path clears it first so this guard does not
        // reject the retry itself.
        TangInterface.setEntering(true);

        JoinConferenceReq req = new JoinConferenceReq(mJoinConferenceReq);
        // The subscriber is assigned inline so cancelEnterMeeting can later reach this exact
        // request.
        HttpMethods.getInstance().joinConference(req, subscriber = new JoinConferSubscriber() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is the conference call string; an empty one is reported as
                // 40010.
                String cmdLine = (String) o;
                if (TextUtils.isEmpty(cmdLine)) {
                    setErrorCallback(40010, mContext.getString(R.string.gnet_main_conf_call_string_failed), null);
                    return;
                }
                // The raw call string is stored globally before parsing, so it is kept even when
                // parsing fails.
                ConferenceContext.getInstance().setConfCallStringData(cmdLine);

                // A null bean means the call string could not be parsed and leads to the 40010
                // branch below.
                CmdlineBean bean = CmdlineBean.parse(cmdLine, conferenceReq);

                long curClickTime = Calendar.getInstance().getTimeInMillis();
                // Debounce: if two successes arrive within 1000 ms, for example at 5000 and 5600,
                // only the first is processed and the second does nothing.
                if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = curClickTime;
                    if (bean != null) {
                        // Rejects a requested choice set that asks for more than the command line
                        // allows, reporting 17000 through settingInvalid.
                        if (!checkAllowUserChooseVoiceType(conferenceReq.getAllowUserChooseVoiceType())) {
                            settingInvalid();
                            return;
                        }
                        // A non-Nil choice from the caller overrides the command line's own
                        // setting, so the checks that follow see the narrowed set.
                        if(conferenceReq.getAllowUserChooseVoiceType() != AllowUserChooseVoiceType.AllowUserChooseVoiceType_Nil ){
                            TangSdkApp.getmCmdLine().setAllowUserChooseVoiceType(conferenceReq.getAllowUserChooseVoiceType());
                        }

                        AllowUserChooseVoiceType type = TangSdkApp.getmCmdLine().getAllowUserChooseVoiceType();
                        // When the preferred type is not allowed by the effective choice set, it
                        // is replaced: PSTN unless the audio select type is 1, in which case VoIP.
                        if(!inRangWithJoinVoiceType(conferenceReq.getPreferredVoiceType(),type)){
                            if(TangSdkApp.getmCmdLine().checkAudioSelectType() != 1){
                                conferenceReq.setPreferredVoiceType(PreferredVoiceType.PSTN);
                            }else{
                                conferenceReq.setPreferredVoiceType(PreferredVoiceType.VOIP);
                            }
                        }

                        // Saved for the next joinMeeting, which reads it back as tempUserId.
                        SharedUtils.put(mContext, "tempUserId", bean.getUserId());
                        // Meeting info is looked up with the conference and user ids taken from
                        // the parsed call string.
                        MeetingInfoReq req = new MeetingInfoReq("6", bean.getConfId(), bean.getUserId(), "false");
                        HttpMethods.getInstance().getMeetingInfo(req, new BaseSubscriber<MeetingInfoResp>() {
                            @Override
                            public void onSuccess(MeetingInfoResp resp) {
                                if (resp != null) {
                                    // Persisted so joinMeeting's in-meeting check and callin can
                                    // read it later.
                                    SpfUtil.getInstance(TangSdkApp.getAppContext()).setMeetingInfoData(resp);
                                    ConferenceContext.getInstance().setInvitationPcode(resp.getPcode2());
                                    // Audio routing starts only after meeting info is stored,
                                    // because the PSTN call-in path needs its access numbers and
                                    // pcodes.
                                    onGetMeetingInfoComplete();
                                } else {
                                    setErrorCallback(40011, mContext.getString(R.string.gnet_join_failed_conference_info_failed), null);
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg, Object params) {
                                setErrorCallback(code, msg, null);
                            }
                        });
                    } else {
                        //解析callstring的json类、字段为空
                        setErrorCallback(40010, mContext.getString(R.string.gnet_main_conf_call_string_failed), null);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, Object params) {
                // For 52229 the server message is replaced with the local force-upgrade text, and
                // handleError keeps the params for the caller.
                if (code == 52229) {
                    handleError(code, mContext.getString(R.string.gnet_sdk_force_upgrade_toast), params);
                } else {
                    handleError(code, msg, params);
                }
            }

            // Maps server error codes to UI: a name prompt, a confirm dialog that retries with
            // another join type, or a plain failure callback.
            private void handleError(int code, String msg, Object params) {
                switch (code) {
                    case 50712:
                    case 50713:
                        // Prompts for a name only once per ConferenceControl; after the user has
                        // entered one, the same codes are reported as failures.
                        if (conferenceReq.isShowInputName() && !inputName) {
                            showInputName(mJoinConferenceReq, conferenceReq, true);
                        } else {
                            setErrorCallback(code, msg, null);
                        }
                        break;
                    case 50731:
                        // The negative button reports 15007; the positive one clears the entering
                        // flag and resubmits the same request with join type 2.
                        showAlertDialog(TangSdkApp.getAppContext().getString(R.string.gnet_enter_50731_msg),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_got_it),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_50731_positive),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setErrorCallback(15007, "", null);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mJoinConferenceReq.setJoinConfType(2);
                                        TangInterface.setEntering(false);
                                        doJoinMeeting(mJoinConferenceReq, conferenceReq);
                                    }
                                }
                        );

                        break;
                    case 50732:
                        // Params must be null or a String here; a non-empty value is wrapped, so
                        // "abc" becomes "(abc)" before going into the message.
                        String details = (String) params;
                        if (!TextUtils.isEmpty(details)) {
                            details = String.format("(%s)", details);
                        }

                        // Same confirm-and-retry pattern as 50731, but the retry uses join type 1.
                        showAlertDialog(String.format(TangSdkApp.getAppContext().getString(R.string.gnet_enter_50732_msg), details),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_got_it),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_50732_positive),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setErrorCallback(15007, "", null);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mJoinConferenceReq.setJoinConfType(1);
                                        TangInterface.setEntering(false);
                                        doJoinMeeting(mJoinConferenceReq, conferenceReq);
                                    }
                                }
                        );
                        break;
                    case 50734:
                        // Same confirm-and-retry pattern, retrying with join type 2.
                        showAlertDialog(TangSdkApp.getAppContext().getString(R.string.gnet_enter_50734_msg),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_got_it),
                                TangSdkApp.getAppContext().getString(R.string.gnet_enter_50734_positive),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setErrorCallback(15007, "", null);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mJoinConferenceReq.setJoinConfType(2);
                                        TangInterface.setEntering(false);
                                        doJoinMeeting(mJoinConferenceReq, conferenceReq);
                                    }
                                }
                        );
                        break;
                    case 52229:
                        // Only this code forwards params to the caller; setErrorCallback casts
                        // them to String.
                        setErrorCallback(code, msg, params);
                        break;
                    default:
                        setErrorCallback(code, msg, null);
                        break;
                }
            }

            // Builds a two-button alert that cannot be dismissed by back or outside touch, so one
            // of the two listeners always decides the outcome.
            private void showAlertDialog(String msg, String negativeStr, String positiveStr, DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
                QsAlertDialog dialog = new QsAlertDialog.Builder(mContext)
                        .setTitle("")
                        .setMessage(msg)
                        .setPositiveButton(positiveStr, positiveListener)
                        .setNegativeButton(negativeStr, negativeListener)
                        .create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            // Subset test on bit values: if the command line allows 3 and the request asks for 1,
            // 3|1 is 3 and it passes; asking for 4 gives 7 and fails.
            private boolean checkAllowUserChooseVoiceType(AllowUserChooseVoiceType type) {
                AllowUserChooseVoiceType originType = TangSdkApp.getmCmdLine().getAllowUserChooseVoiceType();
                int with = originType.getValue() | type.getValue();

                if (with == originType.getValue()) {
                    // type only contains bits that the command line allows
                    return true;
                } else {
                    return false;
                }
            }

            // Routes by preferred type; any other value, such as NONE, falls back to PSTN when the
            // audio select type is 2 and to the chooser dialog otherwise.
            private void onGetMeetingInfoComplete() {
                if (conferenceReq.getPreferredVoiceType() == PreferredVoiceType.VOIP) {
                    enterMeetingWithVoip();
                } else if (conferenceReq.getPreferredVoiceType() == PreferredVoiceType.PSTN) {
                    enterMeetingWithPstn();
                } else if (conferenceReq.getPreferredVoiceType() == PreferredVoiceType.NO_VOICE) {
                    enterMeetingWithoutAudio();
                } else {
                    if (TangSdkApp.getmCmdLine().checkAudioSelectType() == 2) {
                        enterMeetingWithPstn();
                    } else {
                        showAudioChoose();
                    }
                }
            }

            // Shows the chooser and re-binds its action listener each time, while the show
            // listener set once refreshes button state on every show.
            private void showAudioChoose() {
                if (mAudioChooseDialog == null) {
                    mAudioChooseDialog = new AudioChooseDialog(ConferenceControl.this.mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    mAudioChooseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // VoIP and PSTN buttons follow the command line; PSTN stays visible
                            // but disabled while trial apply is shown.
                            if (TangSdkApp.getmCmdLine().isShowVoip()) {
                                mAudioChooseDialog.showVoipBtn();
                            } else {
                                mAudioChooseDialog.hideVoipBtn();
                            }

                            if (TangSdkApp.getmCmdLine().isShowPstn()) {
                                mAudioChooseDialog.showPstnBtn();
                                if (TangSdkApp.getmCmdLine().isShowTrailApply()) {
                                    mAudioChooseDialog.setPstnBtnDisabled();
                                } else {
                                    mAudioChooseDialog.setPstnBtnEnabled();
                                }
                            } else {
                                mAudioChooseDialog.hidePstnBtn();
                            }

                            // Without record permission, VoIP is disabled only after the
                            // lack-permission dialog has been shown once; until then it stays
                            // tappable so the user can be asked.
                            if (!PermissionsChecker.hasRecordAudioPerm(ConferenceControl.this.mContext)) {
                                boolean isAudioRecAsked = (Boolean) SharedUtils.get(ConferenceControl.this.mContext, "lackAudioPerm", false);
                                if (isAudioRecAsked) {
                                    mAudioChooseDialog.setVoipBtnDisabled();
                                }
                            } else {
                                mAudioChooseDialog.setVoipBtnEnabled();
                            }
                        }
                    });
                }

                mAudioChooseDialog.show();
                mAudioChooseDialog.setActionListener(new AudioChooseDialog.AudioChooseActionListener() {
                    @Override
                    public void onMaskViewClicked() {
                        hideAudioChoose();
                        setErrorCallback(15007, "", null);
                    }

                    @Override
                    public void onVoipClicked() {
                        PermState state = PermissionsChecker.checkRecordAudioRecPerm(ConferenceControl.this.mContext, false);
                        // DENIED shows the lack-permission dialog; DEFAULT goes to
                        // enterMeetingWithVoip without hiding the chooser, since the permission
                        // activity's callback hides it.
                        if (PermState.DENIED == state) {    // 拒绝, 提示无权限模式
                            showLackAudioPermDialog();
                        } else if (PermState.GRANTED == state) {
                            hideAudioChoose();
                            enterMeetingWithVoip();
                        } else if (PermState.DEFAULT == state) {    // 未申请
                            enterMeetingWithVoip();
                        }
                    }

                    @Override
                    public void onPstnClicked() {
                        // Each choice starts its path first and then hides the chooser.
                        enterMeetingWithPstn();
                        hideAudioChoose();
                    }

                    @Override
                    public void onNoneClicked() {
                        enterMeetingWithoutAudio();
                        hideAudioChoose();
                    }
                });
                mAudioChooseDialog.showContentView();
            }

            // Dismisses and hides the content only while showing, so calling it twice or before
            // creation does nothing.
            private void hideAudioChoose() {
                if (mAudioChooseDialog != null && mAudioChooseDialog.isShowing()) {
                    mAudioChooseDialog.dismiss();
                    mAudioChooseDialog.hideContentView();
                }
            }

            // Joins with VoIP (audio type 1); without record permission, the first attempt asks
            // for it and later attempts fail with 40001.
            private void enterMeetingWithVoip() {
                if (!PermissionsChecker.hasRecordAudioPerm(ConferenceControl.this.mContext)) {
                    boolean isAudioRecAsked = (Boolean) SharedUtils.get(ConferenceControl.this.mContext, "audioPermAsked", false);
                    if (!isAudioRecAsked) {
                        // On Marshmallow and above the permission is requested through
                        // AudioPermActivity; below it, the meeting opens directly with VoIP.
                        if (AndroidVersion.hasMarshmallow()) {
                            Intent intent = new Intent(ConferenceControl.this.mContext, AudioPermActivity.class);
                            // Static callback read by AudioPermActivity; a grant forwards its
                            // response as the join result, a refusal shows the lack-permission
                            // dialog.
                            AudioPermActivity.permCallbak = new TangCallback<String>() {
                                @Override
                                public void onCallback(BaseResp<String> baseResp) {
                                    hideAudioChoose();

                                    if (!baseResp.getResult()) {
                                        showLackAudioPermDialog();
                                    } else {
                                        mCallback.onCallback(baseResp);
                                        TangInterface.setEntering(false);
                                    }
                                }
                            };
                            ConferenceControl.this.mContext.startActivity(intent);
                        } else {
                            gotoMeeting(1);
                        }
                        // Recorded even below Marshmallow, so the permission request happens at
                        // most once per stored preference.
                        SharedUtils.put(ConferenceControl.this.mContext, "audioPermAsked", true);
                    } else {
                        setErrorCallback(40001, ConferenceControl.this.mContext.getString(R.string.gnet_lack_audio_perm_msg2), null);
                    }
                } else {
                    gotoMeeting(1);
                }
            }

            // Joins with phone audio: trial users get an apply dialog, call-in meetings dial out
            // through callin, and otherwise a number is chosen or asked for.
            private void enterMeetingWithPstn() {
                if (TangSdkApp.getmCmdLine().isShowTrailApply()) {
                    if (LoginContext.getInstance().getApplyed()) {
                        ApplyedDialog dialog = new ApplyedDialog(mContext);
                        dialog.show();
                    } else {
                        ApplyDialog dialog = new ApplyDialog(mContext);
                        dialog.show();
                    }
                } else {
                    if(TangSdkApp.getmCmdLine().isCallIn()){
                        callin();
                    }else{
                        // A number supplied by the caller wins; without one, the phone menu is
                        // used when the select type is 2 and showInputName is set.
                        if(TextUtils.isEmpty(conferenceReq.getPstnCallNumber())){
                            if(TangSdkApp.getmCmdLine().checkAudioSelectType() == 2 && conferenceReq.isShowInputName()){
                                showPhoneSelectMenu();
                            }else{
                                // Picks a stored phone, preferring the second; with neither
                                // stored, the empty number makes gotoMeeting open the dial screen.
                                String phone = ConferenceContext.getInstance().getTempPhone();
                                String secondPhone = ConferenceContext.getInstance().getTempSecondPhone();
                                if (!TextUtils.isEmpty(secondPhone)) {
                                    phone = secondPhone;
                                }
                                phone = TextUtils.isEmpty(phone) ? "" : phone;
                                conferenceReq.setPstnCallNumber(phone);
                                gotoMeeting(2);
                            }
                        }else{
                            gotoMeeting(2);
                        }
                    }
                }
            }

            private void enterMeetingWithoutAudio() {
                gotoMeeting(0);
            }

            // Audio type is 0 for none, 1 for VoIP and 2 for phone, as chosen by the callers
            // above; success is reported only after the activity starts.
            private void gotoMeeting(int audioType) {
                Intent intent = new Intent(ConferenceControl.this.mContext, MeetingActivity.class);
                intent.putExtra("audioType", audioType);
                List<BeanCollection> contacts = ContactCollection.getInstance().getContacts();
                // Contacts are copied into an ArrayList so the extra is serializable, then cleared
                // so they go to one meeting only.
                if(contacts != null && contacts.size()>0){
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(contacts);
                    intent.putExtra("contracts", (Serializable) objects);
                    ContactCollection.getInstance().clearContracts();
                }
                if (audioType == 2) {
                    // Phone audio without a number goes to the dial screen and returns, leaving
                    // the result to TempActivity's callback.
                    if(TextUtils.isEmpty(conferenceReq.getPstnCallNumber())){
                        gotoDail();
                        return;
                    }
                    intent.putExtra("phoneNum", conferenceReq.getPstnCallNumber());
                }
                ConferenceControl.this.mContext.startActivity(intent);

                BaseResp<String> mBaseResponse = new BaseResp<>();
                mBaseResponse.setReturn(true);
                // The success result is sent before the flag is cleared, matching the order used
                // by setErrorCallback.
                mCallback.onCallback(mBaseResponse);
                TangInterface.setEntering(false);
            }

            // Shown at most once per stored lackAudioPerm flag; after that only a toast appears
            // and no result is reported.
            private void showLackAudioPermDialog() {
                boolean isAudioRecAsked = (Boolean) SharedUtils.get(ConferenceControl.this.mContext, "lackAudioPerm", false);
                if (!isAudioRecAsked) {
                    QsAlertDialog.Builder builder = new QsAlertDialog.Builder(ConferenceControl.this.mContext);
                    builder.setTitle("")
                            .setMessage(ConferenceControl.this.mContext.getString(R.string.gnet_lack_audio_perm_msg))
                            .setNegativeButton(
                                    ConferenceControl.this.mContext.getString(R.string.gnet_lack_audio_perm_negative),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the system permission page and reports 15007,
                                            // since the join cannot continue until the user
                                            // returns.
                                            SystemUtils.gotoPermissionEditPage(ConferenceControl.this.mContext);
                                            dialog.dismiss();
                                            setErrorCallback(15007, "", null);
                                            TangInterface.setEntering(false);
                                        }
                                    });
                    // The phone fallback button appears only when the select type is not 1 or the
                    // user is on trial.
                    if (TangSdkApp.getmCmdLine().checkAudioSelectType() != 1 || LoginContext.getInstance().isTrailUser()) {
                        builder.setPositiveButton(ConferenceControl.this.mContext.getString(R.string.gnet_lack_audio_perm_positive),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Trial users see an apply dialog and the flag is cleared;
                                        // otherwise the join switches to the phone path.
                                        if (TangSdkApp.getmCmdLine().isShowTrailApply()) {
                                            if (LoginContext.getInstance().getApplyed()) {
                                                ApplyedDialog dialog2 = new ApplyedDialog(mContext);
                                                dialog2.show();
                                            } else {
                                                ApplyDialog dialog2 = new ApplyDialog(mContext);
                                                dialog2.show();
                                            }
                                            TangInterface.setEntering(false);
                                        } else {
                                            enterMeetingWithPstn();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }
                    QsAlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    // The chooser is hidden so this dialog is the only thing the user can act on.
                    hideAudioChoose();

                    SharedUtils.put(ConferenceControl.this.mContext, "lackAudioPerm", true);
                } else {
                    QsToast.show(mContext, mContext.getString(R.string.gnet_lack_audio_perm_msg2));
                }
            }

            // Lets the user pick a stored number, pick another through the dial screen, or cancel;
            // with no stored numbers it goes straight to dialing.
            private void showPhoneSelectMenu() {
                String firstPhone = ConferenceContext.getInstance().getTempPhone();
                String secondPhone = ConferenceContext.getInstance().getTempSecondPhone();

                if (TextUtils.isEmpty(firstPhone) && TextUtils.isEmpty(secondPhone)) {
                    gotoDail();
                    return;
                }

                final PhoneExchangePopupMenu menu = new PhoneExchangePopupMenu(ConferenceControl.this.mContext, null);
                menu.setMode(PhoneExchangePopupMenu.MODE_ONLINE);
                // The menu is added to the activity's content view, so it needs an Activity
                // context.
                if (ConferenceControl.this.mContext instanceof Activity) {
                    ViewGroup parent = (ViewGroup) ((Activity) ConferenceControl.this.mContext).findViewById(android.R.id.content);
                    parent.addView(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    menu.hideTitle();
                    menu.showMenuThirdItem();
                    menu.setOnPopupMenuClickedListener(new PopupMenu.OnPopupMenuClickedListener() {
                        @Override
                        public void onFirstItemClicked(View v) {
                            // The chosen number is read from the clicked item's text, not from the
                            // stored values.
                            String firstPhone = ((TextView) v).getText().toString();
                            LogUtil.i(TAG, "first : " + firstPhone);
                            conferenceReq.setPstnCallNumber(firstPhone);
                            menu.hide();
                            gotoMeeting(2);
                        }

                        @Override
                        public void onSecondItemClicked(View v) {
                            String secondPhone = ((TextView) v).getText().toString();
                            LogUtil.i(TAG, "second : " + secondPhone);
                            conferenceReq.setPstnCallNumber(secondPhone);
                            menu.hide();
                            gotoMeeting(2);
                        }

                        @Override
                        public void onThirdItemClicked(View v) {
                            gotoDail();
                            menu.hide();
                        }

                        @Override
                        public void onCancelClicked(View v) {
                            setErrorCallback(15007, "", null);
                        }
                    });
                    // Only the middle slot gets a number, the second stored phone if present or
                    // else the first; the outer slots are blank.
                    menu.showMenu(new String[]{"", TextUtils.isEmpty(secondPhone) ? firstPhone : secondPhone, ""});
                } else {
                    // Without an Activity there is no menu, so the second stored phone is used
                    // over the first.
                    conferenceReq.setPstnCallNumber(TextUtils.isEmpty(secondPhone) ? firstPhone : secondPhone);
                    gotoMeeting(2);
                }
            }

            // Opens TempActivity, whose callback delivers the final join result and clears the
            // entering flag.
            private void gotoDail() {
                LogUtil.i(TAG, "--> goto dail");
                Intent intent = new Intent(mContext, TempActivity.class);
                TempActivity.permCallbak = new TangCallback<String>() {
                    @Override
                    public void onCallback(BaseResp<String> baseResp) {
                        mCallback.onCallback(baseResp);
                        TangInterface.setEntering(false);
                    }
                };
                mContext.startActivity(intent);
            }

            // Dials the conference access number through CallinPermActivity's permission check,
            // then opens the meeting with no in-app audio.
            private void callin() {
                MeetingInfoResp info = SpfUtil.getInstance(TangSdkApp.getAppContext()).getMeetingInfoData();
                if (info != null) {
                    String accessNumber = "";
                    // Uses the first access number only; an empty list leaves it empty and the
                    // call is abandoned with 15007 below.
                    if (info.getAccessNumList().size() > 0) {
                        accessNumber = info.getAccessNumList().get(0).getNumber();
                    }

                    String confCode = "";
                    // The host's own meeting is dialled with pcode1, others with pcode2.
                    if (TangSdkApp.getmCmdLine().isMyConf()) {
                        confCode = info.getPcode1();
                    } else {
                        confCode = info.getPcode2();
                    }

                    String pinCode = TangSdkApp.getmCmdLine().getPinCode();

                    if (!TextUtils.isEmpty(accessNumber) && !TextUtils.isEmpty(confCode)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("tel:");
                        stringBuffer.append(accessNumber);
                        stringBuffer.append(",");
                        // Adds a second comma on MIUI, so the dialer waits longer before sending
                        // the conference code.
                        if (SystemUtils.checkIsMiuiRom()) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(confCode);
                        String number = stringBuffer.toString();
                        LogUtil.i(TAG, "--> callin ," + number);
                        Intent intent = new Intent(mContext, CallinPermActivity.class);
                        CallinPermActivity.permCallbak = new TangCallback<String>() {
                            @Override
                            public void onCallback(BaseResp<String> baseResp) {
                                if (baseResp.getResult()) {
                                    try {
                                        LogUtil.i(TAG, "--> do callin");
                                        Intent intentCall = new Intent("android.intent.action.CALL", Uri.parse(number));
                                        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The meeting opens first with audio type 0, then the call
                                        // is placed from the application context with a new task.
                                        gotoMeeting(0);
                                        TangSdkApp.getAppContext().startActivity(intentCall);
                                    } catch (SecurityException e) {
                                        QsToast.show(mContext, TangSdkApp.getAppContext().getString(R.string.gnet_meeting_call_permission_error));
                                        setErrorCallback(15007, "", null);
                                    }
                                } else {
                                    QsToast.show(mContext, TangSdkApp.getAppContext().getString(R.string.gnet_meeting_call_permission_error));
                                    setErrorCallback(15007, "", null);
                                }
                            }
                        };
                        ConferenceControl.this.mContext.startActivity(intent);
                    } else {
                        setErrorCallback(15007, "", null);
                    }
                }
            }
        });
    }

    /**
     * Returns whether the preferred type fits the choice set: NONE, NO_VOICE or a Nil set always
     * fit, PSTN fits unless the set equals VoIP's value, and otherwise the type's bits ANDed with
     * the set must equal VoIP's value.
     */
    private boolean inRangWithJoinVoiceType(PreferredVoiceType voiceType,AllowUserChooseVoiceType chooseVoiceType ) {

        if(voiceType == PreferredVoiceType.NONE
                || voiceType == PreferredVoiceType.NO_VOICE
                || chooseVoiceType ==  AllowUserChooseVoiceType.AllowUserChooseVoiceType_Nil){
            return true;
        }
        if(voiceType == PreferredVoiceType.PSTN ){
            return chooseVoiceType.getValue() != PreferredVoiceType.VOIP.getValue();
        }

        int with = voiceType.getValue() & (chooseVoiceType.getValue());

        if (with == PreferredVoiceType.VOIP.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports 17000 when the requested choice set exceeds what the command line allows.
     */
    private void settingInvalid() {
        setErrorCallback(17000, mContext.getString(R.string.gnet_set_user_voice_choose_type_failed), null);
    }

    /**
     * Asks for a display name and resubmits the join; isErrorCode marks calls from the error path,
     * where the entering flag is still set and must be cleared first.
     */
    private void showInputName(final SDKJoinConferenceReq mJoinConferenceReq,final ConferenceReq conferenceReq,boolean isErrorCode){
        QsEditDialog dialog = new QsEditDialog(mContext);
        dialog.setTitle(TangSdkApp.getAppContext().getString(R.string.gnet_enter_input_name_title))
                .setEditTextHint(TangSdkApp.getAppContext().getString(R.string.gnet_enter_input_name_hint))
                .setPositiveButton(TangSdkApp.getAppContext().getString(R.string.gnet_enter_input_name_positive))
                .setNegativeButton(TangSdkApp.getAppContext().getString(R.string.gnet_cancel))
                .setPattern(Pattern.compile("[^%&\"'\\\\]{1,}"))
                .setFilterEmail(true)
                .show();
        dialog.setOnClickListener(new QsEditDialog.OnClickListener() {
            @Override
            public void onPositiveClick(QsEditDialog dialog, String inputText) {
                dialog.dismiss();
                // The trimmed text goes into the input name field, leaving the original name
                // unchanged.
                mJoinConferenceReq.setInputName(inputText.trim());
                if(isErrorCode){
                    TangInterface.setEntering(false);
                }
                doJoinMeeting(mJoinConferenceReq, conferenceReq);
                // Set after the resubmit, so a later name-related error reports failure instead of
                // prompting again.
                inputName = true;
            }

            @Override
            public void onNegativeClick(QsEditDialog dialog, String inputText) {
                dialog.dismiss();
                // Cancelling counts as the user abandoning the join and reports 15007.
                setErrorCallback(15007, "", null);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Single failure exit: obj must be null or a String, and the entering flag is cleared after
     * the callback so a new join can start.
     */
    private void setErrorCallback(int code, String msg, Object obj) {
        BaseResp<String> mBaseResponse = new BaseResp<>();
        mBaseResponse.setReturn(false, code, msg, (String) obj);
        mCallback.onCallback(mBaseResponse);
        TangInterface.setEntering(false);
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * Returns the request from the latest joinMeeting, or null before the first call.
     */
    public ConferenceReq getConferenceReq(){
        return conferenceReq;
    }
}
