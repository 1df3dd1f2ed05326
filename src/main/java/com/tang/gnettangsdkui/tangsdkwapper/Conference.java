/*
 * Wraps one SDK conference object and acts as its callback sink, turning SDK events into calls on
 * the TangSDKInstance singleton. The static init sets up the SDK context and log path, and
 * joinConferenceWithJoinKey then creates the native conference with this object as its sink and
 * starts the join. Results come back through the on* callbacks, which request sessions, build the
 * audio, video and desktop wrappers, and release everything when the conference is left. A
 * non-null m_conf marks a live conference. Whiteboard sessions are kept in the WhiteboardManager
 * singleton rather than in fields here.
 */
package com.tang.gnettangsdkui.tangsdkwapper;

import com.cydelix.client.tangsdkwapper.AudioSession;
import com.cydelix.client.tangsdkwapper.DesktopShareSession;
import android.content.Context;

import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.GNetTangSDKWrapper;
import com.tang.gnettangsdk.GNetTangSessionType;
import com.tang.gnettangsdk.IGNetTangAudioSession;
import com.tang.gnettangsdk.IGNetTangBaseSession;
import com.tang.gnettangsdk.IGNetTangConference;
import com.tang.gnettangsdk.IGNetTangConferenceSink;
import com.tang.gnettangsdk.IGNetTangDesktopSession;
import com.tang.gnettangsdk.IGNetTangUser;
import com.tang.gnettangsdk.IGNetTangVideoSession;
import com.tang.gnettangsdk.IGNetTangWhiteboardSession;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;
import com.tang.gnettangsdk.TANG_VARENUM;
import com.tang.gnettangsdk.gnettangsdkConstants;
import com.tang.gnettangsdkui.TangSDKInstance;
import com.tang.gnettangsdkui.utils.LogUtil;

public class Conference extends IGNetTangConferenceSink {
	private static final String TAG = "Conference";
	
	/**
	 * Static, so it is shared by every instance; init re-initialises the SDK wrapper only when it
	 * is handed a different context object.
	 */
	private static Context s_context = null;
	/**
	 * Last log path pushed to the SDK; releaseConference resets it to empty so the next init with
	 * the same path pushes it again.
	 */
	private static String s_strLogPath = "";
	/**
	 * Native conference handle; isValid tests it, and the public methods return -1, 0, null or
	 * false while it is null.
	 */
	private IGNetTangConference m_conf = null;
	private AudioSession m_AudioSession = null;
	private VideoSession m_VideoSession = null;
	private DesktopShareSession m_DesktopSession = null;
	/**
	 * Session IDs, where 0 means none requested or the session was closed; createSession's return
	 * sets them first, then onSessionCreated replaces them with the ID the created session
	 * reports.
	 */
	private	int nAudioSessionID = 0;
	private	int nVideoSessionID = 0;
	private	int nDesktopSessionID = 0;
	public Conference() {
		super();
		m_conf = null;
	}

	/**
	 * Each argument is compared with the stored static, so a repeated call with the same values
	 * does nothing, and a null context or a null or empty path leaves the current setting.
	 * Example: init(ctx, "/a") followed by init(ctx, "/b") initialises the wrapper once and pushes
	 * both paths in turn.
	 */
	public static void init(Context context, String strLogPath) {
		if ( context != null && s_context != context ) {
			s_context = context;
			GNetTangSDKWrapper.init(s_context);
		}
		if ( strLogPath != null && strLogPath.length() > 0 && (s_strLogPath == null || !s_strLogPath.equals(strLogPath)) ) {
			s_strLogPath = strLogPath;
			if ( s_strLogPath != null && s_strLogPath.length() > 0 ) {
				GNetTangSDKWrapper.getGNetTangService().setGNetTangConfig(gnettangsdkConstants.GNETTANGCONFIG_SETAPPLOGPATH, new CGNetTangVariant(s_strLogPath));
			}
		}
	}
	public boolean isValid() {
		return (m_conf != null);
	}


