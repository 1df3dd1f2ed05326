/*
 * Turns JSON responses from the server's HTTP API into the SDK's entity objects. It covers login
 * profile and server addresses, contact and department search results, contact lists, discussion
 * groups, messages, unread counts, documents, comments, settings and auth tokens. Each public
 * parse method takes an already decoded response and reads its "data" member, which is either an
 * array whose first element holds the payload or a single object, and fills a new entity or
 * collection. Private helpers handle the profile, PBX config, member lists, message bodies and
 * document items. The class keeps no state beyond its log tag, but several methods read the
 * current site id or logged-in user id from the application singleton, and contact search also
 * queries the local contact database. Optional keys use opt* defaults, while required keys use
 * get* and throw JSONException.
 */
package com.sellelor.calendarsdk.http;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.ContacterDAO;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ContacterDetail;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.entity.MemberInfo;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserConfig;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.mq.msgparser.ContentParserProxy;
import com.sellelor.calendarsdk.mq.msgparser.MessageDeserializer;
import com.sellelor.calendarsdk.msgmgr.DocumentInfo;
import com.sellelor.calendarsdk.msgmgr.FileComments;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.APIOAContent;
import com.sellelor.calendarsdk.thrift.CloudType;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.PriType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.JSONUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-response state, so one instance can parse any number of responses. The annotation
 * goes with the instrumentation JSON wrappers used below in place of plain JSONArray and
 * JSONObject constructors and toString.
 */
@NBSInstrumented
public class ResponseParser
{
	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private static final String TAG = "ResponseParser";

	/**
	 * [login] parse json object to create UserInfo object.
	 *
	 * @param jsonObj
	 *			JSONObject object.
	 * @return map holding the user id, the push domain and the UserInfo profile.
	 * @throws JSONException
	 */
	public Map<String, Object> parseLoginResponse(JSONObject jsonObj) throws JSONException
	{
		// A null argument is reported as a JSONException, so callers handle it the same way as
		// malformed JSON rather than as a NullPointerException.
		if(jsonObj == null)
		{
			throw new JSONException("param of jsonObj is null");
		}

		JSONObject dataItem;
		// when the response has error data , use "Object" type to handle
		try {
			// The normal shape is an array whose first element is the login payload. An empty
			// array also lands in the catch, because getJSONObject(0) throws. If "data" is neither
			// an array nor an object, the getJSONObject call in the catch throws out of the
			// method.
			JSONArray dataItems = jsonObj.getJSONArray("data");
			dataItem = dataItems.getJSONObject(0);
		} catch (Exception e) {
			dataItem = jsonObj.getJSONObject("data");
			LogUtil.d(TAG, "parseLoginResponse->exception: %s", e.getMessage());
		}
		// Result keys: "user_id" (Integer), "profile" (UserInfo), and "push" (String), which is
		// present only when a non-empty push domain was sent.
		Map<String, Object> result = new HashMap<>(5);

		// user_id and session_id are required, so a missing one aborts the whole login parse with
		// JSONException.
		int userId = dataItem.getInt("user_id");
		result.put("user_id", userId);
		UserInfo userInfo = new UserInfo();
		userInfo.userID = userId;
		userInfo.loginSessionID = dataItem.getString("session_id");

		// optInt yields 0 when res_id is absent.
		userInfo.resourceId = dataItem.optInt("res_id");

		// ucas_https wins whenever the object exists, even if its fields are empty. The plain ucas
		// block is consulted only when ucas_https is missing entirely. If both are missing, token,
		// channel name and address keep their UserInfo defaults.
		JSONObject ucasHttps = dataItem.optJSONObject("ucas_https");
		if (ucasHttps != null)
		{
			userInfo.token = ucasHttps.optString("token");
			userInfo.channelName = ucasHttps.optString("cname");
			userInfo.ucasAddress = ucasHttps.optString("domain");
		} else {
			LogUtil.i(TAG, "parseLoginResp->not found ucas https data, will use ucas data");
			JSONObject ucas = dataItem.optJSONObject("ucas");
			if (ucas != null) {
				userInfo.token = ucas.optString("token");
				userInfo.channelName = ucas.optString("cname");
				userInfo.ucasAddress = ucas.optString("domain");
			}
			else {
				LogUtil.w(TAG, "parseLoginResp->not found ucas data");
			}
		}

		// fs.domain gives the first file server address, and fs_config below may replace it.
		JSONObject fs = dataItem.optJSONObject("fs");
		if (fs != null)
		{
			userInfo.fsAddress = fs.optString("domain");
		}
		// fs_config is a JSON object encoded as a string inside the payload. optString returns ""
		// when the key is absent, which skips this block. A non-empty domain inside it overrides
		// fs.domain. A parse failure is only logged, so the address from fs stays in place.
		String fsConfig = dataItem.optString("fs_config");
		if (!StringUtil.isEmpty(fsConfig)) {
			try {
				JSONObject fsConfigObj = new JSONObject(fsConfig);
				String fsDomain = fsConfigObj.optString("domain");
				if (!StringUtil.isEmpty(fsDomain)) {
					userInfo.fsAddress = fsDomain;
				}
				// isPublicFs is touched only when onPremMode is present: 0 gives true, and any
				// other number such as 1 gives false. Without the key the UserInfo default stands.
				if (fsConfigObj.has("onPremMode")) {
					userInfo.isPublicFs = (fsConfigObj.optInt("onPremMode", 0) == 0);
				}
			}
			catch (Exception e) {
				LogUtil.e(TAG, "parseLoginResp->parse fs config error: ", e);
			}
		}


		// Relay and emoji server addresses are optional, and each stays at its default when its
		// object is missing.
		JSONObject relay = dataItem.optJSONObject("relayserver");
		if (relay != null)
		{
			userInfo.relayAddress = relay.optString("domain");
		}

		JSONObject emoji = dataItem.optJSONObject("emojiserver");
		if (null != emoji)
		{
			userInfo.emojiAddress = emoji.optString("domain");
		}

		// The push domain goes into the result map rather than into UserInfo. Callers must expect
		// the "push" key to be absent when the domain is missing or empty.
		JSONObject push = dataItem.optJSONObject("push");
		if (push != null)
		{
			String pushDomain = push.optString("domain");
			if(!TextUtils.isEmpty(pushDomain)) {
				result.put("push", pushDomain);
			}
		}

		// get uConfig, create if not exists
		if (userInfo.config == null)
		{
			// The config must exist before the group limits and PBX parsing below write into it.
			userInfo.config = new UserConfig();
		}

		/* group countLimit & memberCountLimit */
		JSONObject group = dataItem.optJSONObject("group_config");
		// The three limits are set only when both group_config and its "default" object exist.
		// Numbers missing inside "default" become 0.
		if (group != null)
		{
			JSONObject userGroup = group.optJSONObject("default");
			if (userGroup != null)
			{
				userInfo.config.groupCountLimit = userGroup.optInt("group_count");
				userInfo.config.groupMemberLimit = userGroup.optInt("member_count");
				userInfo.config.smallMemberLimit = userGroup.optInt("small_member_count");
			}
		}

		/* pbx info */
		parsePBXConfig(dataItem.optString("pbx"), userInfo.config);

		// parse user profile data
		JSONObject profile = dataItem.optJSONObject("profile");
		// Profile fields, status and the tags still to complete are written onto the same UserInfo
		// after the server addresses; see parseProfileData.
		parseProfileData(profile, userInfo);

		result.put("profile", userInfo);

		return result;
	}

