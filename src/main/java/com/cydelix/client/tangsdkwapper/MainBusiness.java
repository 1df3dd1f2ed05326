/*
 * Singleton facade over one Conference that forwards conference, audio, video, desktop-share and
 * chat requests to that conference's sessions, and converts SDK users into CbTangUser objects for
 * callers. Events fan out through four BroadcastManager channels (media, audio, conference, user).
 * User and property events are delivered on the manager's main thread, and calls from other
 * threads are posted to its handler. init(context, logPath) must run before nearly any other call,
 * because it creates the Conference that almost every method dereferences. A successful enterConf
 * clears the shared MainBusinessCache, from which getConfProperty lazily rebuilds the conference
 * property object.
 */
package com.cydelix.client.tangsdkwapper;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.net.broadcast.BroadcastManager;
import com.cydelix.net.utils.LogUtil;
import com.cydelix.tangmeeting.meeting.MeetingPresenter;
import com.cydelix.tangmeeting.meeting.list.UserListPresenter;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.GNetTangSDKWrapper;
import com.tang.gnettangsdk.IGNetTangUser;
import com.tang.gnettangsdk.IGNetTangVideoInstance;
import com.tang.gnettangsdk.PhoneCallNum;
import com.tang.gnettangsdk.intArray;
import com.tang.gnettangsdk.phoneCallNumArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio wrappers return -10 when the conference has no audio session; video, desktop and chat
 * wrappers return -20 when theirs is missing. Otherwise they return the SDK's result, or 0 where
 * the SDK result is ignored.
 */
public class MainBusiness {
    public final static String tag = "MainBusiness";
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance
     * handed out.
     */
    private static MainBusiness instance;
    /**
     * Null until init() runs. Nearly every method uses it without a null check; getMeetingModel
     * and getMeetingGroup are the only ones that guard against null.
     */
    private Conference mConference=null;
    /**
     * Bound to the conference in init, cleared after each successful enterConf, and holds the
     * lazily built CbConfProperty.
     */
    private MainBusinessCache m_cache =null;
    /**
     * Media channel; listeners are added and removed through the addSink/removeSink pairs below.
     */
    private BroadcastManager<ISdkMediaListener> m_broadMgrMedia;
    private BroadcastManager<ISdkAudioListener> m_broadMgrAudio;
    /**
     * Conference channel; besides ordinary sinks it also takes a pre-sink through addPreSinkConf.
     */
    private BroadcastManager<ISdkConfListener>  m_broadMgrConf;
    /**
     * User channel, fed by the broadcastUpdateUser and cacheAndBroadcast*User methods.
     */
    private BroadcastManager<ISdkUserListener>  m_broadMgrUser;
    /**
     * Held only so other components can fetch it through the getters; nothing in this class calls
     * either presenter.
     */
    private MeetingPresenter meetingPresenter;
    private UserListPresenter userListPresenter;

    public MeetingPresenter getMeetingPresenter() {
        return meetingPresenter;
    }

    public void setMeetingPresenter(MeetingPresenter meetingPresenter) {
        this.meetingPresenter = meetingPresenter;
    }

    public UserListPresenter getUserListPresenter() {
        return userListPresenter;
    }

