/*
 * Holds one calendar conference or one instance of a recurring series, with times kept in epoch
 * seconds, its participants, recurrence data and a URL-encoded address JSON in extrasInfo.
 * Instances order by startTime then eventID. Equality uses eventID alone for single conferences
 * but eventID plus startTime for recurring ones, while hashCode uses only eventID, so equal
 * objects share a hash. The address path has two steps: getConfAddrFromExtraInfo parses extrasInfo
 * into addressInfoEntity, which canGotoBaiDuMap then reads and getExtrasInfoJson writes back out,
 * so the parse must run first. Participant helpers read partList, where partType 1 carries a
 * userID, 2 an email and 3 a phone number.
 */
package com.sellelor.calendarsdk.entity;

import android.text.TextUtils;

import com.sellelor.calendarsdk.biz.recurrent.ParseRecurrentTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议实体类
 * 
 */
@NBSInstrumented
public class Conference implements Serializable, Comparable<Conference>, Cloneable {
	public static final String TAG = "Conference";
	private static final long serialVersionUID = 4693981652476538833L;
	/**
	 * 会议id
	 */
	public int confID;

	/**
	 * 重复会议实例id,重复会议使用此id标识实例
	 */
	public long eventID;

	/**
	 * 外部账号，如outlook
	 */
	public String externalId;
	/**
	 * 会议来源，如outlook
	 */
	public int eventSource = 0;

	/**
	 * 会议名称
	 */
	public String confName;
	/**
	 * 本地建会会议的创建日期，便于展示
	 */
	public long confDate;

	/**
	 * 开始时间
	 */
	public long startTime;
	/**
	 * 结束时间
	 */
	public long endTime;

	/**
	 * 创建者user id
	 */
	public int hosterID;
	/**
	 * 创建者名称
	 */
	public String hosterName;
	/**
	 * 创建者密码
	 */
	public String hosterPwd;
	/**
	 * 会议号码
	 */
	public String confPwd;
	/**
	 * 会议分类，邮箱对应原日历前5个分类
	 */
	public int categories;
	/**
	 * 会议地址
	 */
	public String confAddress;
	/**
	 * 地址列表，存一个json字符串，数据与地址相关，不做其他业务使用
	 */
	public String extrasInfo;
	/**
	 * 会议描述
	 */
	public String confDesc;
	/**
	 * 时区
	 */
	public String timezone;
	/**
	 * 会议状态：0：待定；1：等待；2:即将；3:进行中；4:超时;5:取消
	 */
	public int confState;
	/**
	 * 关联讨论组id
	 */
	public int relateDiscussionID;
	/**
	 * 是否是gnet会议
	 */
	public boolean isGnetConf;
	/**
	 * 是否是全天事件
	 */
	public boolean isWholeDayConf;
	/**
	 * 是否重复会议
	 */
	public boolean isRecurrent;
	/**
	 * 是否特定主播会议
	 */
	public boolean isInstantConf;
	/**
	 * 是否锁会，高清会议才有此字段
	 */
	public boolean isLocked;
	/**
	 * 主播userID
	 */
	public int speakerUserID;
	/**
	 * 会议通知语言
	 */
	public int language;
	/**
	 * 会议参与人列表
	 */
	public List<ConferencePart> partList;
	/**
	 * Recurrence rule; getRecurrentTimestamp switches on its recurrentType, and isSameCycleRole
	 * compares it with equals plus repeatEndTime.
	 */
	public RecurrentConfProperty recurrentprop;
	/**
	 * 计费代码
	 */
	public int billingCode;

	/**
	 * 上次同步时间
	 */
	public long lastSyncDate;
	/**
	 * 会议情况
	 */
	public int inviteState;
	/**
	 * 用户设置
	 */
	public int userOption;

	/**
	 * 本地刷新时间
	 */
	public long lastUpdateTime;

	public long localUpdateTime;

	/**
	 * 原始的Events start time,便于修改处理
	 */
	public long oriStartTime;

	/**
	 * 重复会议切换为单次会议时的父eventId
	 */
	public long parentEventId;

	/**
	 * 更新标识
	 */
	public int updFlag;

	/**
	 * 例外时间
	 */
	public List<RecurrentConfExclude> reConfExcludeList;

