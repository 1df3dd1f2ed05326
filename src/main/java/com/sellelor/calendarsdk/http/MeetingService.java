/*
 * Wraps the conference client's two room checks and turns a failed call or an empty body into a
 * fixed fallback value, so callers never have to handle an exception or null.
 */
package com.sellelor.calendarsdk.http;

import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;

/**
 * Checks of a conference's video room. The session of the request carries the user; token names
 * the caller's login.
 */
public class MeetingService {

    /** {needs password, is valid, may be joined}, each 1 or 0; all 0 when the check fails. */
    public static int[] checkVideoRoomIsAvaiable(String token, String roomId) {
        ReturnMessage result = UCConfClient.getInstance().checkRoom(roomId);
        // A failed check yields a fresh zeroed array of three, so callers can always read indexes
        // 0 to 2; on success the body is cast, so the client must have stored an int[] there.
        return result.isSuccessFul() && result.body != null ? (int[]) result.body : new int[3];
    }

    /** 1 for the host's password, 0 for an attendee's, -1 when the password is wrong. */
    public static int checkVideoRoomPwd(String token, String roomId, String password) {
        ReturnMessage result = UCConfClient.getInstance().checkRoomPwd(roomId, password);
        // On success the body must be an Integer; any failure or empty body reads as a wrong
        // password.
        return result.isSuccessFul() && result.body != null ? (Integer) result.body : -1;
    }
}
