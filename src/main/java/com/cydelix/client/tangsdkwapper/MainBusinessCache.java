/*
 * Holds the conference that checkForSdk reads from and the last property snapshot; init binds the
 * conference and empties the snapshot.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.bean.CbConfProperty;

/**
 * Values MainBusiness keeps for the running conference. The property cache is rebuilt from the
 * conference on the first read after clear().
 */
public class MainBusinessCache {
    public CbConfProperty m_confProperty;
    private Conference m_conference;

    public void init(Conference conference) {
        m_conference = conference;
        clear();
    }

    public void clear() {
        m_confProperty = null;
    }

    /** Refreshes the property cache from the SDK conference. */
    public void checkForSdk() {
        // Without a bound, valid conference the snapshot is left as it was, which is null after
        // clear.
        if (m_conference != null && m_conference.isValid()) {
            // Uses type none because this is a full refresh, not a single change.
            m_confProperty = CbConfProperty.init(m_conference.getConf(), CbConfProperty.ConfPropertyChangeType.none);
        }
    }
}
