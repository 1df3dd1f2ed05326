/*
 * Keeps a process-wide registry of whiteboard sessions keyed by session ID, plus a list of
 * listeners that are told about session lifecycle and property events. Each WhiteboardSession
 * wraps an SDK whiteboard session and acts as its callback sink. Each method returns a fixed
 * fallback instead of calling the SDK when the wrapped session is null. Because WhiteboardSession
 * is an inner class, its callbacks read the enclosing manager's listener list and session map
 * directly. The manager also tracks a "current" session ID, where 0 means none, and can cycle to
 * the next registered ID.
 */
package com.tang.gnettangsdkui.tangsdkwapper;

import android.widget.ImageView;

import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangWhiteboardSession;
import com.tang.gnettangsdk.IGNetTangWhiteboardSessionSink;
import com.tang.gnettangsdk.TANG_VARENUM;
import com.tang.gnettangsdkui.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WhiteboardManager {
    private static final String TAG = "WhiteboardManager";

    /**
     * Callbacks that whiteboard sessions and the manager deliver to every registered listener, in
     * registration order. The tid argument is the session ID.
     */
    public interface WhiteboardSessionListener {
        void onRemoved(int tid);

        void onStarted(int tid, WhiteboardSession session);

        void onStopped(int tid, WhiteboardSession session);

        void onCreated(WhiteboardSession session);

        void onCurrentPageChanged(int tid, int page);

        void onCreateNotify(int tid, boolean bCreated);

        void onUpdateAnnotationOwner(int tid, String currentUserName);
    }

    public WhiteboardManager() {
    }

    /**
     * Created on the first getInstance call and reused after that. Sessions also use this
     * singleton to look up one another by ID.
     */
    private static WhiteboardManager mInstance;
    /**
     * 0 means no current session, and getCurrentSession returns null in that case.
     */
    private int m_currentSession = 0;
    /**
     * Keyed by the ID passed to newSession, which may differ from the wrapped session's own
     * getSessionID value.
     */
    HashMap<Integer, WhiteboardSession> m_sessionsMap = new HashMap<Integer, WhiteboardSession>();

    public static WhiteboardManager getInstance() {
        if (mInstance == null) {
            mInstance = new WhiteboardManager();
        }
        return mInstance;
    }

    public class WhiteboardSession extends IGNetTangWhiteboardSessionSink {
        private IGNetTangWhiteboardSession m_whiteboardSession = null;
        // whiteboard 的id，也就是 sessionID
        private int m_iSessionId;
        private ImageView m_pImageView;
        /**
         * Plain flag set and read by callers. The getter reports false whenever the wrapped
         * session is null.
         */
        private boolean m_iCreateAnnotation;
        /**
         * Set from the boolean new value of the "WhiteboardCreateNotify" property.
         */
        private boolean m_iCreateSuccess;
        private boolean m_enable;
        /**
         * Set from the "WhiteboardVideoAnnotationUserNumChange" property whenever that property's
         * new value is an unsigned integer.
         */
        private long m_annotationUserNum;

        /**
         * The session is used here without a null check, so a null argument throws
         * NullPointerException before any callback is registered.
         */
        public WhiteboardSession(IGNetTangWhiteboardSession session) {
            m_whiteboardSession = session;
            m_iSessionId = m_whiteboardSession.getSessionID();
            m_whiteboardSession.setSessionCallback(this);
        }

        /**
         * MATRIX scale type leaves placement and scaling of the drawn image to a matrix supplied
         * by the caller.
         */
        public void setImageView(ImageView imgView) {
            m_pImageView = imgView;
            if (m_pImageView != null) {
                m_pImageView.setScaleType(ImageView.ScaleType.MATRIX);
            }
        }

        /**
         * Reads the ID from the SDK on every call rather than using the stored m_iSessionId, and
         * returns 0 when no session is wrapped.
         */
        public int getSessionID() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getSessionID();
        }

        public boolean isCreated() {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_whiteboardSession.isCreated();
        }

        /**
         * -1 means no wrapped session; any other value is whatever the SDK create call returns.
         */
        public int create(int type, int width, int height) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.create(type, width, height);
        }

        public int create(int type, int width, int height, long pageIndex, long color) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.create(type, width, height, pageIndex, color);
        }

        public int setImageResFolder(String path) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setImageResFolder(path);
        }

        public int setToolType(long type) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setToolType(type);
        }

        public int setColor(long userId, long color) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setColor(userId, color);
        }

        public int setLineStyle(long userId, long lineStyle) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setLineStyle(userId, lineStyle);
        }

        public int setLineCap(long userId, long lineCap) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setLineCap(userId, lineCap);
        }

        public int showView(Object handle) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.showView(handle);
        }

        public int stopView() {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.stopView();
        }

        /**
         * Unlike most int wrappers, the "no session" fallbacks vary by method: -1 here, 0 for
         * focus page, type, magic number and scroll positions, and 100 for getZoom.
         */
        public long getPageCount() {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.getPageCount();
        }

        public int getFocusPageIndex() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getFocusPageIndex();
        }

        public boolean pageHaveFigure(int pageIndex) {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_whiteboardSession.pageHaveFigure(pageIndex);
        }

        public int setFocus() {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.setFocus();
        }

        public boolean hasFocus() {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_whiteboardSession.hasFocus();
        }

        public int addPage(int type, int pos) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.addPage(type, pos);
        }

        public int turnToPage(int index) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.turnToPage(index);
        }

        public void scroll(long xNum, long yNum) {
            if (m_whiteboardSession == null) {
                return;
            }
            m_whiteboardSession.scroll(xNum, yNum);
        }

        public int clearScreen(int pageIndex, long userId) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.clearScreen(pageIndex, userId);
        }

        public long getType() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getType();
        }

        public long getAssociateMagicNumber() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getAssociateMagicNumber();
        }

        public void getPageSize(CGNetTangVariant width, CGNetTangVariant height) {
            if (m_whiteboardSession == null) {
                return;
            }
            m_whiteboardSession.getPageSize(width, height);
        }

        public int zoom(int iZoom) {
            if (m_whiteboardSession == null) {
                return -1;
            }
            return m_whiteboardSession.zoom(iZoom);
        }

        public int getZoom() {
            if (m_whiteboardSession == null) {
                return 100;
            }
            return m_whiteboardSession.getZoom();
        }

        public long getScrollPosX() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getScrollPosX();
        }

        public long getScrollPosY() {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.getScrollPosY();
        }

        /**
         * Returns 0, not -1, when no session is wrapped, so callers cannot tell that case from the
         * SDK's own result by the code alone.
         */
        public int enableVideoAnnotation(long userId, boolean bEnable) {
            if (m_whiteboardSession == null) {
                return 0;
            }
            return m_whiteboardSession.enableVideoAnnotation(userId, bEnable);
        }

        public boolean getCreateAnnotation() {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_iCreateAnnotation;
        }

        public void setCreateAnnotation(boolean iCreateAnnotation) {
            this.m_iCreateAnnotation = iCreateAnnotation;
        }

        public boolean getEnable() {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_enable;
        }

        public void setEnable(boolean enable) {
            this.m_enable = enable;
        }

        public boolean getCreateSuccess() {
            if (m_whiteboardSession == null) {
                return false;
            }
            return m_iCreateSuccess;
        }

        public void setCreateSuccess(boolean iCreateSuccess) {
            this.m_iCreateSuccess = iCreateSuccess;
        }

        public long getAnnotationUserNum() {
            return m_annotationUserNum;
        }

        public void setAnnotationUserNum(long usernum) {
            this.m_annotationUserNum = usernum;
        }

        // ------------------ 回调
        @Override
        public void onSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {
        }

        @Override
        public void onWhiteboardPageAdded(int sessionId, int pageIndex) {
        }

        @Override
        public void onWhiteboardPageDeleted(int sessionId, int pageIndex) {
        }

        @Override
        public void onWhiteboardFocusChanged(int sessionId, boolean bHaveFocus) {
        }

        /**
         * The old value's type decides how both numeric and string values are read. For example,
         * if the old value is TANG_VT_I4, both values are read with getIntVal. The boolean is read
         * only when the new value itself is TANG_VT_BOOL. If none of these types match, the
         * numbers stay 0 and the strings stay empty.
         */
        @Override
        public void onWhiteboardPropertyChanged(int sessionId, String propertyName, CGNetTangVariant propertyOldValue, CGNetTangVariant propertyNewValue) {
            long nOldVal = 0;
            long nNewVal = 0;
            String strOldVal = "";
            String strNewVal = "";
            boolean bNewVal = false;

            if (TANG_VARENUM.swigToEnum(propertyOldValue.getVt()) == TANG_VARENUM.TANG_VT_UINT) {
                nOldVal = propertyOldValue.getUintVal();
                nNewVal = propertyNewValue.getUintVal();
            } else if (TANG_VARENUM.swigToEnum(propertyOldValue.getVt()) == TANG_VARENUM.TANG_VT_I4) {
                nOldVal = propertyOldValue.getIntVal();
                nNewVal = propertyNewValue.getIntVal();
            } else if (TANG_VARENUM.swigToEnum(propertyOldValue.getVt()) == TANG_VARENUM.TANG_VT_BSTR) {
                strOldVal = propertyOldValue.getPUtf8Val();
                strNewVal = propertyNewValue.getPUtf8Val();
            }
            // A true "WhiteboardCreateNotify" needs a new value of type TANG_VT_BOOL. Any other
            // type leaves bNewVal false, so listeners are told the create failed.
            if (TANG_VARENUM.swigToEnum(propertyNewValue.getVt()) == TANG_VARENUM.TANG_VT_BOOL) {
                bNewVal = propertyNewValue.getBoolVal();
            }

            // when current whiteboard page changed 
            if (propertyName.compareTo("currentPageID") == 0) {
                // The page index comes from nNewVal truncated to int. If the old value was neither
                // uint nor I4, listeners receive page 0.
                for (WhiteboardSessionListener l : mWBObservers) {
                    l.onCurrentPageChanged(sessionId, (int) nNewVal);
                }
            }

            if (propertyName.compareTo("WhiteboardCreateNotify") == 0) {
                // The flag is stored on the session registered under the callback's ID in the
                // singleton, before listeners are notified. Listeners are still notified when no
                // such session is registered.
                WhiteboardSession WBSession = WhiteboardManager.getInstance().getSession(sessionId);
                if (WBSession != null) {
                    WBSession.setCreateSuccess(bNewVal);
                }
                for (WhiteboardSessionListener l : mWBObservers) {
                    l.onCreateNotify(sessionId, bNewVal);
                }
            }

            if (propertyName.compareTo("WhiteboardUsersName") == 0) {

                // Owner names are forwarded only when the new value is a string. Other types are
                // ignored without notifying anyone.
                if (TANG_VARENUM.swigToEnum(propertyNewValue.getVt()) == TANG_VARENUM.TANG_VT_BSTR) {
                    for (WhiteboardSessionListener l : mWBObservers) {
                        l.onUpdateAnnotationOwner(sessionId, propertyNewValue.getPUtf8Val());
                    }
                }
            }
            if (propertyName.compareTo("WhiteboardVideoAnnotationUserNumChange") == 0) {
                if (TANG_VARENUM.swigToEnum(propertyNewValue.getVt()) == TANG_VARENUM.TANG_VT_UINT) {
                    WhiteboardSession whiteboardSession = WhiteboardManager.getInstance().getSession(sessionId);
                    if (whiteboardSession != null) {
                        whiteboardSession.setAnnotationUserNum(propertyNewValue.getUintVal());
                    }
                }
            }
        }

        @Override
        public void onWhiteboardStarted(int sessionId) {
            LogUtil.info(TAG, String.format("onWhiteboardStarted, sessionId: %d", sessionId));

            for (WhiteboardSessionListener l : mWBObservers) {
                // The session passed is looked up in the enclosing manager's map, so it is null if
                // this ID was never registered or was already removed.
                l.onStarted(sessionId, m_sessionsMap.get(sessionId));
            }
        }

        @Override
        public void onWhiteboardStopped(int sessionId) {
            LogUtil.info(TAG, String.format("onWhiteboardStopped, sessionId: %d", sessionId));

            for (WhiteboardSessionListener l : mWBObservers) {
                l.onStopped(sessionId, m_sessionsMap.get(sessionId));
            }
        }
    }

    // Listeners notified of whiteboard session events
    ArrayList<WhiteboardSessionListener> mWBObservers = new ArrayList<WhiteboardSessionListener>();

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per event.
     */
    public void addListener(WhiteboardSessionListener l) {
        mWBObservers.add(l);
    }

    public void clearAllListeners() {
        mWBObservers.clear();
    }

    public void removeListener(WhiteboardSessionListener l) {
        mWBObservers.remove(l);
    }

    /**
     * Any existing entry under the same ID is replaced without an onRemoved call. Listeners get
     * onCreated only after the map is updated, so getSession(sessionId) already works inside their
     * callback.
     */
    public WhiteboardSession newSession(int sessionId, IGNetTangWhiteboardSession whiteboardSession) {
        WhiteboardSession session = new WhiteboardSession(whiteboardSession);

        m_sessionsMap.put(sessionId, session);
        if (mWBObservers.size() > 0) {
            for (WhiteboardSessionListener l : mWBObservers) {
                l.onCreated(session);
            }
        }

        return session;
    }

    /**
     * Drops every entry without notifying listeners and without changing m_currentSession.
     */
    public void clearAllSessions() {
        m_sessionsMap.clear();
    }

    /**
     * Listeners hear onRemoved before the entry is dropped, so they can still fetch the session by
     * ID. With bCallCallback false, the removal is silent, and an unknown ID does nothing either
     * way.
     */
    public void removeSession(int sessionId, boolean bCallCallback) {
        if (m_sessionsMap.containsKey(sessionId)) {
            if (bCallCallback && mWBObservers.size() > 0) {
                for (WhiteboardSessionListener l : mWBObservers) {
                    l.onRemoved(sessionId);
                }
            }

            m_sessionsMap.remove(sessionId);
        }
    }

    public boolean existSession(int sessionId) {
        return m_sessionsMap.containsKey(sessionId);
    }

    public WhiteboardSession getSession(int sessionId) {
        return m_sessionsMap.get(sessionId);
    }

    /**
     * Linear scan of the map that returns the first session whose associated magic number matches,
     * or null if none does. With several matches, which one is returned depends on HashMap
     * iteration order.
     */
    public WhiteboardSession getSessionByMagicNumber(long num) {
        Set<Map.Entry<Integer, WhiteboardSession>> entryseSet = m_sessionsMap.entrySet();
        WhiteboardSession whiteboardSession;
        for (Map.Entry<Integer, WhiteboardSession> entry : entryseSet) {
            whiteboardSession = entry.getValue();
            if (whiteboardSession != null && whiteboardSession.getAssociateMagicNumber() == num) {
                return whiteboardSession;
            }
        }

        return null;
    }

    /**
     * Switching to a different ID requires that ID to be registered. Otherwise the call returns
     * and the current ID is unchanged: with current 3 and unregistered 5, it stays 3. Focus is
     * requested only when the ID actually changes.
     */
    public void setCurrentSession(int sessionId) {
        if (m_currentSession != sessionId) {
            final WhiteboardSession s = getSession(sessionId);
            if (s == null) {
                return;
            }

            s.setFocus();
        }

        m_currentSession = sessionId;
    }

    /**
     * Cycles through the map keys in HashMap iteration order, wrapping around. For example, with
     * keys [2, 7, 9] and current 9, index 2 gives (2+1) % 3 = 0, so 2 is returned. It returns 0
     * when the map is empty or the current ID is not a key.
     */
    public int getNextSessionId() {
        Object[] keys = m_sessionsMap.keySet().toArray();
        if (keys.length == 0) {
            return 0;
        }

        for (int i = 0; i < keys.length; ++i) {
            if (keys[i].equals(m_currentSession)) {
                return (Integer) keys[(i + 1) % keys.length];
            }
        }

        return 0;
    }

    /**
     * A nonzero current ID still yields null if that session has since been removed or cleared.
     */
    public WhiteboardSession getCurrentSession() {
        if (m_currentSession == 0) {
            return null;
        }

        return m_sessionsMap.get(m_currentSession);
    }

    /**
     * Returns a new array of the registered IDs in HashMap order. Later map changes do not alter
     * it.
     */
    public Object[] getAllSession() {
        return m_sessionsMap.keySet().toArray();
    }
}