	/**
	 * Refuses when this object already holds a conference or the singleton reports one created,
	 * calling startCallFailure and returning false. True only means joinConf was issued; its
	 * return code is just logged, and the real outcome arrives in onConfJoined.
	 */
	public boolean joinConferenceWithJoinKey(String strJoinKey) {
		if ( !isValid() && !TangSDKInstance.getInstance().IsConferenceCreated() ) {
			// Passing this as the sink is what routes every SDK conference event to the overrides
			// below.
			IGNetTangConference pConf = GNetTangSDKWrapper.getGNetTangService().createGNetTangConference(strJoinKey, this);
			if ( pConf == null ) {
				TangSDKInstance.getInstance().startCallFailure();
				return false;
			}
			// m_conf is assigned before joinConf so that onConfJoined, which reads m_conf, finds
			// it set.
			m_conf = pConf;
			int nRetJoinConf = m_conf.joinConf();
			LogUtil.info(TAG, "IGNetTangConference::joinConf return: " + nRetJoinConf);
			return true;
		} else {
			TangSDKInstance.getInstance().startCallFailure();
			return false;
		}
	}
	
	public AudioSession getAudioSession() {
		if(!isValid()) {
			return null;
		}
		
		// An ID of 0 means no session has been requested yet, or it was closed, so the session is
		// created lazily here. The wrapper returned is only set by onSessionCreated and stays null
		// until that callback has run, even when getSession finds the session.
		if(nAudioSessionID == 0) {
			nAudioSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO);
		}
		
