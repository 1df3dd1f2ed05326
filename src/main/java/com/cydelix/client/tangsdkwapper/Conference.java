/*
 * Wraps one SDK conference and also acts as its event sink, so the same object both issues
 * requests and receives the SDK's callbacks. Call the static init first to set up the SDK, the log
 * directory and the transport config file, then call joinConferenceWithJoinKey; the SDK answers
 * through onConfJoined. A "createSessionReady" property change then triggers creation of audio,
 * video, desktop and chat sessions, and onSessionCreated wraps each one as it arrives. Conference,
 * session and user events are forwarded to MainBusiness broadcasts. State is cleared by leave, end
 * or releaseConference, and m_timeoutMgr tracks the callbacks that are still awaited.
 */
package com.cydelix.client.tangsdkwapper;

import android.content.Context;
import android.util.Log;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbSessionClosed;
import com.cydelix.client.callbackBean.CbSessionCreated;
import com.cydelix.net.utils.LogUtil;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.GNetTangSDKWrapper;
import com.tang.gnettangsdk.GNetTangSessionType;
import com.tang.gnettangsdk.IGNetTangAudioSession;
import com.tang.gnettangsdk.IGNetTangBaseSession;
import com.tang.gnettangsdk.IGNetTangChatSession;
import com.tang.gnettangsdk.IGNetTangConference;
import com.tang.gnettangsdk.IGNetTangConferenceSink;
import com.tang.gnettangsdk.IGNetTangDesktopSession;
import com.tang.gnettangsdk.IGNetTangDocShareSession;
import com.tang.gnettangsdk.IGNetTangUser;
import com.tang.gnettangsdk.IGNetTangVideoSession;
import com.tang.gnettangsdk.IGNetTangWhiteboardSession;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;
import com.tang.gnettangsdk.TANG_VARENUM;
import com.tang.gnettangsdk.gnettangsdkConstants;
import com.tang.gnettangsdk.intArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  manage conference object */
public class Conference extends IGNetTangConferenceSink{
	public static final String tag = "Conference";
	/**
	 * Static, so it is shared by every instance. init replaces it only when it is given a non-null
	 * context that differs from the stored one.
	 */
	private static Context s_context;
	/**
	 * Static log directory. It stays empty until init chooses one, and createNewLogFile passes it
	 * back to the SDK.
	 */
	private static String s_strLogPath = "";
	/**
	 * Non-null from a successful createGNetTangConference until releaseConference. isValid, and
	 * with it every guarded method, depends only on this field.
	 */
	private IGNetTangConference m_conf = null;
	/**
	 * Each wrapper is filled in asynchronously by onSessionCreated. It is set back to null by
	 * onSessionClosed, by a non-network leave or end, and by releaseConference.
	 */
	private AudioSession    m_AudioSession = null;
	private VideoSession    m_VideoSession = null;
	private DesktopShareSession    m_DesktopSession = null;
	private ChatSession     m_ChatSession = null;
	/**
	 * The document and whiteboard services are created in the createSessionReady branch. The
	 * sessions themselves are added to them later, in onSessionCreated.
	 */
	private DocShareService         m_docService = null;
	private WhiteboardService       m_wbService = null;
	
	/**
	 * A session id of 0 means that session type has not been requested in this conference yet, or
	 * that its session was closed.
	 */
	private int                 nAudioSessionID = 0;
	private int                 nVideoSessionID = 0;
	private int                 nDesktopSessionID = 0;
	private int                 nChatSessionID = 0;
	private int			        nDocSessionID = 0;
	private int                 nWbSessionID = 0;
	
	/**
	 * Set when a createSessionReady notification starts creating a session, so that a repeated
	 * notification does not create a second one. The flags are cleared only by releaseConference.
	 */
	private boolean m_bAudioSessCreating    = false;
	private boolean m_bVideoSessCreating    = false;
	private boolean m_bDesktopShareSessCreating =false;
	private boolean m_bChatSessCreating     = false;
	
	/**
	 * Stays false until the "UserAvStatusInitReady" property arrives. Until then the user added,
	 * removed and property callbacks return without doing anything. releaseConference resets it.
	 */
	private boolean m_isUserAVStatusInitReady = false;
	