	/**
	 * [搜索响应] 解析搜索结果，获取成功 返回数目以及联系人信息
	 *
	 * @param jObj
	 *			json实体
	 * @return 返回数目 以及联系人信息
	 * @throws JSONException
	 */
	public Map<String, Object> parseSearchResponse(JSONObject jObj) throws JSONException
	{
		// total_count is the server's count of matches and defaults to 0. It is separate from the
		// cur_page_count computed below.
		int totalCount = jObj.optInt("total_count");
		JSONArray jsonArr = jObj.optJSONArray("data");
		// Only the first element of "data" is read; it carries both the "user" and the "org"
		// arrays.
		JSONObject searchResult = jsonArr.optJSONObject(0);

		JSONArray userJsonArr = searchResult.optJSONArray("user");
		JSONArray orgJsonArr = searchResult.optJSONArray("org");

		// Either list may come back null: the contact list after any parse error, the department
		// list when its array is missing or empty.
		List<Contacter> contacterList = parseSearchContactersResponse(userJsonArr);
		List<Department> orgList = parseSearchOrgResponse(orgJsonArr);

		Map<String, Object> resultMap = new HashMap<>();

		resultMap.put("total_count", totalCount);

		// cur_page_count counts what this page actually returned, summing contacts and
		// departments; for example, 8 contacts and 2 departments give 10.
		int curPageCount = 0;
		// 联系人
		if (contacterList != null)
		{
			// The return_contact and return_org keys are put only for non-null lists, so callers
			// must allow either key to be absent.
			resultMap.put("return_contact", contacterList);
			curPageCount += contacterList.size();
		}

		// 部门
		if (orgList != null)
		{
			resultMap.put("return_org", orgList);
			curPageCount += orgList.size();
		}

		resultMap.put("cur_page_count", curPageCount);

		return resultMap;
	}

	/**
	 * Builds Contacter objects from the search result's user array. Each one is marked as the
	 * user's own contact by checking its id against the locally stored contact ids. Returns null,
	 * not a partial list, if any element fails to parse.
	 */
	public List<Contacter> parseSearchContactersResponse(JSONArray jsonArray)
	{
		List<Contacter> result = null;
		// The local database query returns a ReturnMessage whose body is an int[] of contact user
		// ids on success.
		ReturnMessage localRet = new ContacterDAO(MyApplication.getInstance().getContext()).queryContacterUserIds();
		int[] local_userids = null;
		if (localRet.isSuccessFul())
		{
			local_userids = (int[])localRet.body;
			// binarySearch below needs an ascending array; an unsorted one would give arbitrary
			// hit or miss results.
			Arrays.sort(local_userids);
		}
		LogUtil.i(TAG, "local_userids=%s", Arrays.toString(local_userids));

		int contacterJsonCount = jsonArray.length();
		List<Contacter> contacterList = new ArrayList<>(contacterJsonCount);
		int mySiteID = MyApplication.getInstance().getCurSiteId();

		try
		{
			JSONObject jsonObj;
			Contacter contacter;

			for (int i = 0; i < contacterJsonCount; i++)
			{
				jsonObj = jsonArray.getJSONObject(i);
				contacter = new Contacter();

				contacter.userID = jsonObj.getInt("user_id");
				contacter.userAccount = jsonObj.optString("user_account");
				// When the local query failed or returned no ids, every search hit is marked as
				// not being a contact.
				if (local_userids != null && local_userids.length > 0)
				{
					// binarySearch returns a non-negative index only on a match. For example, with
					// local ids {3, 7, 9}, user 7 gives index 1 and so true, while user 8 gives a
					// negative insertion point and so false.
					contacter.isMyContacter = Arrays.binarySearch(local_userids, contacter.userID) >= 0;
					LogUtil.d(TAG, "parseContacterSearch->person[%d].myContacter: %b", contacter.userID, contacter.isMyContacter);
				} else
				{
					contacter.isMyContacter = false;
				}

				// display_name is required here; one entry without it throws and makes the whole
				// method return null.
				contacter.realName = jsonObj.getString("display_name");
				contacter.realNameEn = jsonObj.optString("name_pinyin");
				contacter.avatarUrl = jsonObj.optString("avatar");
				contacter.position = jsonObj.optString("position");
				contacter.deptName = jsonObj.optString("department");
				contacter.deptID = jsonObj.optInt("department_id");
				contacter.cardVersion = jsonObj.optLong("card_version");
				contacter.personal_sign = StringUtil.urlDecode(jsonObj.optString("personal_sign"));
				// Entries without site_id are taken to belong to the current user's site.
				contacter.siteID = jsonObj.optInt("site_id",mySiteID);

				// A missing status counts as offline, and a missing device becomes 0.
				contacter.contacterStatus.status = jsonObj.optInt("status",Constants.CONTACTER_STATE_OFFLINE);
				contacter.contacterStatus.device = jsonObj.optInt("device");
				contacter.detail = new ContacterDetail();
				contacter.detail.email = jsonObj.optString("email");
				contacter.detail.sex = jsonObj.optInt("sex");
				contacter.detail.mobile = jsonObj.optString("mobile");
				contacter.detail.workPhone = jsonObj.optString("fix_tel");
				// Any non-zero is_ldap counts as LDAP here, while the login profile accepts only
				// 1.
				contacter.detail.isLDAP = jsonObj.optInt("is_ldap") != 0; // if not exist, return false;

				// The contact's role comes from the is_ecology_user flag.
				contacter.detail.role = jsonObj.optInt("is_ecology_user");
                contacter.detail.pbxNumber = jsonObj.optString("pbx_code");
                contacter.detail.pbxStatus = jsonObj.optInt("pbx_status");

				contacterList.add(contacter);
			}

			LogUtil.i(TAG, "parseContacterSearch->parse contacter size: %d", contacterList.size());
			// result is assigned only after every element parsed, so an exception part-way leaves
			// it null.
			result = contacterList;
		} catch (Exception e)
		{
			LogUtil.i(TAG, "parseContacterSearch->exception: ", e);
			// The partly filled list is discarded, and the caller receives null.
			contacterList.clear();
		}

		return result;
	}

	/**
	 * pbx arrives as a JSON object encoded as a string. When the key is absent optString gives "",
	 * which fails to parse and is only logged. developerKey and token fall back to null, not "",
	 * when missing from a parsed object.
	 */
	private void parsePBXConfig(String pbxStr, UserConfig uconfig) {
		if (pbxStr != null && uconfig != null) {
			try {
				JSONObject pbxObj = new JSONObject(pbxStr);
				uconfig.pbxDeveloperKey = pbxObj.optString("developerKey", null);
				uconfig.pbxToken = pbxObj.optString("token", null);
			} catch (JSONException e) {
				LogUtil.w(TAG, "parsePBXConfig->json exception: %s", e.getMessage());
			}
		} else {
			LogUtil.w(TAG, "parsePBXConfig->invalid param pbxData = %s, uconfig = %s", pbxStr, uconfig);
		}
	}

	/**
	 * Copies the login profile's user fields, contact details, password policy, status and pending
	 * tags onto userInfo. Only exactly 1 counts as true for is_ldap, force_change_pwd and
	 * is_first_login.
	 */
	private void parseProfileData(JSONObject profile, UserInfo userInfo) {
		userInfo.isLdap = profile.optInt("is_ldap", 0) == 1;

		//处理字段兼容问题
		if(profile.has("is_allow_change_pwd")) {
			userInfo.isAllowChangePwd = (profile.optInt("is_allow_change_pwd") == 1);
		} else{
			userInfo.isAllowChangePwd = true;//default as true
		}
		userInfo.siteID = profile.optInt("site_id");
		userInfo.customCode = profile.optString("customer_code");
		userInfo.personal_sign = StringUtil.urlDecode(profile.optString("personal_sign"));
		userInfo.userAccount = profile.optString("user_account");
		userInfo.accountStatus = profile.optInt("account_status");
		userInfo.cardVersion = profile.optLong("card_version", 0);
		userInfo.realName = profile.optString("display_name");
		userInfo.realNameEn = profile.optString("name_pinyin");
		userInfo.userKey = profile.optString("user_key");
		userInfo.deptID = profile.optInt("department_id");
		userInfo.deptName = profile.optString("department");
		userInfo.position = profile.optString("position");
		userInfo.avatarUrl = profile.optString("avatar");
		userInfo.lastLogoutTime = profile.optLong("last_logout_time");

		userInfo.detail.email = profile.optString("email");
		userInfo.detail.sex = profile.optInt("sex");
		userInfo.detail.mobile = profile.optString("mobile");
		userInfo.detail.workPhone = profile.optString("fix_tel");
		userInfo.detail.isLDAP = (profile.optInt("is_ldap") == 1);
		// The profile carries the role flag under is_ecology, while contact records use
		// is_ecology_user.
		userInfo.detail.role = profile.optInt("is_ecology");
		userInfo.detail.pbxNumber = profile.optString("pbx_code");

		userInfo.needInitialPwdModify = profile.optInt("force_change_pwd") == 1;
		userInfo.pwdExpiredDays = profile.optInt("pwd_expired_days");
		userInfo.firstLoginApp = profile.optInt("is_first_login") == 1;

		// The user's own status defaults to online, unlike contacts, which default to offline.
		// device is fixed at 2 rather than read from the response.
		userInfo.contacterStatus.status = profile.optInt("status", Constants.CONTACTER_STATE_ONLINE);
		userInfo.contacterStatus.device = 2;

		// Passing true means tags from new_tags that have no tag_scope get scope 2.
		userInfo.toCompleteTagList = parseCustomTags(profile.optJSONArray("new_tags"), true);
	}

