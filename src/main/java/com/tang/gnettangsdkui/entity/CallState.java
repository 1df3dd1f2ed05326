/*
 * Names the states a call passes through, from idle to ended, with no values or transitions
 * attached.
 */
package com.tang.gnettangsdkui.entity;

/** The state of a peer or group call. */
public enum CallState {
    CallState_Idle, CallState_Init, CallState_StartCall, CallState_Waiting, CallState_Calling, CallState_ReConnecting, CallState_Disconnected, CallState_Ending, CallState_Ended
}
