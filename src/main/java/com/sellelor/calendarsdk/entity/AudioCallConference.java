/*
 * Holds the ids and user details for a voice-only conference call and turns them into JSON request
 * bodies. buildConference fills userId, sessionId and resId from the logged-in user held by
 * MyApplication and marks the caller as owner. Each request method then picks the subset of fields
 * that request needs. The nested user-info object is serialized by its own getJson and embedded
 * under "userInfo". groupId stays -1 unless set; the create and join bodies leave it out in that
 * case.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.common.MyApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纯语音通话
 */

@NBSInstrumented
public class AudioCallConference implements Serializable {

    public final static String TAG = "AudioCallConference";
    private static final long serialVersionUID = -4737732899710146645L;

    public int confType;//会议类型
    public int userId;//用户Id
    /**
     * -1 is a sentinel: getCreateConfJson and getJoinConfJson omit the key when it is -1, but
     * getJson and changeCallTypeJson send -1 as is.
     */
    public int groupId = -1;         //群组Id, 有些接口不需要传入, 设置为-1
    public int resId;//资源Id
    public int tempConferenceId;//临时会议id
    public int tempUserId;//临时用户Id
    public String reserveCode;//预留码
    /**
     * Each conference gets its own user-info instance, and it is serialized along with the
     * conference.
     */
    public AudioCallConfUserInfo userInfo = new AudioCallConfUserInfo();//用户信息
    public String sessionId;
    public String token;

    /**
     * Non-static inner class, so every instance is tied to an enclosing AudioCallConference.
     */
    @NBSInstrumented
    public class AudioCallConfUserInfo implements Serializable {

        private static final long serialVersionUID = 8179747408362962637L;
        public String userName;//用户名
        /**
         * buildConference sets this same value 6 again explicitly.
         */
        public int clientType = 6; //6
        public String ipAddr = "0.0.0.0";//IP地址
        public boolean isOwner = false;//创建者

        @Override
        public String toString() {
            JSONObject info = getJson();
            // getJson never returns null, so the instanceof test is always true and the
            // instrumentation library's toString is the branch taken.
            return !(info instanceof JSONObject) ? info.toString() : NBSJSONObjectInstrumentation.toString(info);
        }

        public JSONObject getJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("userName", userName);
                obj.put("clientType", clientType);
                obj.put("ipAddr", ipAddr);
                obj.put("isOwner", isOwner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    @Override
    public String toString() {
        JSONObject infoObj = getJson();
        return !(infoObj instanceof JSONObject) ? infoObj.toString() : NBSJSONObjectInstrumentation.toString(infoObj);
    }

    /**
     * Writes every request field for logging via toString, including groupId even when it is -1,
     * but not tempUserId.
     */
    public JSONObject getJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("resId", resId);
            obj.put("groupId", groupId);

            obj.put("userInfo", userInfo.getJson());
            obj.put("tempConferenceId", tempConferenceId);
            obj.put("reserveCode", reserveCode);
            obj.put("confType", confType);
            obj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The create body carries no conference id, because the conference only gets one after
     * creation.
     */
    public JSONObject getCreateConfJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("resId", resId);
            if (groupId != -1){
                obj.put("groupId", groupId);
            }
            obj.put("userInfo", userInfo.getJson());
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike getJson, a failure here returns null, so callers must check for null before
            // sending.
            return null;
        }
        return obj;
    }

    /**
     * The join body adds tempConferenceId and reserveCode to the caller's identity and userInfo.
     */
    public JSONObject getJoinConfJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("tempConferenceId", tempConferenceId);
            obj.put("reserveCode", reserveCode);
            if (groupId != -1){
                obj.put("groupId", groupId);
            }
            obj.put("resId", resId);
            obj.put("userInfo", userInfo.getJson());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * The quit body identifies the participant by tempUserId and sends no userInfo.
     */
    public JSONObject getQuitConfJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("resId", resId);
            obj.put("tempConferenceId", tempConferenceId);
            obj.put("tempUserId", tempUserId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * groupId is always written here, including the -1 sentinel.
     */
    public JSONObject changeCallTypeJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("tempConferenceId", tempConferenceId);
            obj.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * userIds must be non-null. Ids of zero or less are dropped, so {5, 0, -1, 7} yields
     * callUserIds [5,7], and an empty array yields an empty list.
     */
    public JSONObject queryUserCallStatusJson(int[] userIds
    ){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);

            JSONArray ids = new JSONArray();
            for (int id: userIds) {
                if (id > 0) {
                    ids.put(id);
                }
            }
            obj.put("callUserIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * The conference id comes from the argument, not from the tempConferenceId field.
     */
    public JSONObject checkConferenceIDJson(int confId){
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sessionId", sessionId);
            obj.put("tempConferenceId", confId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }


    public interface IAudioCallRequestResult {

        void onCreateResult(ReturnMessage message);

        void onJoinResult(ReturnMessage message);
    }

    public enum AudioCallRequestType {
        CREATE,
        JOIN,
        QUIT,
        SDKJOIN
    }

    /**
     * getUser() must return a user here, because its fields are read directly. userName becomes
     * the decimal userId, so 1024 gives "1024".
     */
    public static AudioCallConference buildConference() {
        AudioCallConference conf = new AudioCallConference();
        conf.userId = MyApplication.getInstance().getLoginUserId();
        conf.sessionId = MyApplication.getInstance().getUser().loginSessionID;
        conf.resId = MyApplication.getInstance().getUser().resourceId;
        conf.userInfo.clientType = 6;
        conf.userInfo.userName = conf.userId + "";
        conf.userInfo.isOwner = true;

        return conf;
    }
}
