/*
 * Registers each whiteboard session under its int id, giving each one its own SDK sink that
 * forwards start and stop events to MainBusiness's media broadcast. setCurrentSession then picks
 * one registered session as current.
 */
package com.cydelix.client.tangsdkwapper;

import android.util.SparseArray;

import com.tang.gnettangsdk.IGNetTangWhiteboardSession;
import com.tang.gnettangsdk.IGNetTangWhiteboardSessionSink;

/**
 * Keeps the conference's whiteboard sessions by id and which one is current; whiteboard starts
 * and stops are broadcast to the media listeners.
 */
public class WhiteboardService {
    private final SparseArray<IGNetTangWhiteboardSession> m_sessions = new SparseArray<>();
    private IGNetTangWhiteboardSession m_currentSession;

    public void addWhiteboardSession(int sessionId, IGNetTangWhiteboardSession session) {
        // An existing id is replaced by the new session.
        m_sessions.put(sessionId, session);
        session.setSessionCallback(new IGNetTangWhiteboardSessionSink() {
            @Override
            public void onWhiteboardStarted(int sessionId) {
                MainBusiness.getInstance().broadcastMedia("onCbWhiteboardStarted", sessionId);
            }

            @Override
            public void onWhiteboardStopped(int sessionId) {
                MainBusiness.getInstance().broadcastMedia("onCbWhiteboardStopped", sessionId);
            }
        });
    }

    public IGNetTangWhiteboardSession getCurrentSession() {
        return m_currentSession;
    }

    public void setCurrentSession(int sessionId) {
        // For an id that was never added, SparseArray returns null, so the current session becomes
        // null.
        m_currentSession = m_sessions.get(sessionId);
    }
}
