/*
 * Wraps the server's conference, calendar-sync, video-room, device busy/free and trip-reminder
 * endpoints as blocking calls that each return a ReturnMessage. Every request method follows the
 * same path: it joins a path constant to a base URL from Constants, builds a JSON body (through
 * ConfRequestPacker, RequestPacker or inline), posts it through the shared UCConnection, and
 * copies the reply's "code" into errorCode. On success it either sets body or replaces the whole
 * result with the ConfResponseParser's own ReturnMessage. Failures become local codes: 173 for a
 * null reply or an unexpected exception, 174 for JSON errors, 179 for iCalendar parse errors, and
 * -1 for input rejected before anything is sent. A single instance from getInstance holds the
 * connection, packer and parser that all calls share.
 */
package com.sellelor.calendarsdk.rest.conf;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ErrorHandler;
import com.sellelor.calendarsdk.entity.ConfCallOutPart;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.TripRemindInfo;
import com.sellelor.calendarsdk.http.RequestPacker;
import com.sellelor.calendarsdk.http.UCConnection;
import com.sellelor.calendarsdk.http.UCJSONRequest;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fortuna.ical4j.data.ParserException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC会议控制协议相关接口
 */
@NBSInstrumented
public class UCConfClient {
    private static final String TAG = "UCConfClient";

    /**
     * Lazily set by getInstance and then reused, so every caller shares one connection handle, one
     * packer and one parser.
     */
    private static UCConfClient instance;

    // UC客户端应用层数据服务器接口
    public static final String URL_CONF_LIST_ACTION = "/conference/getConferenceList";
    /**
     * Relative paths only: each request method passes one of these to Constants.getUniformUrl with
     * true to get the full address, except the groups noted below, which use other URL builders.
     */
    public static final String URL_CONF_DETAIL_ACTION = "/conference/getConferenceInfoByIds";
    public static final String URL_CONF_FORWARD_ACTION = "/conference/forwardConference_new";
    public static final String URL_CONF_SUMMARY_ACTION = "/confsummary/getSummaryListByEventId";
    public static final String URL_CONF_CREATE_ACTION = "/conferencepc3/CreateReservConference_new";
    public static final String URL_CONF_CANCEL_ACTION = "/conferencepc3/cancelReservConference_new";
    public static final String URL_CONF_UPDATE_ACTION = "/conferencepc3/updateReservConference_new";
    public static final String URL_CALL_OUT_JOIN_CONF = "/conferencepc3/ice2pg";
    public static final String URL_HANG_UP_JOIN_CONF = "/conferencepc3/hangupParty";
    public static final String URL_CONF_SHARELIST_ACTION = "/conference/getShareList";
    public static final String URL_CONF_HANDLE_INVITATION_ACTION = "/conference/processConferenceInvitation";
    public static final String URL_CONF_DELETE_RECORD_ACTION = "/conference/delRecordVideo";
    public static final String URL_GET_ACCESS_NUM_ACTION = "/conferencepc3/getPhoneAccessNum";
    public static final String URL_CONF_CONF_SUMMARY_INFO = "/confsummary/viewConfSummary";
    /**
     * These Exchange binding and sync paths go through Constants.getUniformExchangeUrl rather than
     * getUniformUrl, so they resolve against a different base.
     */
    public static final String URL_CONF_SET_BIND = "/setExchangeBindingInfo";
    public static final String URL_CONF_SET_EXCHANGE_SYNC_INFO = "/setExchangeSyncInfo";
    public static final String URL_CONF_GET_EXCHANGE_SYNC_INFO = "/getExchangeSyncInfo";
    public static final String URL_CONF_GET_BIND = "/getExchangeBindingInfo";
    public static final String URL_CONF_GET_EVENTS_BY_EXTERNALID = "/getEventIdsByExternalIds";
    public static final String URL_CONF_DEVICE_ALL = "/conference/device/all";
    public static final String URL_CONF_RECURRENCE_ALL = "/conference/recurrence/all";
    public static final String URL_CONF_DEVICE_LIST_BY_ID = "/conference/device/listbyid";
    public static final String URL_CONF_BUSY_FREE_LIST = "/conference/busyfree/list";
    public static final String URL_CONF_GET_TRIP_REMIND = "/conference/remind/detail";
    public static final String URL_CONF_CREATE_TRIP_REMIND = "/conference/remind/create";
    public static final String URL_CONF_REMOVE_TRIP_REMIND = "/conference/remind/remove";
    public static final String URL_CONF_BRIEF_LIST = "/conference/briefList";
    public static final String URL_CONF_CHANGED_BRIEF_LIST = "/conference/changedBriefList";
    /**
     * The video-room paths go through Constants.getUniformRoomUrl, which takes no second flag, and
     * their bodies are packed by the static RequestPacker.packJsonParam instead of the conference
     * packer.
     */
    public static final String URL_UNIFORM_ROOM_LIST_ACTION = "/listByOrgId";
    public static final String URL_UNIFORM_ROOM_CHECK_ACTION = "/check";
    public static final String URL_UNIFORM_ROOM_CHECKPASSWORD_ACTION = "/checkPassword";

    public static final String URL_CONF_UPLOAD_FILE = "/confsummary/uploadFile";
    public static final String URL_CONF_DELETE_FILE = "/confsummary/deleteFile";