	/**
	 * 重复会议时间
	 */
	public List<RecurrentConfTime> recurrentTimeList;
	
	/**
     * 是否有效会议【true:有效会议；false:无效会议（被退掉的会议）】
     */
    public boolean isEffective = true;
	
	public boolean allow_ext_attend = true; // 是否允许外部参会人通过链接参与（1:允许,0:不允许）,非高清固定为高清会，外部参会入口，此字段无效
	
	/** 会议是否要求高度保密 */
	public boolean importance;
	
    /**
     * isVideoRoomConf treats empty, "0" and "null" (in any case) as no room; getConfCtrlUri
     * returns this value unchanged.
     */
    public String roomId;
    
    public String devices;
    
    public String equips;
    /** true:已切换的重复会议 false:未切换的重复会议（原子会议、重复会议、会议系列）**/
    public boolean isVirtual = false;

	public Conference() {
	}

	/**
	 * One-line log summary holding only the identifying fields and the name, ending in a newline.
	 */
	public String printSimpleConfInfo() {
		StringBuffer confInfo = new StringBuffer();
		confInfo.append(" eventId=").append(eventID).append(" eventSource=").append(eventSource).append(",externalId=")
				.append(externalId).append(",confName=").append(confName).append("\n");
		return confInfo.toString();
	}

	@Override
	public String toString() {
		// Lists are rendered through Arrays.toString, and a null list prints as null rather than
		// failing.
		return "Conference [confID=" + confID + ", parentEventID=" + parentEventId + ", eventID=" + eventID
				+ ", externalId=" + externalId + ", eventSource=" + eventSource + ", lastSyncDate=" + lastSyncDate
				+ ", confName=" + confName + ", confDate=" + confDate + ", startTime=" + startTime + ", endTime="
				+ endTime + ", hosterID=" + hosterID + ", hosterName=" + hosterName + ", hosterPwd=" + hosterPwd
				+ ", confPwd=" + confPwd + ", confAddress=" + confAddress + ", confDesc=" + confDesc + ", timezone="
				+ timezone + ", confState=" + confState + ", relateDiscussionID=" + relateDiscussionID
				+ ", isGnetConf=" + isGnetConf + ", isWholeDayConf=" + isWholeDayConf + ", isRecurrent=" + isRecurrent
				+ ", isInstantConf=" + isInstantConf + ", isLocked=" + isLocked + ", speakerUserID=" + speakerUserID
				+ ", recurrentprop=" + recurrentprop + ",billingCode=" + billingCode + ",localUpdateTime="
				+ localUpdateTime + ", partList="
				+ (partList != null ? Arrays.toString(partList.toArray()) : null) + ", reConfExcludeList="
				+ (reConfExcludeList != null ? Arrays.toString(reConfExcludeList.toArray()) : null) + "]\n";
	}

	/**
	 * Reads only the cached addressInfoEntity and never parses extrasInfo itself, so it stays
	 * false until getConfAddrFromExtraInfo has filled the cache. It is true only when extrasInfo
	 * is non-empty and the cached address reports an outside type.
	 */
	public boolean canGotoBaiDuMap() {
		boolean flag = false;
		if (TextUtils.isEmpty(extrasInfo)) {
			flag = false;
		} else {
			if (addressInfoEntity == null) {
				flag = false;
			} else {
				flag = addressInfoEntity.isOutsideType() ? true : false;
			}
		}
		return flag;
	}

	/**
	 * A null argument returns -1, so non-null conferences sort before null. Equal start times fall
	 * back to eventID: two conferences starting at 1000 with eventIDs 5 and 9 put 5 first. The
	 * result is 0 only when both startTime and eventID match, whatever isRecurrent is.
	 */
	public int compareTo(final Conference other) {
		if (other == null) {
			return -1;
		} else if (startTime < other.startTime) {
			return -1;
		} else if (startTime > other.startTime) {
			return 1;
		} else {
			if (eventID < other.eventID) {
				return -1;
			} else if (eventID > other.eventID) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Mixes the low and high 32-bit halves of eventID. Every equal pair shares eventID, so equal
	 * objects always get the same hash; recurring instances that differ only in startTime simply
	 * collide.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) this.getIdentify();
		result = prime * result + (int) (this.getIdentify() >> 32);
		return result;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		if (this == object) {
			return true;
		}

		Conference other = (Conference) object;
		//重复会议与普通会议不能比较
		if( (!other.isRecurrent && this.isRecurrent) || (other.isRecurrent && !this.isRecurrent))
		{
			return false;
		}
		if(!other.isRecurrent) //如果传进的不是重复会议,就比较eventid
		{
			return other.eventID == eventID;
		}
		else //如果传进来的是重复会议
		{
			
			// Instances of one series share eventID, so startTime tells them apart.
			return other.eventID == eventID && other.startTime == startTime;
		}
	}

