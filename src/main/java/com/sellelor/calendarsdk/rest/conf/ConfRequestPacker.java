/*
 * Turns conference data and plain arguments into the org.json request bodies that the conference
 * REST calls send, with one public pack method per request kind. The methods share no state; each
 * builds a fresh JSONObject, adds only the keys its guards allow, and returns it for the caller to
 * send. The create and update builders share the private recurrence packer, and the other builders
 * are independent of one another. Some builders log their result through LogUtil, and the create
 * path first strips the session id from a copy before logging.
 */
package com.sellelor.calendarsdk.rest.conf;

import android.text.TextUtils;

import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentHelper;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConfCallOutPart;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request parameters for conference requests.
 */
@NBSInstrumented
public class ConfRequestPacker {
  /**
   * Log tag for every LogUtil call in this class, taken from the class's simple name.
   */
  private String TAG = ConfRequestPacker.class.getSimpleName();

  public ConfRequestPacker() {
  }

  /**
   * Packs the parameters of a create conference request.
   * 
   * @param shareUserId id of the sharing user
   * @param conference conference settings
   * @return
   * @throws JSONException
   */
  public JSONObject packCreateConfParams(int shareUserId, Conference conference)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // The app id is a fixed constant here, unlike packForwardConf and packJoinConfParams, which
    // take it as an argument.
    jsonObject.put("appId", 2);
    jsonObject.put("sessionId", MyApplication.getInstance().getLoginSessionID());
    jsonObject.put("userId", MyApplication.getInstance().getLoginUserId());

    if (shareUserId > 0) {// only sent when a share user is given
      jsonObject.put("shareUserId", shareUserId);
    }

    jsonObject.put("categories", conference.categories);
    jsonObject.put("participantsLists", conference.getConferencePartString());
    // Free-text fields such as title, location and summary are URL-encoded, while ids, times and
    // flags go in as they are.
    jsonObject.put("title", StringUtil.urlEncode(conference.confName));
    jsonObject.put("location", StringUtil.urlEncode(conference.confAddress));
    // Booleans become 1 or 0 here, whereas packUpdateConfParams sends isCycle as a raw boolean.
    jsonObject.put("isGnet", (conference.isGnetConf ? 1 : 0));
    jsonObject.put("wholeType", (conference.isWholeDayConf ? 1 : 0));
    jsonObject.put("importance", (conference.importance ? 1 : 0));

    jsonObject.put("summary", StringUtil.urlEncode(conference.confDesc));
    jsonObject.put("startTime", conference.startTime);
    // Length is the time span divided by 60. For example, startTime 1000 and endTime 4600 give a
    // span of 3600 and a length of 60.
    jsonObject.put("length", (conference.endTime - conference.startTime) / 60);
    jsonObject.put("language", conference.language);
    // email_language reuses the same language value, so both keys always match in this request.
    jsonObject.put("email_language", conference.language);
    jsonObject.put("eventSource", conference.eventSource);
    if(!conference.isEmptyExternalId()){
      jsonObject.put("externalId", conference.externalId);
    }

    if (conference.addressInfoEntity != null) {
      JSONObject extraObj = conference.getExtrasInfoJson();
      // The extras JSON is sent as a URL-encoded string rather than a nested object. It is only
      // attached when addressInfoEntity is set, even though the JSON comes from getExtrasInfoJson.
      jsonObject.put("extrasInfo", StringUtil.urlEncode(!(extraObj instanceof JSONObject) ? extraObj.toString()
          : NBSJSONObjectInstrumentation.toString(extraObj)));
    }

    if (conference.devices != null) {
      jsonObject.put("roomList",
          ConferenceDeviceInfo.getDeviceRequestString(conference.devices));
    }

    if (conference.equips != null) {
      jsonObject.put("equipList",
          ConferenceDeviceInfo.getDeviceRequestString(conference.equips));
    }

