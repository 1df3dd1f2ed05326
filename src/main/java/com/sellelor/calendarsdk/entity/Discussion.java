/*
 * A group conversation record whose int fields encode its kind and state: is_display selects the
 * group kind, and state is a bit set read by the is* helpers. getChatSessionID turns the kind into
 * a session type and asks Message for the session id. equals and hashCode use ID, while compareTo
 * sorts by realPinyin. getValueFromStatusInfo reads one key out of a JSON string such as
 * statusInfo.
 */
package com.sellelor.calendarsdk.entity;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Discussion implements Serializable,Comparable<Discussion>{

	private static final long serialVersionUID = -8298886757844542358L;
	public int ID;
	public String name;
	public List<MemberInfo> memberList;
	public int[] memberIds;
	public int count;
	public String namePinyin;
	public long createTime;
	public String avatarUrl;
	public boolean joinState;
	public byte nameFlag;
	public int siteID;
	public int state;
	public String statusInfo;
    public int updateVersion;
    public int reachCountLimit;

    public int is_display;
    public String realPinyin;
    public int external_type;
    public int rule;
    public int alert_switch;
    public String tag_info;
    public int mountId;
    public int isTop;
    public boolean isOwnerQuit;
    public int ownerId;
    public int onlyAdminInvite;

    public int remindTime;
    public int msgNotDisturb;
    public int inviteStatus;

	/**
	 * A null other sorts after this, empty realPinyin sorts last, "#" sorts after other non-empty
	 * values, and the rest compare case-insensitively; for example, "abc" against "#" gives -1.
	 */
	@Override
	public int compareTo(Discussion another) {
        if(another == null){
            return -1;
        }
		if(TextUtils.isEmpty(realPinyin)){
			return TextUtils.isEmpty(another.realPinyin) ? 0 : 1;
		}
		if(TextUtils.isEmpty(another.realPinyin)){
			return -1;
		}
		if(realPinyin.equals(another.realPinyin)){
			return 0;
		}
		if(realPinyin.equals("#")){
			return 1;
		}
		if(another.realPinyin.equals("#")){
			return -1;
		}
		return realPinyin.compareToIgnoreCase(another.realPinyin);
	}

	@Override
	public String toString() {
		// Prints a subset of fields; member lists, state and the various flags are left out.
		StringBuffer builder = new StringBuffer();
		builder.append("ID=").append(ID)
				.append(",name =").append(name)
				.append(",count =").append(count)
				.append(",namePinyin = ").append(namePinyin)
				.append(",createTime =").append(createTime)
				.append(",avatarUrl = ").append(avatarUrl)
				.append(",joinState =").append(joinState)
				.append(",siteId = ").append(siteID);
		return builder.toString();
	}

    public int hashCode() {
        final int prime = 31;
        return prime + ID;
    }

    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (getClass() != obj.getClass()) { return false; }
        Discussion other = (Discussion) obj;
        return this.ID == other.ID;
    }

    /**
     * state is a bit set: 1 means ended, 2 means in call and 4 means big group. Example: state 5
     * makes isEnd and isBigGroup true and isInCall false.
     */
    public boolean isBigGroup() {
        return (state & 4) == 4;
    }

    /**
     * is_display selects one kind: 0 hidden, 1 project, 2 multi-chat and 3 cloud file; any other
     * value matches none of them.
     */
    public boolean isHiddenGroup(){
        return is_display == 0;
    }

    public boolean isProjectGroup(){
        return is_display == 1;
    }

    public boolean isCloudFileGroup(){
        return is_display == 3;
    }

    public boolean isMultiChatGroup(){
        return is_display == 2;
    }

    /**
     * Only a multi-chat group can have a temporary name, which is marked by nameFlag 0.
     */
    public boolean isTempName(){
        return isMultiChatGroup() && nameFlag == 0;
    }

    public boolean isAlertSwitchOpen(){
        return alert_switch == 1;
    }

    /**
     * Only display kinds 1, 2 and 3 yield a session. Any other kind is logged and returns 0, which
     * stands for no session.
     */
    public long getChatSessionID(){
        long sessionID;

        int type = -1;
        if(isMultiChatGroup()){
            type = Constants.SESSION_TYPE_CLUCHAT;
        } else if(isProjectGroup()){
            type = Constants.SESSION_TYPE_GRPCHAT;
        } else if(isCloudFileGroup()){
            type = Constants.SESSION_TYPE_CLOUDCHAT;
        } else {
            LogUtil.w(Discussion.class.getSimpleName(), "getChatSessionID->Invalid type [%d] of gId[%d]", is_display, ID);
            return sessionID = 0;
        }

        sessionID = Message.getChatSessionID(type, ID);
        return sessionID;
    }

    public boolean isEnd(){
        return (state & 1) == 1;
    }

    public boolean isInCall(){
        return (state & 2) == 2;
    }

    /**
     * optString gives an empty string when the key is missing, while unparseable JSON is logged
     * and yields null. Callers therefore see two different empty results.
     */
    public static String getValueFromStatusInfo(String statusInfo, String key){
        String result = null;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(statusInfo);
            result = json.optString(key);
        } catch (JSONException e) {
            LogUtil.e(Discussion.class.getSimpleName(), "getValueFromStatusInfo->json exception: %s", e.getMessage());
        }
        return result;
    }
}