	/**
	 * 获取当前会议参与人的ID集合
	 * 
	 * @return String 参与人的userID、电子邮件或电话号码，以“;”分隔
	 */
	public String getConferencePartString() {
		// Returns "" when partList is null or empty. Type 1 adds userID, 2 adds email and 3 adds
		// phoneNumber; any other type adds nothing but still adds a separator, leaving an empty
		// slot. Example: userID 7 then phone "555" gives "7;555".
		String strPartUserIDs = "";
		if (partList != null && partList.size() > 0) {
			StringBuilder partUserIDBuilder = new StringBuilder();
			for (ConferencePart value : partList) {
				switch (value.partType) {
				case 1:
					partUserIDBuilder.append(value.userID);
					break;
				case 2:
					partUserIDBuilder.append(value.email);
					break;
				case 3:
					partUserIDBuilder.append(value.phoneNumber);
					break;
				default:
					break;
				}
				partUserIDBuilder.append(";");
			}

			// Dropping one character is sound because every part appended exactly one ";" and the
			// list has at least one part.
			strPartUserIDs = partUserIDBuilder.substring(0, partUserIDBuilder.length() - 1); // 去掉 最后 “;”
			LogUtil.i(TAG, String.format("ConferencePart : %s", strPartUserIDs));
		} else {
			LogUtil.w(TAG, "getConferencePartString -> partList is empty !!!");
		}

		return strPartUserIDs;

	}

	/**
	 * 获取当前会议参与人的外部联系人集合
	 * 
	 * @return List<ExternalContact>
	 * 
	 */
	public List<ExternalContact> getExternalContactList() {
		// Returns null when there are no participants, but an empty list when participants exist
		// and none has type 2. Only email entries are returned, each tagged with type 2.
		if (partList != null && partList.size() > 0) {
			List<ExternalContact> externalContacts = new ArrayList<ExternalContact>();
			for (ConferencePart value : partList) {
				if (value.partType == 2) {
					externalContacts.add(new ExternalContact((byte) 2, value.email));
				}
			}
			return externalContacts;
		} else {
			return null;
		}
	}

	/** 根据参与人,获取对应的<code>Contacter</code> **/
	public List<Contacter> getConventionerList() {
		List<Contacter> contacters = new ArrayList<>();
		if (partList != null && partList.size() > 0) {
			for (ConferencePart value : partList) {
				if (value.partType == 1) { // 如果是电话终端用户的话, 排除.
					// Only type 1 parts are looked up by userID, and whatever ContacterMgr returns
					// is added as is; email and phone parts are left out.
					Contacter contacter = ContacterMgr.getInstance().getContacter(value.userID);
					contacters.add(contacter);
				}
			}
		}
		return contacters;
	}

	public List<ExternalContact> getCustomConventionerList() {
		// Never returns null. Type 2 parts contribute their email and type 3 parts their phone
		// number, each tagged with its own partType; type 1 parts are skipped.
		List<ExternalContact> contacters = new ArrayList<>(0);
		if (partList != null && partList.size() > 0) {
			for (ConferencePart part : partList) {
				if (part.partType == 2) {
					contacters.add(new ExternalContact(part.partType, part.email));
				} else if (part.partType == 3) {
					contacters.add(new ExternalContact(part.partType, part.phoneNumber));
				}
			}
		}
		return contacters;
	}

	/**
	 * 创建对应的confDate
	 * <p>
	 * 如 对应时间为 2015/3/5 5:32:00 ,则对应的confDate为 2015/3/5 0:00:00
	 */
	public void createConfDate() {
		// startTime is in seconds, so removing the remainder modulo 86400 snaps it to the start of
		// its day counted from the epoch, that is UTC midnight; for example 90000 becomes 86400.
		// No local time zone is applied.
		confDate = startTime - startTime % (24 * 60 * 60);
	}

