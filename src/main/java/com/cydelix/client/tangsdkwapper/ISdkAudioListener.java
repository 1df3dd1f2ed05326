/*
 * Two audio callbacks: one receives the current speakers' names as a single string, the other a
 * changed audio property snapshot.
 */
package com.cydelix.client.tangsdkwapper;

import com.cydelix.client.bean.CbAudioProperty;

/** Audio events, broadcast by MainBusiness under these method names. */
public interface ISdkAudioListener {
    void onCbSpeakingNamesChanged(String speakingNames);

    void onCbAudioPropertyChanged(CbAudioProperty property);
}
