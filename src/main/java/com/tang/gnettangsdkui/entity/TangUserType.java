/*
 * Two kinds only, so every participant is exactly one of them.
 */
package com.tang.gnettangsdkui.entity;

/** A call participant in data (app) or phone form. */
public enum TangUserType {
    DATAUSER, PHONEUSER
}