	/**
	 * Returns null when the array is null, or when any element is not an object, since the
	 * JSONException is caught and mapped to null. An empty array gives an empty list. A tag
	 * without tag_scope gets 2 for contact tags and 0 otherwise, and the other numeric fields
	 * default to 0.
	 */
	public List<CustomTag> parseCustomTags(JSONArray jsonArray, boolean isContact) {
		try {
			List<CustomTag> tags = null;
			if(jsonArray != null) {
				int size = jsonArray.length();
				tags = new ArrayList<CustomTag>();
				for (int i = 0; i < size; i++) {
					CustomTag tag = new CustomTag();
					JSONObject jsonTag = jsonArray.getJSONObject(i);
					tag.tagId = jsonTag.optInt("tag_id");
					tag.tagName = jsonTag.optString("tag_name");
					tag.tagValue = jsonTag.optString("tag_value");

					if (jsonTag.has("tag_scope")) {
						tag.tagScope = jsonTag.optInt("tag_scope");
					} else {
						if(isContact)
							tag.tagScope = 2;
						else
							tag.tagScope = 0;
					}

					tag.tagType = jsonTag.optInt("tag_type");
					tag.tagFlag = jsonTag.optInt("tag_flag");
					tag.userId = jsonTag.optInt("user_id");

					tag.value_length = jsonTag.optInt("tag_value_length");
					tag.is_edit = jsonTag.optInt("is_edit");
					tag.tag_order = jsonTag.optInt("tag_order");
					tags.add(tag);
				}
			} else {
				LogUtil.d(TAG, "parseCustomTags->custom tag array is null");
			}

			return tags;

		} catch (JSONException e) {
			LogUtil.e(TAG, "parseCustomTags->exception: %s", e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * Parses the "data" array of contact records into Contacter objects. A missing "data" gives an
	 * empty list rather than an exception. realContacter is used as the contact flag only for
	 * records without is_delete.
	 */
	public List<Contacter> parseContacterListResponse(JSONObject jsonObj, boolean realContacter) throws JSONException
	{
		JSONArray arrData = jsonObj.optJSONArray("data");

		int contacterNum = arrData == null ? 0 : arrData.length();

		int mySiteID = MyApplication.getInstance().getCurSiteId();

		List<Contacter> contacters = new ArrayList<Contacter>(contacterNum);
		for (int i = 0; i < contacterNum; ++i)
		{
			JSONObject jo = arrData.optJSONObject(i);
			LogUtil.d(TAG, jo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jo) : jo.toString());
			Contacter newMember = new Contacter();
			newMember.detail = new ContacterDetail();
			newMember.userID = jo.optInt("user_id");
			newMember.userAccount = jo.optString("user_account");

			String first = jo.optString("first_name");
			String middle = jo.optString("middle_name");
			String last = jo.optString("last_name");
			String getDisplayName = jo.optString("display_name");
			// When display_name is missing or empty, the name is built as last + first + middle
			// with no separators. For example, last "Li", first "Ming" and middle "" give
			// "LiMing".
			if(TextUtils.isEmpty(getDisplayName)){
				newMember.realName = last + first + middle;
				LogUtil.w(TAG, "displayName of this user[%d] is empty, new displayName is %s ",newMember.userID,newMember.realName);
			} else {
				newMember.realName = getDisplayName;
			}

			newMember.realNameEn = jo.optString("name_pinyin");
			// realPinyin is the upper-cased first character of name_pinyin when it is a letter
			// A–Z, and "#" otherwise. For example, "zhangsan" gives "Z", while "3d" or "" gives
			// "#".
			if(newMember.realNameEn != null && !"".equals(newMember.realNameEn) && newMember.realNameEn.substring(0,1).toUpperCase().matches("[A-Z]")){
				newMember.realPinyin = newMember.realNameEn.substring(0,1).toUpperCase();
			}else{
				newMember.realPinyin = "#";
			}
			newMember.position = jo.optString("position");
			newMember.deptID = jo.optInt("department_id");
			newMember.deptName = jo.optString("department");
			newMember.avatarUrl = jo.optString("avatar");
			newMember.cardVersion = jo.optLong("card_version");
			newMember.personal_sign = StringUtil.urlDecode(jo.optString("personal_sign"));
			newMember.description = jo.optString("description");
			// A missing site_id means the contact is on the current user's site.
			newMember.siteID = jo.optInt("site_id",mySiteID);

			newMember.detail.email = jo.optString("email");
			newMember.detail.sex = jo.optInt("sex");
			newMember.detail.mobile = jo.optString("mobile");
			newMember.detail.workPhone = jo.optString("fix_tel");
			// Leader, colleague count, birthday and entry date appear only in this list form of a
			// contact and default to 0 or "" when absent.
			newMember.detail.superiorID = jo.optInt("leader_id");
			newMember.detail.superiorName = jo.optString("leader_name");
			newMember.detail.superiorAvatarUrl = jo.optString("leader_avatar");
			newMember.detail.fellowNum = jo.optInt("colleague_num");
			newMember.detail.birthday = jo.optLong("birthday");
			newMember.detail.employedDate = jo.optLong("entry_date");
			newMember.detail.isLDAP = jo.optInt("is_ldap") != 0;
			newMember.detail.role = jo.optInt("is_ecology_user");
			newMember.detail.pbxNumber = jo.optString("pbx_code");
            newMember.detail.pbxStatus = jo.optInt("pbx_status");

			newMember.contacterStatus.status = jo.optInt("status",Constants.CONTACTER_STATE_OFFLINE);
			newMember.contacterStatus.device = jo.optInt("device");

			LogUtil.d(TAG, "userID = %d....status= %d....device = %d",newMember.userID,newMember.contacterStatus.status,newMember.contacterStatus.device);

			if(jo.has("is_delete")){// is_delete == 1 means the user is no longer a contact
				// Only the value 1 clears the flag; any other value, such as 0 or 2, marks the
				// record as a contact.
				newMember.isMyContacter = (jo.optInt("is_delete") != 1?true:false);
			} else {
                newMember.isMyContacter = realContacter;
			}

			// add_time defaults to 0 when absent.
			newMember.addTime = jo.optLong("add_time");

			// Elements of user_tags that are not objects are skipped. Each tag's userId is set
			// from the owning contact rather than read from the tag, and tag_scope is not read in
			// this form.
			JSONArray userTagsArray = jo.optJSONArray("user_tags");
			if (userTagsArray != null) {
				List<CustomTag> userTags = new ArrayList<>(userTagsArray.length());
				for (int j = 0; j < userTagsArray.length(); j++) {
					JSONObject obj = userTagsArray.optJSONObject(j);
					if (obj != null) {
						CustomTag t = new CustomTag();
						t.tagId = obj.optInt("tag_id");
						t.tagName = obj.optString("tag_name");
						t.tagValue = obj.optString("tag_value");
						t.is_edit = obj.optInt("is_edit");
						t.tag_order = obj.optInt("tag_order");
						t.value_length = obj.optInt("tag_value_length");
						t.tag_code = obj.optString("tag_code");
						t.userId = newMember.userID;
						userTags.add(t);
					}
				}
				newMember.detail.user_tags = userTags;
			}

			contacters.add(newMember);
		}

		// The logged count is the number of array entries, which equals the list size because
		// every entry is added.
		LogUtil.i(TAG, "parseContacterListResponse->size of contacters: %d", contacterNum);
		return contacters;
	}

	/**
	 * Returns null when the array is missing or empty. Unlike the contact search, an element
	 * missing org_id or org_name is skipped on its own and the rest are kept.
	 */
	private List<Department> parseSearchOrgResponse(JSONArray jsonArray)
	{
		if(jsonArray == null)
		{
			return null;
		}

		JSONObject jsonObj;
		Department orgItem;
		int orgItemCount = jsonArray.length();
		if(orgItemCount <= 0)
		{
			return null;
		}

		List<Department> orgList = new ArrayList<>(orgItemCount);

		for (int i = 0; i < orgItemCount; i++)
		{
			try
			{
				jsonObj = jsonArray.getJSONObject(i);
				orgItem = new Department();

				orgItem.deptID = jsonObj.getInt("org_id");
				orgItem.deptName = jsonObj.getString("org_name");

				orgList.add(orgItem);
			} catch (JSONException e)
			{
				LogUtil.w(TAG, "parseSearchP2PMsgResponse-> json exception: %s", e.getMessage());
			}
		}

		return orgList;
	}

	/**
	 * Parses each search hit's iCalendar text into a Conference, keyed by event id. Entries with
	 * empty content, or that CalendarUtil cannot parse, are logged and skipped.
	 */
	public Map<Long, Conference> parseSearchConferenceResponse(JSONArray jsonArray) throws JSONException
	{
		int confItemCount = jsonArray.length();
		Map<Long, Conference> conferenceMap = new HashMap<>(confItemCount);
		String icalendarString;
		JSONObject jsonObj;
		Conference localConference;
		long eventId;

		for (int i = 0; i < confItemCount; i++)
		{
			jsonObj = jsonArray.getJSONObject(i);

			// 部分会议的String中的 "\n" 与另外部分的 "\r\n" 本质上是一样的，不统一的话在比较的时候会出现错误，统一替换成"\r\n"
			icalendarString = jsonObj.optString("content").replace("\r\n", "\n").replace("\n", "\r\n");

			if (!TextUtils.isEmpty(icalendarString))
			{
				localConference = CalendarUtil.parseIcalendar(icalendarString);


				if (localConference != null)
				{
					eventId = localConference.eventID;

					// With duplicate event ids the first conference is kept and later ones are
					// only logged.
					if (!conferenceMap.containsKey(eventId))
					{
						conferenceMap.put(eventId, localConference);
					} else
					{
						LogUtil.w(TAG, "the conference is already exist, eventId = [%d]", localConference.eventID);
					}
				} else
				{
					LogUtil.w(TAG, "parseSearchConferenceResponse -> parse this icalendar exception");
				}
			} else
			{
				LogUtil.w(TAG, "parseSearchConferenceResponse -> this icalendar from search result is empty");
			}
		}

		return conferenceMap;
	}

	/**
	 * [查询多个用户通话状态响应] 解析 查询多个用户通话状态响应
	 *
	 * @param jObj
	 *			json实体
	 * @return Map<Integer, Integer>
	 * @throws JSONException
	 */
	public Map<Integer, Integer> parseUserCallStatusResponse(JSONObject jObj) throws JSONException
	{
		// Each element must carry integer userId and status; if one is missing the whole call
		// throws. A repeated userId keeps the status of its last occurrence.
		JSONArray jsonArray = jObj.getJSONArray("data");
		int length = jsonArray.length();
		JSONObject dataItem;
		Map<Integer, Integer> statusMap = new HashMap<>();
		for (int i = 0; i < length; i++)
		{
			dataItem = jsonArray.getJSONObject(i);
			statusMap.put(dataItem.getInt("userId"), dataItem.getInt("status"));
		}
		return statusMap;
	}

	/**
	 * 解析群@信息
	 *
	 * @param isGroupAtInfoObj
	 *            在自己的讨论组中可能@自己的讨论组标签的JSON对象实体
	 * @return SparseIntArray 群@信息
	 * @throws JSONException
	 */
	private SparseIntArray parseGroupAtList(JSONObject isGroupAtInfoObj) throws JSONException {
		// Reads an object whose keys are numeric group ids and whose values are integers. A null
		// object gives null. A key that is not a decimal number makes Integer.valueOf throw
		// NumberFormatException.
		if (isGroupAtInfoObj == null) {
			return null;
		}

		SparseIntArray result = new SparseIntArray(isGroupAtInfoObj.length());

		Iterator<String> groupIDs = isGroupAtInfoObj.keys();
		Integer groupID;

		while (groupIDs.hasNext()) {
			groupID = Integer.valueOf(groupIDs.next());

			// The value is looked up again with the parsed number formatted back to a string, so
			// the key must be in plain decimal form for the lookup to find it.
			result.put(groupID, isGroupAtInfoObj.getInt(String.valueOf(groupID)));
		}

		return result;
	}


	/**
	 * Maps each element's conv_id to its count. A repeated conv_id keeps its last count, and a
	 * missing field throws JSONException.
	 */
	public SparseIntArray parseUnreadList(JSONArray unreadList) throws JSONException
	{
		int size = unreadList.length();
		SparseIntArray unreadArray = new SparseIntArray(size);
		JSONObject dataItem;

		for (int i = 0; i < size; ++i)
		{
			dataItem = unreadList.getJSONObject(i);
			unreadArray.put(dataItem.getInt("conv_id"), dataItem.getInt("count"));
		}

		return unreadArray;
	}

	/**
	 * Parses each element of "data" with parseMessageFromJson. An element that throws
	 * JSONException is logged and skipped, so the rest of the page still loads.
	 */
	public List<Message> parseMsgListResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray dataList = jsonObj.getJSONArray("data");

		int size = dataList.length();
		List<Message> messageList = new ArrayList<>(size);

		JSONObject dataItem;
		Message msg;
		for (int i = 0; i < size; i++)
		{
			dataItem = dataList.getJSONObject(i);
			try
			{
				msg = parseMessageFromJson(dataItem);
			} catch (JSONException e)
			{
				LogUtil.w(TAG, "parseMsgListResponse-> json exception: %s", e.getMessage());
				continue;
			}

			messageList.add(msg);
		}

		int actualSize = messageList.size();
		// Logs the number of entries in the response, not the number parsed.
		LogUtil.i(TAG, "parseMsgListResponse->size of msgList: %d", size);
		// pad the list with the last parsed message so it keeps the response's size
		if(actualSize < size && actualSize > 0)
		{
			// For example, with 5 entries of which 2 failed, 3 are parsed, and the third message
			// object is appended twice more to reach 5. If none parse, the list stays empty. The
			// padding entries are the same object, not copies.
			Message lastMsg = messageList.get(actualSize - 1);
			for(int k = actualSize; k < size; k++)
			{
				messageList.add(lastMsg);
			}

			LogUtil.w(TAG, "parseMsgListResponse->add false data count: %d", size - actualSize);
		}

		return messageList;
	}

	/**
	 * Each key of the "data" object maps to its value read as a long. A value that cannot be read
	 * as a number throws JSONException for the whole response.
	 */
	public Map<String, Long> parseUnreadCountsResponse(JSONObject jsonObj) throws JSONException
	{
		JSONObject dataItem = jsonObj.getJSONObject("data");

		Map<String, Long> resultMap = new HashMap<>();
		Iterator<String> sessionKeys = dataItem.keys();
		String currentKey;

		while (sessionKeys.hasNext())
		{
			currentKey = String.valueOf(sessionKeys.next());

			resultMap.put(currentKey, dataItem.getLong(currentKey));
		}

		return resultMap;
	}

	/**
	 * Each key of the "data" object maps to an array of user ids, copied element by element into a
	 * long[]. An empty array gives a zero-length long[].
	 */
	public Map<String, long[]> parseUnreadUsersResponse(JSONObject jsonObj) throws JSONException
	{
		JSONObject dataItem = jsonObj.getJSONObject("data");

		Map<String, long[]> userIdMap = new HashMap<>();
		Iterator<String> typeKeys = dataItem.keys();
		String currentKey;
		JSONArray userIdArray;
		long[] userIdLongArray;

		while (typeKeys.hasNext())
		{
			currentKey = String.valueOf(typeKeys.next());
			userIdArray = dataItem.getJSONArray(currentKey);
			userIdLongArray = new long[userIdArray.length()];

			for(int i = 0; i < userIdArray.length(); i++)
			{
				userIdLongArray[i] = userIdArray.getLong(i);
			}

			userIdMap.put(currentKey, userIdLongArray);
		}

		return userIdMap;
	}

	/**
	 * Builds a Message from one history record. The ids, addressing, protocol fields, timestamp
	 * and content are required. The Base64 content is deserialized into a UcMessageBody, then read
	 * state, OA extras and the unread count are applied.
	 */
	private Message parseMessageFromJson(JSONObject jsonObj) throws JSONException
	{
		Message result = new Message();

		result.id = jsonObj.getInt("id");
		result.seq = jsonObj.getLong("seq");

		result.from = new JID();
		result.to = new JID();
		result.from.userID = jsonObj.getInt("from_user_id");
		result.from.siteID = jsonObj.getInt("from_site_id");
		result.from.resID = jsonObj.getInt("from_res_id");
		result.to.userID = jsonObj.getInt("to_user_id");
		result.to.siteID = jsonObj.getInt("to_site_id");
		result.to.resID = jsonObj.getInt("to_res_id");
		// These narrowing casts keep only the low bits. For example, a protocol_type of 300 stored
		// in a byte becomes 44.
		result.appid = (short)jsonObj.getInt("app_id");
		result.conversation = jsonObj.getInt("conversation");

		result.protocolid = (short)jsonObj.getInt("protocol_id");
		result.protocoltype = (byte)jsonObj.getInt("protocol_type");

		result.topindex = jsonObj.optString("topindex");

		// A record with "pri" uses it directly. Otherwise the value is rebuilt as in the comment
		// below: shift binds tighter than |, so is_group 1 and content_type 2 give (1 << 4) | 2 =
		// 18. A missing content_type falls back to the thrift_type value.
		if (jsonObj.has("pri"))
		{
			result.pri = (byte)jsonObj.optInt("pri");
		} else
		{
			// rebuild pri from is_group (high bits) and content_type (low bits)
			result.pri = (byte)(jsonObj.optInt("is_group", 0) << 4 | jsonObj.optInt("content_type", PriType.thrift_type.getValue()));
		}
		// controlPri and channelPri default to 0 when absent.
		result.controlPri = (byte)jsonObj.optInt("controlPri");
		result.channelPri = (short)jsonObj.optInt("channelPri");
		result.timestamp = jsonObj.getLong("timestamp");
		if (jsonObj.has("groupat_users"))
		{
			// groupat_users holds a JSON array encoded as a string, which is parsed and then
			// handed to the message to build its list.
			result.groupAtUsers = result.createGroupAtUserList(NBSJSONArrayInstrumentation.init(jsonObj.getString("groupat_users")));
		}

		// The content field is Base64 text of a serialized UcMessageBody. It is decoded to bytes
		// here, and the bytes are deserialized below.
		byte[] contentArray = Base64.decode(jsonObj.getString("content"), Base64.DEFAULT);

		UcMessageBody tmpBody = new UcMessageBody();

		// On a failed deserialization the message is still returned with its header fields, but
		// canSave is false and the content parser is not run.
		if (MessageDeserializer.deserialize(tmpBody, contentArray))
		{
			ContentParserProxy.parseContent(result, tmpBody);
		} else
		{
			LogUtil.i(TAG, "parseMessageFromJson->content parse failure of head: %s", result);
			result.canSave = false;
		}

		//消息已读未读状态
		if(jsonObj.optInt("is_read") == 0){
			result.state = 3;
		}else{
			result.setMsgReadState();
		}

		//oa external data merge into content
		Object content = result.content;
		// Applies only when the content parser produced an APIOAContent. A present oa_last_status
		// replaces its status, and oa_external_data is appended to its elements array.
		if (content != null && content instanceof APIOAContent) {
			Integer oaStatusVal = JSONUtil.getInteger(jsonObj, "oa_last_status");
			if (oaStatusVal != null) {
				((APIOAContent) content).status = oaStatusVal.shortValue();
			}

			try {
				// elements holds a JSON array as a string. It is parsed, extended with an entry of
				// the form {"type":"oa_external_data","oa_external_data":{...}}, and written back
				// as a string. If a JSONException occurs first, elements keeps its old text,
				// though the status above may already be updated.
				JSONArray ele = NBSJSONArrayInstrumentation.init(((APIOAContent) content).elements);
				if (ele != null) {
					JSONObject extData = jsonObj.optJSONObject("oa_external_data");
					if (extData == null) {
						// When the value is a string it is parsed as an object. Text that is not a
						// JSON object throws, and the catch below handles it.
						String extStr = jsonObj.optString("oa_external_data");
						if (extStr != null) {
							extData = NBSJSONObjectInstrumentation.init(extStr);
						}
					}
					if (extData != null) {
						JSONObject f = new JSONObject();
						f.put("type", "oa_external_data");
						f.put("oa_external_data", extData);
						ele.put(f);
					}
					((APIOAContent) content).elements = ele instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(ele) : ele.toString();
				}

			} catch (JSONException e) {
				LogUtil.e(TAG, "fail to get extrenal data using content by id");
				e.printStackTrace();
			}
		}

		// -1 marks a missing value. Only a present, non-negative unread_user_count replaces the
		// message's own unReadCount, so 0 is applied.
		int unreadCount = jsonObj.optInt("unread_user_count", -1);
		if(unreadCount >= 0){
			result.unReadCount = unreadCount;
		}

		return result;
	}

	/**
	 * Returns true when the list is null or the target id is not in it. Otherwise the first
	 * matching member decides, and joinState 0 means joined.
	 */
	private boolean parseJoinState(List<MemberInfo> memberList, int targetID)
	{
		boolean result = true;

		if (memberList == null)
		{
			return result;
		}

		for (MemberInfo member : memberList)
		{
			if (member.userID == targetID)
			{
				result = member.joinState == 0;
				break;
			}
		}

		return result;
	}

	/**
	 * user_id, join_time and join_state are required in every member entry, and the remaining
	 * settings default to 0.
	 */
	private List<MemberInfo> parseDisMemberList(JSONArray jsonArray) throws JSONException
	{
		int memberCount = jsonArray.length();
		MemberInfo member;
		List<MemberInfo> memberList = new ArrayList<>(memberCount);
		for (int j = 0; j < memberCount; ++j)
		{
			JSONObject jo = jsonArray.getJSONObject(j);
			member = new MemberInfo();
			member.userID = jo.getInt("user_id");
			member.joinTime = jo.getInt("join_time");
			member.joinState = jo.getInt("join_state");
			member.rule = jo.optInt("rule");
			member.remindtime = jo.optInt("remindtime");
			member.isDisturb = jo.optInt("is_disturb");
			member.isTop = jo.optInt("is_top");
			member.isRemind = jo.optInt("remind");
			member.display_scope = jo.optInt("display_scope");
			member.member_status = jo.optInt("member_status");
			memberList.add(member);
		}

		return memberList;
	}

	/**
	 * Parses the first element of "data" into a Discussion. Its member list gives the joined
	 * member ids and count, the logged-in user's own settings, and whether the owner has left.
	 */
	public Discussion parseDiscussionInfoResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray dataList = jsonObj.getJSONArray("data");
		JSONObject dataItem = dataList.getJSONObject(0);
		if (dataItem == null)
		{
			throw new JSONException("The value of data property in json is null");
		}

		Discussion dis = new Discussion();

		dis.ID = dataItem.optInt("group_id");
		dis.name = dataItem.optString("group_name");
		dis.is_display = dataItem.optInt("is_display");
		dis.createTime = dataItem.optLong("created");
		dis.siteID = dataItem.optInt("site_id");
		dis.ownerId = dataItem.optInt("admin_id");

		dis.namePinyin = dataItem.optString("group_pinyin");
		dis.realPinyin = StringUtil.getPinYinGroup(dis.namePinyin);
		// alert_switch is first set from is_top, then replaced by the logged-in user's remind flag
		// if that user is in the member list.
		dis.alert_switch = dataItem.optInt("is_top");
		dis.state = dataItem.optInt("group_status");
		dis.statusInfo = dataItem.optString("status_info");

		dis.onlyAdminInvite = dataItem.optInt("onlyAdminInvite");
		dis.reachCountLimit = dataItem.optInt("reachCountLimit");
		dis.external_type = dataItem.optInt("external_type");
		// inviteStatus is filled from the same onlyAdminInvite key as onlyAdminInvite.
		dis.inviteStatus = dataItem.optInt("onlyAdminInvite");

		JSONArray tag_info = dataItem.optJSONArray("tag_info");
		if (tag_info != null && tag_info.length() > 0) {
			// tag_info is kept as the JSON text of the array, and only when it has at least one
			// entry.
			dis.tag_info = tag_info instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(tag_info) : tag_info.toString();
		}

		// member_list drives memberList, memberIds, count and the current user's personal settings
		// below.
		List<MemberInfo> memberList = parseDisMemberList(dataItem.optJSONArray("member_list"));
		dis.memberList = memberList;
		int[] disMemberIDs = new int[memberList.size()];
		int joinCount = 0;
		int currentUserId = MyApplication.getInstance().getLoginUserId();

		for (MemberInfo member : memberList)
		{
			// Joined members, those with joinState 0, are packed at the front of disMemberIDs in
			// list order, and joinCount marks the end of that packed part.
			if (member.joinState == 0)
			{
				disMemberIDs[joinCount] = member.userID;
				joinCount++;
			}

			// The logged-in user's per-member settings (rule, remind time, do-not-disturb, joined
			// flag, remind, top) are copied onto the group.
			if(member.userID == currentUserId)
			{
				dis.rule = member.rule;
				dis.remindTime = member.remindtime;
				dis.msgNotDisturb = member.isDisturb;
				dis.joinState = member.joinState == 0;
				dis.alert_switch = member.isRemind;
				dis.isTop = member.isTop;
			}

			if(member.userID == dis.ownerId)
			{
				// ownerId is read from admin_id before this loop, so the owner's entry can set
				// isOwnerQuit: joinState 1 gives true.
				dis.isOwnerQuit = member.joinState == 1;
			}
		}

		// only members with joinState 0 are kept
		dis.memberIds = ArrayUtils.subarray(disMemberIDs, 0, joinCount);
		// For example, 5 members of whom 2 have joinState 1 give a memberIds of length 3 and a
		// count of 3.
		dis.count = joinCount;

		// Multi-chat groups use group_chat_logo, and when it is empty a logo is generated from the
		// group. That runs after memberIds and count are set. Other groups use group_logo as
		// given.
		if(dis.isMultiChatGroup()){
			String avatar = dataItem.optString("group_chat_logo");
			if(!TextUtils.isEmpty(avatar)){
				dis.avatarUrl = avatar;
			} else {
				dis.avatarUrl = AvatarUtil.getNewLogoFromMembers(dis);
			}
		}else {
			dis.avatarUrl = dataItem.optString("group_logo");
		}

		// mount_id is read from cloud_library_info when that object exists, and otherwise from the
		// top level.
		JSONObject cloudLibraryInfo = dataItem.optJSONObject("cloud_library_info");
		if(cloudLibraryInfo != null)
		{
			dis.mountId = cloudLibraryInfo.optInt("mount_id");
		}
        else
		{
			dis.mountId = dataItem.optInt("mount_id");
		}

		return dis;
	}

