/*
 * Tells whether a participant started the call or received it.
 */
package com.tang.gnettangsdkui.entity;

/** Who started the call. */
public enum UserType {
    Originator, Recipient
}
