/*
 * Callbacks the app implements to follow a call, from getting the join key and profiles, through
 * accept, reject, cancel, failure or timeout, to its finish.
 */
package com.tang.gnettangsdkui.interfaces;

/** What the app hears of a peer or group call's progress. */
public interface ICallDelegate {
    void onStartGetJoinKey();

    void onStartGetUserProfile(String userId);

    void onStartGetGroupProfile(String groupId);

    void onAcceptCall();

    void onRejectCall();

    void onCancelCall();

    void onCallFailure();

    void onTimeOut();

    void onFinishCall(int userCount);

    void onNewPhoneNumberCalled(String phoneNumber);

    void onCallPeerPhoneSucceeded();

    void onSwitchToPurePhone();
}
