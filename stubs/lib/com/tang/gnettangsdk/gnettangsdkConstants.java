/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

public interface gnettangsdkConstants {
    String GNETTANGCONFIG_SETAPPLOGPATH = "GNetTangConfig_SetAppLogPath";
    String GNNETTANGCONFIG_GETRUNNINGCONFERENCESUM = "GNetTangConfig_GetRunningConferenceSum";
}