    // UC服务接口管理类实现
    private UCConnection httpMgr;
    /**
     * Builds the JSON bodies for most endpoints; methods with few fields (trip reminders, device
     * lists, record deletion) build their JSONObject inline instead.
     */
    private ConfRequestPacker reqPacker;
    /**
     * Turns successful replies into entities; some methods store its output as body, others return
     * its ReturnMessage in place of their own.
     */
    private ConfResponseParser respParser;

    /**
     * Private so that instances come only from getInstance; it takes the connection singleton and
     * creates a fresh packer and parser once.
     */
    private UCConfClient() {
        httpMgr = UCConnection.getInstance();
        reqPacker = new ConfRequestPacker();
        respParser = new ConfResponseParser();
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock keeps two racing first callers from both
     * constructing one.
     */
    public static UCConfClient getInstance() {
        if (null == instance) {
            synchronized (UCConfClient.class) {
                if (null == instance) {
                    instance = new UCConfClient();
                }
            }
        }
        return instance;
    }

    /**
     * 创建会议
     *
     * @param version 会议对象版本
     * @param conf    会议对象
     * @return 返回码
     */
    public ReturnMessage requestCreateConf(int version, Conference conf) {
        // The caller's conf is both the request source and the success result: server-assigned
        // ids, passwords and codes are written back into it and it is then returned as body, so
        // the caller's object is updated in place as well.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_CREATE_ACTION, true);

        try {
            // Packing can throw JSONException, which lands in the 174 branch before any request is
            // sent.
            JSONObject jsonParams = reqPacker.packCreateConfParams(version, conf);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                // optInt yields 0 when "code" is missing or not numeric, so a reply without a code
                // is judged by whatever isSuccessFul makes of 0.
                result.errorCode = jsonObj.optInt("code");

                if (result.isSuccessFul()) {
                    // getJSONObject throws if "data" is absent or not an object; that ends in 174
                    // even though the server code passed, and conf is left unchanged because the
                    // writes come after.
                    JSONObject data = jsonObj.getJSONObject("data");
                    int meetingId = data.optInt("conferenceid", 0);  // 会议ID
                    String pcode1 = data.optString("pcode1", "");   // 主持密码
                    String pcode2 = data.optString("pcode2", "");   // 与会密码
                    long eventId = data.optLong("eventid", 0);  // 日程ID
                    int billingCode = data.optInt("billingcode", 0); // 与会码
                    // Unlike the fields above, groupId has no explicit fallback; optInt still
                    // gives 0 when the key is missing.
                    int groupId = data.optInt("groupId");
                    conf.confID = meetingId;
                    conf.hosterPwd = pcode1;
                    conf.confPwd = pcode2;
                    conf.eventID = eventId;
                    conf.billingCode = billingCode;
                    conf.relateDiscussionID = groupId;
                    result.body = conf;
                } else {
                    // On failure the server may send the rooms and equipment that blocked the
                    // booking. body then holds a Map instead of a Conference, so callers must
                    // check errorCode before deciding how to cast body.
                    JSONObject invalidMeetingInfos = jsonObj.optJSONObject("data");
                    if (null != invalidMeetingInfos) {
                        result.body = parseInvalidMeetingRes(invalidMeetingInfos);
                    }
                    LogUtil.e(TAG, "requestCreateConf error data:-->" + jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requestCreateConf->response of jsonObj is null!");
                // A null reply from sendCommonRequest is reported as 173, the same code used for
                // unexpected exceptions below.
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            // Covers both packing errors and a success reply whose "data" object is missing.
            result.errorCode = 174;
            LogUtil.e(TAG, "requestCreateConf->json exception", e);
        } catch (Exception e) {
            // Any other runtime failure, for example from the packer or the connection, is folded
            // into 173 instead of reaching the caller.
            result.errorCode = 173;
            LogUtil.e(TAG, "requestCreateConf->exception", e);
        }

        return result;
    }

    /**
     * 创建会议返回的会议室状态信息解析
     *
     * @param json
     * @return
     * @throws JSONException
     */
    private Map<String, List<ConferenceDeviceInfo>> parseInvalidMeetingRes(JSONObject json) throws JSONException {
        // Converts the failure "data" object into a map keyed "equip" and "room". A key is present
        // only when the matching array exists, so an object with neither array gives an empty map.
        List<ConferenceDeviceInfo> equipList = new ArrayList<ConferenceDeviceInfo>();
        List<ConferenceDeviceInfo> roomList = new ArrayList<ConferenceDeviceInfo>();

        Map<String, List<ConferenceDeviceInfo>> result = new HashMap<String, List<ConferenceDeviceInfo>>();
        try {
            ConferenceDeviceInfo deviceInfo;
            // Equipment entries are marked with bEquipment true and fill equipId and equipStatus;
            // room entries below fill deviceID and deviceStatus instead, so readers must pick
            // fields by list.
            JSONArray equipData = json.optJSONArray("equip");
            if (null != equipData) {
                int equipCount = equipData.length();
                for (int i = 0; i < equipCount; i++) {
                    deviceInfo = new ConferenceDeviceInfo();
                    // The cast assumes every array element is an object; a non-object element
                    // raises ClassCastException, which is not caught here and reaches the caller's
                    // general catch, giving 173.
                    JSONObject equipItem = (JSONObject) equipData.get(i);
                    deviceInfo.bEquipment = true;
                    deviceInfo.equipId = equipItem.optInt("id");
                    deviceInfo.equipStatus = equipItem.optInt("status");

                    equipList.add(deviceInfo);
                }
                // Example: {"room":[{"id":5,"status":2}]} produces a map with only a "room" key
                // whose single entry has deviceID 5 and deviceStatus 2; missing id or status
                // fields read as 0 through optInt.
                result.put("equip", equipList);
            }

            JSONArray roomData = json.optJSONArray("room");
            if (null != roomData) {
                int roomCount = roomData.length();
                for (int i = 0; i < roomCount; i++) {
                    deviceInfo = new ConferenceDeviceInfo();
                    JSONObject roomItem = (JSONObject) roomData.get(i);
                    deviceInfo.deviceID = roomItem.optInt("id");
                    deviceInfo.deviceStatus = roomItem.optInt("status");

                    roomList.add(deviceInfo);
                }
                result.put("room", roomList);
            }
        } catch (JSONException e) {
            // A JSONException here is logged and swallowed, and whatever lists were already added
            // are returned, so the declared throws clause is not reached from this block.
            LogUtil.e(TAG, "parseInvalidMeetingRes exception: " + e);
        }
        return result;
    }

    /**
     * 会议详情
     */
    public ReturnMessage requestConferenceDetail(int version, long eventID, long eventTime, String strEid) {
        // Asks for one event's details; eventTime and strEid are passed straight to the packer
        // along with a fixed 0 for its fourth argument.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_DETAIL_ACTION, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestConfDetailParam(version, eventID, eventTime, 0, strEid);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                // optString gives an empty string for a missing key and the text "null" for a JSON
                // null, so both cases fall back to the top-level "code" below. When "failed" holds
                // an object, its JSON text is returned and re-parsed in the else branch.
                String failedObjStr = jsonObj.optString("failed");
                if (TextUtils.isEmpty(failedObjStr) || "null".equalsIgnoreCase(failedObjStr)) {
                    // getInt throws when "code" is missing, which takes the 174 path; elsewhere in
                    // this method a missing code is never reached because "failed" wins.
                    result.errorCode = jsonObj.getInt("code");
                } else {
                    // 取failed中第一个非空键对应的错误码
                    JSONObject failedObj = NBSJSONObjectInstrumentation.init(failedObjStr);
                    // Scans the keys until one is non-empty. Example: failed = {"88": 7} stops at
                    // "88" and sets errorCode to 7, ignoring the top-level code. With no keys, key
                    // stays null; if every key is empty, the last empty key remains, and in both
                    // cases errorCode keeps its initial value.
                    Iterator<String> iterator = failedObj.keys();
                    String key = null;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(key)) {
                        result.errorCode = failedObj.optInt(key);
                    }
                }

                if (result.isSuccessFul()) {
                    // Version 0 turns on the parser's period-mode handling; any other version
                    // turns it off.
                    boolean supportPeriodMode = (version == 0) ? true : false;
                    result.body = respParser.parseConfDetailResponse(jsonObj, supportPeriodMode);
                }
            } else {
                LogUtil.e(TAG, "requestConferenceDetail->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestConferenceDetail->json exception", e);
        } catch (ParserException e) {
            // ParserException comes from the parser's iCalendar handling and is kept apart as 179.
            // Only these two exception types are caught, so other runtime exceptions propagate to
            // the caller.
            result.errorCode = 179;
            LogUtil.e(TAG, "requestConferenceDetail->icalendar parse exception", e);
        }

        return result;
    }

	/*
     * ------------------------- 会议控制相关接口 -------------------------
	 */

    /**
     * 请求会议列表
     *
     * @param reqVerion  用户版本
     * @param boundEpoch 0表示新请求，其它表示在上次的基础上请求
     * @param endTime    结束时间
     * @param count      页条数
     * @param eventFlag  预留
     * @param shareUid   0表示请求本人日程，其它表示请求共享日程
     * @param change     是否增量更新
     * @return 错误码
     */
    public ReturnMessage requestConfList(int reqVerion, long boundEpoch, long endTime, int count, int eventFlag,
                                         long shareUid, boolean change) {
        // Fetches a page of the user's or a shared user's events; boundEpoch 0 starts afresh and
        // any other value continues from an earlier page, with count limiting the page size.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_LIST_ACTION, true);
        try {
            UCJSONRequest request = new UCJSONRequest(requestUrl, reqPacker.packRequestConfListParam(reqVerion,
                    boundEpoch, endTime, count, eventFlag, shareUid, change), "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    // On success the parser's ReturnMessage replaces this one entirely, so the
                    // returned errorCode and body both come from parseConfListResponse.
                    result = respParser.parseConfListResponse(jsonObj);
                } else {
                    // A failing server code is passed through ErrorHandler.mergeNetError before
                    // being returned, so callers see the merged value rather than the raw one.
                    result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
                }
            } else {
                LogUtil.e(TAG, "requestConfList->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestConfList->json exception", e);
        } catch (ParserException e) {
            result.errorCode = 179;
            LogUtil.e(TAG, "requestConfList->icalendar parse exception", e);
        }

        return result;
    }

    /**
     * 会议邀请/拒绝/取消
     *
     * @param version
     * @param shareUid
     * @param operate 受邀操作
     * @param eventID 表示事件ID
     * @param invodeMem
     * @param boundEpoch
     * @return
     */
    public ReturnMessage processConferenceInvitation(int version, int shareUid, int operate, long eventID,
                                                     boolean invodeMem, long boundEpoch) {
        // Sends an accept, decline or cancel style operation for one event; only the server code
        // is returned and body stays unset.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_HANDLE_INVITATION_ACTION, true);

        try {
            JSONObject jsonParams = reqPacker.packProcessConfInviteParams(version, shareUid, operate, eventID,
                    invodeMem, boundEpoch);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
            } else {
                LogUtil.e(TAG, "joinConference->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "joinConference->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "joinConference->exception", e);
        }

        return result;
    }

    /**
     * 获取会议共享列表
     */
    public ReturnMessage requestShareList() {
        // Two layers: the outer try covers packing the request, the inner one covers reading and
        // parsing the reply. Both map JSON errors to 174, and no general catch exists, so other
        // exceptions reach the caller.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_SHARELIST_ACTION, true);
        try {
            UCJSONRequest request = new UCJSONRequest(requestUrl, reqPacker.packGetShareListParams(), "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                try {
                    result.errorCode = jsonObj.getInt("code");
                    if (result.isSuccessFul()) {
                        result.body = respParser.parseShareListResponse(jsonObj);
                    }
                } catch (JSONException e) {
                    result.errorCode = 174;
                    LogUtil.e(TAG, "requestShareList->json exception", e);
                }
            } else {
                LogUtil.e(TAG, "requestShareList->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestShareList -> pack params error");
        }
        return result;
    }

    /**
     * 转发会议
     */
    public ReturnMessage requestForwardConference(int reqVersion, int shareID, List<ConferencePart> attendees,
                                                  int operation, long beginTime, long eventId, boolean forAllMember, Conference conf) {
        // Forwards an event to attendees. conf is read only on the success path below, so callers
        // may pass null unless forAllMember is true and beginTime is non-zero.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_FORWARD_ACTION, true);

        try {
            JSONObject jsonParams = reqPacker.packForwardConf(reqVersion, shareID, attendees, operation, beginTime,
                    eventId, forAllMember);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                // The new-conference fields are read only when the forward applies to all members
                // for a specific start time; other successful forwards return the code with no
                // body.
                if (result.isSuccessFul() && forAllMember && beginTime != 0) {
                    JSONObject data = jsonObj.getJSONObject("data");

                    int meetingId = data.optInt("conferenceid", 0);  // 会议ID
                    String pcode1 = data.optString("pcode1", "");   // 主持密码
                    String pcode2 = data.optString("pcode2", "");   // 与会密码
                    long eventIdTmp = data.optLong("eventid", 0);  // 日程ID
                    int billingCode = data.optInt("billingcode", 0); // 与会码
                    int groupId = data.optInt("groupId");

                    conf.confID = meetingId;
                    conf.hosterPwd = pcode1;
                    conf.confPwd = pcode2;
                    conf.eventID = eventIdTmp;
                    conf.billingCode = billingCode;
                    conf.relateDiscussionID = groupId;
                    // The start time comes from the caller's beginTime, not from the reply, so the
                    // returned conf reflects the occurrence the caller asked to forward.
                    conf.startTime = beginTime;
                    result.body = conf;
                }
            } else {
                LogUtil.e(TAG, "joinConference->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "joinConference->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "joinConference->exception", e);
        }

        return result;
    }

    /**
     * 取消会议
     */
    public ReturnMessage cancelConference(int reqVersion, int currentUID, int operation, long eventId, long beginTime) {
        // Cancels an event or occurrence selected by operation, eventId and beginTime; only the
        // server code is returned.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_CANCEL_ACTION, true);

        try {
            JSONObject jsonParams = reqPacker.packCancelConf(reqVersion, currentUID, operation, eventId, beginTime);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
            } else {
                LogUtil.e(TAG, "joinConference->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "joinConference->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "joinConference->exception", e);
        }

        return result;
    }

    /**
     * 更新会议
     */
    public ReturnMessage requestUpdateConf(int version, Conference conf, int modifyType) {
        // Mirrors requestCreateConf: on success the reply's ids, passwords and codes are written
        // into the caller's conf, and on failure body may become the blocked room and equipment
        // map.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_UPDATE_ACTION, true);

        try {
            JSONObject jsonParams = reqPacker.packUpdateConfParams(version, conf, modifyType);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            // The code is read with optInt, so a reply lacking "code" yields 0 here instead of
            // throwing.
            result.errorCode = jsonObj.optInt("code");
            if (result.isSuccessFul()) {
                JSONObject data = jsonObj.getJSONObject("data");

                int meetingId = data.optInt("conferenceid", 0);  // 会议ID
                String pcode1 = data.optString("pcode1", "");   // 主持密码
                String pcode2 = data.optString("pcode2", "");   // 与会密码
                long eventId = data.optLong("eventid", 0);  // 日程ID
                int billingCode = data.optInt("billingcode", 0); // 与会码
                int groupId = data.optInt("groupId");
                // updateflag defaults to 0 when absent; per the inline note, 1 marks a
                // recurring-meeting role change, which callers can read through conf.updFlag.
                int updFlag = data.optInt("updateflag", 0);// 1代表循环会议角色转换
                conf.confID = meetingId;
                conf.hosterPwd = pcode1;
                conf.confPwd = pcode2;
                conf.eventID = eventId;
                conf.billingCode = billingCode;
                conf.relateDiscussionID = groupId;
                conf.updFlag = updFlag;
                LogUtil.d(TAG, " requestUpdateConf-> updFlag = " + updFlag + "," + conf.isChangedCycleRole());
                result.body = conf;
            } else {
                // As in creation, body holds the device map only when "data" is an object;
                // otherwise body is not set.
                JSONObject invalidMeetingInfos = jsonObj.optJSONObject("data");
                if (null != invalidMeetingInfos) {
                    result.body = parseInvalidMeetingRes(invalidMeetingInfos);
                }
                LogUtil.e(TAG, "requestCreateConf error data:-->" + jsonObj);
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestCreateConf->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestCreateConf->exception", e);
        }

        return result;
    }

    /**
     * 带外呼的接入会议，获取接入会议的对应信息
     */
    public ReturnMessage requstAccessNum(String confCode, String sessionID, String hosterPwd) {
        // Retrieves dial-in information needed before an outbound-call join; the parsed access
        // data becomes body on success.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_GET_ACCESS_NUM_ACTION, true);

        try {
            JSONObject jsonParams = reqPacker.packGetAccessNumParams(confCode, sessionID, hosterPwd);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result.body = respParser.parseGetAccessNumResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requstAccessNum->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requstAccessNum->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requstAccessNum->exception", e);
        }

        return result;
    }

    /**
     * 带外呼接入会议
     */
    public ReturnMessage requstCallOut(String confCode, List<ConfCallOutPart> partyList, String hosterPwd) {
        // Requests outbound calls to each party in partyList for the given conference code,
        // authenticated by the host password; the parser's reading of the reply becomes body.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CALL_OUT_JOIN_CONF, true);

        try {
            JSONObject jsonParams = reqPacker.packCallOutJoinConf(confCode, partyList, hosterPwd);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result.body = respParser.parseCallOutResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requstCallOut->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requstCallOut->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requstCallOut->exception", e);
        }

        return result;
    }

    /**
     * 退出会议，挂断与会方
     */
    public ReturnMessage requstHangUp(String confCode, String[] partys) {
        // Asks the server to hang up the listed parties; only the status code is returned.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_HANG_UP_JOIN_CONF, true);

        try {
            JSONObject jsonParams = reqPacker.packHangUpJoinConf(confCode, partys);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
            } else {
                LogUtil.e(TAG, "requstHangUp->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requstHangUp->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requstHangUp->exception", e);
        }

        return result;
    }

	/*
     * ------------------ 会议总结相关接口 -----------------------
	 */

    /**
     * 删除录播视频
     *
     * @param confId
     * @param eventId
     * @param eventTime
     * @return
     */
    public ReturnMessage deleteMeetingRecord(String confId, long eventId, long eventTime) {
        // The body is built inline with eventId, conferenceId and confStartTime; the URL is
        // computed inside the try, unlike most methods, but Constants.getUniformUrl is not shown
        // to throw.
        ReturnMessage result = new ReturnMessage();
        String requestUrl;
        try {
            requestUrl = Constants.getUniformUrl(URL_CONF_DELETE_RECORD_ACTION, true);

            JSONObject param = new JSONObject();
            param.put("eventId", eventId);
            param.put("conferenceId", confId);
            param.put("confStartTime", eventTime);

            UCJSONRequest request = new UCJSONRequest(requestUrl, param, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
                // The full reply is logged only on failure; success returns just the code.
                if (!result.isSuccessFul()) {
                    LogUtil.e(TAG, "deleteMeetingRecord valus-->" + jsonObj);
                }
            } else {
                LogUtil.e(TAG, "deleteMeetingRecord->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "queryConfSummaryByConfId->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "queryConfSummaryByConfId->exception", e);
        }

        return result;
    }

    /**
     * 查看短会议总结详情
     *
     * @param evntId
     * @return
     */
    public ReturnMessage requestConfSummaryInfo(long evntId) {
        // Loads one event's summary; the parser result becomes body only on a successful code.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_CONF_SUMMARY_INFO, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestSummerayInfoParams(evntId);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
                if (result.isSuccessFul()) {
                    result.body = respParser.parseConfSummaryInfoResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "queryConfSummaryInfo->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "queryConfSummaryInfo->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "queryConfSummaryInfo->exception", e);
        }

        return result;
    }

    /**
     * 添加邮箱账号绑定
     *
     * @param activeSync
     * @param globalAuth
     * @param account
     * @param password
     * @param mailAddr
     * @return
     */
    public ReturnMessage requestSetExchangeBindingInfo(boolean activeSync, int globalAuth, String account,
                                                       String password, String mailAddr) {
        // Binds a mail account using the Exchange base URL; the credentials are handed to the
        // packer and only the server code is returned.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformExchangeUrl(URL_CONF_SET_BIND, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestSetBindInfo(activeSync, globalAuth, account, password,
                    mailAddr);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
            } else {
                LogUtil.e(TAG, "requestSetExchangeBindingInfo->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestSetExchangeBindingInfo->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestSetExchangeBindingInfo->exception", e);
        }

        return result;
    }

