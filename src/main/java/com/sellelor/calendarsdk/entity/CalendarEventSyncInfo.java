/*
 * Records how one calendar event is linked between the mobile and PC sides: the sync direction,
 * the sync time, an external id and the two event ids. Constructors without an explicit
 * localEventId copy eventId into it. The JSON constructor and toJson convert to and from a JSON
 * object whose numbers are written as strings.
 */
package com.sellelor.calendarsdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEventSyncInfo {
    public int sourceType = 0;      //0 不需要设置, 1 移动端同步到pc端, 2 pc端同步到移动端
    public long syncTime;
    public String externalId = null;
    public long eventId = -1;       //对于移动端同步到pc的日程, 这里代表pc的日程id, 对于pc端日程同步到移动端的, 这里代表移动端的日程id
    public long localEventId = -1;  //移动端的日程ID,不论日程从移动端同步到pc还是pc端同步到移动端, 这里都代表移动端的日程ID


    public CalendarEventSyncInfo(int sourceType, long syncTime, String externalId, long eventId) {
        this.sourceType = sourceType;
        this.syncTime = syncTime;
        this.externalId = externalId;
        this.eventId = eventId;
        // With no separate local id given, the event id is also taken as the mobile-side id.
        this.localEventId = eventId;
    }

    public CalendarEventSyncInfo(int sourceType, long syncTime, String externalId, long eventId, long localEventId){
        this.sourceType = sourceType;
        this.syncTime = syncTime;
        this.externalId = externalId;
        this.eventId = eventId;
        this.localEventId = localEventId;
    }

    /**
     * sourceType stays 0, meaning no direction is set.
     */
    public CalendarEventSyncInfo(long syncTime, String externalId, long eventId){
        this.syncTime = syncTime;
        this.externalId = externalId;
        this.eventId = eventId;
        this.localEventId = eventId;
    }

    public CalendarEventSyncInfo(JSONObject obj){
        // A null obj keeps the defaults (-1 ids, null externalId). Missing keys read as 0 rather
        // than -1, and a missing externalId reads as an empty string.
        if (obj != null){
            sourceType = obj.optInt("sourceType");
            syncTime = obj.optLong("syncTime");
            externalId = obj.optString("externalId");
            eventId = obj.optLong("eventId");
            localEventId = obj.optLong("localEventId");
        }
    }

    public JSONObject toJson(){
        JSONObject obj = new JSONObject();
        try {
            // Numbers are stored as strings; optInt and optLong in the JSON constructor parse them
            // back, so toJson output round-trips.
            obj.put("sourceType", ""+sourceType);
            obj.put("syncTime", ""+syncTime);
            // With a null externalId, put removes the key, and reading it back gives an empty
            // string, which isEmptyExternal still treats as empty.
            obj.put("externalId", externalId);
            obj.put("eventId", ""+eventId);
            obj.put("localEventId", ""+localEventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    public boolean isEmptyExternal() {
        // True when externalId is null, empty, or the word "null" in any letter case.
        return externalId == null || externalId.isEmpty() || "null".equalsIgnoreCase(externalId);
    }

}