	/**
	 * Parses the group returned right after creation. The data array must be non-empty, and
	 * group_id is required. Name and counts come straight from the response, and the logged-in
	 * user is recorded as owner.
	 */
	public Discussion parseCreateGroupResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray array = jsonObj.getJSONArray("data");
		if(array == null || array.length() <= 0)
		{
			throw new JSONException("no group info response");
		}

		JSONObject groupObj = array.getJSONObject(0);
		Discussion group = new Discussion();
		group.ID = groupObj.getInt("group_id");
		// group_name falls back to null rather than "" when absent.
		group.name = groupObj.optString("group_name", null);
		group.createTime = groupObj.optLong("created", 0);
		group.namePinyin = groupObj.optString("group_pinyin");
		group.siteID = groupObj.optInt("site_id", 0);

		// name_flag defaults to 0 here, while the update parser always sets 1.
		group.nameFlag = (byte)groupObj.optInt("name_flag", 0);
		group.state = groupObj.optInt("group_status");
		// count is the server's member_count, not a tally of the member list.
		group.count = groupObj.optInt("member_count");

		group.onlyAdminInvite = groupObj.optInt("onlyAdminInvite");
		group.reachCountLimit = groupObj.optInt("reachCountLimit");
		group.external_type = groupObj.optInt("external_type");
		group.inviteStatus = groupObj.optInt("onlyAdminInvite");
		JSONArray tag_info = groupObj.optJSONArray("tag_info");
		if (tag_info != null && tag_info.length() > 0) {
			group.tag_info = tag_info instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(tag_info) : tag_info.toString();
		}

