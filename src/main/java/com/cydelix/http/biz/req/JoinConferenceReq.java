/*
 * Holds the parameters for joining a conference and turns them into one flat JSON object. The
 * constructor copies every field except ccvf from an SDK request object, so the SDK values replace
 * the field initialisers. The nested serializer writes each field under a fixed key. It then
 * merges the extra-parameter map into the same top-level object instead of nesting it.
 */
package com.cydelix.http.biz.req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.cydelix.sdk.SDKJoinConferenceReq;
import com.cydelix.tangmeeting.util.SystemUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

public class JoinConferenceReq {
	private String userId;
	private String name;
	private String email;
	private String pcode;
	private String iconUrl;
	private String conferenceId;
	private String from;
	private String ucDomain;
	/**
	 * The sole constructor assigns appId, clientType, clientOsFrom and clientCurrentVersion from
	 * the SDK object, replacing these initial values; only ccvf keeps its initial "3.3" unless
	 * setCcvf is called.
	 */
	private int appId =6;
	private int clientType = 6;
	private String reqFrom;
	private String tempUserId;
	private String countryCode;
	private int joinConfType;
	private String clientOsFrom = "android";
	private String clientCurrentVersion = SystemUtils.getAppVersion();
	private String ccvf="3.3";
	@Expose(serialize = false, deserialize = false)
	private HashMap<String, String> extPrama;

	/**
	 * Each getter is read once. A null sdkJoinConferenceInfoReq throws NullPointerException at the
	 * first call.
	 */
	public JoinConferenceReq(SDKJoinConferenceReq sdkJoinConferenceInfoReq) {
		this.userId = sdkJoinConferenceInfoReq.getUserId();
		this.name = sdkJoinConferenceInfoReq.getName();
		this.email = sdkJoinConferenceInfoReq.getEmail();
		this.pcode = sdkJoinConferenceInfoReq.getPcode();
		this.iconUrl = sdkJoinConferenceInfoReq.getIconUrl();
		this.conferenceId = sdkJoinConferenceInfoReq.getConferenceId();
		this.from = sdkJoinConferenceInfoReq.getFrom();
		this.ucDomain = sdkJoinConferenceInfoReq.getUcDomain();
		this.appId = sdkJoinConferenceInfoReq.getAppId();
		this.clientType = sdkJoinConferenceInfoReq.getClientType();
		this.reqFrom = sdkJoinConferenceInfoReq.getReqFrom();
		this.tempUserId = sdkJoinConferenceInfoReq.getTempUserId();
		this.countryCode = sdkJoinConferenceInfoReq.getCountryCode();
		this.joinConfType = sdkJoinConferenceInfoReq.getJoinConfType();
		this.clientOsFrom = sdkJoinConferenceInfoReq.getClientOsFrom();
		// Field initialisers run before this body, so SystemUtils.getAppVersion() is still
		// evaluated during construction, but its result is replaced here.
		this.clientCurrentVersion = sdkJoinConferenceInfoReq.getClientCurrentVersion();
		this.extPrama = sdkJoinConferenceInfoReq.getExtPrama();
	}

	/**
	 * 客户标识id
	 *
	 * @return
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 参会人用户名称
	 *
	 * @return
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 参会人邮箱
	 *
	 * @return
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 要参加的会议号
	 *
	 * @return
	 */
	public String getConferenceId() {
		return conferenceId;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * 公司管理平台地址
	 *
	 * @return
	 */
	public String getUcDomain() {
		return ucDomain;
	}

	public void setUcDomain(String ucDomain) {
		this.ucDomain = ucDomain;
	}

	/**
	 * 平台id
	 *
	 * @return
	 */
	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * 参会人客户端类型
	 *
	 * @return
	 */
	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	/**
	 * 请求标识
	 *
	 * @return
	 */
	public String getReqFrom() {
		return reqFrom;
	}

	public void setReqFrom(String reqFrom) {
		this.reqFrom = reqFrom;
	}

	/**
	 * 参会人的临时id
	 *
	 * @return
	 */
	public String getTempUserId() {
		return tempUserId;
	}

	public void setTempUserId(String tempUserId) {
		this.tempUserId = tempUserId;
	}

	/**
	 * 国家码
	 *
	 * @return
	 */
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * 加入会议类型
	 *
	 * @return
	 */
	public int getJoinConfType() {
		return joinConfType;
	}

	public void setJoinConfType(int joinConfType) {
		this.joinConfType = joinConfType;
	}

	/**
	 * sdk客户端操作系统
	 *
	 * @return
	 */
	public String getClientOsFrom() {
		return clientOsFrom;
	}

	public void setClientOsFrom(String clientOsFrom) {
		this.clientOsFrom = clientOsFrom;
	}

	/**
	 * sdk版本信息
	 *
	 * @return
	 */
	public String getClientCurrentVersion() {
		return clientCurrentVersion;
	}

	public void setClientCurrentVersion(String clientCurrentVersion) {
		this.clientCurrentVersion = clientCurrentVersion;
	}

	/**
	 * 额外参数
	 *
	 * @return
	 */
	public HashMap<String, String> getExtParma() {
		// Returns the stored map itself, so later changes made through it show up the next time
		// the object is serialized.
		return extPrama;
	}

	public void setExtParma(HashMap<String, String> extParma) {
		this.extPrama = extParma;
	}

	/**
	 * 当前版本信息
	 * 
	 * @return
	 */
	public String getCcvf() {
		return ccvf;
	}

	public void setCcvf(String ccvf) {
		this.ccvf = ccvf;
	}

	public static class JoinConferenceReqSerialiser implements JsonSerializer<JoinConferenceReq> {
		@Override
		public JsonElement serialize(JoinConferenceReq req, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject result = new JsonObject();
			// addProperty turns a null string into JSON null; whether such keys appear in the
			// final text depends on the Gson serializeNulls setting.
			result.addProperty("userId", req.getUserId());
			result.addProperty("name", req.getName());
			result.addProperty("email", req.getEmail());
			result.addProperty("pcode", req.getPcode());
			result.addProperty("iconUrl", req.getIconUrl());
			result.addProperty("conferenceId", req.getConferenceId());
			result.addProperty("from", req.getFrom());
			result.addProperty("ucDomain", req.getUcDomain());
			result.addProperty("appId", req.getAppId());
			result.addProperty("clientType", req.getClientType());
			result.addProperty("reqFrom", req.getReqFrom());
			result.addProperty("tempUserId", req.getTempUserId());
			result.addProperty("countryCode", req.getCountryCode());
			result.addProperty("joinConfType", req.getJoinConfType());
			result.addProperty("clientOsFrom", req.getClientOsFrom());
			result.addProperty("ccvf", req.getCcvf());
			result.addProperty("clientCurrentVersion", req.getClientCurrentVersion());
			// Extra entries are added after all fixed keys, and JsonObject replaces a member with
			// the same name. For example, an entry "appId" -> "7" overrides the numeric appId 6
			// with the string "7".
			if (req.getExtParma()!=null){
				Set<String> paramsNames = req.getExtParma().keySet();
				for (String name :paramsNames) {
					result.addProperty(name, req.getExtParma().get(name));
				}
			}
			return result;
		}
	}
}