    /**
     * 设置同步信息
     *
     * @param subModifyFlag 描述修改哪些信息
     * @param mailboxState  邮箱状态
     * @return
     */
    public ReturnMessage requestSetExchangeSyncInfo(long subModifyFlag, String mailboxState) {
        // subModifyFlag tells the server which sync fields change; the reply carries only a code.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformExchangeUrl(URL_CONF_SET_EXCHANGE_SYNC_INFO, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestSetSyncInfo(subModifyFlag, mailboxState);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
            } else {
                LogUtil.e(TAG, "requestSetExchangeSyncInfo->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestSetExchangeSyncInfo->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestSetExchangeSyncInfo->exception", e);
        }

        return result;
    }

    /**
     * 获取同步信息
     *
     * @param eventIds
     * @return
     */
    public ReturnMessage requestGetExchangeSyncInfo(long[] eventIds) {
        // Fetches sync state for a batch of event ids; on success the parsed data is body, and on
        // failure the whole reply is logged.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformExchangeUrl(URL_CONF_GET_EXCHANGE_SYNC_INFO, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestGetSyncInfo(eventIds);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
                if (result.isSuccessFul()) {
                    result.body = respParser.parseGetSyncInfoResponse(jsonObj);
                } else {
                    LogUtil.e(TAG, "requestGetExchangeSyncInfo back valus-->" + jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requestGetExchangeSyncInfo->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestGetExchangeSyncInfo->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestGetExchangeSyncInfo->exception", e);
        }

        return result;
    }

    /**
     * 唯一识别符查询日程ID
     *
     * @param eventIds
     * @return
     */
    public ReturnMessage requestGetEventsByExternalIds(String[] eventIds) {
        // Maps external identifiers to event ids. body is the raw "data" array without further
        // parsing, and it is null when "data" is missing or not an array.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformExchangeUrl(URL_CONF_GET_EVENTS_BY_EXTERNALID, true);
        try {
            JSONObject jsonParams = reqPacker.packRequestGetEventsByExternalIds(eventIds);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code");
                if (result.isSuccessFul()) {
                    result.body = jsonObj.optJSONArray("data");
                } else {
                    LogUtil.e(TAG, "requestGetEventsByExternalIds back valus-->" + jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requestGetEventsByExternalIds->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestGetEventsByExternalIds->json exception", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestGetEventsByExternalIds->exception", e);
        }

        return result;
    }

    /**
     * 请求视频会议室列表
     *
     * @param orgId 视频会议orgId
     * @return 请求结果
     */
    public ReturnMessage requestRoomList(int orgId) {
        // Lists video rooms for one organization; the map becomes the JSON body through
        // RequestPacker.packJsonParam.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformRoomUrl(URL_UNIFORM_ROOM_LIST_ACTION);

        try {
            Map<String, Object> map = new HashMap<>();
            map.put("orgId", orgId);

            JSONObject jsonObject = RequestPacker.packJsonParam(map);

            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonObject, "POST");

            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                // The explicit 0 fallback makes a reply without "code" read as 0, as optInt would
                // anyway.
                result.errorCode = jsonObj.optInt("code", 0);
                if (result.isSuccessFul()) {
                    result.body = respParser.praseVideoRommListResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "requestRoomList->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "requestRoomList->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "requestRoomList->exception.%s", e.toString());
        }

        return result;
    }

    /**
     * 检查视频会议室状态
     *
     * @param roomId 视频会议room_id
     * @return 请求结果
     */
    public ReturnMessage checkRoom(String roomId) {
        // Sends a single roomId and returns the parser's view of the room's state as body on
        // success.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformRoomUrl(URL_UNIFORM_ROOM_CHECK_ACTION);

        try {
            Map<String, Object> map = new HashMap<>();
            map.put("roomId", roomId);

            JSONObject jsonObject = RequestPacker.packJsonParam(map);

            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonObject, "POST");

            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code", 0);
                if (result.isSuccessFul()) {
                    result.body = respParser.praseCheckResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "checkRoom->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "checkRoom->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "checkRoom->exception.%s", e.toString());
        }

        return result;
    }

    /**
     * 检查视频会议室密码
     *
     * @param roomId       视频会议室ID
     * @param roomPassword 视频会议室密码
     * @return 请求结果
     */
    public ReturnMessage checkRoomPwd(String roomId, String roomPassword) {
        // Sends the room id and password together; on success body holds the parser's result from
        // praseCheckPwdResponse.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformRoomUrl(URL_UNIFORM_ROOM_CHECKPASSWORD_ACTION);

        try {
            Map<String, Object> map = new HashMap<>();
            map.put("roomId", roomId);
            map.put("roomPassword", roomPassword);

            JSONObject jsonObject = RequestPacker.packJsonParam(map);

            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonObject, "POST");

            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.optInt("code", 0);
                if (result.isSuccessFul()) {
                    result.body = respParser.praseCheckPwdResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "checkRoom->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "checkRoom->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "checkRoom->exception.%s", e.toString());
        }

        return result;
    }

    /**
     * 请求获取所有循环主题
     *
     * @param shareUid 共享用户ID
     * @param type     未使用
     * @param field    未使用
     * @return
     */
    public ReturnMessage getAllRecurrenceConf(int shareUid, int type, int field) {
        // Only shareUid is placed in the request; type and field do not reach the server. On
        // success the parser's ReturnMessage replaces this one.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_RECURRENCE_ALL, true);
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("shareUserId", shareUid);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result = respParser.parseRecurrentConfListResponse(jsonObj);
                } else {
                    result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
                }
            } else {
                LogUtil.e(TAG, "getAllRecurrenceConf->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "getAllRecurrenceConf->json exception.%s", e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "getAllRecurrenceConf->exception.%s", e);
        }

        return result;
    }

    /**
     * 获取会议室和公共资源设备列表信息
     *
     * @param roomIds  获取的会议ID
     * @param equipIds 获取的公共资源ID
     * @return
     */
    public ReturnMessage listDevicesById(final List<Long> roomIds, final List<Long> equipIds) {
        // Both lists must be non-null because size() is called on each before anything else.
        ReturnMessage result = new ReturnMessage();
        // Nothing to look up: returns -1 at once without a network call. Example: two empty lists
        // give -1, while one room id and no equipment ids still sends a request.
        if (roomIds.size() == 0 && equipIds.size() == 0) {
            result.errorCode = -1;
            return result;
        }
        String requestUrl = Constants.getUniformUrl(URL_CONF_DEVICE_LIST_BY_ID, true);
        try {
            // On success the parser's ReturnMessage replaces the current one; failing codes are
            // merged through ErrorHandler as in the list calls.
            JSONObject jsonParams = reqPacker.packRequestListDeviceByIds(roomIds, equipIds);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParams, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result = respParser.parseDeviceListResponse(jsonObj);
                } else {
                    result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
                }
            } else {
                LogUtil.e(TAG, "listDevicesById->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "listDevicesById->json exception: " + e.getMessage());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "listDevicesById->exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * 获取所有设备空闲忙状态(包括公共资源和会议室)
     *
     * @return
     */
    public ReturnMessage getAllDevice(long startTime, long endTime, long exceptEventId) {
        // Queries every room and equipment item over the time window, leaving out the booking
        // named by exceptEventId, so an event being edited does not count as its own conflict.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_DEVICE_ALL, true);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("startTime", startTime);
            jsonParam.put("endTime", endTime);
            jsonParam.put("exceptEventId", exceptEventId);
            // The type list is fixed to both kinds, so this call never asks for rooms or equipment
            // alone.
            JSONArray typeList = new JSONArray();
            typeList.put("room");
            typeList.put("equip");
            jsonParam.put("typeList", typeList);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParam, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result = respParser.parseDeviceListResponse(jsonObj);
                } else {
                    result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
                }
            } else {
                LogUtil.e(TAG, "getAllDevice->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "getAllDevice->json exception: " + e.getMessage());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "getAllDevice->exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * 获取用户、会议室和公共资源的空闲忙状态
     *
     * @return
     */
    public ReturnMessage getConfBusyFree(long exceptEventId, long startTime, long endTime, List<Long> userList,
                                         List<Long> roomList, List<Long> equipList) {
        // Each list is optional: a null list is left out of the request entirely, while an empty
        // list is sent as an empty array.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_BUSY_FREE_LIST, true);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("exceptEventId", exceptEventId);
            jsonParam.put("startTime", startTime);
            jsonParam.put("endTime", endTime);

            if (userList != null) {
                JSONArray userArray = new JSONArray();
                for (Long item : userList) {
                    userArray.put(item);
                }
                jsonParam.put("userList", userArray);
            }
            if (roomList != null) {
                JSONArray roomArray = new JSONArray();
                for (Long item : roomList) {
                    roomArray.put(item);
                }
                jsonParam.put("roomList", roomArray);
            }
            if (equipList != null) {
                JSONArray equipArray = new JSONArray();
                for (Long item : equipList) {
                    equipArray.put(item);
                }
                jsonParam.put("equipList", equipArray);
            }
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParam, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    // The same three lists go to the parser so it can relate the reply back to the
                    // ids that were asked for, including which lists were null.
                    result = respParser.parseBusyFreeResponse(userList, roomList, equipList, jsonObj);
                } else {
                    result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
                }
            } else {
                LogUtil.e(TAG, "getConfBusyFree->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "getConfBusyFree->json exception: " + e);
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "getConfBusyFree->exception: " + e);
        }

        return result;
    }

    /**
     * 创建出行提醒
     *
     * @param eventId 日程ID
     * @param info    出行提醒信息
     * @return 出行时长
     */
    public ReturnMessage createTripRemind(long eventId, TripRemindInfo info) {
        // A null info is rejected with -1 before any request; on success body holds the trip
        // duration as a Long, or stays unset when the reply has no usable data.
        ReturnMessage result = new ReturnMessage();
        if (info == null) {
            result.errorCode = -1;
            return result;
        }
        String requestUrl = Constants.getUniformUrl(URL_CONF_CREATE_TRIP_REMIND, true);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("eventId", eventId);
            // Only the origin coordinates and description are sent; the event's location is left
            // to the server.
            jsonParam.put("originLat", info.originLat);
            jsonParam.put("originLng", info.originLng);
            jsonParam.put("originDesc", info.originDesc);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParam, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    // getString throws when "data" is missing, which gives 174 even after a
                    // successful code; a JSON null arrives as the text "null" and is skipped by
                    // the check below.
                    String tmp = jsonObj.getString("data");
                    if (!TextUtils.isEmpty(tmp) && !("null".equals(tmp))) {
                        // The data text is parsed again into an object through the instrumentation
                        // wrapper, and duration falls back to 0 when absent.
                        JSONObject data = NBSJSONObjectInstrumentation.init(tmp);
                        result.body = data.optLong("duration", 0);
                    }
                }
            } else {
                LogUtil.e(TAG, "createTripRemind->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "createTripRemind->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "createTripRemind->exception.%s", e.toString());
        }
        return result;
    }

    /**
     * 移除出行提醒
     *
     * @param eventId 日程ID
     * @return
     */
    public ReturnMessage removeTripRemind(long eventId) {
        // Removes the trip reminder of one event; only the code is returned.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_REMOVE_TRIP_REMIND, true);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("eventId", eventId);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParam, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
            } else {
                LogUtil.e(TAG, "removeTripRemind->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "removeTripRemind->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "removeTripRemind->exception.%s", e.toString());
        }
        return result;
    }

    /**
     * 获取出行提醒
     *
     * @param eventId 日程ID
     * @return 提醒信息
     */
    public ReturnMessage getTripRemind(long eventId) {
        // On success the parser's ReturnMessage replaces this one, so the reminder body and final
        // code both come from parseTripRemidResponse.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_GET_TRIP_REMIND, true);
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("eventId", eventId);
            UCJSONRequest request = new UCJSONRequest(requestUrl, jsonParam, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            if (jsonObj != null) {
                result.errorCode = jsonObj.getInt("code");
                if (result.isSuccessFul()) {
                    result = respParser.parseTripRemidResponse(jsonObj);
                }
            } else {
                LogUtil.e(TAG, "removeTripRemind->response of jsonObj is null!");
                result.errorCode = 173;
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "removeTripRemind->json exception.%s", e.toString());
        } catch (Exception e) {
            result.errorCode = 173;
            LogUtil.e(TAG, "removeTripRemind->exception.%s", e.toString());
        }
        return result;
    }

    /**
     * 请求会议概览列表
     *
     * @param version
     * @param boundEpoch
     * @param endEpoch
     */
    public ReturnMessage getConfBriefList(int version, long boundEpoch, long endEpoch) {
        // Requests brief entries for the window from boundEpoch to endEpoch; on success body holds
        // the parser's list, while failing codes are logged and then merged through ErrorHandler.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_BRIEF_LIST, true);

        try {
            JSONObject sendDataJson = reqPacker.packBriefList(version, boundEpoch, endEpoch);

            UCJSONRequest request = new UCJSONRequest(requestUrl, sendDataJson, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            result.errorCode = jsonObj.getInt("code");
            if (result.isSuccessFul()) {
                result.body = respParser.parseBriefList(jsonObj);
            } else {
                LogUtil.e(TAG, "getConfBriefList->error status code = %d", result.errorCode);
                result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "getConfBriefList->json exception", e);
        } catch (Exception e) {
            // Every exception other than JSONException is reported as 179 here, whatever its
            // source, rather than the 173 most other methods use.
            result.errorCode = 179;
            LogUtil.e(TAG, "getConfBriefList->icalendar parse exception", e);
        }
        return result;
    }

    /**
     * 请求变更的会议概览列表
     *
     * @param version
     * @param updTime
     */
    public ReturnMessage getChangedConfBriefList(int version, long updTime) {
        // Asks for brief entries changed since updTime; the success and failure handling match
        // getConfBriefList, including 179 for any non-JSON exception.
        ReturnMessage result = new ReturnMessage();
        String requestUrl = Constants.getUniformUrl(URL_CONF_CHANGED_BRIEF_LIST, true);

        try {
            JSONObject sendDataJson = reqPacker.packChangedBriefList(version, updTime);

            UCJSONRequest request = new UCJSONRequest(requestUrl, sendDataJson, "POST");
            JSONObject jsonObj = httpMgr.sendCommonRequest(request);
            result.errorCode = jsonObj.getInt("code");
            if (result.isSuccessFul()) {
                result.body = respParser.parseChangedBriefList(jsonObj);
            } else {
                LogUtil.e(TAG, "getChangedConfBriefList->error status code = %d", result.errorCode);
                result.errorCode = ErrorHandler.mergeNetError(result.errorCode);
            }
        } catch (JSONException e) {
            result.errorCode = 174;
            LogUtil.e(TAG, "getChangedConfBriefList->json exception", e);
        } catch (Exception e) {
            result.errorCode = 179;
            LogUtil.e(TAG, "getChangedConfBriefList->icalendar parse exception", e);
        }
        return result;
    }

}
