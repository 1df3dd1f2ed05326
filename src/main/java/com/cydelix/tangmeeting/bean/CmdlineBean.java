/*
 * Holds the launch parameters of a conference session, parsed from a command-line string of
 * /key:value pairs into one shared instance obtained from TangSdkApp. parse splits the string with
 * parseToMap and copies each known key into this bean. It turns flag keys into booleans and merges
 * UI switches from an optional customize JSON with values from the ConferenceReq. Finally it
 * derives allowUserChooseVoiceType from the voice permission, the call-out flags and whether the
 * current user owns the conference. The audio query methods all read that derived type, so they
 * reflect whatever parse or setAllowUserChooseVoiceType last stored. setPuid and setConfscalePSTN
 * also write into LoginContext.
 */
package com.cydelix.tangmeeting.bean;

import android.text.TextUtils;

import com.cydelix.TangSdkApp;
import com.cydelix.net.utils.LogUtil;
import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.sdk.AllowUserChooseVoiceType;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.tangmeeting.state.LoginContext;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class CmdlineBean {

    private String cid;
    private String huid;
    private String puid;
    private String userId;
    private String umsUserId;
    private String runMode;
    private String confId;
    private String appId;
    private String siteId;
    private String skinId;
    private String updateServer;
    private String updatePort;
    private String domain;
    private String hostStatus;
    /**
     * Set by parse to whether huid equals puid; this differs from isMyConf, which compares puid
     * with umsUserId.
     */
    private boolean isHost;

    /**
     * These UI switches start true, and parse overwrites each of them on every non-empty command
     * line, either from the customize JSON or with fixed defaults.
     */
    private boolean showContactsInConf = true;
    private boolean QQInvite = true;
    private boolean wechatInvite = true;
    private boolean avatarStyle = true;
    private boolean panelStyle = true;
    private boolean endConfRemider = true;
    /**
     * 标识是否开启聊天功能
     */
    private boolean isShowChat = true;
    /**
     * parse does not set this; it stays true unless setCallSelf changes it.
     */
    private boolean isCallSelf = true;

    /**
     * 主持人在本会议中语音选择的权限
     *     0: VOIP/PSTN//支持VOIP或PSTN
     *     1：PSTN//支持PSTN
     *     2：VOIP//支持VOIP
     *     3：VOIP/入呼//支持VOIP或入呼
     */
    private String allowUserVoice;
    /**
     * 主持人是否允许呼出，false 时只能入呼加入
     */
    private boolean isAllowHostCall;
    /**
     * 参会者是否允许呼出，false 时只能入呼加入
     */
    private boolean isAllowAttendeeCall;
    /**
     * 语音加入优先方式
     */
    private String audioPriority;
    /**
     * 入会密码
     */
    private String pinCode;
    /**
     * 视频模式
     */
    private String videoMode;
    /**
     * 允许音视频
     */
    private String allowPV;
    /**
     * 试用的pid
     */
    private String pid;

    /**
     * 试用的入口
     */
    private String fromTry;
    /**
     * 是否绑定PSTN会议
     */
    private boolean isBindPstnConf;
    /**
     * 是否支持高清视频
     */
    private boolean supportHDVideo;
    /**
     * 允许的ACL角色列表
     */
    private String roleList;

    /* 是否开启文档共享 */
    private boolean docServiceAvailable;

    private String svc;

    private String customize;
    private String confscalePSTN;
    private boolean showMarking;
    private boolean sharedWhiteboard;


    /** 选择音频参会默认方式 */
    private AllowUserChooseVoiceType allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_Nil;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getPuid() {
        return puid;
    }

    /**
     * Besides storing the value, seeds LoginContext's login user id from puid, but only while that
     * id is still -1. A null or non-numeric puid makes Integer.valueOf throw, and the catch puts
     * -1 back, so a later numeric puid can still seed it.
     */
    public void setPuid(String puid) {
        this.puid = puid;
        if(LoginContext.getInstance().getLoginUserId() ==-1){
            try{
                LoginContext.getInstance().setLoginUserId(Integer.valueOf(puid));
            }catch (Exception e){
                LoginContext.getInstance().setLoginUserId(-1);
            }
        }
        LogUtil.i("CmdlineBean","puid-->"+puid);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUmsUserId() {
        return umsUserId;
    }

    public void setUmsUserId(String umsUserId) {
        this.umsUserId = umsUserId;
    }

    public String getRunMode() {
        return runMode;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public String getUpdateServer() {
        return updateServer;
    }

    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
    }

    public String getUpdatePort() {
        return updatePort;
    }

    public void setUpdatePort(String updatePort) {
        this.updatePort = updatePort;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    public boolean isAllowAttendeeCall() {
        return isAllowAttendeeCall;
    }

    public void setAllowAttendeeCall(boolean allowAttendeeCall) {
        isAllowAttendeeCall = allowAttendeeCall;
    }

    public boolean isAllowHostCall() {
        return isAllowHostCall;
    }

    public void setAllowHostCall(boolean allowHostCall) {
        isAllowHostCall = allowHostCall;
    }

    public String getAudioPriority() {
        return audioPriority;
    }

    public void setAudioPriority(String audioPriority) {
        this.audioPriority = audioPriority;
    }

    public String getAllowUserVoice() {
        return allowUserVoice;
    }

    /**
     * True only for permission "0" (VOIP or PSTN); a null allowUserVoice gives false because
     * equals is called on the literal.
     */
    public boolean isAllowVoipPstn(){
        return "0".equals(allowUserVoice);
    }
    /**
     * PSTN is allowed for permission "1" and also for "0"; "2", "3" or null give false.
     */
    public boolean isAllowPstn(){
        return "1".equals(allowUserVoice) || isAllowVoipPstn();
    }
    public void setAllowUserVoice(String allowUserVoice) {
        this.allowUserVoice = allowUserVoice;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(String videoMode) {
        this.videoMode = videoMode;
    }

    public String getAllowPV() {
        return allowPV;
    }

    public void setAllowPV(String allowPV) {
        this.allowPV = allowPV;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFromTry() {
        return fromTry;
    }

    public void setFromTry(String fromTry) {
        this.fromTry = fromTry;
    }

    public boolean isBindPstnConf() {
        return isBindPstnConf;
    }

    public void setBindPstnConf(boolean bindPstnConf) {
        isBindPstnConf = bindPstnConf;
    }

    public boolean isSupportHDVideo() {
        return supportHDVideo;
    }

    public void setSupportHDVideo(boolean supportHDVideo) {
        this.supportHDVideo = supportHDVideo;
    }

    public String getRoleList() {
        return roleList;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public boolean isDocServiceAvailable() {
        return docServiceAvailable;
    }

    public void setDocServiceAvailable(boolean docServiceAvailable) {
        this.docServiceAvailable = docServiceAvailable;
    }

    public String getSvc() {
        return svc;
    }

    public void setSvc(String svc) {
        this.svc = svc;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public boolean isQQInvite() {
        return QQInvite;
    }

    public void setQQInvite(boolean QQInvite) {
        this.QQInvite = QQInvite;
    }

    public boolean isWechatInvite() {
        return wechatInvite;
    }

    public void setWechatInvite(boolean wechatInvite) {
        this.wechatInvite = wechatInvite;
    }

    public boolean isAvatarStyle() {
        return avatarStyle;
    }

    public void setAvatarStyle(boolean avatarStyle) {
        this.avatarStyle = avatarStyle;
    }

    public boolean isShowContactsInConf() {
        return showContactsInConf;
    }

    public void setShowContactsInConf(boolean showContactsInConf) {
        this.showContactsInConf = showContactsInConf;
    }

    public boolean isPanelStyle() {
        return panelStyle;
    }

    public void setPanelStyle(boolean panelStyle) {
        this.panelStyle = panelStyle;
    }

    public boolean isEndConfRemider() {
        return endConfRemider;
    }

    public void setEndConfRemider(boolean endConfRemider) {
        this.endConfRemider = endConfRemider;
    }

    public boolean isShowChat() {
        return isShowChat;
    }

    public void setShowChat(boolean showChat) {
        isShowChat = showChat;
    }

    public boolean isCallSelf() {
        return isCallSelf;
    }

    public void setCallSelf(boolean callSelf) {
        isCallSelf = callSelf;
    }

    /**
     * Ownership test: true when puid equals umsUserId; TextUtils.equals also returns true when
     * both are null, as before parse has filled them.
     */
    public boolean isMyConf(){
        return TextUtils.equals(getPuid(),getUmsUserId());
    }

    /**
     * Shape of the customize JSON. Each field is an int flag, and parse treats non-zero as on for
     * every field except avatarStyle, which it sets true only when the value is 0.
     */
    public static class Customize{

        /**
         * showContactsInConf : 1
         * QQInvite : 1
         * wechatInvite : 1
         * avatarStyle : 1
         * panelStyle : 1
         * endConfRemider : 1
         */

        private int showContactsInConf;
        private int QQInvite;
        private int wechatInvite;
        private int avatarStyle;
        private int panelStyle;
        private int endConfRemider;

        public int getAvatarStyle() {
            return avatarStyle;
        }

        public void setAvatarStyle(int avatarStyle) {
            this.avatarStyle = avatarStyle;
        }

        public int getPanelStyle() {
            return panelStyle;
        }

        public void setPanelStyle(int panelStyle) {
            this.panelStyle = panelStyle;
        }

        public int getEndConfRemider() {
            return endConfRemider;
        }

        public void setEndConfRemider(int endConfRemider) {
            this.endConfRemider = endConfRemider;
        }

        public int getShowContactsInConf() {
            return showContactsInConf;
        }

        public void setShowContactsInConf(int showContactsInConf) {
            this.showContactsInConf = showContactsInConf;
        }

        public int getQQInvite() {
            return QQInvite;
        }

        public void setQQInvite(int QQInvite) {
            this.QQInvite = QQInvite;
        }

        public int getWechatInvite() {
            return wechatInvite;
        }

        public void setWechatInvite(int wechatInvite) {
            this.wechatInvite = wechatInvite;
        }

        /**
         * Parses the JSON with Gson; null or empty input returns null, which makes parse fall back
         * to its defaults. Fields missing from the JSON stay 0.
         */
        public static Customize toJson(String json){
            if(TextUtils.isEmpty(json))
                return null;

            return new Gson().fromJson(json, Customize.class);
        }
    }

    /**
     * Splits a command line into key/value pairs. Double quotes are stripped first. Each key is a
     * run of word characters after a slash and before a colon, and its value runs lazily up to the
     * next /key: or the end. Example: "/cid:12/us:a/b/up:80" gives cid=12, us=a/b, up=80, since /b
     * is not followed by a colon. A repeated key keeps its last value. cmdline must not be null,
     * as replaceAll is called on it directly.
     */
    static Map<String,String> parseToMap(String cmdline){
        Map<String,String> map =  new HashMap<>();
        cmdline=cmdline.replaceAll("\"","");
        Pattern pattern = Pattern.compile("/([_\\w]+):(.*?)(?=(/([_\\w]+):)|$)");//值截取到下一个 /xxxx: 或结尾
        Matcher matcher =  pattern.matcher(cmdline);
        while (matcher.find()){
            String key = matcher.group(1);
            String value = matcher.group(2);
            if(StringUtils.isNotBlank(key)){
                // The pinCode value is masked in the log; every other value is logged as is.
                LogUtil.i("",key + "/" + ("pinCode".equals(key) ? "***" : value));
                 map.put(key,value);
            }
        }
        return map;
    }

    /**
     * Fills and returns the shared instance from TangSdkApp rather than a new bean, so earlier
     * state survives only in fields this method does not set. When the string yields no pairs the
     * bean is returned untouched. Keys absent from a non-empty line still overwrite their fields
     * with null. conferenceReq must be non-null whenever pairs are found, since both customize
     * branches read it.
     */
    public static CmdlineBean parse(String cmdLine, ConferenceReq conferenceReq){
        Map<String,String> map = parseToMap(cmdLine);
        CmdlineBean bean =  TangSdkApp.getmCmdLine();
        if(map == null || map.size() <= 0) return bean;

        bean.setCid(map.get("cid"));
        bean.setHuid(map.get("huid"));
        // setPuid also updates the login user id in LoginContext.
        bean.setPuid(map.get("puid"));
        bean.setUserId(map.get("user_id"));
        bean.setUmsUserId(map.get("ums_user_id"));
        bean.setRunMode(map.get("run_mode"));
        bean.setConfId(map.get("conf_id"));
        bean.setAppId(map.get("app"));
        bean.setSiteId(map.get("site"));
        bean.setSkinId(map.get("skin"));
        bean.setUpdateServer(map.get("us"));
        bean.setUpdatePort(map.get("up"));
        bean.setDomain(map.get("dm"));
        bean.setHostStatus(map.get("hs"));
        // Host means huid equals puid; with both keys absent TextUtils.equals yields true.
        bean.setHost(TextUtils.equals(map.get("huid"), map.get("puid")));

        Customize Customize = CmdlineBean.Customize.toJson(map.get("customize"));
        if(Customize != null){
            // Contacts are shown only when the JSON flag is non-zero and the request also allows
            // invites.
            bean.setShowContactsInConf(Customize.getShowContactsInConf() !=0 && conferenceReq.isShowInvite());
            bean.setQQInvite(Customize.getQQInvite() !=0 );
            bean.setWechatInvite(Customize.getWechatInvite() !=0 );
            // Inverted compared with its neighbours: avatar style is true only when the JSON value
            // is 0.
            bean.setAvatarStyle(Customize.getAvatarStyle() == 0);

            bean.setPanelStyle(Customize.getPanelStyle() !=0 );
            bean.setEndConfRemider(Customize.getEndConfRemider() !=0 );
            bean.setShowChat(conferenceReq.isShowChat());
        }else{
            bean.setShowContactsInConf(conferenceReq.isShowInvite());
            bean.setQQInvite(true);
            bean.setWechatInvite(true);
            bean.setAvatarStyle(true);
            bean.setPanelStyle(true);
            bean.setEndConfRemider(true);
            bean.setShowChat(conferenceReq.isShowChat());
        }

        // aac, ahc and bpc default to true; only the exact string "0" turns them off, so an absent
        // key means allowed.
        if (StringUtils.equals(map.get("aac"), "0")) {
            bean.setAllowAttendeeCall(false);
        } else {
            bean.setAllowAttendeeCall(true);
        }
        if (StringUtils.equals(map.get("ahc"), "0")) {
            bean.setAllowHostCall(false);
        } else {
            bean.setAllowHostCall(true);
        }
        bean.setAudioPriority(map.get("ap"));
        bean.setAllowUserVoice(map.get("auv"));
        bean.setPinCode(map.get("pinCode"));
        bean.setVideoMode(map.get("vm"));
        bean.setAllowPV(map.get("aav"));
        bean.setPid(map.get("pid"));
        bean.setFromTry(map.get("fromTry"));
        if (StringUtils.equals(map.get("bpc"), "0")) {
            bean.setBindPstnConf(false);
        } else {
            bean.setBindPstnConf(true);
        }

        // HD video has the opposite default: it is on only for the exact string "1".
        if (StringUtils.equals(map.get("hd"), "1")) {
            bean.setSupportHDVideo(true);
        } else {
            bean.setSupportHDVideo(false);
        }
        bean.setRoleList(map.get("aal"));

        // Reset first so a flag left on the shared bean by an earlier parse does not persist. It
        // becomes true if any |-separated svc segment contains the substring 776; for example
        // "12|7761|3" sets it true and "12|3" leaves it false.
        bean.setDocServiceAvailable(false);
        String svcs = map.get("svc");
        if (StringUtils.isNotBlank(svcs)) {
            String[] ss = StringUtils.split(svcs, "|"); //以|分割
            if (ss != null && ss.length > 0) {
                for (int i = 0; i < ss.length; i++) {
                    String svc = ss[i];
                    if (StringUtils.isNotBlank(svc) && StringUtils.contains(svc, "776")) {
                        bean.setDocServiceAvailable(true);
                        break;
                    }
                }
            }
        }
        // Goes through LoginContext, so the stored field is the string form of what LoginContext
        // returns.
        bean.setConfscalePSTN(map.get("confscalePSTN"));

        // Must run after auv, aac, ahc, puid and ums_user_id are stored, because it reads
        // allowUserVoice, both call flags and isMyConf.
        bean.updateAllowUserVoiceType();

        //是否显示标识（0:不显示，其他或无此字段时显示）
        bean.setShowMarking(!TextUtils.equals("0",map.get("cm")));
        // Whiteboard sharing follows the same rule as the marking: it is off only for "0".
        bean.setSharedWhiteboard(!TextUtils.equals("0",map.get("swb")));

        return bean;
    }

    /*将服务器返回的不同语音加入方式之间的联系处理,供具体选择语音参会时作使用*/
    private void updateAllowUserVoiceType(){
        // Maps permission plus role to a choose-voice type. Ownership comes from isMyConf: the
        // owner checks isAllowHostCall and others check isAllowAttendeeCall, and when that flag is
        // false the PSTN option becomes call-in. Example: auv "1", puid equal to ums_user_id and
        // ahc "0" give CallIn. A null or unknown value hits default and leaves the previous type
        // in place, Nil on a fresh bean.
        switch (allowUserVoice == null ? "" : allowUserVoice){
            case "0":
                {
                    if (isMyConf()) {//主持人
                       if(isAllowHostCall)//主持人是否呼出
                           allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN_VOIP;
                       else
                           allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP;
                    }else{//参会者
                        if(isAllowAttendeeCall)//参会者是否呼出
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN_VOIP;
                        else
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP;
                    }
                }
                break;
            case "1":
                {
                    if (isMyConf()) {//主持人
                        if(isAllowHostCall)//主持人是否呼出
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN;
                        else
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn;
                    }else{//参会者
                        if(isAllowAttendeeCall)//参会者是否呼出
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN;
                        else
                            allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn;
                    }
                }
                break;
            // Permissions "2" and "3" ignore both role and the call-out flags.
            case "2":
                allowUserChooseVoiceType =  AllowUserChooseVoiceType.AllowUserChooseVoiceType_VOIP;
                break;
            case "3":
                allowUserChooseVoiceType = AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP;
                break;
            default: break;
        }

    }

    /**
     * 0：显示语音加入方式选择界面
     * 1：不显示语音加入方式选择界面，VOIP加入
     * 2：不显示语音加入方式选择界面，PSTN加入
     * @return
     */
    public int checkAudioSelectType(){
        // VOIP maps to 1, and PSTN or CallIn to 2. Nil, PSTN_VOIP and CallIn_VOIP all fall through
        // to 0, the selection screen.
        if(allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_VOIP){
            return 1;
        }

        else if(allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_PSTN
                || allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn){
            return 2;
        }

        return 0;
    }

    /**
     * Returns false only when checkAudioSelectType gives 2; results 0 and 1 both leave it true.
     */
    public boolean isShowVoip(){
        //仅PSTN加入时不显示VOIP
        boolean isShow = true;
        if(checkAudioSelectType() == 1){
            if (LoginContext.getInstance().isTrailUser()) {
                TangSdkApp.getmCmdLine().isMyConf();
            }
        }else if(checkAudioSelectType() == 2){
            isShow = false;
        }

        return isShow;
    }

    public boolean isShowPstn(){
//        0：显示语音加入方式选择界面
//        1：不显示语音加入方式选择界面，VOIP加入
//        2：不显示语音加入方式选择界面，PSTN加入
        boolean isShow = true;
        // In the VOIP-only case ownership is read from the shared instance returned by TangSdkApp;
        // results 0 and 2 leave it true.
        if(checkAudioSelectType() == 1){
            //仅VOIP加入时，只有试用用户在自己的会议中才显示
            isShow = (LoginContext.getInstance().isTrailUser() && TangSdkApp.getmCmdLine().isMyConf());
        }else if(checkAudioSelectType() == 2){
            isShow = true;
        }
        return isShow;
    }

    public AllowUserChooseVoiceType getAllowUserChooseVoiceType() {
        return allowUserChooseVoiceType;
    }

    public void setAllowUserChooseVoiceType(AllowUserChooseVoiceType allowUserChooseVoiceType) {
        this.allowUserChooseVoiceType = allowUserChooseVoiceType;
    }

    /**
     * True for either call-in type; PSTN_VOIP, PSTN, VOIP and Nil give false.
     */
    public boolean isCallIn(){
        return allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP
                || allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn;
    }

    /**
     * Requires a trial user in their own conference and a type that offers VOIP without outbound
     * PSTN, that is CallIn_VOIP or VOIP.
     */
    public boolean isShowTrailApply(){
       return LoginContext.getInstance().isTrailUser() &&
                isMyConf() &&
                (allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_CallIn_VOIP
                        ||allowUserChooseVoiceType == AllowUserChooseVoiceType.AllowUserChooseVoiceType_VOIP);
    }

    public String getConfscalePSTN() {
        return confscalePSTN;
    }

    /**
     * Stores into LoginContext first and then reads it back, so getConfscalePSTN returns
     * LoginContext's value as a string rather than the raw argument. The string concatenation
     * means the field is never null.
     */
    public void setConfscalePSTN(String confscalePSTN) {
        LoginContext.getInstance().setConfscalePSTN(confscalePSTN);
        this.confscalePSTN ="" +  LoginContext.getInstance().getConfscalePSTN();
    }

    public boolean isShowMarking() {
        return showMarking;
    }

    public void setShowMarking(boolean showMarking) {
        this.showMarking = showMarking;
    }

    public boolean isSharedWhiteboard() {
        return sharedWhiteboard;
    }

    public void setSharedWhiteboard(boolean sharedWhiteboard) {
        this.sharedWhiteboard = sharedWhiteboard;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }
}
