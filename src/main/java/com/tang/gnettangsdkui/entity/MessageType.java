/*
 * Names the four answers an invitation can get, including being busy in another call.
 */
package com.tang.gnettangsdkui.entity;

/** The answer to a call invitation. */
public enum MessageType {
    MessageType_Accept, MessageType_Rejected, MessageType_Cancelled, MessageType_InAnotherCall
}