	/**
	 * Initializes the SDK with the context, picks the log directory, hands it to the SDK, then
	 * copies the transport config into the app's internal files directory. The first call needs a
	 * non-null context, because s_context is dereferenced without a check to find that directory.
	 */
	public static void   init(Context context, String strLogPath){
		LogUtil.d(tag, "init strLogPath:" + strLogPath);
		// If the same context is passed again, GNetTangSDKWrapper.init is not called a second
		// time; only the log path and config steps run.
		if(null != context   &&   s_context != context){
			s_context = context;

            GNetTangSDKWrapper.init(s_context);
        }
		
		// log init
		if(null != strLogPath   &&  0 != strLogPath.length()){
			s_strLogPath = strLogPath;
		}
		else if(null == s_strLogPath   ||  0 == s_strLogPath.length()){
			if(null != s_context){
                s_strLogPath = s_context.getExternalFilesDir("tangSdkLogs").getAbsolutePath();
            }
		}
		
		if(null!=s_strLogPath   &&   s_strLogPath.length()>0){
			GNetTangSDKWrapper.getGNetTangService().setGNetTangConfig("GNetTangConfig_SetAppLogPath", new CGNetTangVariant(s_strLogPath));
		}
		
        // The destination is always the non-empty internal files path, so initCfgFile never takes
        // its early return from this call.
        String strTransConfigFilePath = s_context.getFilesDir().getAbsolutePath();
        Conference.initCfgFile(s_context, strTransConfigFilePath);
		LogUtil.i(tag, "################## init()  GNetTangSDK version = " + GNetTangSDKWrapper.getGNetTangService().getGNetTangVersion());
	}

    /**
     * Builds a file URI under android_asset from the name and sets it as the SDK transport config
     * path. The existence check only adds a log line; the config is set either way.
     */
    private static void initCfgFile2(String assetFileName){
        LogUtil.d(tag, "initCfgFile2 assetFileName:" + assetFileName);
        if(null==assetFileName   ||   assetFileName.length()==0){
            return;
        }

        String fullName = "file:////android_asset/" + assetFileName;

        try {
            File file = new File(fullName);
            if(file.exists()){
                LogUtil.e(tag, "length="+file.length());
            }
            GNetTangSDKWrapper.getGNetTangService().setGNetTangConfig("GNetTangPrivateConfig_TransportConfigFilePath", new CGNetTangVariant(fullName));
        }
        catch (Exception e){
            LogUtil.e(tag, "initCfgFile() Exception: fullName="+fullName+","+e.getMessage());
        }
    }

    /**
     * The second parameter is a directory, despite its name. The fixed asset Tang_Config_Data.json
     * is copied into that directory, overwriting any existing copy, and the SDK is then pointed at
     * the copy. On an IOException the config path is left unset and only a log line is written.
     */
    private static void initCfgFile(Context context, String assetFileName){
        LogUtil.d(tag, "initCfgFile assetFileName:" + assetFileName);
        if(null==assetFileName   ||   assetFileName.length()==0){
            return;
        }

        // For example, "/data/x/files" becomes "/data/x/files/Tang_Config_Data.json".
        String fullName = assetFileName + "/Tang_Config_Data.json";
        try {
            InputStream input = context.getAssets().open("Tang_Config_Data.json");
            FileOutputStream out = new FileOutputStream(new File(fullName));

            byte[] buffer = new byte[1024];
            int n = 0;
            // read returns -1 at end of stream, and only the n bytes actually read are written. A
            // 2500-byte asset is therefore copied as chunks of 1024, 1024 and 452 bytes.
            while ((n=input.read(buffer)) != -1) {
                out.write(buffer,0,n);
            }

            input.close();
            out.close();

            // The path is set only after the whole copy has finished and both streams are closed,
            // so the SDK is never pointed at a partly written file.
            GNetTangSDKWrapper.getGNetTangService().setGNetTangConfig("GNetTangPrivateConfig_TransportConfigFilePath", new CGNetTangVariant(fullName));
        }
        catch (IOException e){
            LogUtil.e(tag, "initCfgFile() IOException:"+e.getMessage());
        }
    }
	
	public IGNetTangConference getConf() {
		return m_conf;
	}
	/**
	 * True from a successful conference creation until release, whether or not the network is
	 * currently connected.
	 */
	public boolean isValid(){
    	return m_conf != null;
    }
	public Conference(){
		m_conf = null;
    }
	
	/**
	 * join the conference before any other operation, this is the first func you invoke*/
	public boolean joinConferenceWithJoinKey(String strJoinKey) {
		LogUtil.i(tag, "joinConferenceWithJoinKey begin:" + strJoinKey.replaceAll("/pinCode:[^/]*", "/pinCode:***"));
		if(isValid()){
			LogUtil.i(tag, "joinConferenceWithJoinKey() WARNING! you already in conference");
            return false;
		}
		
		m_conf = GNetTangSDKWrapper.getGNetTangService().createGNetTangConference(strJoinKey, this);
		if(m_conf == null){
			LogUtil.i(tag, "joinConferenceWithJoinKey() ERROR! createGNetTangConference() failed! strJoinKey="+strJoinKey.replaceAll("/pinCode:[^/]*", "/pinCode:***"));
			return false;
		}
		
		int nRet = m_conf.joinConf();
		// Starts the timeout for the "onCbConfJoined" key with the 10000 argument. onConfJoined
		// clears this key when it runs.
		m_timeoutMgr.beginCbTimeout("onCbConfJoined", 10000);
		LogUtil.i(tag, "joinConferenceWithJoinKey() IGNetTangConference::joinConf return: " + nRet);

        // Speaking state from any earlier conference is cleared, so each join starts with an empty
        // speaking list.
        mSpeakStateMgr.clear();
		return true;
	}
	