	public boolean isOwenConf(int currentUserID) {
		return currentUserID == this.hosterID;
	}

	/**
	 * 获取参会者的会议邀请状态
	 */
	public int getPartInviteState(int partUserID) {
		// -1 signals both a missing partList and a user not in it. The first part with a matching
		// userID wins.
		int inviteState = -1;
		if (VerifyUtil.isNullOrEmpty(partList)) {
			LogUtil.w(TAG, " eventId :  " + eventID + " partList is null");
			return inviteState;
		}

		for (ConferencePart part : partList) {
			if (part.userID == partUserID) {
				inviteState = part.inviteState;
				break;
			}
		}
		return inviteState;
	}

	/**
	 * 判断会议是否包含一个参会人
	 * <p>
	 * 该方法不会判断邀请状态
	 */
	public boolean containsPart(int partID) {
		// A listed participant whose inviteState is negative would also count as absent, since
		// only values of 0 or more mean found.
		return getPartInviteState(partID) >= 0;
	}

	/**
	 * 判断当前会议是否取消，判断逻辑
	 * <p>
	 * 1、判断当前会议状态，为状态5时，取消
	 * <p>
	 * 2、当前用户为创建者时，返回未取消
	 * <p>
	 * 3、当前用户不在参会人列表中时，返回为取消状态
	 * 
	 * @param currentUserID
	 *            当前用户ID
	 * @return 返回判断是否取消结果
	 */
	public boolean isCanceled(int currentUserID) {
		// Order matters here: state 5 wins even for the host, and the host counts as not canceled
		// even when absent from partList.
		if (5 == confState) {
			return true;
		} else if (hosterID == currentUserID) {
			return false;
		} else {
			return !containsPart(currentUserID);
		}
	}

	/**
	 * Identity used by hashCode; it is eventID only, without startTime.
	 */
	public long getIdentify() {
		return eventID;
	}

	/**
	 * @return 由eventID(高32位)与开始时间组成的会议key
	 */
	public long getConfKey() {
		// Packs eventID into the high 32 bits and ORs startTime into the low bits; eventID 3 and
		// startTime 100 give 12884901988. Keys stay distinct only while startTime fits in 32 bits.
		return (eventID << 32 | startTime);
	}

	@Override
	public Object clone() {
		Conference conference = null;
		try {
			// Both paths give a shallow copy: partList, reConfExcludeList and recurrentprop are
			// shared with the original, so mutating them affects both. The fallback copies only
			// the fields assigned below.
			conference = (Conference) super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			LogUtil.w(TAG, "clone failed", cloneNotSupportedException);
			conference = new Conference();
			conference.categories = categories;
			conference.confAddress = confAddress;
			conference.confDate = confDate;
			conference.confDesc = confDesc;
			conference.confID = confID;
			conference.confName = confName;
			conference.confPwd = confPwd;
			conference.confState = confState;
			conference.endTime = endTime;
			conference.eventID = eventID;
			conference.hosterID = hosterID;
			conference.hosterName = hosterName;
			conference.hosterPwd = hosterPwd;
			conference.isGnetConf = isGnetConf;
			conference.isInstantConf = isInstantConf;
			conference.isLocked = isLocked;
			conference.isRecurrent = isRecurrent;
			conference.isWholeDayConf = isWholeDayConf;
			conference.language = language;
			conference.lastUpdateTime = lastUpdateTime;
			conference.partList = partList;
			conference.reConfExcludeList = reConfExcludeList;
			conference.recurrentprop = recurrentprop;
			conference.relateDiscussionID = relateDiscussionID;
			conference.speakerUserID = speakerUserID;
			conference.startTime = startTime;
			conference.timezone = timezone;
			conference.userOption = userOption;
			conference.localUpdateTime = localUpdateTime;
			conference.roomId = roomId;
			conference.importance = importance;
			conference.allow_ext_attend = allow_ext_attend;
			conference.devices = devices;
			conference.equips = equips;
		}

		return conference;
	}

