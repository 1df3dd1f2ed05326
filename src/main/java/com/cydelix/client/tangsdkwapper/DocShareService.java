/*
 * Keeps the open document-share sessions in the order they were added and moves among them by
 * focus: current, previous and next, wrapping at the ends. The constructor installs itself as
 * DocSession's static service, so each session's start and close callbacks land here. A flag makes
 * only the first share start send onCbDocShareStarted, and closing the last listed session clears
 * that flag.
 */
package com.cydelix.client.tangsdkwapper;

import com.tang.gnettangsdk.IGNetTangBaseSession;
import com.tang.gnettangsdk.IGNetTangDocShareSession;

import java.util.LinkedList;
import java.util.List;

public class DocShareService {
    private static final String TAG = "DocShareService";

    /**
     * The list is kept in the order sessions were added; previous and next navigation wrap around
     * this order.
     */
    private List<DocSession> m_lstDocSessions = new LinkedList<DocSession>();

    // true: 已经send DocShareStart消息，后续不需要再发了
    // false： 还没send DocStart消息，第一个DocStart需要发送消息给UI
    private boolean hasPushDocShare = false;

    public DocShareService() {
        DocSession.m_docService = this;
    }

    /**
     * Returns the first session that reports focus, or null if none does or the list is empty.
     */
    protected IGNetTangDocShareSession getCurrentSession() {
        DocSession it;
        for (int i = 0; i < m_lstDocSessions.size(); ++i) {
            it = m_lstDocSessions.get(i);
            if (it.hasFocus()) {
                return it.getSession();
            }
        }
        return null;
    }

    /**
     * Returns the entry just before the focused one, wrapping at the start. For [A,B,C]: if C has
     * focus the result is B; if A has focus nothing precedes it, so the result is C. If no entry
     * has focus, the first entry, A, is returned.
     */
    protected IGNetTangDocShareSession getPreviousSession() {
        if (m_lstDocSessions.size() > 0) {
            Boolean hasFindCurrentOne = false;
            DocSession it = null;
            for (int i = 0; i < m_lstDocSessions.size(); ++i) {
                if (m_lstDocSessions.get(i).hasFocus()) {
                    hasFindCurrentOne = true;
                    break;
                } else {
                    it = m_lstDocSessions.get(i);
                }
            }

            if (!hasFindCurrentOne) {
                it = m_lstDocSessions.get(0);
            } else if (it == null) {
                it = m_lstDocSessions.get(m_lstDocSessions.size() - 1);
            }
            return it.getSession();
        }
        return null;
    }

    /**
     * Returns the entry just after the focused one, wrapping at the end. For [A,B,C]: if B has
     * focus the result is C; if C has focus the result is A. If no entry has focus, the result is
     * also A.
     */
    protected IGNetTangDocShareSession getNextSession() {
        if (m_lstDocSessions.size() > 0) {
            DocSession it = null;
            Boolean hasFindNext = false;
            for (int i = 0; i < m_lstDocSessions.size(); ++i) {
                if (m_lstDocSessions.get(i).hasFocus()) {
                    if (m_lstDocSessions.size() > (i+1)) {
                        it = m_lstDocSessions.get(i+1);
                        hasFindNext = true;
                    }
                    break;
                }
            }

            if (!hasFindNext) {
                it = m_lstDocSessions.get(0);
            }
            return it.getSession();
        }
        return null;
    }

    /**
     * IDs of 0 or below never match, and null is returned when nothing matches. The first match
     * wins.
     */
    protected IGNetTangDocShareSession getSession(int sessionID) {
        if (sessionID > 0) {
            DocSession it;
            for (int i = 0; i < m_lstDocSessions.size(); ++i) {
                it = m_lstDocSessions.get(i);
                if (sessionID == it.getSessionID()) {
                    return it.getSession();
                }
            }
        }
        return null;
    }

    public IGNetTangBaseSession getAnnotationSession() {
        IGNetTangDocShareSession sess = getCurrentSession();
        if (sess != null) {
            return sess.getAnnotationSession();
        }
        return null;
    }

    /**
     * A null session is ignored. Duplicates are not detected, so adding the same session twice
     * makes two entries, and each registers its own callback.
     */
    public void addDocShareSession(IGNetTangDocShareSession sess) {
        if (sess != null) {
            DocSession t = new DocSession(sess);
            m_lstDocSessions.add(t);
        }
    }

    /**
     * Removes only the first entry with the ID; IDs of 0 or below remove nothing.
     */
    public void deleteDocShareSession(int sessionID) {
        if (sessionID > 0) {
            DocSession it;
            for (int i = 0; i < m_lstDocSessions.size(); ++i) {
                it = m_lstDocSessions.get(i);
                if (sessionID == it.getSessionID()) {
                    m_lstDocSessions.remove(i);
                    break;
                }
            }
        }
    }

    public void onDocShareStarted(int sessionID) {
        // Synchronized because start callbacks from several sessions can race on the flag. It is
        // reset once all documents have closed.
        synchronized (this) {
            if (!hasPushDocShare) {
                hasPushDocShare = true;
                MainBusiness.getInstance().broadcastMedia("onCbDocShareStarted", sessionID);
            }
        }
    }

    /**
     * Every stop is broadcast, unlike start, which is sent only once per run of open documents.
     */
    public void onDocShareStopped(int sessionID) {
        MainBusiness.getInstance().broadcastMedia("onCbDocShareStopped", sessionID);
    }

    /**
     * Example: with two documents open, closing one leaves the flag set. Closing the second
     * empties the list and clears the flag, so the next start broadcasts again.
     */
    public void onDocClosed(int sessionID) {
        System.out.println("DocShareService.onDocClosed: session_id=" + sessionID);
        deleteDocShareSession(sessionID);
        synchronized (this) {
            if (m_lstDocSessions.isEmpty()) {
                hasPushDocShare = false;
            }
        }
    }

    /**
     * True while any session is listed, whether or not one has focus.
     */
    public boolean hasDocSharing() {
        return m_lstDocSessions.size() > 0;
    }
}