	// create a new log file for every conf
	public void		createNewLogFile(){
		GNetTangSDKWrapper.getGNetTangService().setGNetTangConfig("GNetTangPrivateConfig_CreateNewLogFile", new CGNetTangVariant(s_strLogPath));
		TangSdkApp.printVersionInfo();
	}
	
	/**
	 * get AudioSession, returns null if the sdk audio session is not available*/
	public AudioSession  getAudioSession(){
		LogUtil.d(tag, "getAudioSession ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getAudioSession() conf not valid");
            return null;
        }
    	
    	if(nAudioSessionID == 0){
    		// The validity check above means createSession does not return -1 here. Once a
    		// non-zero id is stored, no further create is issued until onSessionClosed or
    		// releaseConference resets the id to 0.
    		nAudioSessionID = createSession(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO);
    	}
    	
    	IGNetTangBaseSession pSession = nAudioSessionID != 0 ? m_conf.getSession(nAudioSessionID) : null;
    	if(null != pSession){
            return m_AudioSession;
        }
        else{
        	LogUtil.w(tag, "WARNING! getAudioSession() session == null");
    		return null;
        }
	}
	
	/**
	 * get VideoSession, returns null if the sdk video session is not available*/
	public VideoSession  getVideoSession(){
		LogUtil.d(tag, "getVideoSession ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getVideoSession() conf not valid");
            return null;
        }
    	
    	if(nVideoSessionID == 0){
    		nVideoSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO);
    	}
    	
    	IGNetTangBaseSession pSession = nVideoSessionID != 0 ? m_conf.getSession(nVideoSessionID) : null;
    	if(null != pSession){
	        return m_VideoSession;
    	}
    	else{
        	LogUtil.w(tag, "WARNING! getVideoSession() session == null");
    		return null;
        }
	}
	
	/**
	 * get Desktopshare session, returns null if the sdk desktop session is not available*/
	public DesktopShareSession  getDesktopSession(){
		LogUtil.d(tag, "getDesktopSession ");
		if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getDesktopSession() conf not valid");
            return null;
        }
		
		if(m_DesktopSession == null){
			if(nDesktopSessionID == 0){
                nDesktopSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP);
            }

            IGNetTangBaseSession  pSession = nDesktopSessionID != 0 ? m_conf
                    .getSession(nDesktopSessionID) : null;
			if(null ==  pSession){
                LogUtil.w(tag, "WARNING! getDesktopSession() session == null");
                return null;
            }
		}
		 
		// This can still be null when the SDK has the session but onSessionCreated has not run
		// yet.
		return m_DesktopSession;
	}
	
	/**
	 * get Chat session, returns null if the sdk chat session is not available*/
	public ChatSession  getChatSession(){
		LogUtil.d(tag, "getChatSession ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getChatSession() conf not valid");
            return null;
        }
    	
    	if(nChatSessionID == 0){
    		nChatSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_CHAT);
    	}
    	
    	IGNetTangBaseSession pSession = nChatSessionID != 0 ? m_conf.getSession(nChatSessionID) : null;
    	if(null != pSession){
	        return m_ChatSession;
    	}
    	else{
    		LogUtil.w(tag, "WARNING! getChatSession() session == null");
        	return null;
        }
	}
	
	
	/**
	 * Returns -1 when there is no conference, otherwise the SDK's return code. A failure is
	 * answered at once with a self-left broadcast and releaseConference, so listeners and local
	 * state do not wait for onConfLeft. A success leaves the cleanup to onConfLeft.
	 */
	public int leaveConf() {
		LogUtil.d(tag, "leaveConf ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! leaveConf() conf not valid");
            return -1;
        }
    	
    	int nRet = m_conf.leaveConf();

        // Starts the timeout for the "onCbConfLeft" key with the 1000 argument; onConfLeft clears
        // it.
        m_timeoutMgr.beginCbTimeout("onCbConfLeft", 1000);
    	if(0 != nRet){
    		LogUtil.e(tag, "Conference.leaveConf failed nRet = " + nRet+", force delete the conference instance.");
    		MainBusiness.getInstance().broadcastConf("onCbConfLeft", TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT);
    		releaseConference();
    	}
    	else{
    		LogUtil.i(tag, "leaveConf() success!");
    	}

    	return nRet;
	}
	
	/**
	 * Behaves like leaveConf: on failure it broadcasts "onCbConfEnded" with a self-left reason and
	 * releases at once. The callback timeout is started only on success, using the overload
	 * without a duration argument.
	 */
	public int endConf() {
		LogUtil.d(tag, "endConf ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! endConf() conf not valid");
            return -1;
        }
    	int nRet = m_conf.endConf();
        if (0 != nRet) {
            LogUtil.e(tag, "Conference.endConf failed nRet = " + nRet+", force delete the conference instance.");
            MainBusiness.getInstance().broadcastConf("onCbConfEnded", TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT);
            releaseConference();
        } else {
        	LogUtil.i(tag, "endConf() success!");
            m_timeoutMgr.beginCbTimeout("onCbConfEnded");
        }
        return nRet;        
	}
	
	/**
	 * It is called by application or when the conference is left or ended*/
	public void releaseConference(){
		LogUtil.d(tag, "releaseConference ");
		m_isUserAVStatusInitReady = false;
    	if (isValid()) {
			// The conference is deleted before m_conf is nulled. The SDK's return code is only
			// logged.
			int nRet = GNetTangSDKWrapper.getGNetTangService().deleteGNetTangConference(m_conf);
			m_conf = null;
			m_bDesktopShareSessCreating = false;
			m_bAudioSessCreating = false;
			m_bVideoSessCreating = false;
			m_bChatSessCreating = false;
			nAudioSessionID = 0;
			nVideoSessionID = 0;
			nDesktopSessionID = 0;
			nChatSessionID = 0;

            m_AudioSession = null;
            m_VideoSession = null;
            m_DesktopSession = null;
            m_ChatSession = null;
            m_docService = null;
            m_wbService = null;

            LogUtil.i(tag, "releaseConference() GNetTangSDKWrapper.getGNetTangService().deleteGNetTangConference(m_conf)="+nRet);
    	}
    	else {
    		LogUtil.w(tag, "WARNING! releaseConference() conf not valid");
    	}
    }

    /**
     * Returns the SDK code, or -1 without a conference. A successful reconnect is reported through
     * onConfReconnected, which marks the connection as up.
     */
    public int reconnectConf() {
    	LogUtil.d(tag, "reconnectConf ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! reconnectConf() conf not valid");
            return -1;
        }
    	
    	int nRet = m_conf.reconnectConf();
    	LogUtil.i(tag, "reconnectConf()="+nRet);
		return nRet;
	}

    /**
     * Returns -1 as a sentinel when there is no conference.
     */
    public long getConfID() {
    	LogUtil.d(tag, "getConfID ");
        if (!isValid()) {
        	LogUtil.w(tag, "WARNING! getConfID() conf not valid");
            return -1;
        }
        return m_conf.getConfID();
    }

    /**
     * create session of the specific session type*/
    public int createSession(GNetTangSessionType sessionType) {
    	LogUtil.d(tag, "createSession sessionType:" + sessionType);
    	if(!isValid()){
            LogUtil.w(tag, "WARNING! createSession(" + sessionType + ") conf not valid");
            return -1;
        }
        return m_conf.createSession(sessionType);
    }

    public int closeSession(int sessionID) {
    	LogUtil.d(tag, "closeSession sessionID:" + sessionID);
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! closeSession() conf not valid");
            return -1;
        }
		return m_conf.closeSession(sessionID);
	}
	
	public IGNetTangBaseSession getSession(int sessionID) {
		LogUtil.d(tag, "getSession sessionID:" + sessionID);
		if (!isValid()) {
			LogUtil.w(tag, "WARNING! getSession() conf not valid");
            return null;
        }
        return m_conf.getSession(sessionID);
    }
	
	/**
	 * The SDK fills var as an output value. The method returns -1 and leaves var alone when there
	 * is no conference.
	 */
	public int getPropertyValue(String propName, CGNetTangVariant var) {
		LogUtil.d(tag, "getPropertyValue propName:" + propName + ",CGNetTangVariant:");
		if (!isValid()) {
			LogUtil.w(tag, "WARNING! getPropertyValue(" + propName + ") conf not valid");
            return -1;
        }
		return m_conf.getPropertyValue(propName, var);
    }
	
	/**
	 * Returns 0 without a conference, so loops over the users simply do nothing.
	 */
	public long getUserCount() {
		LogUtil.d(tag, "getUserCount ");
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getUserCount() conf not valid");
            return  0;
        }
        return m_conf.getUserCount();
    }
	
	public IGNetTangUser getUserByIndex(int index) {
		LogUtil.d(tag, "getUserByIndex " + index);
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getUserByIndex() conf not valid");
            return null;
        }
        return m_conf.getUserByIndex(index);
    }
	
	public IGNetTangUser getUserByIndex(long index) {
		LogUtil.d(tag, "getUserByIndex " + index);
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getUserByIndex() conf not valid");
            return null;
        }
        return m_conf.getUserByIndex(index);
    }
	
	/** get all user ids of the conference*/
	public intArray getAllUserId() {
		LogUtil.d(tag, "getAllUserId ");
		IGNetTangUser pUser = null;
		long dwUserCount = m_conf.getUserCount();
		intArray array = new intArray((int) dwUserCount);
		for (int i = 0; i < dwUserCount; i++) {
			pUser = m_conf.getUserByIndex((long) i);
			array.setitem(i, pUser.getUserID());
		}
		return array;
	}
	
	/**
	 *  return the user according to id*/
	public IGNetTangUser getUserByID(long userId) {
		LogUtil.d(tag, "getUserByID userID:" + userId);
		if(!isValid()){
			LogUtil.w(tag, "WARNING! getUserByID() conf not valid");
            return null;
		}
        return m_conf.getUserByID(userId);
    }
	
	/**get user by name
	 * */
	public IGNetTangUser getUserByName(String userName){
		LogUtil.d(tag, "getUserByName userName:" + userName);
		if(!isValid()){
    		LogUtil.w(tag, "WARNING! getUserByName() conf not valid");
            return null;
        }
		IGNetTangUser pUser = null;
		long dwUserCount = m_conf.getUserCount();
		for(int i = 0; i < dwUserCount; i++){
			pUser = m_conf.getUserByIndex((long) i);
			if(null!=pUser   && pUser.getUserName().compareTo(userName) == 0){
				return pUser;
			}
		}
		return null;
	}
	
	public IGNetTangUser  getMyself() {
    	if (!isValid()) {
    		LogUtil.w(tag, "WARNING! getMyself() conf not valid");
            return null;
        }
    	return m_conf.getMyself();
    }
	
	/**
	 * NetWork Status begin*/
	private boolean m_bIsDisconnected  = true;
	private void setDisconnected(boolean bIsDisconnected) {
    	m_bIsDisconnected = bIsDisconnected;
    }
	
	public boolean  	isDisconnected() {
    	return m_bIsDisconnected;
    }

    /**
     * In conference, but network is disconnected*/
    public boolean  	isInConfButDisconnect() {
    	return isDisconnected() && isValid();
    }

    /**
     * NetWork Status end*/


    /**
     * callback begin*/
    @Override 
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo pErrorInfo) {
    	if(null == pErrorInfo){
            LogUtil.w(tag, "onSessionErrorHandle() null==" + "pErrorInfo");
            return;
        }
    	LogUtil.w(tag, "onSessionErrorHandle() StatusCode="+pErrorInfo.getStatusCode()+",Description="+pErrorInfo.getDescription());
    	MainBusiness.getInstance().broadcastConf("onCbSessionErrorHandle", pErrorInfo);
    }
    
    @Override 
    public void onConfJoined(int statusCode) {
    	LogUtil.i(tag, "onConfJoined() statusCode:" + statusCode);
    	m_timeoutMgr.clearCbTimeout("onCbConfJoined");
    	TANG_JOINCONF_STATUS joinConfStatus = TANG_JOINCONF_STATUS.swigToEnum(statusCode);
    	if(joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_SUCCEEDED
                || joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_RECONNECTSUCCEEDED){
    		setDisconnected(false);
    	}
    	
    	if(joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKCONNECTFAILED
                || joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKAUTHFAILED
    	) {
    		// join failed, the conference is not released here
    		LogUtil.e(tag, "onConfJoined() failed,exit! statusCode="+statusCode);
    	}
    	else if(joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETCONFINFOFAILED
                || joinConfStatus == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETUSERINFOFAILED
    	) {
    		// join failed, the conference is not released here
    		LogUtil.e(tag, "onConfJoined() failed,leave! statusCode="+statusCode);
    	}
    	
    	MainBusiness.getInstance().broadcastConf("onCbConfJoined", joinConfStatus);
    }
    
    @Override 
    public void onConfLeft(int statusCode) {
    	LogUtil.d(tag, "onConfLeft() statusCode:"+statusCode);
    	m_timeoutMgr.clearCbTimeout("onCbConfLeft");
    	setDisconnected(true);
        TANG_LEFTCONF_REASON reason = TANG_LEFTCONF_REASON.swigToEnum(statusCode);
        MainBusiness.getInstance().broadcastConf("onCbConfLeft", reason);
    	if(reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT) {
    	    LogUtil.w(tag, "onConfLeft() net disconnect, statusCode=" + statusCode);
        }
    	else{
    	    LogUtil.w(tag, "onConfLeft() releaseConference, statusCode=" + statusCode);
            // The wrappers are nulled here as well because releaseConference clears them only when
            // m_conf is still non-null.
            m_AudioSession = null;
            m_VideoSession = null;
            m_DesktopSession = null;
            m_ChatSession = null;
            m_docService = null;
            m_wbService = null;
    	    releaseConference();
        }
    }

    @Override 
    public void onConfEnded(int statusCode) {
    	LogUtil.d(tag, "onConfEnded() statusCode:"+statusCode);
        m_timeoutMgr.clearCbTimeout("onCbConfEnded");
    	setDisconnected(true);
        TANG_LEFTCONF_REASON reason = TANG_LEFTCONF_REASON.swigToEnum(statusCode);
        MainBusiness.getInstance().broadcastConf("onCbConfEnded", reason);
    	if(reason == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT) {
    	    LogUtil.w(tag, "onConfEnded() net disconnect, statusCode=" + statusCode);
        }
    	else{
    	    LogUtil.w(tag, "onConfEnded() releaseConference, statusCode=" + statusCode);
            m_AudioSession = null;
            m_VideoSession = null;
            m_DesktopSession = null;
            m_ChatSession = null;
            m_docService = null;
            m_wbService = null;
    	    releaseConference();
        }
    }

    @Override 
    public void onConfReconnected(int statusCode) {
        LogUtil.i(tag, "onConfReconnected() statusCode=" + statusCode);
        setDisconnected(false);
        MainBusiness.getInstance().broadcastConf("onCbConfReconnected", TANG_JOINCONF_STATUS.swigToEnum(statusCode));
    }

    /**
     * @param sessionType: the specific session type
     * @param pTangSession: the specific session pointer handled by sdk
     * @param statusCode: call back status, success, error etc.*/
    @Override 
    public void onSessionCreated(GNetTangSessionType sessionType, IGNetTangBaseSession pTangSession, int statusCode) {
    	if(pTangSession == null){
            LogUtil.e(tag, "onServiceStarted - pTangSession instance is null. sessionType="+sessionType.toString()+",statusCode="+statusCode);
            return;
        }
    	LogUtil.i(tag, "onServiceStarted: " + sessionType + " pTangSession.getSessionID(): " + pTangSession.getSessionID()+" statusCode: "+statusCode);
    	
    	if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO){
    		m_AudioSession = new AudioSession((IGNetTangAudioSession) pTangSession);
    	}
    	else if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_VIDEO){
    		m_VideoSession = new VideoSession((IGNetTangVideoSession) pTangSession);
    	}
    	else if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP){
            // When the desktop session is created again, a sharer id recorded on the previous
            // wrapper is copied to the new one. Otherwise the new wrapper gets -1.
            long sharerId = -1;
            if (null != m_DesktopSession && m_DesktopSession.getSharerUserID() != -1) {
                sharerId = m_DesktopSession.getShareUserId();
            }
    		m_DesktopSession = new DesktopShareSession((IGNetTangDesktopSession) pTangSession);
            m_DesktopSession.setShareUserId(sharerId);
    	}
    	else if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_CHAT){
    		m_ChatSession = new ChatSession((IGNetTangChatSession) pTangSession);
    	}
    	else if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_DOCUMENT){
    		m_docService.addDocShareSession((IGNetTangDocShareSession) pTangSession);
    	}
        else if(sessionType == GNetTangSessionType.TMC_SESSIONTYPE_WHITEBOARD){
            // Every whiteboard session is registered under its id. The first one becomes current
            // only when no session is current yet.
            m_wbService.addWhiteboardSession(pTangSession.getSessionID(), (IGNetTangWhiteboardSession) pTangSession);
            if (m_wbService.getCurrentSession() == null) {
                m_wbService.setCurrentSession(pTangSession.getSessionID());
            }
        }
    	
    	MainBusiness.getInstance().broadcastConf("onCbSessionCreated", new CbSessionCreated(sessionType, statusCode));
    }

    @Override
    public void onSessionClosed(GNetTangSessionType sessionType, int sessionID) {
        LogUtil.i(tag, "onSessionClosed() sessionType="+sessionType+" sessionID="+sessionID);

        if(sessionID == nAudioSessionID){
            m_AudioSession = null;
            nAudioSessionID = 0;
        }
        else if(sessionID == nVideoSessionID){
            m_VideoSession = null;
            nVideoSessionID = 0;
        }
        else if(sessionID == nDesktopSessionID){
            m_DesktopSession = null;
            nDesktopSessionID = 0;
        }
        else if(sessionID == nChatSessionID){
            m_ChatSession = null;
            nChatSessionID = 0;
        }

        MainBusiness.getInstance().broadcastConf("onCbSessionClosed", new CbSessionClosed(sessionType, sessionID));
    }

    @Override 
    public void onConfPropertyChanged(String propName, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
    	LogUtil.i(tag, "onConfPropertyChanged propName: " + propName + ", old:"+oldValue.getBoolVal() + ", new:"+newValue.getBoolVal());
    	if(propName.compareToIgnoreCase("ConfStatus") == 0){
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgConfStatus);
    	}
    	else if(propName.compareToIgnoreCase("isConfDataReady")==0){
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgConfDataReady);
    	}
    	else if(propName.compareToIgnoreCase("confTitle")==0){
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgConfTitle);
    	}
    	else if(propName.compareToIgnoreCase("isUserDataReady")==0){
    		// user data readiness is reported through UserAvStatusInitReady
    	}
    	else if(propName.compareToIgnoreCase("UserAvStatusInitReady")==0){
    		// The flag is set before the main speaker is initialized and the change is broadcast,
    		// so user callbacks from then on are processed rather than dropped.
    		m_isUserAVStatusInitReady = true;
    		MainBusiness.getInstance().initMainSpeaker();
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgUserDataReady);
    	}
    	else if(propName.compareToIgnoreCase("networkQuality")==0){
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgNetworkQuality);
    	}
    	else if(propName.compareToIgnoreCase("confLocked")==0){
    		MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgConfLocked);
    	}
    	else if(propName.compareToIgnoreCase("conferMuteStatus") == 0) {
            MainBusiness.getInstance().cacheAndBroadcastConfPropChanged(oldValue, newValue, CbConfProperty.ConfPropertyChangeType.chgConferMuteStatus);
        }
    	else if(propName.contains("createSessionReady")){
    		long 	value = newValue.getUintVal();
    		LogUtil.i(tag, "createSessionReady, value="+value);
    		// Each mask is 1 shifted left by the type's SDK value. For example, a type with value
    		// 3 gets mask 8, and a value of 0b1010 has that bit set.
    		long 	videoSessionType    = (1 << (GNetTangSessionType.TMC_SESSIONTYPE_VIDEO.swigValue()));
    		long	audioSessionType    = (1 << (GNetTangSessionType.TMC_SESSIONTYPE_AUDIO.swigValue()));
    		long 	desktopSessionType  = (1 << (GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP.swigValue()));
    		long 	chatSessionType     = (1 << (GNetTangSessionType.TMC_SESSIONTYPE_CHAT.swigValue()));
    		long	docSessionType		= (1 << (GNetTangSessionType.TMC_SESSIONTYPE_DOCUMENT.swigValue()));
            long    whiteboardSessionType =  (1 << (GNetTangSessionType.TMC_SESSIONTYPE_WHITEBOARD.swigValue()));

    		// A session is created only when its bit is set, no creation is pending and no wrapper
    		// exists. If the first notification has both the video and audio bits set, both
    		// sessions are created and both flags are set; a repeated notification with the same
    		// value creates nothing. Creates are issued in the order desktop, video, audio, chat.
    		if(((value & desktopSessionType) == desktopSessionType) && !m_bDesktopShareSessCreating && (m_DesktopSession == null)) {
    			LogUtil.i(tag, "--------createSessionReady : Desktopshare");
    			nDesktopSessionID = createSession(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP);
    			m_bDesktopShareSessCreating = true;
    		}
    		
    		if(((value & videoSessionType) == videoSessionType) && !m_bVideoSessCreating && (m_VideoSession == null)) {
    			LogUtil.i(tag, "--------createSessionReady : Video");
    			nVideoSessionID = createSession(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO);
    			m_bVideoSessCreating = true;
    		}
    			
    		if(((value & audioSessionType) == audioSessionType) && !m_bAudioSessCreating && (m_AudioSession == null)) {
    			LogUtil.i(tag, "--------createSessionReady : Audio");
    			nAudioSessionID = createSession(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO);
    			m_bAudioSessCreating = true;
    		}
    	
    		if(((value & chatSessionType) == chatSessionType) && !m_bChatSessCreating && (m_ChatSession == null)) {
    			nChatSessionID = createSession(GNetTangSessionType.TMC_SESSIONTYPE_CHAT);
    			m_bChatSessCreating = true;
    		}
    		
    		// For document and whiteboard, only the service container is created here, once per
    		// conference. Their sessions are added later as onSessionCreated delivers them.
    		if(((value & docSessionType) == docSessionType) && m_docService == null) {
    			LogUtil.i(tag, "--------createSessionReady : Document");
    			m_docService = new DocShareService();
    		}

    		if(((value & whiteboardSessionType) == whiteboardSessionType) && m_wbService == null) {
    			LogUtil.i(tag, "----------------createSessionReady : Whiteboard");
    			m_wbService = new WhiteboardService();
    		}
    	}
    }
    
    @Override 
    public void onUserAdded(IGNetTangUser pTangUser) {
    	LogUtil.i(tag, "onUserAdded()");
    	if(!m_isUserAVStatusInitReady)
    		return;

        if(null != pTangUser){
        	LogUtil.i(tag, "onUserAdded() userId="+pTangUser.getUserID()+",userName="+pTangUser.getUserName());
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserAdded", pTangUser, null);
        }
    }
    @Override 
    public void onUserRemoved(IGNetTangUser pTangUser) {
    	LogUtil.i(tag, "onUserRemoved()");
    	if(!m_isUserAVStatusInitReady)
    		return;

        if(null != pTangUser){
            long userId = pTangUser.getUserID();
            String userName = pTangUser.getUserName();

            MainBusiness.getInstance().cacheAndBroadcastRemoveUser("onCbUserRemoved", pTangUser);
            removeSpeakingUser(userId);
        }
    }

    @Override
    public void onUserPropertyChanged(String propName, CGNetTangVariant oldValue, CGNetTangVariant newValue, IGNetTangUser pTangUser) {
        LogUtil.i(tag, "onUserPropertyChanged() propName:" + propName);
        if(!m_isUserAVStatusInitReady)
            return;

        if(null == pTangUser){
            return;
        }

        long userId = pTangUser.getUserID();
        LogUtil.i(tag, "onUserPropertyChanged() propName="+propName+",userId="+userId+",userName="+pTangUser.getUserName());
        if (null == this.getUserByID(userId)) {
            LogUtil.i(tag, "onUserPropertyChanged() not in sdk, so clear CACHE");
            removeSpeakingUser(userId);
            if(null != MainBusiness.getInstance().getUserByID(userId)) {
                MainBusiness.getInstance().cacheAndBroadcastRemoveUser("onCbUserRemoved", pTangUser);
            }
            return;
        }
        
        if(propName.compareToIgnoreCase("userType") == 0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgUserType);
        }
        else if(propName.compareToIgnoreCase("userId")==0){

        }
        else if(propName.compareToIgnoreCase("userName")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgUserName);
        }
        else if(propName.compareToIgnoreCase("email")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgEmail);
        }
        else if(propName.compareToIgnoreCase("mobile")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgEmail);
        }
        else if(propName.compareToIgnoreCase("userRoles")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgUserRoles);
        }
        else if(propName.compareToIgnoreCase("audioStatus")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgAudioStatus);

            // After the cached update, "onCbUserAudioSelected" is also broadcast when the
            // CbTangUser helpers report a switch to open or a failed open. A status that is now
            // muted removes the user from the speaking list.
            long oldStatus=oldValue.getUintVal();
            long newStatus=newValue.getUintVal();
            if(CbTangUser.AudioStatus.isAudioOpenFailed(oldStatus, newStatus)   ||   CbTangUser.AudioStatus.isAudioChangeToOpen(oldStatus, newStatus)){
                MainBusiness.getInstance().broadcastUpdateUser("onCbUserAudioSelected", pTangUser);
            }

            if (CbTangUser.AudioStatus.isAudioMute(newStatus)) {
                mSpeakStateMgr.removeSpeakingUser(userId);
            }
        }
        else if(propName.compareToIgnoreCase("isSpeaking")==0){
            // A speaking change only updates SpeakingStateMgr and is not sent through the user
            // cache broadcast.
            updateSpeakingUserList(pTangUser);
        }
        else if(propName.compareToIgnoreCase("phoneNum")==0){
        	MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgPhoneNum); 
        }
        else if (propName.compareToIgnoreCase("videoShareStatus") == 0) {
            MainBusiness.getInstance()
                    .cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgVideoShareStatus);
        }
        else if(propName.compareToIgnoreCase("userCustomizedRoles") == 0){// user role changed
			MainBusiness.getInstance().cacheAndBroadcastUpdateUser("onCbUserPropertyChanged", pTangUser, CbTangUser.PropertyChangeType.chgUserCustomizedRoles);
		} else {
            // Unknown property names are printed to standard output instead of going through
            // LogUtil.
            System.out.println("onUserPropertyChanged() WARNNING! unknown propName=" + propName + ", userID=" + pTangUser.getUserID() + " username=" + pTangUser.getUserName());
        }
    }
    
    @Override 
    public void onCustomizedDataReceived(long l, String s) {
    	// Forwards the SDK's custom data and its numeric argument to MainBusiness unchanged.
    	Log.d("tangphone", "onCustomizedDataReceived, l="+l+", s="+s);
        MainBusiness.getInstance().broadcastCustomizedData(l, s);
    }
    
    @Override 
    public void onCustomizedBroadcastMessageReceived(String s) {
    	Log.d("tangphone", "onCustomizedBroadcastMessageReceived, s="+s);
        MainBusiness.getInstance().broadcastCustomizedMessage(s);
    }

    /**
     * Tracks which users are speaking. joinConferenceWithJoinKey clears it, removals and mutes
     * remove entries, and isSpeaking changes update it.
     */
    private SpeakingStateMgr mSpeakStateMgr = new SpeakingStateMgr();
    public void updateSpeakingUserList(IGNetTangUser pUser) {
        mSpeakStateMgr.updateSpeakingUserList(pUser);
    }
    
    /**
     * Asks the SDK for the number of running conferences through a config query, independent of
     * m_conf. The count is read only when the variant is an unsigned int; any other type leaves it
     * at 0 and the method returns false.
     */
    public boolean IsConferenceCreated(){
        CGNetTangVariant var = new CGNetTangVariant();
        GNetTangSDKWrapper.getGNetTangService().getGNetTangConfig(gnettangsdkConstants.GNNETTANGCONFIG_GETRUNNINGCONFERENCESUM, var);
        long  confCount = 0;
        TANG_VARENUM varType = TANG_VARENUM.swigToEnum(var.getVt());
        if(varType == TANG_VARENUM.TANG_VT_UINT){
            confCount = var.getUintVal();
        }
        
        return confCount > 0;
    }

    /**
     * Delegates to the document service, which exists only after a createSessionReady notification
     * included the document bit.
     */
    public boolean hasDocSharing(){
    	return m_docService.hasDocSharing();
    }
    
    /**
     * Keys are named after the broadcast events. They are started in join, leave and end, and
     * cleared in the matching SDK callbacks.
     */
    private SdkTimeoutMgr m_timeoutMgr = new SdkTimeoutMgr();

    public void removeSpeakingUser(long userId){
        mSpeakStateMgr.removeSpeakingUser(userId);
    }

    /**
     * Returns 0 while no audio session has been requested or after it was closed or released.
     */
    public int getnAudioSessionID() {
        return nAudioSessionID;
    }

    public int getnVideoSessionID() {
        return nVideoSessionID;
    }
}
