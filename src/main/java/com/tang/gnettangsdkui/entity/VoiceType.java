/*
 * Lists the audio kinds a participant can have: NONE, VOIP or TEL.
 */
package com.tang.gnettangsdkui.entity;

/** A call participant's audio. */
public enum VoiceType {
    NONE, VOIP, TEL
}