		JSONArray memberJsonArray = groupObj.optJSONArray("member_list");
		List<MemberInfo> memberList = parseDisMemberList(memberJsonArray);
		group.memberList = memberList;
		int[] disMemberIDs = new int[memberList.size()];
		int joinCount = 0;
		int currentUserId = MyApplication.getInstance().getLoginUserId();

		for (MemberInfo member : memberList)
		{
			if (member.joinState == 0)
			{
				disMemberIDs[joinCount] = member.userID;
				joinCount++;
			}

			if(member.userID == currentUserId)
			{
				group.rule = member.rule;
				group.remindTime = member.remindtime;
				group.msgNotDisturb = member.isDisturb;
				group.joinState = member.joinState == 0;
				group.alert_switch = member.isRemind;
				group.isTop = member.isTop;
			}

			if(member.userID == group.ownerId)
			{
				group.isOwnerQuit = member.joinState == 1;
			}
		}
		// Set after the member loop. The owner is taken to be the logged-in user rather than read
		// from the response.
		group.ownerId = MyApplication.getInstance().getLoginUserId();

		if(group.isMultiChatGroup()){
			String avatar = groupObj.optString("group_chat_logo");
			if(!TextUtils.isEmpty(avatar)){
				group.avatarUrl = avatar;
			} else {
				group.avatarUrl = AvatarUtil.getNewLogoFromMembers(group);
			}
		}else {
			group.avatarUrl = groupObj.optString("group_logo");
		}