    if (conference.recurrentprop != null) {
      // timezone, repeatEndDate and repeatCount are sent even when packRecurrentProperty returns
      // null and cycleRole is left out.
      jsonObject.put("timezone", conference.timezone);
      JSONObject cycleRole = packRecurrentProperty(conference.recurrentprop);
      if (cycleRole != null) {
        jsonObject.put("cycleRole", cycleRole);
      }
      // Non-positive end times and counts mean "not set" and are skipped.
      if (conference.recurrentprop.repeatEndTime > 0) {
        jsonObject.put("repeatEndDate", conference.recurrentprop.repeatEndTime);
      }

      if (conference.recurrentprop.repeatCount > 0) {
        jsonObject.put("repeatCount", conference.recurrentprop.repeatCount);
      }
    }

    // the session id is left out of the log
    JSONObject logObject = new JSONObject(jsonObject.toString());
    // The removal acts on the reparsed copy, so the returned object still carries sessionId for
    // the request itself.
    logObject.remove("sessionId");
    LogUtil.i(TAG, "CreateConfParams -> %s", !(logObject instanceof JSONObject) ? logObject.toString()
        : NBSJSONObjectInstrumentation.toString(logObject));
    return jsonObject;
  }

  /**
   * Builds the cycleRole object and returns null whenever the rule can't be expressed. That
   * happens when the argument is null, the frequency is null as judged by VerifyUtil.isNull, the
   * frequency is outside daily, weekly and monthly, or the frequency is monthly with an empty or
   * null monthDayList. Callers treat null as "omit cycleRole".
   */
  private JSONObject packRecurrentProperty(RecurrentConfProperty recurrentConfProperty)
      throws JSONException {
    if (recurrentConfProperty == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();

    // interval and frequency are written before the frequency check, but this does not matter
    // because every rejecting branch returns null and discards the object.
    jsonObject.put("interval", recurrentConfProperty.interval);
    jsonObject.put("frequency", recurrentConfProperty.frequency);

    String frequencey = recurrentConfProperty.frequency;
    if (VerifyUtil.isNull(frequencey)) {
      return null;
    }
    // The match is case-sensitive, so "Daily" falls through to the final else and yields null.
    if (frequencey.equals("daily")) {
      // daily recurrence needs no extra fields
    } else if (frequencey.equals("weekly")) {
      // Weekly adds byday built from weekDayList. Unlike the monthly branch, an empty list is not
      // rejected here.
      jsonObject.put("byday",
          RecurrentHelper.getWeekDayStringByList(recurrentConfProperty.weekDayList));
    } else if (frequencey.equals("monthly")) {
      if (VerifyUtil.isNullOrEmpty(recurrentConfProperty.monthDayList)) {
        return null;
      }
      jsonObject.put("bymonthday",
          RecurrentHelper.getMonthDayListString(recurrentConfProperty.monthDayList));
    } else {
      return null;
    }

    return jsonObject;
  }

  /**
   * Packs the parameters of an update conference request.
   * 
   * @param shareUserId id of the sharing user
   * @param conference conference settings
   * @param updateType 0 updates the whole series, any other value a single occurrence
   * @return
   * @throws JSONException
   */
  public JSONObject packUpdateConfParams(int shareUserId, Conference conference, int updateType)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("appId", 2);
    jsonObject.put("shareUserId", shareUserId);

    jsonObject.put("categories", conference.categories);
    jsonObject.put("participantsLists", conference.getConferencePartString());
    jsonObject.put("title", StringUtil.urlEncode(conference.confName));
    jsonObject.put("location", StringUtil.urlEncode(conference.confAddress));
    jsonObject.put("isGnet", (conference.isGnetConf ? 1 : 0));
    jsonObject.put("wholeType", (conference.isWholeDayConf ? 1 : 0));
    jsonObject.put("importance", (conference.importance ? 1 : 0));
    jsonObject.put("summary", StringUtil.urlEncode(conference.confDesc));
    jsonObject.put("startTime", conference.startTime);
    jsonObject.put("length", (conference.endTime - conference.startTime) / 60);

    jsonObject.put("language", conference.language);
    jsonObject.put("email_language", conference.language);

    jsonObject.put("isCycle", conference.isRecurrent);
    jsonObject.put("eventId", conference.eventID);

    // the fields above are always sent

    if (updateType != 0) {// single occurrence update
      // ori_start tells the server which occurrence of the series is being changed.
      jsonObject.put("ori_start", conference.oriStartTime);
    } else {// whole series update
      if (conference.isRecurrent) {// only applies to recurrent conferences
        // This dereferences recurrentprop for repeatEndTime and repeatCount, so when isRecurrent
        // is true and updateType is 0, recurrentprop must be non-null or a NullPointerException
        // follows.
        jsonObject.put("timezone", conference.timezone);
        JSONObject cycleRole = packRecurrentProperty(conference.recurrentprop);
        if (cycleRole != null) {
          jsonObject.put("cycleRole", cycleRole);
        }
        if (conference.recurrentprop.repeatEndTime > 0) {
          jsonObject.put("repeatEndDate", conference.recurrentprop.repeatEndTime);
        }

        if (conference.recurrentprop.repeatCount > 0) {
          jsonObject.put("repeatCount", conference.recurrentprop.repeatCount);
        }
      }
    }

    if (conference.addressInfoEntity != null) {
      JSONObject extraObj = conference.getExtrasInfoJson();
      jsonObject.put("extrasInfo",
          StringUtil.urlEncode(!(extraObj instanceof JSONObject) ? extraObj.toString()
              : NBSJSONObjectInstrumentation.toString(extraObj)));
    }

    if (conference.devices != null) {// an empty list is sent too, removing all rooms
      jsonObject.put("roomList",
          ConferenceDeviceInfo.getDeviceRequestString(conference.devices));
    }

    if (conference.equips != null) {
      jsonObject.put("equipList",
          ConferenceDeviceInfo.getDeviceRequestString(conference.equips));
    }

    // No session id is in this object, so it is logged in full without the copy-and-strip step
    // used on create.
    LogUtil.i(TAG, "updateConfParams -> %s", !(jsonObject instanceof JSONObject) ? jsonObject.toString()
        : NBSJSONObjectInstrumentation.toString(jsonObject));

    return jsonObject;

  }

  /**
   * Packs the parameters of a cancel conference request.
   * 
   * @param shareUserId id of the sharing user
   * @param language
   * @param eventId
   * @return
   * @throws JSONException
   */
  public JSONObject packCancelConf(int shareUserId, int language, int emailLanguage, long oriStart, long eventId)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("appId", 2);
    if (shareUserId > 0 ) {// only sent when a share user is given
      jsonObject.put("shareUserId", shareUserId);
    }
    jsonObject.put("eventId", eventId);
    jsonObject.put("language", language);
    jsonObject.put("email_language", emailLanguage);
    if (oriStart > 0) {
      jsonObject.put("ori_start", oriStart);
    }

    LogUtil.i(TAG, "packCancelConf->%s", !(jsonObject instanceof JSONObject) ? jsonObject.toString()
        : NBSJSONObjectInstrumentation.toString(jsonObject));

    return jsonObject;
  }

  /**
   * Packs the parameters of a forward conference request.
   * 
   * @param appId
   * @param shareUserId id of the sharing user
   * @param parts
   * @param language
   * @param eventId
   * @param isCycle whether the conference is recurrent
   * @return
   * @throws JSONException
   */
  public JSONObject packForwardConf(int appId, int shareUserId, List<ConferencePart> parts,
      int language, long oriStart, long eventId, boolean isCycle) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("appId", appId);
    jsonObject.put("shareUserId", shareUserId);
    jsonObject.put("language", language);
    jsonObject.put("eventId", eventId);
    jsonObject.put("isCycle", isCycle);
    // ori_start needs both a recurrent conference and a non-zero value, so a non-recurrent forward
    // never carries it.
    if (isCycle && oriStart != 0) {
      jsonObject.put("ori_start", oriStart);
    }

    JSONArray jsonArray = null;

    // A null list counts as zero parts, so null and empty both skip the array.
    int partLen = (parts != null) ? parts.size() : 0;
    if (partLen > 0) {
      jsonArray = new JSONArray();
      JSONObject tmpObject;

      for (ConferencePart part : parts) {
        tmpObject = new JSONObject();
        tmpObject.put("type", part.partType);
        if (part.partType == 1) {// user
          tmpObject.put("user", String.valueOf(part.userID));
          tmpObject.put("name", part.realName);
        } else if (part.partType == 2) {// e-mail
          tmpObject.put("user", part.email);
          tmpObject.put("name", part.email);
        } else if (part.partType == 3) {// phone number
          tmpObject.put("user", part.phoneNumber);
          tmpObject.put("name", part.phoneNumber);
        }
        jsonArray.put(tmpObject);
      }

      jsonObject.put("participantsLists", jsonArray);
    } else {
      LogUtil.w(TAG, "packCreateInstantConfParams->parts.len less than 0, parts = %s", parts);
    }
    return jsonObject;
  }

  /**
   * Packs the parameters for answering a conference invitation.
   * 
   * @param shareUserId
   * @param hostId
   * @param status
   * @param eventId
   * @param isCycle whether the conference is recurrent
   * @param oriStart
   * @return
   * @throws JSONException
   */
  public JSONObject packProcessConfInviteParams(int shareUserId, int hostId, int status,
      long eventId, boolean isCycle, long oriStart) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("shareUserId", shareUserId);
    jsonObject.put("hostId", hostId);
    jsonObject.put("status", status);
    jsonObject.put("eventId", eventId);
    jsonObject.put("isCycle", isCycle);
    if (isCycle && oriStart != 0) {
      jsonObject.put("ori_start", oriStart);
    }
    return jsonObject;
  }

  /**
   * Packs the parameters for the brief list of changed conferences.
   * 
   * @param shareUserId id of the sharing user
   * @param startTime start time of the query
   * @return
   * @throws JSONException
   */
  public JSONObject packChangedBriefList(int shareUserId, long startTime) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // The check is >= 0 here, so shareUserId 0 is sent, while packCreateConfParams drops 0. Only
    // negative values leave the key out.
    if (shareUserId >= 0) {
      jsonObject.put("shareUserId", shareUserId);
    }
    jsonObject.put("startTime", startTime);

    return jsonObject;
  }

  /**
   * Brief list for a time window. Both bounds are always sent, and shareUserId is sent when
   * non-negative.
   */
  public JSONObject packBriefList(int shareUserId, long startTime, long endTime)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (shareUserId >= 0) {
      jsonObject.put("shareUserId", shareUserId);
    }
    jsonObject.put("startTime", startTime);
    jsonObject.put("endTime", endTime);
    return jsonObject;
  }

  /**
   * Each filter is optional, and a value outside its accepted range drops the key. Times and limit
   * must be positive and eventIdFilter positive, while page accepts 0. filterAsc and the constant
   * clientType are always present.
   */
  public JSONObject packRequestConfListParam(int shareUserId, long startTime, long endTime,
      int page, int limit, long eventIdFilter, boolean filterAsc) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    if (shareUserId >= 0) {
      jsonObject.put("shareUserId", shareUserId);
    }
    if (startTime > 0) {
      jsonObject.put("startTime", startTime);
    }
    if (endTime > 0) {
      jsonObject.put("endTime", endTime);
    }
    if (page >= 0) {
      jsonObject.put("page", page);
    }

    if (limit > 0) {
      jsonObject.put("limit", limit);
    }

    if (eventIdFilter > 0) {
      jsonObject.put("eventIdFilter", eventIdFilter);
    }

    jsonObject.put("filterAsc", filterAsc);

    jsonObject.put("clientType", 3);
    return jsonObject;
  }

  /**
   * endTime 0 means "one day after startTime". For example, startTime 1000 with endTime 0 sends
   * endTime 86401000. With both at 0, neither time is sent, and a negative endTime is also left
   * out.
   */
  public JSONObject packRequestConfDetailParam(int shareUserId, long startTime, long endTime,
      int confId, String eventIds) throws JSONException {
    JSONObject jsonObject = new JSONObject();

    if (confId > 0) {
      jsonObject.put("conferenceId", confId);
    }

    if (!TextUtils.isEmpty(eventIds)) {
      jsonObject.put("eventIds", eventIds);
    }

    if (shareUserId >= 0) {
      jsonObject.put("shareUserId", shareUserId);
    }

    if (startTime > 0) {
      jsonObject.put("startTime", startTime);
    }

    if (endTime == 0) {
      if (startTime > 0) {
        // The day length 24*60*60*1000 is 86400000, which fits in an int before it is added to the
        // long startTime.
        jsonObject.put("endTime", startTime + 24 * 60 * 60 * 1000);
      }
    } else if (endTime > 0) {
      jsonObject.put("endTime", endTime);
    }

    return jsonObject;
  }

  /**
   * Maps fromNumber to "phone", toNumber to "acFlag" and inConf to "strategy", with no checks, so
   * null arguments go in as given.
   */
  public JSONObject packGetAccessNumParams(String fromNumber, String toNumber, String inConf)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("phone", fromNumber);
    jsonObject.put("acFlag", toNumber);
    jsonObject.put("strategy", inConf);
    return jsonObject;
  }

  /**
   * Keys do not follow the parameter names. gwAddress goes to "name", from to "pwd", time to
   * "from", serialNum to "url", username to "tempUserId", domain to "tempConfId" and confId to
   * "conferenceId". new_name and url are skipped when empty.
   */
  public JSONObject packJoinConfParams(int appId, String gwAddress, String from, String roomNo,
      String nickName, String new_name, String time, String serialNum, String username,
      String password, String domain, int confId) throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("appId", appId);
    jsonObject.put("name", gwAddress);
    jsonObject.put("pwd", from);

    if (!TextUtils.isEmpty(new_name)) {
      jsonObject.put("new_name", new_name);
    }

    jsonObject.put("from", time);

    if (!TextUtils.isEmpty(serialNum)) {
      jsonObject.put("url", serialNum);
    }
    jsonObject.put("tempUserId", username);
    jsonObject.put("tempConfId", domain);
    jsonObject.put("conferenceId", confId);

    return jsonObject;
  }

  /**
   * Shares the first six keys with the other overload but sends no conferenceId. It maps roomNo to
   * "userName", nickName to "password", domain to "tempUserId" and a non-empty mt to "domain".
   */
  @SuppressWarnings("deprecation")
  public JSONObject packJoinConfParams(int appId, String gwAddress, String from, String roomNo,
      String nickName, String new_name, String time, String serialNum, String domain, String mt)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("appId", appId);
    jsonObject.put("name", gwAddress);
    jsonObject.put("pwd", from);

    if (!TextUtils.isEmpty(new_name)) {
      jsonObject.put("new_name", new_name);
    }

    jsonObject.put("from", time);

    if (!TextUtils.isEmpty(serialNum)) {
      jsonObject.put("url", serialNum);
    }
    jsonObject.put("userName", roomNo);
    jsonObject.put("password", nickName);

    if (!TextUtils.isEmpty(mt)) {
      jsonObject.put("domain", mt);
    }

    jsonObject.put("tempUserId", domain);

    return jsonObject;
  }

  /**
   * partyList always holds exactly one object. Only the first part's phone, role and userId are
   * copied, and a null or empty list yields a single empty object.
   */
  public JSONObject packCallOutJoinConf(String confId, List<ConfCallOutPart> parts,
      String bridgeId) throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("billingCode", confId);
    jsonObject.put("bridgeName", bridgeId);

    JSONArray jsonArray = new JSONArray();
    JSONObject tmpObject = new JSONObject();
    if (parts != null && parts.size() > 0) {
      ConfCallOutPart part = parts.get(0);
      tmpObject.put("phone", part.phonenum);
      tmpObject.put("role", part.role);
      tmpObject.put("userId", part.userId);
    }
    jsonArray.put(tmpObject);
    jsonObject.put("partyList", jsonArray);

    return jsonObject;
  }

  /**
   * Only partList[0] is sent, so partList must be non-null and non-empty or this throws before any
   * key but billingCode is set.
   */
  public JSONObject packHangUpJoinConf(String confId, String[] partList) throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("billingCode", confId);

    JSONArray jsonArray = new JSONArray();
    jsonArray.put(partList[0]);

    jsonObject.put("partyList", jsonArray);

    return jsonObject;
  }

  /**
   * The share-list request takes no parameters, so an empty object is returned.
   */
  public JSONObject packGetShareListParams() throws JSONException {
    return new JSONObject();
  }

  public JSONObject packRequestSummerayListParams(long eventId, long startTime)
      throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("startTime", startTime);
    jsonObject.put("eventId", eventId);
    return jsonObject;
  }

  public JSONObject packRequestSummerayInfoParams(long summaryId) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    jsonobject.put("summaryId", summaryId);
    return jsonobject;
  }

  /**
   * The sync switch is encoded as status 1 when open and 2 when closed, never as 0. folderList is
   * passed through as bindingData unchanged.
   */
  public JSONObject packRequestSetBindInfo(boolean ifSyncOpen, int userId, String sessionId,
      String folderList, String resId) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    int syncFlag = ifSyncOpen ? 1 : 2;
    jsonobject.put("userId", userId);
    jsonobject.put("sessionId", sessionId);
    jsonobject.put("resId", resId);
    jsonobject.put("bindingData", folderList);
    jsonobject.put("status", syncFlag);
    return jsonobject;
  }

  public JSONObject packRequestGetBindInfo(int userId, String sessionId) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    jsonobject.put("userId", userId);
    jsonobject.put("sessionId", sessionId);
    return jsonobject;
  }

  /**
   * Produces a single-entry map keyed by the event id in decimal. For example, eventId 42 gives
   * {"externalSyncInfo":{"42":userId}}.
   */
  public JSONObject packRequestSetSyncInfo(long eventId, String userId) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    JSONObject obj = new JSONObject();
    obj.put("" + eventId, userId);
    jsonobject.put("externalSyncInfo", obj);
    return jsonobject;
  }

  /**
   * A null ids array still sends "eventIds" as an empty array, so the key is always present.
   */
  public JSONObject packRequestGetSyncInfo(long[] ids) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    JSONArray jsonarry = new JSONArray();

    if (ids != null) {
      for (long id : ids) {
        jsonarry.put(id);
      }
    }

    jsonobject.put("eventIds", jsonarry);
    return jsonobject;
  }
  
  /**
   * Packs the parameters for fetching conferences by their external ids.
   * 
   * @param exterIds external ids
   * @return
   * @throws JSONException
   */
  public JSONObject packRequestGetEventsByExternalIds(String[] exterIds) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    JSONArray jsonarry = new JSONArray();

    if (exterIds != null) {
      for (String exterId : exterIds) {
        jsonarry.put(exterId);
      }
    }

    jsonobject.put("externalIds", jsonarry);
    return jsonobject;
  }
  
  /**
   * Packs the parameters for listing rooms and equipment by their ids.
   * 
   * @param roomIds room ids
   * @param equipIds equipment ids
   * @return
   * @throws JSONException
   */
  public JSONObject packRequestListDeviceByIds(List<Long> roomIds, List<Long> equipIds) throws JSONException {
    JSONObject jsonobject = new JSONObject();
    JSONArray roomJsonarry = new JSONArray();
    JSONArray equipJsonarry = new JSONArray();

    if (roomIds != null) {
      for (Long roomId : roomIds) {
        roomJsonarry.put(roomId);
      }
    }
    if (equipIds != null) {
      for (Long equipId : equipIds) {
        equipJsonarry.put(equipId);
      }
    }

    jsonobject.put("roomList", roomJsonarry);
    jsonobject.put("equipList", equipJsonarry);
    return jsonobject;
  }
}
