/*
 * Turns JSON responses from the calendar and conference REST calls into SDK entities such as
 * conference lists, brief schedule lists, sync info, video rooms, device lists, busy/free maps and
 * trip reminders. Every public method takes the whole response object and reads its payload from
 * the "data" member. That member is sometimes a JSON array or object and sometimes a string that
 * is parsed again into a JSONObject. iCalendar payloads go to CalendarUtil.parseICalendar, and its
 * IOExceptions are rethrown as ParserException. The parser keeps no state of its own; the
 * share-list parser is the only method that writes outside its return value, storing
 * external-member rights in MyApplication.
 */
package com.sellelor.calendarsdk.rest.conf;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.CalendarEventSyncInfo;
import com.sellelor.calendarsdk.entity.ConfBriefBean;
import com.sellelor.calendarsdk.entity.ConfBriefResponse;
import com.sellelor.calendarsdk.entity.ConfCallOutResultInfo;
import com.sellelor.calendarsdk.entity.ConfSummaryDetail;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.TripRemindInfo;
import com.sellelor.calendarsdk.entity.VideoRoom;
import com.sellelor.calendarsdk.msgmgr.ConfVideoInfo;
import com.sellelor.calendarsdk.msgmgr.DocumentInfo;
import com.sellelor.calendarsdk.thrift.CloudType;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fortuna.ical4j.data.ParserException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ConfResponseParser {
    /**
     * Log tag taken from the class's simple name, so messages from this parser can be filtered by
     * it.
     */
    private String TAG = ConfResponseParser.class.getSimpleName();

    /**
     * Returns only the "accessno" of the first element of the data array, or an empty string when
     * that element has no such key.
     */
    public String parseGetAccessNumResponse(JSONObject json) throws JSONException {
        String accessNo = "";
        JSONArray data = null;
        // A null response is reported as a JSONException, so callers handle it the same way as a
        // malformed body.
        if (json != null) {
            data = json.getJSONArray("data");
        } else {
            throw new JSONException("The value of data property in json is null");
        }

        // getJSONObject(0) throws JSONException when the array is empty, so an empty data array is
        // an error rather than an empty result.
        JSONObject jo = data.getJSONObject(0);
        accessNo = jo.optString("accessno");
        return accessNo;
    }

    /**
     * Reads two levels of the response: per-party fields from the first entry of data.result, and
     * the overall call status and sequence from data itself.
     */
    public ConfCallOutResultInfo parseCallOutResponse(JSONObject json) throws
            JSONException {
        JSONArray data = null;
        if (json != null) {
            // Both getJSONObject and getJSONArray throw when data or result is missing, so only a
            // response with both reaches the mapping below.
            data = json.getJSONObject("data").getJSONArray("result");
        } else {
            throw new JSONException("The value of data property in json is null");
        }

        JSONObject jbj = data.getJSONObject(0);
        ConfCallOutResultInfo inf = new ConfCallOutResultInfo();
        // These party fields use opt getters, so missing keys become "" for strings and 0 for
        // numbers instead of failing.
        inf.role = jbj.optString("role");
        inf.phonenum = jbj.optString("phone");
        inf.statusReslut = jbj.optInt("status");
        inf.partyId = jbj.optString("partyId");
        inf.userId = jbj.optInt("userId");

        // The data object is fetched again because the array above holds only the result list. For
        // example, {"data":{"status":1,"callSeq":"9","result":[{"status":2}]}} gives status 1 and
        // statusReslut 2.
        JSONObject jbjj = json.getJSONObject("data");
        inf.status = jbjj.optInt("status");
        inf.callSeq = jbjj.optString("callSeq");

        return inf;
    }

    /**
     * Returns the member ids listed under "other" in their server order. As a side effect, it may
     * replace the external-sharing rights map held by MyApplication.
     */
    public List<Integer> parseShareListResponse(JSONObject json) throws JSONException {
        String shareOwner;
        List<Integer> shareOtherList = new ArrayList();
        String data = null;

        // getString throws when "data" is absent, and a JSON null arrives as the text "null",
        // which the check below turns into an empty list.
        data = json.getString("data");
        LogUtil.d(TAG, "return data -> %s", data.toString());
        if (data == null || "null".equals(data)) {
            return shareOtherList;
        }

        // The data string is itself JSON, so it is parsed a second time to reach "owner", "other"
        // and "other_allow_external".
        JSONObject jdata = NBSJSONObjectInstrumentation.init(data);
        // getString makes "owner" mandatory: a payload without it throws even though the value is
        // not used in the result.
        shareOwner = jdata.getString("owner");
        if (!TextUtils.isEmpty(shareOwner)){
            if(TextUtils.isDigitsOnly(shareOwner)) {
                Integer.parseInt(shareOwner);
            }
        }
        JSONArray shareOthers = jdata.getJSONArray("other");
        int length = shareOthers.length();
        // optInt turns any entry that is not a number into 0, so the list length always matches
        // the "other" array.
        for (int i = 0; i < length; i++) {
            shareOtherList.add(shareOthers.optInt(i));
        }

        // 外部成员共享权限
        HashMap<Integer, Integer> rightMap = new HashMap<>();
        int rights;
        JSONArray shareExternal = jdata.optJSONArray("other_allow_external");
        // The rights array is paired with the members by position. It is only used when both
        // arrays have the same length, so an index can never point past shareOtherList.
        if (null != shareExternal && shareExternal.length() == shareOthers.length()) {
            length = shareExternal.length();
            for (int i = 0; i < length; i++) {
                rights = shareExternal.optInt(i);
                // For example, other [5,7] and other_allow_external [1,0] give the map {5=1, 7=0}.
                // A repeated member id keeps the rights of its last position.
                rightMap.put(shareOtherList.get(i), rights);
            }
            MyApplication.getInstance().setExtPartRights(rightMap);
        }

        return shareOtherList;
    }

    /**
     * Returns null rather than an empty list when data is empty or the text "null". Callers must
     * check for null before using the result.
     */
    public List<Conference> parseConfDetailResponse(JSONObject json, boolean bFilterByType) throws JSONException, ParserException {
        List<Conference> conferenceList = null;
        String data = json.getString("data");

        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            LogUtil.e(TAG, "parseConfDetailResponse->invalid data: %s", data);
        } else {
            try {
                // This one-argument overload of parseICalendar is used, unlike the list parsers,
                // which pass a boolean flag.
                conferenceList = CalendarUtil.parseICalendar(data);
            } catch (IOException e) {
                // The IOException is wrapped with an empty message and offset 0 so callers only
                // have to deal with ParserException.
                throw new ParserException("", 0, e);
            }
        }

        return conferenceList;
    }

    /**
     * Maps one document entry into a DocumentInfo. Every field uses an opt getter, so absent keys
     * give "" or 0 and never throw.
     */
    private DocumentInfo parseDocumentItemResponse(JSONObject jdata) throws JSONException {
        DocumentInfo di = new DocumentInfo();

        di.groupId = jdata.optInt("group_id");
        di.title = jdata.optString("title");
        di.format = jdata.optString("format");
        // Takes the link from "url" when that key exists, even if its value is empty, and falls
        // back to "file_url" otherwise.
        if (jdata.has("url")) {
            di.url = jdata.optString("url");
        } else {
            di.url = jdata.optString("file_url");
        }
        di.createTime = jdata.optLong("created");
        di.updateTime = jdata.optLong("modify");
        di.size = jdata.optLong("size");
        di.id = jdata.optInt("id");
        di.uploadUserId = jdata.optInt("user_id");
        di.uploadUserName = jdata.optString("user_name");
        di.commentsCount = jdata.optInt("comment_count");
        di.desciption = jdata.optString("description");
        di.contentThumb = jdata.optString("thumbnail");
        di.lines = jdata.optInt("total_lines");
        di.cloudType = jdata.optInt("cloud_type");
        // The content type comes from a different key depending on the cloud type: "content_type"
        // for the FS cloud type and "detail_type" for all others.
        if (di.cloudType == CloudType.FS.getValue()) {
            di.contentType = jdata.optInt("content_type");
        } else {
            di.contentType = jdata.optInt("detail_type");
        }
        di.detailContent = jdata.optString("detail_content");
        di.mountId = jdata.optInt("mount_id");
        di.hash = jdata.optString("hash_code");

        return di;
    }

    /**
     * Copies the video fields of one entry into a ConfVideoInfo. Missing keys become "" or 0.
     */
    private ConfVideoInfo parseConfVideoInfoResponse(JSONObject jdata) {
        ConfVideoInfo confVideoInfo = new ConfVideoInfo();

        confVideoInfo.videoURL = jdata.optString("videoURL");
        confVideoInfo.videoStreamUrl = jdata.optString("videoStreamUrl");
        confVideoInfo.thumb = jdata.optString("thumb");
        confVideoInfo.thumbnail = jdata.optString("thumbnail");
        confVideoInfo.operatorId = jdata.optInt("operatorId");
        confVideoInfo.videoLength = jdata.optInt("videoLength");

        return confVideoInfo;
    }

    public ConfSummaryDetail parseConfSummaryInfoResponse(JSONObject json) throws
            JSONException {
        ConfSummaryDetail summaryDetail = new ConfSummaryDetail();
        // optJSONObject returns null when "data" is missing or is not an object, and the next line
        // then fails with a NullPointerException rather than a JSONException.
        JSONObject jdata = json.optJSONObject("data");
        summaryDetail.eventId = jdata.optInt("eventid");
        summaryDetail.summaryId = jdata.optInt("summaryId");
        summaryDetail.groupId = jdata.optInt("groupId");
        summaryDetail.conferenceTitle = jdata.optString("conferenceTitle");
        summaryDetail.confTitle = jdata.optString("confTitle");
        summaryDetail.createTime = jdata.optLong("createTime");
        summaryDetail.updateTime = jdata.optLong("updateTime");
        summaryDetail.creator = jdata.optInt("creator");
        summaryDetail.confSummary = jdata.optString("confSummary");
        summaryDetail.confStartTime = jdata.optLong("confStartTime");
        return summaryDetail;
    }

    /**
     * Returns null when there is no data object, and a response with only the server time when
     * eventInfo is null or empty. Otherwise the events are returned sorted.
     */
    public ConfBriefResponse parseChangedBriefList(JSONObject json) throws JSONException {
        JSONObject jdata = json.optJSONObject("data");
        if (jdata == null) {
            return null;
        }
        ConfBriefResponse briefSummaryList = new ConfBriefResponse();
        briefSummaryList.curServerTime = jdata.optLong("currServerTime");
        JSONArray eventInfo = jdata.optJSONArray("eventInfo");
        if (VerifyUtil.isNullOrEmpty(eventInfo)) {
            return briefSummaryList;
        }
        List<ConfBriefBean> briefSummaryBeanList = new ArrayList<ConfBriefBean>(eventInfo.length());
        // Indexes that yield no object, including any index past the end of the array, are skipped
        // by the null check below.
        for (int i = 0; i <= eventInfo.length(); i++) {
            JSONObject jsonObject = eventInfo.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }

            ConfBriefBean briefSummary = new ConfBriefBean();
            // eventId, endTime and startTime use getLong, so an entry missing any of them aborts
            // the whole parse with a JSONException. oriStart and parentId default to 0.
            briefSummary.eventId = jsonObject.getLong("eventId");
            briefSummary.endTime = jsonObject.getLong("endTime");
            briefSummary.oriStartTime = jsonObject.optLong("oriStart");
            briefSummary.parentEventId = jsonObject.optLong("parentId");
            briefSummary.startTime = jsonObject.getLong("startTime");
            // A parentId of 0, which is also what a missing one gives, means the event is its own
            // parent. For example, eventId 42 with no parentId gets parentEventId 42.
            if (briefSummary.parentEventId == 0) {
                briefSummary.parentEventId = briefSummary.eventId;
            }
            briefSummaryBeanList.add(briefSummary);
        }
        // Sorts in ConfBriefBean's natural order, which the class must provide by implementing
        // Comparable.
        Collections.sort(briefSummaryBeanList);
        briefSummaryList.confBriefBeanList = briefSummaryBeanList;
        return briefSummaryList;
    }

    /**
     * Full and changed brief lists share one response format, so this simply delegates.
     */
    public ConfBriefResponse parseBriefList(JSONObject json) throws JSONException {
        return parseChangedBriefList(json);
    }

    /**
     * Returns one CalendarEventSyncInfo per data entry, in array order. It returns null, not an
     * empty array, when data is missing or empty.
     */
    public CalendarEventSyncInfo[] parseGetSyncInfoResponse(JSONObject json) throws JSONException {
        JSONArray jdata = json.optJSONArray("data");
        CalendarEventSyncInfo[] result = null;
        if (null != jdata && jdata.length() > 0){
            result = new CalendarEventSyncInfo[jdata.length()];
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject jsonObject = jdata.optJSONObject(i);
                long eventId = jsonObject.optLong("eventId");
                long lastSyncDate = jsonObject.optLong("lastSyncDate");
                String externalId = jsonObject.optString("externalId");
                // A JSON null for externalId reads back as the text "null" in any letter case, and
                // is turned into a real null here.
                if (externalId != null && "null".equalsIgnoreCase(externalId)) {
                    externalId = null;
                }
                CalendarEventSyncInfo info = new CalendarEventSyncInfo(lastSyncDate, externalId, eventId);
                result[i] = info;
            }
        }
        return result;
    }

    /*
     *解析返回的数据
     */
    public ReturnMessage  parseConfListResponse(JSONObject json) throws JSONException, ParserException {
        List<Conference> conferenceList = null;
        ReturnMessage message = new ReturnMessage(0);
        conferenceList = new ArrayList(0);
        // getString throws when "data" is absent. An empty value or the text "null" yields an
        // empty list instead.
        String data = json.getString("data");
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            message.body = conferenceList;
        } else {
            try {
                JSONObject jdata = NBSJSONObjectInstrumentation.init(data);
                // get throws a JSONException when "icalendar" is missing. Only IOException is
                // caught below, so that exception reaches the caller unchanged.
                String dataStr = jdata.get("icalendar").toString();
                String pageCount = jdata.optString("pagecount");
                conferenceList = CalendarUtil.parseICalendar(dataStr, false);
                message.body = conferenceList;
                // The page count is returned through errorMessage, so callers of the paged list
                // read it from there and not as an error.
                message.errorMessage = pageCount;
            } catch (IOException e) {
                throw new ParserException("", 0, e);
            }
        }
        return message;
    }

    /**
     * Builds one VideoRoom per data entry. Every field except attendLists is read with a get
     * method, so one missing key aborts the whole list with a JSONException.
     */
    public List<VideoRoom> praseVideoRommListResponse(JSONObject jsonObject) throws JSONException {
        JSONArray jdata = jsonObject.getJSONArray("data");
        JSONObject jo;
        List<VideoRoom> rooms = new ArrayList<VideoRoom>(jdata.length());
        for (int i = 0; i < jdata.length(); i++) {
            VideoRoom room = new VideoRoom();
            jo = jdata.getJSONObject(i);

            room.roomId = jo.getString("roomId");
            // Title and remarks are URL-decoded by StringUtil.urlDecode; the other string fields
            // are used as received.
            room.roomTitle = StringUtil.urlDecode(jo.getString("roomTitle"));
            room.startTime = jo.getLong("startTime");
            room.endTime = jo.getLong("endTime");
            room.defaultAttendsVisible = jo.getInt("defaultAttendsVisible");
            room.defaultAttendsJoin = jo.getInt("defaultAttendsJoin");
            room.isSetPassword = jo.getInt("isSetPassword");
            room.roomPassword = jo.getString("roomPassword");
            room.roomHostId = jo.getInt("roomHostId");
            room.orgId = jo.getInt("orgId");

            room.remarks = StringUtil.urlDecode(jo.getString("remarks"));
            room.conferenceId = jo.getString("conferenceId");
            room.pcode1 = jo.getString("pcode1");
            room.pcode2 = jo.getString("pcode2");
            room.billingCode = jo.getString("billingCode");

            JSONArray attends = jo.optJSONArray("attendLists");
            // attendLists is only set when the array is present and non-empty; otherwise the room
            // keeps whatever the field's default is.
            if (attends != null && attends.length() > 0) {
                int[] attendIds = new int[attends.length()];
                for (int attendIndex = 0; attendIndex < attends.length(); attendIndex++) {
                    attendIds[attendIndex] = attends.getInt(attendIndex);
                }
                room.attendLists = attendIds;
            }
            rooms.add(room);
        }
        return rooms;
    }

    /**
     * Packs three flags into a fixed array: index 0 is hasPassword, 1 is isValid and 2 is mayJoin.
     * A missing flag reads as 0.
     */
    public int[] praseCheckResponse(JSONObject jsonObject) throws JSONException {
        int[] confStatus = new int[3];
        JSONObject jdata = jsonObject.getJSONObject("data");
        confStatus[0] = jdata.optInt("hasPassword");
        confStatus[1] = jdata.optInt("isValid");
        confStatus[2] = jdata.optInt("mayJoin");
        return confStatus;
    }

    public int praseCheckPwdResponse(JSONObject jsonObject) throws JSONException {
        // The whole "data" value is the integer result, and getInt throws if it is missing or not
        // numeric.
        int isHost = jsonObject.getInt("data");
        return isHost;
    }

    /**
     * decode data into recurrent schedule list
     * @param json
     * @return result list
     * @throws JSONException
     * @throws ParserException
     */
    public ReturnMessage parseRecurrentConfListResponse(JSONObject json) throws JSONException, ParserException {
        List<Conference> conferenceList = null;
        ReturnMessage message = new ReturnMessage(0);
        conferenceList = new ArrayList(0);
        // optString is used here, unlike in parseConfListResponse, so a missing "data" yields an
        // empty list instead of a JSONException.
        String data = json.optString("data");
        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            message.body = conferenceList;
        } else {
            try {
                // The data string is passed straight to parseICalendar with the flag true, while
                // parseConfListResponse passes false.
                conferenceList = CalendarUtil.parseICalendar(data, true);
                message.body = conferenceList;
            } catch (IOException e) {
                throw new ParserException("", 0, e);
            }
        }
        return message;
    }

    /**
     * Combines rooms and equipment into one list, rooms first, each keeping its array order.
     * Equipment entries are marked with bEquipment.
     */
    public ReturnMessage parseDeviceListResponse(JSONObject json) throws JSONException,
            ParserException {
        JSONArray jRooms, jEquips;
        JSONObject jDevice;
        JSONObject jdata;
        ReturnMessage message = new ReturnMessage(0);
        List<ConferenceDeviceInfo> deviceList = new ArrayList<ConferenceDeviceInfo>();
        String data = json.getString("data");
        // The body is set before the empty check, so an empty or "null" data still returns a
        // message holding an empty list.
        message.body = deviceList;

        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return message;
        }

        try {
            jdata = NBSJSONObjectInstrumentation.init(data);
            jRooms = jdata.optJSONArray("room");
            if (jRooms != null) {
                for (int i = 0; i < jRooms.length(); i++) {
                    jDevice = jRooms.optJSONObject(i);
                    ConferenceDeviceInfo deviceInfo = new ConferenceDeviceInfo();
                    if (jDevice == null) {
                        continue;
                    }
                    // A missing roomId defaults to -1, so rooms without an id, or with a negative
                    // one, are skipped.
                    deviceInfo.deviceID = jDevice.optInt("roomId", -1);
                    if (deviceInfo.deviceID < 0) {
                        continue;
                    }
                    deviceInfo.deviceBFStatus = jDevice.optInt("status");
                    deviceInfo.deviceDes = jDevice.optString("roomNote");
                    deviceInfo.deviceName = jDevice.optString("roomName");
                    deviceInfo.deviceStatus = jDevice.optInt("roomStatus");
                    deviceInfo.roomCapacity = jDevice.optInt("roomCapacity");
                    deviceList.add(deviceInfo);
                }

            }
            jEquips = jdata.optJSONArray("equip");
            if (jEquips != null) {
                for (int i = 0; i < jEquips.length(); i++) {
                    ConferenceDeviceInfo deviceInfo = new ConferenceDeviceInfo();
                    jDevice = jEquips.optJSONObject(i);
                    if (jDevice == null) {
                        continue;
                    }
                    deviceInfo.bEquipment = true;
                    // Equipment uses the same -1 default, so entries without an equipId, or with a
                    // negative one, are left out.
                    deviceInfo.equipId = jDevice.optInt("equipId", -1);
                    if (deviceInfo.equipId < 0) {
                        continue;
                    }
                    deviceInfo.equipName = jDevice.optString("equipName");
                    deviceInfo.equipNote = jDevice.optString("equipNote");
                    deviceInfo.equipStatus = jDevice.optInt("equipStatus");
                    deviceInfo.equipBFStatus = jDevice.optInt("status");
                    deviceList.add(deviceInfo);
                }
            }
            message.body = deviceList;
        } catch (Exception parseException) {
            throw new ParserException("", 0, parseException);
        }

        return message;
    }

    /**
     * Builds a map with up to three keys, "user", "room" and "equip". Each maps a caller-supplied
     * id to its list of busy periods, and each period is a map of its times.
     */
    public ReturnMessage parseBusyFreeResponse(List<Long> hostIds, List<Long> confDeviceIds,
                                               List<Long> equipIds, JSONObject json) throws JSONException, ParserException {
        JSONObject jroot;
        JSONArray jinfoArray;
        Map<Object, Object> freeBusyInfo;
        ReturnMessage message = new ReturnMessage(0);
        freeBusyInfo = new HashMap<Object, Object>();
        String data = json.getString("data");

        message.body = freeBusyInfo;

        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return message;
        }

        try {
            jroot = NBSJSONObjectInstrumentation.init(data);
            JSONObject userBusyList = jroot.optJSONObject("userBusyList");
            // A section is added only when the response contains it and the matching id list is
            // non-null. Ids with no array in the response get no entry at all.
            if (userBusyList != null && hostIds != null) {
                Map<Object, Object> userBusyInfo = new HashMap<Object, Object>();
                for (Long userId : hostIds) {
                    // The JSON keys are the ids as decimal text, while the result map is keyed by
                    // the caller's Long. For example, id 1001 is looked up as "1001" and stored
                    // under 1001L.
                    jinfoArray = userBusyList.optJSONArray("" + userId);
                    if (jinfoArray == null) {
                        continue;
                    }
                    List<Object> busyPeriods = new ArrayList<Object>();
                    JSONObject item;
                    long startTime;
                    long endTime;
                    for (int i = 0; i < jinfoArray.length(); i++) {
                        item = jinfoArray.optJSONObject(i);
                        if (item != null) {
                            // A missing time is stored as -1 rather than dropped, so callers must
                            // treat -1 as unknown.
                            startTime = item.optLong("startTime", -1);
                            endTime = item.optLong("endTime", -1);
                            Map<Object, Object> busyPeriod = new HashMap<Object, Object>();
                            busyPeriod.put("startTime", startTime);
                            busyPeriod.put("endTime", endTime);
                            busyPeriods.add(busyPeriod);
                        }

                    }
                    userBusyInfo.put(userId, busyPeriods);

                }
                freeBusyInfo.put("user", userBusyInfo);
            }
            JSONObject roomBusyList = jroot.optJSONObject("roomBusyList");
            if (roomBusyList != null && confDeviceIds != null) {
                // Room periods also carry the booking's eventId and hostId, each -1 when absent.
                Map<Object, Object> userBusyInfo = new HashMap<Object, Object>();
                for (Long hostId : confDeviceIds) {
                    jinfoArray = roomBusyList.optJSONArray("" + hostId);
                    if (jinfoArray == null) {
                        continue;
                    }
                    List<Object> busyPeriods = new ArrayList<Object>();
                    JSONObject item;
                    long startTime;
                    long endTime;
                    long eventId;
                    long confHostId;
                    for (int i = 0; i < jinfoArray.length(); i++) {
                        item = jinfoArray.optJSONObject(i);
                        if (item != null) {
                            startTime = item.optLong("startTime", -1);
                            endTime = item.optLong("endTime", -1);
                            eventId = item.optLong("eventId", -1);
                            confHostId = item.optLong("hostId", -1);
                            Map<Object, Object> busyPeriod = new HashMap<Object, Object>();
                            busyPeriod.put("startTime", startTime);
                            busyPeriod.put("endTime", endTime);
                            busyPeriod.put("eventId", eventId);
                            busyPeriod.put("hostId", confHostId);
                            busyPeriods.add(busyPeriod);
                        }

                    }
                    userBusyInfo.put(hostId, busyPeriods);

                }
                freeBusyInfo.put("room", userBusyInfo);
            }

            JSONObject equipBusyList = jroot.optJSONObject("equipBusyList");
            if (equipBusyList != null && equipIds != null) {
                Map<Object, Object> userBusyInfo = new HashMap<Object, Object>();
                for (Long equipId : equipIds) {
                    // Equipment uses the same per-id lookup and period layout as rooms, but its
                    // results are stored under the key "equip".
                    jinfoArray = equipBusyList.optJSONArray("" + equipId);
                    if (jinfoArray == null) {
                        continue;
                    }
                    List<Object> busyPeriods = new ArrayList<Object>();
                    JSONObject item;
                    long startTime;
                    long endTime;
                    long eventId;
                    long confHostId;
                    for (int i = 0; i < jinfoArray.length(); i++) {
                        item = jinfoArray.optJSONObject(i);
                        if (item != null) {
                            startTime = item.optLong("startTime", -1);
                            endTime = item.optLong("endTime", -1);
                            eventId = item.optLong("eventId", -1);
                            confHostId = item.optLong("hostId", -1);
                            Map<Object, Object> busyPeriod = new HashMap<Object, Object>();
                            busyPeriod.put("startTime", startTime);
                            busyPeriod.put("endTime", endTime);
                            busyPeriod.put("eventId", eventId);
                            busyPeriod.put("hostId", confHostId);
                            busyPeriods.add(busyPeriod);
                        }

                    }
                    userBusyInfo.put(equipId, busyPeriods);

                }
                freeBusyInfo.put("equip", userBusyInfo);
            }
            message.body = freeBusyInfo;
        } catch (Exception parseException) {
            throw new ParserException("", 0, parseException);
        }

        return message;
    }

    /**
     * Parses the trip reminder embedded in the data string. When data is empty or the text "null",
     * the message is returned with its body left as constructed.
     */
    public ReturnMessage parseTripRemidResponse(JSONObject json) throws JSONException, ParserException {
        JSONObject jsonObject;
        ReturnMessage message = new ReturnMessage(0);

        String data = json.getString("data");

        if (TextUtils.isEmpty(data) || "null".equals(data)) {
            return message;
        }

        try {
            jsonObject = NBSJSONObjectInstrumentation.init(data);
            TripRemindInfo tripRemindInfo = new TripRemindInfo();
            // Each field has an explicit default, "" for text and 0 for coordinates and duration,
            // so a partial reminder still parses.
            tripRemindInfo.originDesc = jsonObject.optString("originDesc", "");
            tripRemindInfo.originLat = jsonObject.optDouble("originLat", 0);
            tripRemindInfo.originLng = jsonObject.optDouble("originLng", 0);
            tripRemindInfo.destDesc = jsonObject.optString("destDesc", "");
            tripRemindInfo.destLat = jsonObject.optDouble("destLat", 0);
            tripRemindInfo.destLng = jsonObject.optDouble("destLng", 0);
            tripRemindInfo.duration = jsonObject.optLong("duration", 0);
            message.body = tripRemindInfo;
        } catch (Exception parseException) {
            throw new ParserException("", 0, parseException);
        }

        return message;
    }
}