    public void setUserListPresenter(UserListPresenter userListPresenter) {
        this.userListPresenter = userListPresenter;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static MainBusiness getInstance() {
        if (instance == null) {
            synchronized (MainBusiness.class) {
                if (instance == null) {
                    instance = new MainBusiness();
                }
            }
        }
        return instance;
    }
    /**
     * Creates the channels and the cache but not the conference; that is left to init().
     */
    private MainBusiness() {
        m_broadMgrMedia=new BroadcastManager<ISdkMediaListener>();
        m_broadMgrAudio=new BroadcastManager<ISdkAudioListener>();
        m_broadMgrConf=new BroadcastManager<ISdkConfListener>();
        m_broadMgrUser=new BroadcastManager<ISdkUserListener>();
        m_cache = new MainBusinessCache();
    }
    public void addSinkMedia(ISdkMediaListener mediaListener){
        m_broadMgrMedia.addSink(mediaListener);
    }
    public void addSinkAudio(ISdkAudioListener audioListener){
        m_broadMgrAudio.addSink(audioListener);
    }
    public void addSinkConf(ISdkConfListener confListener){
        m_broadMgrConf.addSink(confListener);
    }
    public void addSinkUser(ISdkUserListener userListener){
        m_broadMgrUser.addSink(userListener);
    }
    /**
     * Only the conference channel supports a pre-sink; it is released through removePreSinkConf,
     * which takes no listener argument.
     */
    public void addPreSinkConf(ISdkConfListener confListener){
        m_broadMgrConf.addPreSink(confListener);
    }
    public void removeSinkMedia(ISdkMediaListener mediaListener){
        m_broadMgrMedia.removeSink(mediaListener);
    }
    public  void  removeSinkAudio(ISdkAudioListener audioListener){
        m_broadMgrAudio.removeSink(audioListener);
    }
    public void removeSinkConf(ISdkConfListener confListener){
        m_broadMgrConf.removeSink(confListener);
    }
    public void removeSinkUser(ISdkUserListener userListener){
        m_broadMgrUser.removeSink(userListener);
    }
    /**
     * Takes no listener, unlike the other remove methods, and drops whatever pre-sink the
     * conference channel holds.
     */
    public void removePreSinkConf(){
        m_broadMgrConf.removePreSink();
    }

    /**
     * method is a callback name such as "onCbConfPropertyChanged" used below, and obj is the
     * payload handed to media listeners.
     */
    public void broadcastMedia(String method , Object obj){
        m_broadMgrMedia.broadcast(method,obj);
    }

    public void broadcastAudio(String method , Object obj){
        m_broadMgrAudio.broadcast(method,obj);
    }

    public void broadcastConf(String method , Object obj){
        m_broadMgrConf.broadcast(method,obj);
    }

    /**
     * The key is narrowed to int before being wrapped, so only keys within int range arrive
     * unchanged, e.g. 40L becomes 40.
     */
    public void broadcastCustomizedData(long nKey, final String strValue ){
        m_broadMgrConf.broadcast("onCbCustomizedDataReceived",   new CbCustomizedData((int)nKey, strValue));
    }
    /**
     * Unlike customized data, the message goes out on the conference channel as a bare string,
     * with no wrapper object.
     */
    public void broadcastCustomizedMessage(final String strValue){
        broadcastConf("onCbCustomizedMessageReceived",  strValue);
    }
    /**
     * Grants the speaker role to the local user only when that user is the master, nobody holds
     * the main speaker role, and the local user is not main speaker already.
     */
    public void initMainSpeaker(){

        // Depends on getMyself() resolving the local user; a null result is not handled before
        // isRoleMaster is called.
        CbTangUser tangUser=getconfMyUser();

        if(tangUser.isRoleMaster()) {
            // A full scan of the user list; see getConfMainSpeaker.
            CbTangUser tangMainSpeaker=getConfMainSpeaker();
            if(tangMainSpeaker==null&& (!tangUser.isRoleMainSpeaker())) {
                addUserRole(tangUser.getUserId(), CbTangUser.Role.ROLE_SPEAKER);
            }
        }
    }

    /**
     * A null method or user is ignored. So is a null conversion result, which makes this the
     * guarded variant of the user broadcasts.
     */
    public void broadcastUpdateUser(final String method, final IGNetTangUser user){
        if(null==method || null==user){
            return;
        }
        //update user
        if(m_broadMgrUser.isInMainThread()){
            // The second makeUser argument is an index: the event paths pass -1, getConfUserList
            // passes the list position, and single lookups pass 0.
            CbTangUser confUser = CbTangUser.makeUser(user,-1);
            if(null!=confUser) {
                m_broadMgrUser.broadcast(method,confUser );
            }
        }else{
            // Off the main thread, the conversion is deferred into the posted Runnable, so it
            // reads the SDK user when the handler runs it and not when the event arrived.
            m_broadMgrUser.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CbTangUser confUser = CbTangUser.makeUser(user,-1);
                    if(null!=confUser) {
                        m_broadMgrUser.broadcast(method,confUser);
                    }
                }
            });
        }
    }

    /**
     * Changes the cached CbConfProperty in place and then broadcasts that same object. Every
     * listener therefore gets the shared cached instance, not a copy.
     */
    public void cacheAndBroadcastConfPropChanged(final CGNetTangVariant oldPropValue, final CGNetTangVariant newPropValue,
                                                 final CbConfProperty.ConfPropertyChangeType chgType){
        if(m_broadMgrConf.isInMainThread()){
            // getConfProperty builds the cache entry on first use, so the first change event also
            // triggers the initial read from the conference.
            CbConfProperty confProperty = getConfProperty();
            confProperty.updateByPropChanged(oldPropValue,newPropValue,chgType);
            m_broadMgrConf.broadcast("onCbConfPropertyChanged", confProperty);
        }else{
            // The posted path does both the cache update and the broadcast on the handler's
            // thread, so the cached object is changed on the same thread in both branches.
            m_broadMgrConf.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CbConfProperty confProperty = getConfProperty();
                    confProperty.updateByPropChanged(oldPropValue,newPropValue,chgType);
                    m_broadMgrConf.broadcast("onCbConfPropertyChanged", confProperty);
                }
            });
        }
    }



    /**
     * Built once from the current conference with change type none, then reused until m_cache
     * drops it; needs init() to have set mConference.
     */
    public CbConfProperty getConfProperty(){
        if(null==m_cache.m_confProperty){
            m_cache.m_confProperty = CbConfProperty.init(mConference.getConf(), CbConfProperty.ConfPropertyChangeType.none);
        }
        return m_cache.m_confProperty;
    }

    /**
     * Like broadcastUpdateUser, but it tags the converted user with propName so listeners can tell
     * which property changed. It has no null guard on method, user or the conversion result.
     */
    public void cacheAndBroadcastUpdateUser(final String method, final IGNetTangUser user,
                                            final CbTangUser.PropertyChangeType propName){
        //update user
        if(m_broadMgrUser.isInMainThread()){
            CbTangUser confUser = CbTangUser.makeUser(user,-1);
            confUser.setPropertyChangeType(propName);

            // The user channel gets the tagged object directly; nothing is sent on the conference
            // channel.
            m_broadMgrUser.broadcast(method,confUser );
        }else{
            m_broadMgrUser.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CbTangUser confUser = CbTangUser.makeUser(user,-1);
                    confUser.setPropertyChangeType(propName);
                    m_broadMgrUser.broadcast(method,confUser);
                }
            });
        }

    }
    /**
     * A null user is ignored. Otherwise the departing user is converted and broadcast with the
     * same main-thread rule as the other user events.
     */
    public void cacheAndBroadcastRemoveUser(final String method, final IGNetTangUser user){

        if (user==null){
            return;
        }
        user.getUserID();

        //broadcast remove user
        if(m_broadMgrUser.isInMainThread()){
            // Conversion happens at broadcast time, so it reflects whatever the SDK user object
            // still reports during removal.
            m_broadMgrUser.broadcast(method,CbTangUser.makeUser(user,-1));
        }else{
            m_broadMgrUser.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    m_broadMgrUser.broadcast(method,CbTangUser.makeUser(user,-1));
                }
            });
        }
    }

    /**
     * Static Conference setup runs with the context and log path, then a fresh conference is
     * created, its log file is started and the cache is bound to it. Calling it again replaces
     * mConference.
     */
    public void init(Context context,String logPath){
        LogUtil.i("TAG","LogPath-->"+logPath);
        Conference.init(context,logPath);
        mConference=new Conference();
        mConference.createNewLogFile();
        //init cache
        m_cache.init(mConference);
    }

    /**
     * Returns -20 when ConferenceContext has no join string, -30 when the join call reports false,
     * and 0 on success. For example, a null string gives -20 without any SDK call.
     */
    public int enterConf() {
        int result = 0;
        String strConfData = ConferenceContext.getInstance().getConfCallStringData();
        if (strConfData == null) {
            result = -20;
        } else {
            if (mConference.joinConferenceWithJoinKey(strConfData))
                result = 0;
            else
                result = -30;

            if (result == 0) {
                // The cache is cleared only after a successful join, so a failed attempt leaves
                // earlier cached data in place.
                m_cache.clear();
            }

        }
        return result;
    }
    /**
     * Returns the conference's own result code unchanged; unlike leaveConf, it does not hang up
     * any phone leg first.
     */
    public int endConf(){
     return    mConference.endConf();
    }
    /**
     * A local user joined by phone (isAudioPstn) has that call hung up before leaving. The hang-up
     * result is not checked, and leaveConf runs either way.
     */
    public int leaveConf(){
        CbTangUser tu = getconfMyUser();
        if (tu != null && tu.isAudioPstn()) {
            pstnHangUp(tu.getUserId());
            LogUtil.i("tangphone","user left conf, hang up");
        }
        return mConference.leaveConf();
    }
    public int reconnectConf(){
        return mConference.reconnectConf();
    }
    /**
     * Reports the conference's isValid flag, the same check the chat and lock methods use as a
     * gate.
     */
    public boolean isInConf(){
        return mConference.isValid();
    }
    public boolean isDisconnect(){
        return mConference.isDisconnected();
    }
    /**
     * The remaining conference operations below pass the SDK return code through, with no validity
     * check first.
     */
    public int kickOutUser(long userId){
        return mConference.getConf().kickOutUserByID(userId);
    }

    public int addUserRole(long user_id, long nRole){
       return mConference.getConf().addRole(user_id,nRole);
    }
    public int switchUserRole(long old_user_id, long new_user_id, long nRole){
     return    mConference.getConf().switchUserRole(old_user_id,new_user_id,nRole);
    }
    /**
     * The single id is wrapped in a one-element intArray with count 1. Only a missing audio
     * session changes the return value; the SDK result of muteUser is ignored.
     */
    public int muteUser(long userId){
        LogUtil.i("tangphone","---> sdk mute user:" + userId);
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            intArray iArray= new intArray(1);
            iArray.setitem(0,userId);
            pAudioSession.muteUser(iArray,1);
        }
        return ret;
    }
    /**
     * Unlike muteUser, this returns the SDK's own result when an audio session exists.
     */
    public int muteAllUser(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            ret= pAudioSession.muteAll();
        }
        return ret;
    }
    /**
     * Mirrors muteUser: it returns 0 whenever a session exists, whatever the SDK reports.
     */
    public int unMuteUser(long userId){
        LogUtil.i("tangphone","---> sdk unmute user:" + userId);
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            intArray iArray= new intArray(1);
            iArray.setitem(0,userId);
            pAudioSession.unMuteUser(iArray,1);
        }
        return ret;
    }
    public int unMuteAllUser(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            ret= pAudioSession.unMuteAll();
        }
        return ret;
    }

    /**
     * -10 means there is no audio session, not a volume level, so callers must tell the two apart.
     */
    public int getInputVolume(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            ret= pAudioSession.getInputVolume();
        }
        return ret;
    }
    public int getOutputVolume(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            ret= pAudioSession.getOutputVolume();
        }
        return ret;
    }

    /**
     * Returns null when the id is unknown; a found user is converted with index 0.
     */
    public CbTangUser getUserByID(long dwUserID){
        IGNetTangUser u = mConference.getUserByID(dwUserID);
        if (u !=null)
            return CbTangUser.makeUser(u,0);
        else
            return null;
    }
    /**
     * Same lookup by display name; a found user is converted with index -1.
     */
    public CbTangUser getUserByName(String strUserName) {
        IGNetTangUser user = mConference.getUserByName(strUserName);
        if (user == null) {
            return null;
        }
        return CbTangUser.makeUser(user,-1);

    }

    /**
     * Returns 0 once the session exists; any failure inside startVoip is not reported.
     */
    public int startVoip(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.startVoip();
        }
        return ret;
    }
    /**
     * After stopping, the local user's id is removed from the conference's speaking users.
     * getconfMyUserId yields 0 when the local user is unknown.
     */
    public void stopVoip(){
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            return;
        }else{
            pAudioSession.stopVoip();
            LogUtil.d(tag, "stopVoip() userId="+ getconfMyUserId());
            mConference.removeSpeakingUser(getconfMyUserId());
        }
    }
    public int enableLoudSpeaker(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.enableLoudSpeaker();
        }
        return ret;
    }
    public int disableLoudSpeaker(){
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.disableLoudSpeaker();
        }
        return ret;
    }

    /**
     * false covers both a missing audio session and a loudspeaker that is off.
     */
    public boolean isLoudSpeakerOn(){
        boolean ret = false;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession!=null){
            ret= pAudioSession.isLoudSpeakerOn();
        }
        return ret;
    }



    /**
     * The one-entry phone array is built before the session check, so it is created even when -10
     * is returned. The SDK result of call is ignored.
     */
    public int pstnCall(long callUserID,String phoneNumber){
        LogUtil.i(tag, "pstnCall, number="+phoneNumber);
        phoneCallNumArray arr=new phoneCallNumArray(1);
        PhoneCallNum item = new PhoneCallNum();
        item.setNUserID(callUserID);
        item.setSPhoneNum(phoneNumber);
        arr.setitem(0,item);
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.call(arr,1);
        }
        return ret;
    }

    /**
     * Each number gets user id 0; for example ["a","b"] becomes a two-entry array passed with
     * count 2. An empty list still reaches call with count 0 when a session exists.
     */
    public int pstnCall(final List<String> phoneNumbers){
        final int size = phoneNumbers.size();
        phoneCallNumArray arr=new phoneCallNumArray(phoneNumbers.size());
        for (int i = 0; i < size; i++) {
            PhoneCallNum item = new PhoneCallNum();
            item.setNUserID(0);
            item.setSPhoneNum(phoneNumbers.get(i));
            arr.setitem(i,item);
        }
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.call(arr,size);
        }
        return ret;
    }
    /**
     * Besides hanging up the phone leg, this removes the id from the speaking users, matching what
     * stopVoip does for the local user.
     */
    public int pstnHangUp(long pstnUserID){
        intArray arr=new intArray(1);
        arr.setitem(0,pstnUserID);
        int ret = 0;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
            pAudioSession.hangUp(arr,1);
            LogUtil.d(tag, "pstnHangUp() userId="+ pstnUserID);
            mConference.removeSpeakingUser(pstnUserID);
        }
        return ret;
    }
    //video API======================================================
    public int startVideoPreview(int nCameraID, Object localVideoSurface, int videoMirror ){
        // Returns the SDK's startPreview result, or -20 without a video session.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"startPreview");
            ret = pVideoSession.startPreview( nCameraID, localVideoSurface,  videoMirror );
        }
        return ret;
    }
    /**
     * Returns 0 whenever a session exists, because the result of stopPreview is ignored.
     */
    public int stopVideoPreview(){
        int ret = 0;
       VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"stopVideoPreview");
            pVideoSession.stopPreview();
        }
        return ret;
    }
    public int startVideoShare(long user_id,  int videoMirror,long desiredVideoWidth, long desiredVideoHeight){
        // desiredVideoWidth and desiredVideoHeight pass straight to startShare, and its result is
        // returned.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"startVideoShare:"+user_id);
            ret = pVideoSession.startShare(user_id, videoMirror, desiredVideoWidth, desiredVideoHeight);
        }
        return ret;
    }
    public int stopVideoShare(long user_id){

        // Like stopVideoPreview, this reports only a missing session; the stopShare outcome is not
        // returned.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"stopVideoShare:"+user_id);
            pVideoSession.stopShare(user_id);
        }
        return ret;
    }
    public int startVideoView(long user_id,Object surface,int videoMirror){
        // surface is passed through untyped to the SDK, and the startView result is returned.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"startVideoView:"+user_id);
            ret = pVideoSession.startView(user_id, surface, videoMirror);
        }
        return ret;
    }
    public int stopVideoView(long user_id){

        // Returns 0 whenever a session exists; the stopView outcome is dropped.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            LogUtil.i(tag,"stopVideoView:"+user_id);
            pVideoSession.stopView(user_id);
        }
        return ret;
    }





    public int changeShareCamera(long dwUserID,  int cameraID){

        // The camera switch result is not checked.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            pVideoSession.changeShareCamera(dwUserID,  cameraID);
        }
        return ret;
    }
    public int requestResolution(long dwUserID, long videoWidth, long videoHeight){
        // Returns the SDK's result for the requested width and height.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            ret = pVideoSession.requestResolution( dwUserID, videoWidth, videoHeight);
        }
        return ret;
    }

    /**
     * Has no return code; a missing video session simply makes it a no-op.
     */
    public void changeCameraOrientation(int rotation){
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            return;
        }else{
            pVideoSession.changeCameraOrientation(rotation);
        }
    }

    public int setShareResolution(long dwUserID,  int mode, long width,  long height){
        // mode, width and height pass through unchanged to the session.
        int ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= -20;
        }else{
            ret = pVideoSession.setShareResolution(dwUserID,  mode,  width,   height);
        }
        return ret;
    }

    public long getVideoInstanceCount(){
        // 0 covers both a missing session and a session with no instances.
        long ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= 0;
        }else{
            ret = pVideoSession.getVideoInstanceCount();
        }
        return ret;
    }

    public long  getCameraCount(){
        // 0 covers both a missing session and a device with no cameras.
        long ret = 0;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            ret= 0;
        }else{
            ret = pVideoSession.getCameraCount();
        }
        return ret;
    }

    //common
    public List<CbTangUser> getConfUserList() {
        // Builds a fresh snapshot on each call, converting every user with its list position as
        // index. Later joins and leaves do not update an earlier returned list.
        long count=mConference.getUserCount();
        List<CbTangUser> result = new ArrayList<>();
        for(long i=0;i<count;i++) {
            result.add(CbTangUser.makeUser(mConference.getUserByIndex((int)i),(int)i) );
        }
        return result;
    }

    public boolean isSelfRoleMaster() {
        // false also covers an unknown local user.
        CbTangUser confUser = getconfMyUser();
        if(null != confUser){
            return confUser.isRoleMaster();
        }else{
            return false;
        }
    }

    public boolean isSelfRoleMainSpeaker() {
        CbTangUser confUser = getconfMyUser();
        if(null != confUser){
            return confUser.isRoleMainSpeaker();
        }else{
            return false;
        }

    }


    // Find the user holding the main speaker role
    public CbTangUser getConfMainSpeaker(){
        // A linear scan that converts each visited user and returns the first main speaker in
        // index order, or null if none is found.
        long count=mConference.getUserCount();
        for (long n = 0; n < count ; n++) {
            CbTangUser confUser = CbTangUser.makeUser(mConference.getUserByIndex((int)n),-1);
            if (confUser.isRoleMainSpeaker()) {
                return confUser;
            }
        }
        return null;
    }

    // get host of conf
    public CbTangUser getConfHost() {
        // Same scan as getConfMainSpeaker; the first user in index order with the master role
        // wins.
        long count=mConference.getUserCount();
        for (long n = 0; n < count ; n++) {
            CbTangUser u = CbTangUser.makeUser(mConference.getUserByIndex((int)n),-1);
            if (u.isRoleMaster()) {
                return u;
            }
        }
        return null;
    }






    public long getConfId() {
        return mConference.getConfID();
    }

    /**
     * 0 is returned when the local user is unknown. isMyDesktopSharing guards against that value.
     */
    public long getconfMyUserId() {
        IGNetTangUser u = mConference.getMyself();
        if(u!=null){
            return u.getUserID();
        }else{
            return 0;
        }
    }

    /**
     * Returns null when the conference has no local user yet; otherwise the user is converted with
     * index 0.
     */
    public CbTangUser getconfMyUser() {
        final IGNetTangUser tUser = mConference.getMyself();
        if (tUser == null) {
            return null;
        }
        return CbTangUser.makeUser(tUser,0);
    }


    // desktop share API
    public int startDesktopView(ImageView desktopImageView) {

        // The ImageView goes to the desktop session, and its startView result is returned.
        int ret = 0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            ret=pDesktopSession.startView(desktopImageView);
        }
        return ret;
    }

    public int stopDesktopView() {
        // Returns the SDK stopView result directly when a session exists.
        int ret =0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            return pDesktopSession.stopView();
        }
        return ret;
    }

    public long getShareDesktopWidth(){
        // -20 shares the return value with real widths, so callers must check that a session
        // exists before treating it as a size.
        long ret = 0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            ret= pDesktopSession.getShareDesktopWidth();
        }
        return ret;
    }
    public long getSharerDesktopInstnceId(){
        // As with the size getters, -20 here means there is no desktop session, not an instance
        // id.
        long ret = 0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            ret= pDesktopSession.getSharerInstnceId();
        }
        return ret;
    }
    public long  getShareDesktopHeight(){
        long ret =  0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            ret = pDesktopSession.getShareDesktopHeight();
        }
        return ret;
    }
    public int zoomView(double zoom,int xOff,int yOff){
        // zoom and offsets pass through; the method returns 0 whenever a session exists.
        int ret = 0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            pDesktopSession.zoomView(zoom,xOff,yOff);
       }
        return ret;
    }
    public int scroll(int x,int y){
        // Returns 0 whenever a session exists; the scroll outcome is not reported.
        int ret = 0;
        DesktopShareSession pDesktopSession=mConference.getDesktopSession();
        if (pDesktopSession==null){
            ret= -20;
        }else{
            pDesktopSession.scroll(  x,  y);
        }
        return ret;
    }


    /**
     * The numeric id is turned into its decimal string, e.g. 42 becomes "42", before the string
     * overload handles it.
     */
    public int sendChatMessage(long dwSendeeID, String chatMsg){
        return sendChatMessage(Long.toString(dwSendeeID), chatMsg);
    }
    public int sendChatMessage(String dwSendeeID, String chatMsg){
        LogUtil.i(tag, "sendChatMessage, userId="+dwSendeeID+", msg="+chatMsg+", confValid="+mConference.isValid()+", confDisconnect="+mConference.isDisconnected());
        // Returns -30 when the conference is invalid or disconnected; this check runs before the
        // chat session lookup that can give -20.
        if (!mConference.isValid() || mConference.isDisconnected()){
            return -30;
        }

        int ret = 0;
        ChatSession pChatSession=mConference.getChatSession();
        if (pChatSession==null){
            ret= -20;
        }else{
            ret = pChatSession.SendMessage(dwSendeeID, chatMsg);
        }
        return ret;
    }
    //LOCK&&UNLOCK
    public void lockConference(){
        // Silently does nothing when the conference is invalid or disconnected.
        if (!mConference.isValid() || mConference.isDisconnected()){
            return ;
        }
        mConference.getConf().lock();
    }
    public void unLockConference(){
        // Same gate as lockConference.
        if (!mConference.isValid() || mConference.isDisconnected()){
            return ;
        }
        mConference.getConf().unlock();
    }
    public boolean isAudioSessionCreared(){
        // A session id of 0 is read as "not created"; any non-zero id counts as created.
        return mConference.getnAudioSessionID() !=0 ;
    }
    public boolean isVideoSessionCreated(){
        return mConference.getnVideoSessionID()!=0;
    }
    public void logDebug(String tag){
        // Despite its name, the tag parameter is the text written through the SDK logger; the four
        // log methods differ only in level.
        GNetTangSDKWrapper.getGNetTangService().getGNetTangLogger().debug(tag);
    }
    public void logInfo(String tag){
        GNetTangSDKWrapper.getGNetTangService().getGNetTangLogger().info(tag);
    }
    public void logWarning(String tag){
        GNetTangSDKWrapper.getGNetTangService().getGNetTangLogger().warning(tag);
    }
    public void logError(String tag){
        GNetTangSDKWrapper.getGNetTangService().getGNetTangLogger().error(tag);
    }
    public void initConfData(){
        // Delegates to the cache's checkForSdk, which acts on the conference bound in init.
        m_cache.checkForSdk();
    }
    public boolean isConfLocked(){
        // The "confLocked" property is read into a fresh variant, and only the value 1 counts as
        // locked.
        CGNetTangVariant pVar=new CGNetTangVariant();
        mConference.getPropertyValue("confLocked",pVar);
        return pVar.getUintVal()==1;
    }

    public int incomingPhoneCallStatusChanged(boolean incoming){
        LogUtil.d(tag, "incomingPhoneCallStatusChanged:"+incoming);

        int ret = 0;
        // Forwards the phone-call flag to the audio session and returns its result, or -10 without
        // a session.
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession==null){
            ret= -10;
        }else{
             ret=pAudioSession.incomingPhoneCallStatusChanged(incoming);
        }
        return ret;
    }

    public void muteAll(){
        // Same SDK call as muteAllUser, but without a return code; a missing session is ignored.
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession!=null){
            pAudioSession.muteAll();
        }
    }

    public void unMuteAll(){
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession!=null){
            pAudioSession.unMuteAll();
        }

    }
    public boolean isConferMute(){
        // Reads "conferMuteStatus" from the audio session; only the value 1 counts as muted, and a
        // missing session gives false.
        boolean ret =false;
        AudioSession pAudioSession=mConference.getAudioSession();
        if (pAudioSession!=null){
            CGNetTangVariant pVar=new CGNetTangVariant();
            pAudioSession.getPropertyValue("conferMuteStatus",pVar);
            ret=( pVar.getUintVal()==1);
        }
        return ret;
    }

    //player API
    public void resetRenderWindow(long dwUserID, Object surface,int renderType){
        // A no-op without a video session; otherwise it rebinds the user's rendering to the given
        // surface and type.
        VideoSession pVideoSession= mConference.getVideoSession();
        if (pVideoSession!=null){
            pVideoSession.resetRenderWindow(dwUserID,surface,renderType);
        }
    }
    public void releaseConf() {
        // mConference keeps its reference after release, so later calls still reach the same
        // released object.
        LogUtil.w(tag, "releaseConf() ");
        mConference.releaseConference();
    }

    public void createNewLogFile(){
        // Also called once from init; this lets a caller start another log file later.
        mConference.createNewLogFile();
    }

    /**
     * 设置定制化的数据
     * @param index 索引
     * @param data  数据
     */
    public void setCustomizeData(long index, String data){
        // Writes straight through to the conference, with no validity or disconnection check.
        mConference.getConf().setCustomizedData( index,  data);
    }

    /**
     * 用户添加定制化的角色
     * @param userId 用户id
     * @param data  数据
     */
    public void addUserCustomizedRole(long userId, String data){
        // Passes straight through, with no validity check.
        mConference.getConf().addUserCustomizedRoles(userId, data);
    }

    /**
     * 用户撤销定制化的角色
     * @param userId 用户 id
     * @param data  数据
     */
    public void removeUserCustomizedRole(long userId, String data){
        // Passes straight through, with no validity check.
        mConference.getConf().removeUserCustomizedRoles(userId, data);
    }


    /**
     * 判断举手功能是否打开
     * @return 打开：true  关闭：false
     */
    public boolean isHandupEnabled() {
        // Slot 40 must hold exactly "1"; TextUtils.equals returns false for null or any other
        // text.
        return TextUtils.equals("1", mConference.getConf().getCustomizedData(40L));
    }

    public String getCustomizedData(long index) {
        // Returns whatever string the conference holds for that slot.
        return mConference.getConf().getCustomizedData(index);
    }


    /**
     * 获取Meeting Model.
     * @return "0" when there is no conference
     */
    public String getMeetingModel(){
        // The "0" default applies only while mConference is null, i.e. before init(); after that,
        // whatever slot 66 holds is returned.
        String model = "0";
        if(null != mConference) {
            model = mConference.getConf().getCustomizedData(66L);
        }
        return model;
    }

    /**
     * 获取会议组Meeting Groups
     * @return "0" when there is no conference
     */
    public String getMeetingGroup(){
        // Same pattern as getMeetingModel, reading slot 70.
        String group = "0";
        if(null != mConference) {
            group = mConference.getConf().getCustomizedData(70L);
        }
        return group;
    }

    /**
     * 发送自定义消息
     */
    public void sendCustomerMessage(long userId, String value){
        // The id and text go straight to the conference's customized broadcast call.
        mConference.getConf().sendCustomizedBroadcastMessage(userId, value);
    }

    /**
     * Whether someone is sharing a desktop
     */
    public boolean isDesktopSharing(){
        // A sharer id above 0 counts as sharing; 0 or negative means nobody is sharing.
        boolean isShare = false;
        DesktopShareSession desktopShareSession = mConference.getDesktopSession();
        if(null != desktopShareSession){
            long userId = mConference.getDesktopSession().getSharerUserID();
            if(userId > 0) {
                isShare = true;
            }
        }
        return isShare;
    }
    public boolean isMyDesktopSharing(){
        // Without the local-user check, an unknown local user would give getconfMyUserId 0, and a
        // sharer id of 0 would wrongly match it.
        DesktopShareSession desktopShareSession = mConference.getDesktopSession();
        boolean isMyDesktopsharring = false;
        if(null !=desktopShareSession){
            CbTangUser confUser = getconfMyUser();
            if(null != confUser){
                long userId = mConference.getDesktopSession().getSharerUserID();
                if(userId== getconfMyUserId()){
                    isMyDesktopsharring = true;
                }
            }
        }
        return isMyDesktopsharring;
    }

    /**
     * check has doc share
     */
    public boolean hasDocSharing(){
        return mConference.hasDocSharing();
    }

    /**
     * Video instance id of the given user, or -1 if the user has none
     */
    public long getVideoInstanceId(long userId){
        // Returns -1 with no video session or no instance for the user; otherwise the unsigned
        // "instanceID" property value.
        long instanceId = -1;
        VideoSession pVideoSession=mConference.getVideoSession();
        if (pVideoSession==null){
            return instanceId;
        }
        IGNetTangVideoInstance tangVideoInstance = pVideoSession.getVideoInstanceByUserID(userId);
        if(null != tangVideoInstance){
            CGNetTangVariant tangVariant = tangVideoInstance.getProperty("instanceID");
            instanceId = tangVariant.getUintVal();
        }
       return instanceId;
    }

    /**
     * 开始屏幕分享
     */
    public void startShareDesktop(Context context, MediaProjectionManager mpManager, Intent data){
        // mpManager and data, the MediaProjection grant, go straight to the desktop session. This
        // method has no -20 fallback, so a desktop session must already exist.
        mConference.getDesktopSession().startShare(context, mpManager,  data);
    }

    /**
     * 停止屏幕分享
     */
    public void stopShareDesktop() {
        // Like startShareDesktop, this needs an existing desktop session.
        mConference.getDesktopSession().stopShare();
    }

}