		// Same mount id lookup as the group info parser: the nested cloud_library_info wins over
		// the top-level mount_id.
		JSONObject cloudLibraryInfo = groupObj.optJSONObject("cloud_library_info");
		if(cloudLibraryInfo != null)
		{
			group.mountId = cloudLibraryInfo.optInt("mount_id");
		}
		else
		{
			group.mountId = groupObj.optInt("mount_id");
		}

		return group;
	}

	/**
	 * Parses a group after an update. The fields match the group info parser, except that nameFlag
	 * is fixed at 1 and do-not-disturb is first read from is_disturb.
	 */
	public Discussion parseGroupUpdateResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray array = jsonObj.getJSONArray("data");
		if(array == null || array.length() <= 0)
		{
			throw new JSONException("no group info response");
		}

		JSONObject groupObj = array.getJSONObject(0);
		Discussion group = new Discussion();
		group.ID = groupObj.getInt("group_id");
		group.name = groupObj.optString("group_name", null);
		group.is_display = groupObj.optInt("is_display");
		group.createTime = groupObj.optLong("created", 0);
		group.siteID = groupObj.optInt("site_id", 0);

		group.namePinyin = groupObj.optString("group_pinyin");
		// This value is overwritten by the logged-in user's member entry when that user is in
		// member_list.
		group.msgNotDisturb = groupObj.optInt("is_disturb");
		group.state = groupObj.optInt("group_status");
		// Must be read before the member loop so that the owner's entry there can set isOwnerQuit.
		group.ownerId = groupObj.optInt("admin_id");

		group.realPinyin = StringUtil.getPinYinGroup(group.namePinyin);
		group.nameFlag = 1;

		JSONArray memberJsonArray = groupObj.optJSONArray("member_list");
		List<MemberInfo> memberList = parseDisMemberList(memberJsonArray);
		group.memberList = memberList;
		int[] disMemberIDs = new int[memberList.size()];
		int joinCount = 0;
		int currentUserId = MyApplication.getInstance().getLoginUserId();

		for (MemberInfo member : memberList)
		{
			if (member.joinState == 0)
			{
				disMemberIDs[joinCount] = member.userID;
				joinCount++;
			}

			if(member.userID == currentUserId)
			{
				group.rule = member.rule;
				group.remindTime = member.remindtime;
				group.msgNotDisturb = member.isDisturb;
				group.joinState = member.joinState == 0;
				group.alert_switch = member.isRemind;
				group.isTop = member.isTop;
			}

			if(member.userID == group.ownerId)
			{
				group.isOwnerQuit = member.joinState == 1;
			}
		}

		// Keeps only the joined ids packed at the front of disMemberIDs, so memberIds.length
		// equals count.
		group.memberIds = ArrayUtils.subarray(disMemberIDs, 0, joinCount);
		group.count = joinCount;

		if(group.isMultiChatGroup()){
			String avatar = groupObj.optString("group_chat_logo");
			if(!TextUtils.isEmpty(avatar)){
				group.avatarUrl = avatar;
			} else {
				group.avatarUrl = AvatarUtil.getNewLogoFromMembers(group);
			}
		}else {
			group.avatarUrl = groupObj.optString("group_logo");
		}

		JSONObject cloudLibraryInfo = groupObj.optJSONObject("cloud_library_info");
		if(cloudLibraryInfo != null)
		{
			group.mountId = cloudLibraryInfo.optInt("mount_id");
		}else
		{
			group.mountId = groupObj.optInt("mount_id");
		}

		return group;
	}

	/**
	 * Each element of "data" goes through parseDocumentItemResponse. An element that is not an
	 * object throws and fails the whole list.
	 */
	public List<DocumentInfo> parseSummaryListResponse(JSONObject jobject) throws JSONException
	{
		JSONArray array = jobject.getJSONArray("data");
		JSONObject summaryItem;
		int summaryItemCount = array.length();
		List<DocumentInfo> summaryList = new ArrayList<>(summaryItemCount);
		DocumentInfo summary;
		for (int i = 0; i < summaryItemCount; i++)
		{
			summaryItem = array.getJSONObject(i);
			summary = parseDocumentItemResponse(summaryItem);

			summaryList.add(summary);
		}

		LogUtil.i(TAG, "parseSummaryListResponse->size of summarys: %d", summaryItemCount);
		return summaryList;
	}

	/**
	 * Fields default to 0 or "" when absent. comments_id and create_time are read as longs, and
	 * the file and user ids as ints.
	 */
	public List<FileComments> parseCommentsListResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray commentsListObj = jsonObj.optJSONArray("data");

		JSONObject commentsItem;
		int commentsCount = commentsListObj.length();
		List<FileComments> commentsList = new ArrayList<>(commentsCount);
		FileComments comments;
		for (int i = 0; i < commentsCount; i++)
		{
			comments = new FileComments();
			commentsItem = commentsListObj.optJSONObject(i);
			comments.commentId = commentsItem.optLong("comments_id");
			comments.userId = commentsItem.optInt("from_commenter_id");
			comments.userName = commentsItem.optString("user_name");
			comments.content = commentsItem.optString("content");
			comments.time = commentsItem.optLong("create_time");
			comments.fileId = commentsItem.optInt("file_id");
			comments.fileType = commentsItem.optInt("file_type");

			commentsList.add(comments);
		}

		LogUtil.i(TAG, "parseCommentsListResponse->size of comments: %d", commentsCount);
		return commentsList;
	}

	/**
	 * Reads member_ids from the first element of "data" and converts it to an int[] through
	 * StringUtil.
	 */
	public int[] parseStaffUseridsResponse(JSONObject jsonObj) throws JSONException
	{
		JSONObject dataItemObj = jsonObj.optJSONArray("data").optJSONObject(0);
		JSONArray memberIdsArray = dataItemObj.optJSONArray("member_ids");

		int[] memberIds = StringUtil.parseJsonArrayToIntArray(memberIdsArray);

		LogUtil.i(TAG, "parseStaffUseridsResponse->size of userid: %d", memberIds.length);
		return memberIds;
	}

	/**
	 * Throws when "data" is missing or empty, or when its first element is not an object.
	 * Otherwise the first element is parsed as one document item.
	 */
	public DocumentInfo parseDocumentInfoResponse(JSONObject jObj) throws JSONException
	{
		JSONArray docObjArray = jObj.optJSONArray("data");
		if (docObjArray == null || docObjArray.length() <= 0)
		{
			throw new JSONException("no data found in json object");
		}

		JSONObject dataObj = docObjArray.optJSONObject(0);
		if(dataObj == null)
		{
			throw new JSONException("no document info found in json array");
		}

		return parseDocumentItemResponse(dataObj);
	}

	/**
	 * Here "data" is a single object, not an array, and the document id comes from contentId
	 * rather than id.
	 */
	public DocumentInfo parseSendDocumentResponse(JSONObject jObj) throws JSONException
	{
		JSONObject dataObj = jObj.optJSONObject("data");
		if (dataObj == null)
		{
			throw new JSONException("no data found in json object");
		}
		DocumentInfo document = new DocumentInfo();
		document.groupId = dataObj.optInt("group_id");
		document.title = dataObj.optString("title");
		document.format = dataObj.optString("format");
		document.url = dataObj.optString("file_url");
		document.createTime = dataObj.optLong("created");
		document.updateTime = dataObj.optLong("modify");
		document.size = dataObj.optLong("size");
		document.id = dataObj.optInt("contentId");
		document.uploadUserId = dataObj.optInt("user_id");
		document.uploadUserName = dataObj.optString("user_name");
		document.commentsCount = dataObj.optInt("comment_count");
		document.desciption = dataObj.optString("description");
		document.contentThumb = dataObj.optString("thumbnail");
		document.lines = dataObj.optInt("total_lines");

		document.cloudType = dataObj.optInt("cloud_type");
		// For documents in the FS cloud type the type comes from content_type; for every other
		// cloud type it comes from detail_type.
		if(document.cloudType == CloudType.FS.getValue())
		{
			document.contentType = dataObj.optInt("content_type");
		} else
		{
			document.contentType = dataObj.optInt("detail_type");
		}
		document.detailContent = dataObj.optString("detail_content");
		document.mountId = dataObj.optInt("mount_id");
		document.hash = dataObj.optString("hash_code");

		return document;
	}

	/**
	 * Parses documents shared in a one-to-one chat. Each element needs a long content_id and a
	 * doc_info field holding a JSON object as a string, which is parsed separately. A missing
	 * "data" array throws.
	 */
	public List<DocumentInfo> parseDocumentListP2PResponse(JSONObject jObj) throws JSONException
	{
		JSONArray dataObjs = jObj.optJSONArray("data");
		if (dataObjs == null)
		{
			throw new JSONException("no data found in json object");
		}

		JSONObject document;

		int documentCount = dataObjs.length();
		List<DocumentInfo> documentList = new ArrayList<>(documentCount);
		JSONObject docInfoObj;
		DocumentInfo tempInfo;

		for (int i = 0; i < dataObjs.length(); i++)
		{
			document = dataObjs.getJSONObject(i);
			tempInfo = new DocumentInfo();
			tempInfo.id = document.getLong("content_id");
			tempInfo.createTime = document.optLong("created");
			tempInfo.updateTime = document.optLong("modify");
			tempInfo.uploadUserId = document.optInt("user_id");

			// doc_info supplies the name, format, size, cloud and content type, mount id, hash
			// (under "hash" rather than "hash_code") and the download URL.
			docInfoObj = NBSJSONObjectInstrumentation.init(document.getString("doc_info"));

			tempInfo.title = docInfoObj.optString("doc_name");
			tempInfo.format = docInfoObj.optString("format");

			tempInfo.size = docInfoObj.optLong("size");
			tempInfo.cloudType = docInfoObj.optInt("cloud_type");
			if(tempInfo.cloudType == CloudType.FS.getValue())
			{
				tempInfo.contentType = docInfoObj.optInt("content_type");
			} else
			{
				tempInfo.contentType = docInfoObj.optInt("detail_type");
			}
			tempInfo.detailContent = docInfoObj.optString("detail_content");
			tempInfo.mountId = docInfoObj.optInt("mount_id");
			tempInfo.hash = docInfoObj.optString("hash");

			tempInfo.url = docInfoObj.optString("down_url");

			documentList.add(tempInfo);
		}

		return documentList;
	}

	/**
	 * Shared by the summary list and document info parsers to map one document object into a
	 * DocumentInfo.
	 */
	private DocumentInfo parseDocumentItemResponse(JSONObject dataObj) throws JSONException
	{
		DocumentInfo document = new DocumentInfo();
		document.groupId = dataObj.optInt("group_id");
		document.title = dataObj.optString("title");
		document.format = dataObj.optString("format");
		// If the "url" key is present it is used even when empty; file_url is used only when the
		// key is absent.
		if(dataObj.has("url"))
		{
			document.url = dataObj.optString("url");
		} else
		{
			document.url = dataObj.optString("file_url");
		}
		document.createTime = dataObj.optLong("created");
		document.updateTime = dataObj.optLong("modify");
		document.size = dataObj.optLong("size");
		document.id = dataObj.optInt("id");
		document.uploadUserId = dataObj.optInt("user_id");
		document.uploadUserName = dataObj.optString("user_name");
		document.commentsCount = dataObj.optInt("comment_count");
		document.desciption = dataObj.optString("description");
		document.contentThumb = dataObj.optString("thumbnail");
		document.lines = dataObj.optInt("total_lines");

		document.cloudType = dataObj.optInt("cloud_type");
		if(document.cloudType == CloudType.FS.getValue())
		{
			document.contentType = dataObj.optInt("content_type");
		} else
		{
			document.contentType = dataObj.optInt("detail_type");
		}
		document.detailContent = dataObj.optString("detail_content");
		document.mountId = dataObj.optInt("mount_id");
		document.hash = dataObj.optString("hash_code");

		return document;
	}

	/**
	 * Only the new comment's id and creation time are taken from the first element of "data"; the
	 * caller supplies the rest.
	 */
	public FileComments parseCommentsSubmitResponse(JSONObject jObj) throws JSONException
	{
		JSONObject dataObj = jObj.optJSONArray("data").optJSONObject(0);

		FileComments comments = new FileComments();
		comments.commentId = dataObj.optLong("comments_id");
		comments.time = dataObj.optLong("create_time");

		return comments;
	}

	/**
	 * Flattens the first element of "data" into ContentValues. The answer policy numbers and
	 * access type are read from answer_policy, login_notify from general (default 1), and
	 * alert_interval_time from conf. A block that is missing adds none of its keys.
	 */
	public ContentValues parseSettingInfoResponse(JSONObject jsonObj) throws JSONException
	{
		ContentValues settings = new ContentValues();
		JSONArray jArray = jsonObj.getJSONArray("data");
		if (jArray == null || jArray.length() <= 0)
		{
			throw new JSONException("no data found in json object");
		}

		JSONObject jo = jArray.getJSONObject(0);
		JSONObject tmpObj = jo.optJSONObject("answer_policy");
		if (tmpObj != null)
		{
			settings.put("callfor_switch", tmpObj.optInt("is_open", 0));
			settings.put("callfor_online_number", tmpObj.optString("online"));
			settings.put("callfor_offline_number", tmpObj.optString("offline"));
			settings.put("callfor_busy_number", tmpObj.optString("busy"));
			settings.put("callfor_away_number", tmpObj.optString("away"));
			settings.put("callfor_talking_number", tmpObj.optString("calling"));
			settings.put("access_type", tmpObj.optInt("access_type", 0));
		}

		tmpObj = jo.optJSONObject("general");
		if (tmpObj != null)
		{
			settings.put("login_notify", tmpObj.optInt("login_notify", 1));
		}

		tmpObj = jo.optJSONObject("conf");
		if (tmpObj != null)
		{
			settings.put("alert_interval_time", tmpObj.optInt("alert_interval_time"));
		}


		return settings;
	}

	/**
	 * Returns the raw "data" array, or null when it is missing.
	 */
	public JSONArray parseOaStaListResponse(JSONObject jsonObj)
    {
        return jsonObj.optJSONArray("data");
    }

	/**
	 * Returns sweepURL from the "data" object. The result is null when "data" is missing and ""
	 * when only the key is missing.
	 */
	public String parseScanConfigResponse(JSONObject jsonObj) throws JSONException
	{
		JSONObject dataObj = jsonObj.optJSONObject("data");

		if (dataObj != null)
		{
			return dataObj.optString("sweepURL");
		}

		return null;
	}

	/**
	 * Returns null when the "data" array is empty. Otherwise access_token, token_type and
	 * refresh_token are required, while expires_in defaults to 0 and scope to "".
	 */
	public AuthTokenInfo parseGetTokenResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray jsonArray = jsonObj.getJSONArray("data");
		int size = jsonArray.length();

		AuthTokenInfo authTokenInfo = null;
		if(size > 0)
		{
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			authTokenInfo = new AuthTokenInfo();
			authTokenInfo.accessToken = jsonObject.getString("access_token");
			authTokenInfo.tokenType = jsonObject.getString("token_type");
			authTokenInfo.refreshToken = jsonObject.getString("refresh_token");
			authTokenInfo.expires = jsonObject.optInt("expires_in");
			authTokenInfo.scope = jsonObject.optString("scope");
		} else
		{
			LogUtil.w(TAG, "parseGetTokenResponse->invalid array.length 0 of json: %s", jsonObj.toString());
		}

		return authTokenInfo;
	}

	/**
	 * A refresh response has the same shape as the token response, so the same parsing applies.
	 */
	public AuthTokenInfo parseRefreshTokenResponse(JSONObject jsonObj) throws JSONException
	{
		return parseGetTokenResponse(jsonObj);
	}

	/**
	 * Returns the "data" object unparsed, or null when it is missing.
	 */
	public JSONObject parseAppTicketResponse(JSONObject jsonObj)
	{
		return jsonObj.optJSONObject("data");
	}

	/**
	 * Returns is_contact from the first element of "data". The result is 0 when "data" is missing
	 * or empty, or when the key is absent.
	 */
	public int parseRelaCheckResponse(JSONObject jsonObj) throws JSONException
	{
		JSONArray jsonArray = jsonObj.optJSONArray("data");
		int result = 0;
		if (jsonArray != null && jsonArray.length() > 0)
		{
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			result = jsonObject.optInt("is_contact");
		}
		return result;
	}

}