	/**
	 * 本地计算会议状态
	 * 
	 * @return 会议状态 0：待定；1：等待；2:即将；3:进行中；4:超时:5:取消
	 */
	public int getConfState() {
		// Ignores the stored confState and computes the state from the clock in seconds, so it
		// never returns 0 or 5. Past endTime gives 4, between start and end gives 3, a start
		// within 900 s gives 2 and anything later gives 1. A start 1000 s away yields 1; one 600 s
		// away yields 2.
		long currTimes = System.currentTimeMillis() / 1000;
		LogUtil.i(TAG, "localCalculateConfstate->startTime:" + startTime + ", endTime: " + endTime);
		if (currTimes > endTime) {
			return 4;
		} else if (currTimes >= startTime) {
			return 3;
		} else if (startTime - currTimes <= 15 * 60) {
			return 2;
		} else if (startTime - currTimes > 15 * 60) {
			return 1;
		} else {
			return 3;
		}
	}

	/**
	 * Returns a span in seconds built from 30-day months. Types 0 and 1, a null property and
	 * unknown types give 2592000 (30 days); types 2 and 3 give 31104000 (360 days); types 4 and 5
	 * give 311040000 (3600 days). The largest value still fits in int arithmetic.
	 */
	public long getRecurrentTimestamp() {
		if (recurrentprop != null) {
			switch (recurrentprop.recurrentType) {
			case 0:
				return 30 * 24 * 60 * 60;
			case 1:
				return 30 * 24 * 60 * 60;
			case 2:
			case 3:
				return 30 * 24 * 60 * 60 * 12;
			case 4:
			case 5:
				return 30 * 24 * 60 * 60 * 12 * 10;
			default:
				return 30 * 24 * 60 * 60;

			}
		} else {
			return 30 * 24 * 60 * 60;
		}

	}

	/**
	 * 获取参会人数
	 * 
	 * @return
	 */
	public int getConfPartSize() {
		return partList == null ? 0 : partList.size();
	}

	/**
	 * 是否与另外一个会议的内容相同
	 * 
	 * @param other
	 * @return
	 */
	public boolean equalsByContent(Conference other) {
		// Compares address, description, name, start, end and timezone, using StringUtil.equal for
		// the strings, and then the participants.
		if (other == null) {
			return false;
		}

		boolean flag = StringUtil.equal(confAddress, other.confAddress) //
				&& StringUtil.equal(confDesc, other.confDesc) //
				&& StringUtil.equal(confName, other.confName) //
				&& (endTime == other.endTime) //
				&& (startTime == other.startTime)//
				&& (StringUtil.equal(timezone, other.timezone));

		// A null partList counts as size 0, so null and empty lists compare as equal here.
		if (getConfPartSize() == 0 && other.getConfPartSize() == 0) {
			return flag;
		}

		if (getConfPartSize() != other.getConfPartSize()) {
			return false;
		}

		// Both lists are non-null here because the sizes are equal and not both zero. Each part
		// must find an equal one in other by ConferencePart.equals.
		for (ConferencePart part : partList) {
			boolean find = false;
			for (ConferencePart otherPart : other.partList) {
				if (part.equals(otherPart)) {
					find = true;
					break;
				}
			}

			if (!find) {
				return false;
			}
		}

		return flag;
	}

	/** A. 会议地址实体类 **/
	public ConfAddress addressInfoEntity;

