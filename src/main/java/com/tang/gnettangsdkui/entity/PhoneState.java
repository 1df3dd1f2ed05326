/*
 * Names the phone leg's four states: idle, connecting, connected and disconnected.
 */
package com.tang.gnettangsdkui.entity;

/** The state of the phone leg of a call. */
public enum PhoneState {
    PhoneState_Idle, PhoneState_Connecting, PhoneState_Connected, PhoneState_Disconnect
}