		IGNetTangBaseSession pTangSession = null;
		if(nAudioSessionID !=0 ) {
			pTangSession = m_conf.getSession(nAudioSessionID);
		}
		if(pTangSession == null) {
			return null;
		}
		return m_AudioSession;
	}
	
	/**
	 * Same lazy request and lookup as getAudioSession, for the video session and its wrapper.
	 */
	public VideoSession getVideoSession() {
		if(!isValid()) {
			return null;
		}
		
		if(nVideoSessionID == 0) {
			nVideoSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO);
		}
		
		IGNetTangBaseSession pTangSession = null;
		if(nVideoSessionID !=0 ) {
			pTangSession = m_conf.getSession(nVideoSessionID);
		}
		if(pTangSession == null) {
			return null;
		}
		return m_VideoSession;
	}
	
	/**
	 * Same lazy request and lookup as getAudioSession, for the desktop share session.
	 */
	public DesktopShareSession getDesktopSession() {
		if(!isValid()) {
			return null;
		}
		
		if(nDesktopSessionID == 0) {
			nDesktopSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP);
		}
		
		IGNetTangBaseSession pTangSession = null;
		if(nDesktopSessionID !=0 ) {
			pTangSession = m_conf.getSession(nDesktopSessionID);
		}
		if(pTangSession == null) {
			return null;
		}
		return m_DesktopSession;
	}
	/**
	 * On success, cleanup is left to the SDK's onConfLeft callback. On a non-zero return, the
	 * singleton is told the user left and the conference is released at once, and the SDK's code
	 * is still returned to the caller.
	 */
	public int leaveConf() {
		if ( !isValid() ) {
			return -1;
		}
		
		int nRet = m_conf.leaveConf();
		if ( nRet != 0 ) {
			//如果调用离开失败，本地直接删除会议实例
			LogUtil.info(TAG, "Conference.leaveConf failed nRet = " + nRet + ", force delete the conference instance.");
			TangSDKInstance.getInstance().onConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT.swigValue());
			releaseConference();
		}
		return nRet;
	}
	
	/**
	 * Mirrors leaveConf; when the end succeeds, the SDK reports it through onConfEnded, which runs
	 * the same path as onConfLeft.
	 */
	public int endConf() {
		if ( !isValid() ) {
			return -1;
		}
		int nRet = m_conf.endConf();
		if ( nRet != 0 ) {
			LogUtil.info(TAG, "Conference.endConf failed nRet = " + nRet + ", force delete the conference instance.");
			//如果调用结束失败，本地直接删除会议实例
			TangSDKInstance.getInstance().onConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT.swigValue());
			releaseConference();
		}
		return nRet;
	}
	
	/**
	 * Guarded by isValid, so calling it again after release does nothing. The native object is
	 * deleted before the reference is dropped, and the whiteboard sessions are cleared together
	 * with the wrappers.
	 */
	public void releaseConference() {
		if ( isValid() ) {
			LogUtil.info(TAG, "Conference.releaseConference");
			GNetTangSDKWrapper.getGNetTangService().deleteGNetTangConference(m_conf);
			m_conf = null;
			m_AudioSession = null;
			m_VideoSession = null;
			m_DesktopSession = null;
			WhiteboardManager.getInstance().clearAllSessions();
			s_strLogPath = "";
		}
	}
	
	public int reconnectConf() {
		if ( !isValid() ) {
			return -1;
		}
		
		LogUtil.info(TAG, "Conference.reconnectConf");
		return m_conf.reconnectConf();
	}
	
	public long getConfID() {
		if ( !isValid() ) {
			return -1;
		}
		
		return m_conf.getConfID();
	}
	
	/**
	 * Returns the SDK's session ID without storing it in the audio, video or desktop ID fields;
	 * the wrapper for that type still appears only when onSessionCreated runs.
	 */
	public int createSession(GNetTangSessionType type) {
		if ( !isValid() ) {
			return -1;
		}
		
		return m_conf.createSession(type);
	}

	
	public int closeSession(int nSessionID) {
		if ( !isValid() ) {
			return -1;
		}
		return m_conf.closeSession(nSessionID);
	}
	
	public IGNetTangBaseSession getSession(int nSessionID) {
		if ( !isValid() ) {
			return null;
		}
		
		return m_conf.getSession(nSessionID);
	}

	public int getPropertyValue(String strPropertyName, CGNetTangVariant pProperty){
		if ( !isValid() ) {
			return -1;
		}		
		return m_conf.getPropertyValue(strPropertyName, pProperty);
	}

	/**
	 * Returns 0 rather than -1 without a conference, so callers that loop over users simply see
	 * none.
	 */
	public long getUserCount() {
		if ( !isValid() ) {
			return 0;
		}
		
		return m_conf.getUserCount();
	}
	
	public IGNetTangUser getUserByIndex(int nIndex) {
		if ( !isValid() ) {
			return null;
		}
		
		return m_conf.getUserByIndex(nIndex);
	}
	
	public IGNetTangUser getUserByID(long nUserID) {
		if ( !isValid() ) {
			return null;
		}
		
		return m_conf.getUserByID(nUserID);
	}
	
	/**
	 * Walks users by index and returns the first whose name matches exactly (case-sensitive
	 * compareTo); users with a null name are skipped and null is returned if none match.
	 * strUserName must be non-null once any user has a name, since compareTo would throw.
	 */
	public IGNetTangUser getUserByName(String strUserName) {
		if ( !isValid() ) {
			return null;
		}
		
		long nUserCount = m_conf.getUserCount();
		for ( int i = 0; i < nUserCount; i++ ) {
			IGNetTangUser pTangUser = m_conf.getUserByIndex(i);
			if ( pTangUser != null ) {
				if ( pTangUser.getUserName() != null && pTangUser.getUserName().compareTo(strUserName) == 0 ) {
					return pTangUser;
				}
			}
		}
		
		return null;
	}
	
	public IGNetTangUser getMyself() {
		if ( !isValid() ) {
			return null;
		}
		
		return m_conf.getMyself();
	}
	
	/**
	 * Reads the conference "type" property into a fresh variant and compares its unsigned value.
	 */
	public boolean isPureDataConf() {
		if ( !isValid() ) {
			return false;
		}
		CGNetTangVariant confTypeVariant = new CGNetTangVariant();
		this.getPropertyValue("type", confTypeVariant);
		// 2 marks a pure data conference
		return confTypeVariant.getUintVal()==2?true:false;
	}
	/**
	 * Null error info is still forwarded, only the log line is skipped. Exceptions are caught and
	 * printed so they do not escape back into the SDK callback.
	 */
	@Override
	public void onSessionErrorHandle(CGNetTangSessionErrorInfo sessionErrorInfo) {
		try{
			if(sessionErrorInfo != null){
				LogUtil.info(TAG, "Conference::onSessionErrorHandle type = " + sessionErrorInfo.getSessionType() + ", id = " + sessionErrorInfo.getMessageID() );
			}
			TangSDKInstance.getInstance().onSessionErrorHandle(sessionErrorInfo);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onConfJoined(int nRetCode) {
		try{
			LogUtil.info(TAG, "onConfJoined nConfId: " + m_conf.getConfID() + " statusCode: " + nRetCode );
			
			// All three sessions are requested whatever the join status, overwriting any IDs
			// already held.
			nAudioSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO);
			nVideoSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO);
			nDesktopSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP);
			
			// Network connect or auth failure releases the conference directly. Failure to get
			// conference or user info first leaves the conference and then releases it. Any other
			// status keeps the conference.
			if ( TANG_JOINCONF_STATUS.swigToEnum(nRetCode) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKCONNECTFAILED
					|| TANG_JOINCONF_STATUS.swigToEnum(nRetCode) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKAUTHFAILED ) {
				releaseConference();
			} 
			else if ( TANG_JOINCONF_STATUS.swigToEnum(nRetCode) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETCONFINFOFAILED 
					|| TANG_JOINCONF_STATUS.swigToEnum(nRetCode) == TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETUSERINFOFAILED ) {
				m_conf.leaveConf();
				releaseConference();
			}
			
			// The status is forwarded after the local cleanup, so on a failed join the singleton
			// already sees isValid false. Example: NETWORKAUTHFAILED releases first, then the
			// singleton's onConfJoined is called.
			TangSDKInstance.getInstance().onConfJoined(nRetCode);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The singleton is notified before any cleanup. A network disconnect keeps the native
	 * conference and wrappers intact so reconnectConf can reuse them. Every other reason drops the
	 * wrappers and whiteboards and releases the conference.
	 */
	@Override
	public void onConfLeft(int nReason) {
		try{
			LogUtil.info(TAG, "onConfLeft statusCode: " + nReason );
	
			TangSDKInstance.getInstance().onConfLeft(nReason);
	
			if ( TANG_LEFTCONF_REASON.swigToEnum(nReason) == TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT ) {
				LogUtil.info(TAG, "onConfLeft reconnectConf");
			} 
			else {
				
				m_AudioSession = null;
				m_VideoSession = null;
				m_DesktopSession = null;
				WhiteboardManager.getInstance().clearAllSessions();
				releaseConference();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * An ended conference goes through exactly the same path as a left one.
	 */
	@Override
	public void onConfEnded(int nReason) {
		onConfLeft(nReason);
	}
	
	/**
	 * The status code is only logged; the singleton is notified whatever its value.
	 */
	@Override
	public void onConfReconnected(int nRetCode) {
		LogUtil.info(TAG, "onConfReconnected statusCode: " + nRetCode);	
		TangSDKInstance.getInstance().onConfReconnected();
	}
	
	/**
	 * Wrappers are created only here. Audio and desktop creation notify the singleton; video
	 * creation does not. A whiteboard is registered only if its ID is non-negative and not already
	 * known, so a repeated callback adds no second entry. A null session is logged and ignored.
	 */
	@Override
	public void onSessionCreated(GNetTangSessionType sessionType, IGNetTangBaseSession pTangSession, int lStatusCode) {
		LogUtil.info(TAG, "onServiceStarted: " + sessionType + " pTangSession: " + pTangSession);
		
		if ( pTangSession == null ) {
			LogUtil.info(TAG, "onServiceStarted - pTangSession instancce is null.");
			return;
		} 

		LogUtil.info(TAG, String.format("Conference.OnSessionCreated, type-%d, sessionId-%d", sessionType.swigValue(), pTangSession.getSessionID()));
		
		if ( sessionType == GNetTangSessionType.TMC_SESSIONTYPE_AUDIO ) {
			nAudioSessionID = pTangSession.getSessionID();
			m_AudioSession = new AudioSession((IGNetTangAudioSession)pTangSession);
			TangSDKInstance.getInstance().onAudioSessionCreated();
		}
		else if ( sessionType == GNetTangSessionType.TMC_SESSIONTYPE_VIDEO ) {
			nVideoSessionID = pTangSession.getSessionID();
			m_VideoSession = new VideoSession((IGNetTangVideoSession)pTangSession);
		}
		else if ( sessionType == GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP ) {
			nDesktopSessionID = pTangSession.getSessionID();
			m_DesktopSession = new DesktopShareSession((IGNetTangDesktopSession)pTangSession);
			TangSDKInstance.getInstance().onDesktopSessionCreated();
		}
		else if ( sessionType == GNetTangSessionType.TMC_SESSIONTYPE_WHITEBOARD ) {
			WhiteboardManager wbMgr = WhiteboardManager.getInstance();
			int nSessionID = pTangSession.getSessionID();
			if ( nSessionID >= 0 && !wbMgr.existSession(nSessionID) ) {
				wbMgr.newSession(nSessionID, (IGNetTangWhiteboardSession)pTangSession);
			}
		}
	}
	
	/**
	 * Matching is by ID, not type, and only the first matching field is cleared. Example: closing
	 * the audio ID nulls the audio wrapper and sets its ID to 0, so the next getAudioSession
	 * requests a new audio session. Whiteboards are removed from the manager by type.
	 */
	@Override
	public void onSessionClosed(GNetTangSessionType sessionType, int nSessionID) {
		if ( nSessionID == nAudioSessionID ) {
			m_AudioSession = null;
			nAudioSessionID = 0;
		}
		else if ( nSessionID == nVideoSessionID ) {
			m_VideoSession = null;
			nVideoSessionID = 0;
		}
		else if ( nSessionID == nDesktopSessionID ) {
			m_DesktopSession = null;
			nDesktopSessionID = 0;
		}
		
		if ( sessionType == GNetTangSessionType.TMC_SESSIONTYPE_WHITEBOARD ) {
			WhiteboardManager wbMgr = WhiteboardManager.getInstance();
			wbMgr.removeSession(nSessionID, true);
		}
		
		LogUtil.info(TAG, "onSessionClosed:  sessionID: " + nSessionID + " sessionType: " + sessionType);
	}
	
	/**
	 * The old value is decoded for logging only when it is an unsigned int. For
	 * "createSessionReady", the new value is a bitmask with one bit per session type at position
	 * swigValue(). Example: a mask with just the desktop type's bit set, while nDesktopSessionID
	 * is 0, requests only the desktop session. A type whose ID is already non-zero is not
	 * requested again.
	 */
	@Override
	public void onConfPropertyChanged(String strPropertyName, CGNetTangVariant oldPropValue, CGNetTangVariant newPropValue) {
		try{
			long lVar = 0;
			if( TANG_VARENUM.swigToEnum(oldPropValue.getVt()) == TANG_VARENUM.TANG_VT_UINT){
				lVar = oldPropValue.getUintVal();
			}
	
			LogUtil.info(TAG, "onConfPropertyChanged propName: " + strPropertyName + " getVt: " + oldPropValue.getVt() + " lVar: " + lVar);
			 
			if ( strPropertyName.compareTo("createSessionReady") == 0 ){
				long lValue = newPropValue.getUintVal();
				LogUtil.info(TAG, "onConfPropertyChanged newValue: " + lValue);
				
				if ( (lValue&(1<<(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO.swigValue()))) != 0 ) {
					LogUtil.info(TAG, "onConfPropertyChanged nAudioSessionID: " + nAudioSessionID);
					// Guards against this event arriving after the conference was released.
					if ( m_conf != null ) {
						if(nAudioSessionID == 0) {
							LogUtil.info(TAG, "onConfPropertyChanged createSession TMC_SESSIONTYPE_AUDIO");
							nAudioSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_AUDIO);
						}
					}
				}
	
				if ( (lValue&(1<<(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO.swigValue()))) != 0 ) {
					LogUtil.info(TAG, "onConfPropertyChanged nVideoSessionID: " + nVideoSessionID);
					if ( m_conf != null ) {
						if(nVideoSessionID == 0) {
							LogUtil.info(TAG, "onConfPropertyChanged createSession TMC_SESSIONTYPE_VIDEO");
							nVideoSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_VIDEO);
						}
					}
				}
	
				if ( (lValue&(1<<(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP.swigValue()))) != 0 ) {
					LogUtil.info(TAG, "onConfPropertyChanged nDesktopSessionID: " + nDesktopSessionID);
					if ( m_conf != null ) {
						if(nDesktopSessionID == 0) {
							LogUtil.info(TAG, "onConfPropertyChanged createSession TMC_SESSIONTYPE_DESKTOP");
							nDesktopSessionID = m_conf.createSession(GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP);
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Forwards the singleton's own ID for the SDK user along with the user type; exceptions are
	 * printed and swallowed.
	 */
	@Override
	public void onUserAdded(IGNetTangUser pTangUser) {
		if ( pTangUser != null ){
			try{
				LogUtil.info(TAG, "onUserAdded getuserID: " + pTangUser.getUserID() + " username: " + pTangUser.getUserName());
				TangSDKInstance.getInstance().onUserAdded(
						TangSDKInstance.getInstance().getUserIdByTangUser(pTangUser), pTangUser.getUserType());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * If the singleton still reports an unbound conference user for this SDK user, the removal is
	 * passed on as an update instead of a removal.
	 */
	@Override
	public void onUserRemoved(IGNetTangUser pTangUser) {
		if ( pTangUser != null ) {
			try{
				LogUtil.info(TAG, "onUserRemoved getuserID: " + pTangUser.getUserID() + " username: " + pTangUser.getUserName());
				if(TangSDKInstance.getInstance().checkUnbindedConfUserExist(pTangUser))
				{
					TangSDKInstance.getInstance().onUserUpdate(TangSDKInstance.getInstance().getUserIdByTangUser(pTangUser));
				}else{
					TangSDKInstance.getInstance().onUserRemoved(TangSDKInstance.getInstance().getUserIdByTangUser(pTangUser));
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * The two variant blocks only log the new and old values by their type. Dispatch is by
	 * property name and happens only when the user is non-null: "isSpeaking" becomes a boolean,
	 * "audioStatus" passes the user object itself, and any other name triggers a generic user
	 * update.
	 */
	@Override
	public void onUserPropertyChanged(String strPropertyName, CGNetTangVariant oldPropValue, CGNetTangVariant newPropValue, IGNetTangUser pTangUser) {
		try{
			if ( TANG_VARENUM.TANG_VT_UINT == TANG_VARENUM.swigToEnum(newPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_UINT: " + newPropValue.getUintVal() + " newPropValue propName: " + strPropertyName);
			} 
			else if ( TANG_VARENUM.TANG_VT_BSTR == TANG_VARENUM.swigToEnum(newPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_BSTR: " + newPropValue.getPUtf8Val() + " newPropValue propName: " + strPropertyName);
			}
			else if ( TANG_VARENUM.TANG_VT_BOOL == TANG_VARENUM.swigToEnum(newPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_BOOL: " + newPropValue.getBoolVal() + " newPropValue propName: " + strPropertyName);
			}
			else if ( TANG_VARENUM.TANG_VT_I4 == TANG_VARENUM.swigToEnum(newPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_I4: " + newPropValue.getIntVal() + " newPropValue propName: " + strPropertyName);
			}
			else {
				LogUtil.info(TAG, "onUserPropertyChanged type: " + TANG_VARENUM.swigToEnum(oldPropValue.getVt()) + "  " + strPropertyName);
			}
	
			if ( TANG_VARENUM.TANG_VT_UINT == TANG_VARENUM.swigToEnum(oldPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_UINT: " + oldPropValue.getUintVal() + " oldPropValue: " + strPropertyName);
			} 
			else if ( TANG_VARENUM.TANG_VT_BSTR == TANG_VARENUM.swigToEnum(oldPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_BSTR: " + oldPropValue.getPUtf8Val() + " oldPropValue: " + strPropertyName);
			}
			else if ( TANG_VARENUM.TANG_VT_BOOL == TANG_VARENUM.swigToEnum(oldPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_BOOL: " + oldPropValue.getBoolVal() + " oldPropValue: " + strPropertyName);
			}
			else if ( TANG_VARENUM.TANG_VT_I4 == TANG_VARENUM.swigToEnum(oldPropValue.getVt()) ) {
				LogUtil.info(TAG, "onUserPropertyChanged TANG_VT_I4: " + oldPropValue.getIntVal() + " oldPropValue: " + strPropertyName);
			}
			else {
				LogUtil.info(TAG, "onUserPropertyChanged type: " + TANG_VARENUM.swigToEnum(oldPropValue.getVt()) + "  " + strPropertyName);
			}
			
			if ( pTangUser != null ){
				LogUtil.info(TAG, "onUserPropertyChanged getuserID: " + pTangUser.getUserID() + " username: " + pTangUser.getUserName());
				// The speaking flag is read as an unsigned int whatever the variant type, and any
				// non-zero value means speaking.
				if(strPropertyName.compareTo("isSpeaking") == 0){
					TangSDKInstance.getInstance().onIsSpeakingChanged(TangSDKInstance.getInstance().getUserIdByTangUser(pTangUser), (newPropValue.getUintVal()!=0));
				}else if(strPropertyName.compareTo("audioStatus") == 0){
					TangSDKInstance.getInstance().onAudioStatusChanged(pTangUser);
				}else{
					TangSDKInstance.getInstance().onUserUpdate(TangSDKInstance.getInstance().getUserIdByTangUser(pTangUser));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