	/**
	 * The literal text "null" in any case counts as an empty id, as does any value
	 * VerifyUtil.isNull flags.
	 */
	public boolean isEmptyExternalId() {
		if (VerifyUtil.isNull(externalId)) {
			return true;
		} else if ("null".equalsIgnoreCase(externalId)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取会议的地址信息
	 * <p>
	 * 该地址信息也有可能是空
	 */
	public ConfAddress getConfAddrFromExtraInfo() {
		// With empty extrasInfo the existing cache is returned unchanged. Otherwise the string is
		// URL-decoded and parsed, and fields are read from its "address" object; a missing
		// "latitude" or "longitude" keeps the ConfAddress default. Any exception, including one
		// caused by a missing "address" object, leaves the cache null.
		if (!TextUtils.isEmpty(extrasInfo)) {
			addressInfoEntity = new ConfAddress();
			JSONObject jsonObject;
			try {
				jsonObject = NBSJSONObjectInstrumentation.init(StringUtil.urlDecode(extrasInfo));
				JSONObject addressJson = jsonObject.optJSONObject("address");
				addressInfoEntity.type = addressJson.optInt("type");
				addressInfoEntity.name = addressJson.optString(("name"));
				addressInfoEntity.address = addressJson.optString("location");
				if (addressJson.has("latitude")) {
					addressInfoEntity.latitude = addressJson.optDouble("latitude");
				}
				if (addressJson.has("longitude")) {
					addressInfoEntity.longitude = addressJson.optDouble("longitude");
				}
			} catch (JSONException e) {
				LogUtil.w(TAG, " getConfAddrFromExtraInfo->JSONException.%s", e.toString());
				addressInfoEntity = null;
			} catch (Exception e) {
				LogUtil.w(TAG, " getConfAddrFromExtraInfo->Exception.%s", e.toString());
				addressInfoEntity = null;
			}
		}

		return addressInfoEntity;
	}

	/**
	 * 把地址组装成对应的json string
	 */
	public JSONObject getExtrasInfoJson() {
		// Builds the inverse of the parse, {"address":{type,name,location,latitude,longitude}},
		// and requires addressInfoEntity to be set. Coordinates are written only when they are 0
		// or more, and the result is not URL-encoded. On a JSONException the returned object is
		// empty, since "address" is attached last.
		JSONObject result = new JSONObject();
		try {
			JSONObject address = new JSONObject();
			address.put("type", addressInfoEntity.type);
			address.put("name", addressInfoEntity.name);
			address.put("location", addressInfoEntity.address);

			address.put("location", addressInfoEntity.address);
			if (addressInfoEntity.latitude >= 0) {
				address.put("latitude", addressInfoEntity.latitude);
			}

			if (addressInfoEntity.longitude >= 0) {
				address.put("longitude", addressInfoEntity.longitude);
			}

			result.put("address", address);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean isVideoRoomConf() {
		return !TextUtils.isEmpty(roomId) && !"0".equals(roomId) && !"null".equalsIgnoreCase(roomId);
	}

	/**
	 * 获取会议有效的开始时间
	 * <p>
	 * 如果该会议为单次会议,则有效开始时间为当前会议的开始时间<br>
	 * 如果该会议为重复会议,则返回最近的一次的开始时间
	 */
	public long getValidFirstStartTime() {
		// Single conferences use startTime directly; recurring ones delegate to ParseRecurrentTime
		// to find the effective instance start.
		if (!isRecurrent) {
			return startTime;
		}

		return ParseRecurrentTime.getInstance().getRecurrentConfEffectiveTime(this);
	}

	/**
	 * 是否修改了周期或周期性会议的时间
	 */
	public boolean isChangedCycleRole() {
		if (!isRecurrent) {
			return false;
		}

		// Tests the bit with value 4 in updFlag: updFlag 6 gives 6 & 4 = 4, so true, while 3 gives
		// false. Non-recurring conferences always give false.
		return (updFlag & 4) != 0;
	}

	/**
	 * 判断两个会议的周期及其时间信息是否相同<p>
	 * 会议两个会议都为周期特有会议方可调用<br>
	 * 对齐对应的属性时: <br>
	 * {@link #startTime }	<br>
	 * {@link #endTime }	<br>
	 * {@link #timezone }	<br>
	 * {@link #recurrentprop }	<br>
	 * 	{@link RecurrentConfProperty#repeatEndTime}		<br>
	 * @return
	 */
	public boolean isSameCycleRole(Conference other) {
		// Both conferences must be recurring. A null timezone or recurrentprop on either side
		// returns false, even when both are null, and repeatEndTime is checked separately after
		// equals.
		if (other == null || !isRecurrent || !other.isRecurrent) {
			return false;
		}

		// 是否在开始,结束时间均相同
		if (startTime != other.startTime || endTime != other.endTime) {
			return false;
		}

		// 是否在同一时区
		if (timezone == null || other.timezone == null || !timezone.equals(other.timezone)) {
			return false;
		}

		// 是否同一周期
		if (recurrentprop == null || other.recurrentprop == null || !recurrentprop.equals(other.recurrentprop) || recurrentprop.repeatEndTime != other.recurrentprop.repeatEndTime) {
			return false;
		}

		return true;
	}

	/** The video room that controls this conference. */
	public String getConfCtrlUri() {
		// Same value as roomId.
		return roomId;
	}
}
