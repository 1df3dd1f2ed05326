/*
 * Mutable bean holding a caller's options for joining a conference: identity (user id, name,
 * email, pcode, icon), UI switches for invite, chat and name input, voice choice, PSTN number, an
 * extension map and an invitation handler. Values go in through the constructors and setters and
 * come out through getters; nothing is validated or derived, so unset strings stay null.
 * TangInterface.joinConference reads the invitation handler and invitation type to decide which
 * IInvitationCall to install. TangInterface.reJoinConference reads name, email, user id, pcode,
 * icon url, the invite and chat flags and the extension map back out to restart a launcher
 * activity.
 */
package com.cydelix.sdk;

import java.util.HashMap;

public class ConferenceReq {

    private String conferenceId;// 会议号
    private String from;
    private String name;//名字
    private String email; //邮箱
    private String userId; //用户ID
    private String pcode;
    private String ucDomain;
    private String iconUrl; //头像
    private boolean isShowInvite; //是否显示邀请功能
    /**
     * Defaults to true, so chat is shown unless setShowChat(false) is called.
     */
    private boolean isShowChat = true; //是否显示聊天功能
    private HashMap<String, String> extParam;// 拓展属性
    /**
     * Defaults to true; both its getter and setter are marked deprecated.
     */
    private boolean isCallSelf = true;
    private boolean isShowInputName = false;// 是否显示用户输入名字的框
    private String pstnCallNumber;
    /**
     * Starts at AllowUserChooseVoiceType_Nil, not null.
     */
    private AllowUserChooseVoiceType allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_Nil;
    /**
     * VOIP unless the caller picks another type.
     */
    private PreferredVoiceType preferredVoiceType = PreferredVoiceType.VOIP;
    /**
     * When non-null, TangInterface.joinConference installs this handler directly and ignores
     * invitationType.
     */
    private IInvitationCall mInvitationCall;
    private String tempUserId;
    /**
     * Null by default; joinConference then falls through to SdkInvitationCallImpl, because null
     * does not equal GNET_ADDRESS_BOOK.
     */
    private TangInterface.InvitationType invitationType;

    public ConferenceReq() {
    }

    /**
     * Fields not passed here keep their declared defaults, e.g. chat shown and voice type VOIP.
     */
    public ConferenceReq(String userId, String name, String pcode) {
        this.userId = userId;
        this.name = name;
        this.pcode = pcode;
    }

    public ConferenceReq(String userId, String name, String pcode, String iconUrl) {
        this.userId = userId;
        this.name = name;
        this.pcode = pcode;
        this.iconUrl = iconUrl;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getUcDomain() {
        return ucDomain;
    }

    public void setUcDomain(String ucDomain) {
        this.ucDomain = ucDomain;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isShowInvite() {
        return isShowInvite;
    }

    public void setShowInvite(boolean showInvite) {
        isShowInvite = showInvite;
    }

    public boolean isShowChat() {
        return isShowChat;
    }

    public void setShowChat(boolean showChat) {
        isShowChat = showChat;
    }

    @Deprecated
    public boolean isCallSelf() {
        return isCallSelf;
    }

    @Deprecated
    public void setCallSelf(boolean callSelf) {
        isCallSelf = callSelf;
    }

    public void setAllowUserChooseVoiceType(AllowUserChooseVoiceType allowUserChooseVoiceType) {
        this.allowUserChooseVoiceType = allowUserChooseVoiceType;
    }

    public AllowUserChooseVoiceType getAllowUserChooseVoiceType() {
        return allowUserChooseVoiceType;
    }

    public PreferredVoiceType getPreferredVoiceType() {
        return preferredVoiceType;
    }

    public void setPreferredVoiceType(PreferredVoiceType preferredVoiceType) {
        this.preferredVoiceType = preferredVoiceType;
    }

    public String getPstnCallNumber() {
        return pstnCallNumber;
    }

    public void setPstnCallNumber(String pstnCallNumber) {
        this.pstnCallNumber = pstnCallNumber;
    }

    public void setTempUserId(String tempUserId) {
        this.tempUserId = tempUserId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isShowInputName() {
        return isShowInputName;
    }

    public void setShowInputName(boolean showInputName) {
        isShowInputName = showInputName;
    }

    public IInvitationCall getmInvitationCall() {
        return mInvitationCall;
    }

    public void setmInvitationCall(IInvitationCall mInvitationCall) {
        this.mInvitationCall = mInvitationCall;
    }

    /**
     * Returns the same map reference that was set, so changes made through it are seen by later
     * readers.
     */
    public HashMap<String, String> getExtParam() {
        return extParam;
    }

    public void setExtParam(HashMap<String, String> extParam) {
        this.extParam = extParam;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public TangInterface.InvitationType getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(TangInterface.InvitationType invitationType) {
        this.invitationType = invitationType;
    }
}
