/*
 * Snapshot of seven conference properties. init fills it by reading each property from the SDK
 * conference, and updateByPropChanged then overwrites the one field that a change event names.
 * propChangeType travels with the snapshot so a listener can tell which field is new. A snapshot
 * from init carries whatever type it was given, and none is used for a plain refresh.
 */
package com.cydelix.client.bean;

import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangConference;

/**
 * Cached conference properties; propChangeType records which property changed last.
 */
public class CbConfProperty {

    /**
     * Each value after none names exactly one field that updateByPropChanged overwrites.
     */
    public static enum ConfPropertyChangeType {
        none,
        chgConfStatus,
        chgConfDataReady,
        chgConfTitle,
        chgUserDataReady,
        chgNetworkQuality,
        chgConfLocked,
        chgConferMuteStatus
    }

    private long confStatus;
    private boolean confDataReady;
    private String confTitle;
    private boolean userDataReady;
    private long networkQuality;
    private long confLocked;
    private long conferMuteStatus;
    /**
     * A new instance reports none until init or updateByPropChanged sets a type.
     */
    private ConfPropertyChangeType propChangeType = ConfPropertyChangeType.none;

    /** Reads the current values from the conference; a null conference leaves the defaults. */
    public static CbConfProperty init(IGNetTangConference conf, ConfPropertyChangeType changeType) {
        CbConfProperty property = new CbConfProperty();
        property.propChangeType = changeType;
        if (conf != null) {
            // A fresh variant for each property keeps one read's value from leaking into the next.
            CGNetTangVariant var = new CGNetTangVariant();
            // A field is set only when the call returns 0. Any other result leaves its default: 0,
            // false, or null for the title.
            if (conf.getPropertyValue("ConfStatus", var) == 0) {
                property.confStatus = var.getUintVal();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("isConfDataReady", var) == 0) {
                property.confDataReady = var.getBoolVal();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("confTitle", var) == 0) {
                property.confTitle = var.getPUtf8Val();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("UserAvStatusInitReady", var) == 0) {
                property.userDataReady = var.getBoolVal();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("networkQuality", var) == 0) {
                property.networkQuality = var.getUintVal();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("confLocked", var) == 0) {
                property.confLocked = var.getUintVal();
            }
            var = new CGNetTangVariant();
            if (conf.getPropertyValue("conferMuteStatus", var) == 0) {
                property.conferMuteStatus = var.getUintVal();
            }
        }
        return property;
    }

    /** Stores the new value of the property that changed and remembers which one it was. */
    public void updateByPropChanged(CGNetTangVariant oldValue, CGNetTangVariant newValue, ConfPropertyChangeType changeType) {
        // The type is recorded first, even for none. None matches no case below, so every field
        // stays as it was.
        propChangeType = changeType;
        switch (changeType) {
            case chgConfStatus:
                // The variant accessor must match the field's kind: getUintVal for numbers,
                // getBoolVal for flags and getPUtf8Val for the title.
                confStatus = newValue.getUintVal();
                break;
            case chgConfDataReady:
                confDataReady = newValue.getBoolVal();
                break;
            case chgConfTitle:
                confTitle = newValue.getPUtf8Val();
                break;
            case chgUserDataReady:
                userDataReady = newValue.getBoolVal();
                break;
            case chgNetworkQuality:
                networkQuality = newValue.getUintVal();
                break;
            case chgConfLocked:
                confLocked = newValue.getUintVal();
                break;
            case chgConferMuteStatus:
                conferMuteStatus = newValue.getUintVal();
                break;
            default:
                break;
        }
    }

    public ConfPropertyChangeType getPropChangeType() {
        return propChangeType;
    }

    public boolean isConfDataReady() {
        return confDataReady;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public boolean isUserDataReady() {
        return userDataReady;
    }

    public long getConfLocked() {
        return confLocked;
    }

    public long getConferMuteStatus() {
        return conferMuteStatus;
    }
}
