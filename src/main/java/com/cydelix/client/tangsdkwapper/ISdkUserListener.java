/*
 * Four participant callbacks, each given the CbTangUser that was added, removed, changed or had
 * audio selected.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.bean.CbTangUser;

/** Participant events, broadcast by MainBusiness under these method names. */
public interface ISdkUserListener {
    void onCbUserAdded(CbTangUser user);

    void onCbUserRemoved(CbTangUser user);

    void onCbUserPropertyChanged(CbTangUser user);

    void onCbUserAudioSelected(CbTangUser user);
}
