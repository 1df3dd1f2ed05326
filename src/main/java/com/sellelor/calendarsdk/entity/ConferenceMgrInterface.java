/*
 * Declares the conference operations of the SDK, from sharing and viewing to creating, changing,
 * answering, cancelling and forwarding conferences. Most of them return a ReturnMessage, whose
 * success flag callers such as ForwardConfTask check.
 */
package com.sellelor.calendarsdk.entity;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The conference operations of the SDK.
 */
public interface ConferenceMgrInterface {
    void initRequestShareUserList();

    ReturnMessage getShareUserListFromLocal();

    void showConfMsg(Context context, int shareId, long startTime, long eventId);

    ReturnMessage cancelConf(int shareId, int userId, Conference conference, int cancelMode);

    ReturnMessage acceptConf(int oldUserId, int newUserId, Conference conference);

    ReturnMessage rejectConf(int shareId, int userId, Conference conference);

    ReturnMessage createConf(int shareId, int userId, Conference conf, Map<Integer, Contacter> attendees,
                             Discussion discussion, List<ExternalContact> externalList);

    ReturnMessage updateConf(int shareId, int updateUserId, Conference conference, Map<Integer, Contacter> attendsMap,
                             List<ExternalContact> externalAttendList, int updateType);

    ReturnMessage getConf(long eventId, long oriStartTime, String shareId);

    /**
     * ForwardConfTask passes the picker's selection as objectList and the logged-in user as
     * userId.
     */
    ReturnMessage forwardConf(int shareId, int userId, List<Object> objectList, Conference conference, int updateType);

    int localCalculateConfstate(long startTime, long endTime);

    void updateConfLocalUpdateTime();
}
