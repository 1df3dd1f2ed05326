/*
 * Keeps one process-wide copy of the meeting's video sync state: the sync and monitor flags, the
 * layout, and the media list and current item from the last pushed sync message. init seeds the
 * flags from MainBusiness customized data, and the onSync and onMonitor methods toggle them
 * afterwards. onSyncChanged parses an incoming JSON message into that state and reports success
 * plus the video user ids through the callback; sendSyncMessage goes the other way, serializing a
 * SyncMedia with Gson into customized data key 71. release drops the instance so the next get()
 * starts from the defaults.
 */
package com.cydelix.tangmeeting.meeting.sync;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SyncService {

    private static SyncService instance;

    /**
     * Layout values as carried in sync messages; currentLayout takes whatever int a message's
     * layout field holds.
     */
    public static final int LAYOUT_EQUAL = 1;
    public static final int LAYOUT_LIST = 2;

    private boolean isVideoForceOpen = false;

    private int currentLayout = LAYOUT_EQUAL;

    //保存当前推送下来的视频列表
    private List<SyncMediaData> syncMediaList = new ArrayList<>();

    //当前
    private SyncMediaData currentSyncMedia;

    //同步开关    true:打开   false:关闭
    private boolean isSyncOn = false;
    //同步者开关
    private boolean isMonitorOn = false;
    //视频同步白名单
    private List<Long> videoWhiteList = new ArrayList<>();

    private SyncService() {
    }

    /**
     * Lazily creates the instance; the second check under the class lock stops two racing callers
     * from each building one.
     */
    public static SyncService get() {
        if (instance == null) {
            synchronized (SyncService.class) {
                if (instance == null) {
                    instance = new SyncService();
                }
            }
        }
        return instance;
    }

    /**
     * Only ever raises the flags: a key 72 value of "1" turns sync on and a key 31 value of
     * "start" turns monitoring on; other values leave the flags as they are.
     */
    public void init() {
        if (TextUtils.equals("1", MainBusiness.getInstance().getCustomizedData(72))) {
            isSyncOn = true;
        }
        if (TextUtils.equals("start", MainBusiness.getInstance().getCustomizedData(31))) {
            isMonitorOn = true;
        }
    }

    public void setVideoForceOpen(boolean videoForceOpen) {
        this.isVideoForceOpen = videoForceOpen;
    }

    public boolean isVideoForceOpen() {
        return isVideoForceOpen;
    }

    public void onSyncStart() {
        isSyncOn = true;
    }

    public void onSyncEnd() {
        isSyncOn = false;
    }

    public void onMonitorStart() {
        isMonitorOn = true;
    }

    public void onMonitorEnd() {
        isMonitorOn = false;
    }

    public void onSyncChanged(String content, SyncCallback callback) {
        List<Long> videoList = new ArrayList<>();
        try {
            JSONObject contentObj = NBSJSONObjectInstrumentation.init(content);

            // A message whose sender is the local user while that user is main speaker is answered
            // with false before any state changes, so layout, list and current item stay as they
            // were.
            if (contentObj.has("sender") && !contentObj.isNull("sender")) {
                JSONObject senderObj = contentObj.getJSONObject("sender");
                long senderId = senderObj.getLong("id");
                if (MainBusiness.getInstance().getconfMyUser() != null) {
                    if (senderId == MainBusiness.getInstance().getconfMyUserId() &&
                            MainBusiness.getInstance().getconfMyUser().isRoleMainSpeaker()) {
                        callback.callBack(false, videoList);
                        return;
                    }
                }
            }

            if (contentObj.has("layout")) {
                currentLayout = contentObj.getInt("layout");
            }

            // The stored list is replaced only when the message carries a non-null list. Each item
            // needs id and type; a missing one throws, leaving the list partly rebuilt and the
            // callback given false. Example: [{id:3,type:"desktop"},{id:5,type:"video",userid:42}]
            // stores two items and reports videoList [42].
            if (contentObj.has("list") && !contentObj.isNull("list")) {
                syncMediaList.clear();
                JSONArray dataArr = contentObj.getJSONArray("list");
                int size = dataArr.length();
                int currentIndex = -1;//index of the first video item, -1 if none
                for (int i = 0; i < size; i++) {
                    JSONObject obj = (JSONObject) dataArr.get(i);
                    int id = obj.getInt("id");
                    String type = obj.getString("type");
                    // Items without userid get -1, and a video item without one adds -1 to
                    // videoList.
                    long userId = -1L;
                    if (obj.has("userid")) {
                        userId = obj.getLong("userid");
                    }
                    if (TextUtils.equals("video", type)) {
                        if (currentIndex < 0) {
                            currentIndex = i;
                        }
                        videoList.add(userId);
                    }

                    SyncMediaData mediaData = new SyncMediaData(type, userId, id);
                    syncMediaList.add(mediaData);
                }
            }


            // isNull is also true for a missing key, so a message without current keeps the
            // previous current item; absent fields default to id 0, type "" and userid -1.
            if (!contentObj.isNull("current")) {
                JSONObject currentObj = contentObj.getJSONObject("current");
                int currentId = 0;
                if (currentObj.has("id")) {
                    currentId = currentObj.getInt("id");
                }
                String currentType = "";
                if (currentObj.has("type")) {
                    currentType = currentObj.getString("type");
                }
                long currentUserId = -1L;
                if (currentObj.has("userid")) {
                    currentUserId = currentObj.getLong("userid");
                }
                currentSyncMedia = new SyncMediaData(currentType, currentUserId, currentId);
            }

            callback.callBack(true, videoList);
        } catch (JSONException e) {
            // Fields parsed before the failure stay applied; the callback still receives whatever
            // video ids were collected.
            LogUtil.i("SyncService", "--> onSyncChanged() error:" + e.getCause() + "-->" + e.getMessage());
            callback.callBack(false, videoList);
        }
    }

    public boolean isInWhiteList(long userId) {
        // Parses key 73 on each call as an array of objects with userid; an empty value gives
        // false, and a parse error gives false unless a match came before it.
        String whiteStr = MainBusiness.getInstance().getCustomizedData(73);
        if (TextUtils.isEmpty(whiteStr)) {
            return false;
        }
        try {
            JSONArray whiteListObj = NBSJSONArrayInstrumentation.init(whiteStr);
            int size = whiteListObj.length();
            for (int i = 0; i < size; i++) {
                long id = whiteListObj.getJSONObject(i).getLong("userid");
                if (userId == id) {
                    return true;
                }
            }
        } catch (JSONException e) {
            LogUtil.i("SyncService", "--> parse white list failed. e:" + e.getCause());
        }

        return false;
    }

    public void sendSyncMessage(boolean isShareDesktop, List<Long> videoList, int layout, long focusId) {
        // Nothing is sent unless there is a desktop share, at least one video, or a focus id other
        // than -1.
        if (isShareDesktop || videoList.size() != 0 || focusId != -1) {
            List<SyncMediaData> dataList = new ArrayList<>();
            if (isShareDesktop) {
                // The desktop entry, when present, comes first and uses focusId as both user and
                // id; each video entry takes its id from getVideoInstanceId.
                SyncMediaData dataDesk = new SyncMediaData("desktop", focusId, focusId);
                dataList.add(dataDesk);
            }
            for (long userId : videoList) {
                SyncMediaData data = new SyncMediaData("video", userId, MainBusiness.getInstance().getVideoInstanceId(userId));
                dataList.add(data);
            }
            SyncMediaData current;
            // Example: no desktop share, videoList [7, 9] and focusId 9 give two video items and a
            // current video item for user 9.
            if (isShareDesktop) {
                current = new SyncMediaData("desktop", focusId, focusId);
            } else {
                current = new SyncMediaData("video", focusId, MainBusiness.getInstance().getVideoInstanceId(focusId));
            }
            Map<String, Object> sender = new HashMap<>();
            // onSyncChanged on the receiving side reads this id to spot messages from the local
            // user.
            sender.put("id", MainBusiness.getInstance().getconfMyUserId());
            sender.put("role", "speaker");
            SyncMedia syncMedia = new SyncMedia(layout, dataList, current, sender);
            Gson gson = new Gson();
            String send = gson.toJson(syncMedia);
            MainBusiness.getInstance().setCustomizeData(71, send);
        }else{
            LogUtil.i("SyncService", "-->no sync content, return");
        }
    }

    public boolean isSyncOn() {
        return isSyncOn;
    }

    public boolean isMonitorOn() {
        return isMonitorOn;
    }

    public int getCurrentLayout() {
        return currentLayout;
    }

    public SyncMediaData getCurrentSyncMedia() {
        return currentSyncMedia;
    }

    /**
     * Returns the live list that onSyncChanged clears and refills, not a copy.
     */
    public List<SyncMediaData> getSyncMediaList() {
        return syncMediaList;
    }

    public List<Long> getVideoWhiteList() {
        return videoWhiteList;
    }

    public void release() {
        // Only clears the static reference; holders of the old instance keep its state, and the
        // next get() builds a new one with default flags.
        instance = null;
    }

    public boolean isVideoSynchronizing(long userId) {
        return false;
    }

}
