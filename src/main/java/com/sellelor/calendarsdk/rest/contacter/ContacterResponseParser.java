/*
 * Turns JSON server responses about people, departments, ecosystem lists, tags and group chats
 * into the SDK's entity objects (UserInfo, Contacter, Department, CustomTag, HighLevelTag,
 * Discussion, MemberInfo). Each public method takes a response whose payload sits under "data" and
 * reads it field by field. Required fields use getX and raise JSONException, which most methods
 * pass to the caller; optional fields use optX and fall back to 0, an empty string or a stated
 * default. Some results come back as maps keyed by fixed strings that the caller must read back,
 * so those keys act as part of the contract. The parser keeps no state between calls except its
 * log tag; the current site ID and login user ID are read from MyApplication while parsing.
 */
package com.sellelor.calendarsdk.rest.contacter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ContacterDetail;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.entity.HighLevelTag;
import com.sellelor.calendarsdk.entity.MemberInfo;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContacterResponseParser {
    /**
     * Log tag for every LogUtil call in this class, taken from the simple class name.
     */
    private String TAG = ContacterResponseParser.class.getSimpleName();

    /**
     * Parses the first element of the "data" array into a UserInfo with its detail block. It
     * returns null only when resp itself is null. On a JSONException, such as a missing "data"
     * array, the error is logged and the partly filled user is still returned, so a caller cannot
     * tell full success from an early stop.
     */
    public UserInfo parseUserInfoResponse(JSONObject resp) {
        if (resp == null) {
            return null;
        }
        // Read before parsing so that a response without "site_id" falls back to the site
        // currently selected in the app.
        int siteID = MyApplication.getInstance().getCurSiteId();

        UserInfo user = new UserInfo();
        // The detail object must exist before the field assignments below write into it.
        user.detail = new ContacterDetail();

        try {
            JSONObject dataObject = resp.getJSONArray("data").getJSONObject(0);
            user.userID = dataObject.optInt("user_id");
            user.userAccount = dataObject.optString("user_account");

            user.realName = dataObject.optString("display_name");
            user.realNameEn = dataObject.optString("name_pinyin");
            user.position = dataObject.optString("position");
            user.deptID = dataObject.optInt("department_id");
            user.deptName = dataObject.optString("department");
            user.avatarUrl = dataObject.optString("avatar");
            user.cardVersion = dataObject.optLong("card_version");
            // The personal signature arrives URL-encoded and is decoded here; for example
            // "Hi%20there" becomes "Hi there".
            user.personal_sign = StringUtil.urlDecode(dataObject.optString("personal_sign"));
            user.siteID = dataObject.optInt("site_id", siteID);

            user.detail.email = dataObject.optString("email");
            user.detail.sex = dataObject.optInt("sex");
            user.detail.mobile = dataObject.optString("mobile");
            user.detail.workPhone = dataObject.optString("fix_tel");
            user.detail.superiorID = dataObject.optInt("leader_id");
            user.detail.superiorName = dataObject.optString("leader_name");
            user.detail.superiorAvatarUrl = dataObject.optString("leader_avatar");
            user.detail.fellowNum = dataObject.optInt("colleague_num");
            user.detail.employedDate = dataObject.optLong("entry_date");
            // Any nonzero is_ldap value counts as true, and a missing value reads as 0, which
            // gives false.
            user.detail.isLDAP = dataObject.optInt("is_ldap") != 0;
            user.detail.todoTaskStatus = dataObject.optInt("todotask_status");
            user.detail.pbxNumber = dataObject.optString("pbx_code");
            user.detail.pbxStatus = dataObject.optInt("pbx_status");

            JSONArray jaTag = dataObject.optJSONArray("user_tags");
            // When "user_tags" is absent, detail.user_tags is left untouched rather than set to an
            // empty list.
            if (jaTag != null) {
                List<CustomTag> customTags = new ArrayList<>(5);
                for (int i = 0; i < jaTag.length(); ++i) {
                    JSONObject joTag = jaTag.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, so the tag list can be
                    // shorter than the array.
                    if (joTag != null) {
                        CustomTag ct = new CustomTag();
                        ct.tagId = joTag.optInt("tag_id");
                        ct.tagName = joTag.optString("tag_name");
                        ct.tagValue = joTag.optString("tag_value");
                        ct.is_edit = joTag.optInt("is_edit");
                        ct.tag_order = joTag.optInt("tag_order");
                        ct.value_length = joTag.optInt("tag_value_length");
                        // Each tag is tied to the user being parsed rather than to a user_id
                        // inside the tag object.
                        ct.userId = user.userID;
                        customTags.add(ct);
                    }
                }
                user.detail.user_tags = customTags;
            }

            // A missing "status" is treated as offline rather than 0; device defaults to 0.
            user.contacterStatus.status = dataObject.optInt("status", Constants.CONTACTER_STATE_OFFLINE);
            user.contacterStatus.device = dataObject.optInt("device");
            LogUtil.d(TAG, "userID = %d....status= %d....device = %d", user.userID, user.contacterStatus.status, user.contacterStatus.device);
        } catch (JSONException e) {
            LogUtil.w(TAG, "parseLoginResponse->json parse error", e);
        }
        return user;
    }

    /**
     * Builds a map from user_id to online status and device over the whole "data" array. user_id,
     * device and status are required, and one bad element aborts the whole parse with
     * JSONException. If a user_id appears twice, the later entry replaces the earlier one in the
     * SparseArray.
     */
    public SparseArray<Contacter.ContacterStatus> parseContacterStatusListResponse(JSONObject json) throws JSONException {
        JSONArray userStatusArray = json.getJSONArray("data");
        int size = userStatusArray.length();
        SparseArray<Contacter.ContacterStatus> userStatusList = new SparseArray<>(size);

        JSONObject tmp;
        int uid; // user id
        Contacter.ContacterStatus status;
        for (int i = 0; i < size; ++i) {
            tmp = userStatusArray.getJSONObject(i);
            uid = tmp.getInt("user_id");

            status = new Contacter.ContacterStatus();
            status.device = tmp.getInt("device");
            status.status = tmp.getInt("status");
            userStatusList.put(uid, status);
        }
        return userStatusList;
    }

    /**
     * Maps each user_id to its card_version. A missing card_version gives 0, while a missing
     * user_id throws. Duplicate ids keep the last value.
     */
    public SparseArray<Long> parseContacterVersionListResponse(JSONObject json) throws JSONException {
        JSONArray userVerArray = json.getJSONArray("data");
        int size = userVerArray.length();
        SparseArray<Long> userVerList = new SparseArray<>(size);

        JSONObject tmp;
        for (int i = 0; i < size; ++i) {
            tmp = userVerArray.getJSONObject(i);
            userVerList.put(tmp.getInt("user_id"), tmp.optLong("card_version"));
        }
        return userVerList;
    }

    /**
     * Returns a map keyed "colleague_count", "leader_count", "colleague" and "leader", all read
     * from the first element of "data". With no "data" key the map is empty. With an empty "data"
     * array only "colleague_count" (0) and "colleague" (an empty list) are set, so callers must
     * expect "leader_count" and "leader" to be missing in that case.
     */
    public Map<String, Object> parseWorkmateResponse(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>(4);
        if (!json.has("data")) {
            return map;
        }

        JSONArray dataArray = json.getJSONArray("data");
        if (dataArray.length() <= 0) {
            // 无数据时返回空的同事列表
            map.put("colleague_count", 0);
            map.put("colleague", new ArrayList<Contacter>(0));
            return map;
        }
        // data array的第一个元素包含同事列表和同事数量字段
        JSONObject firstObj = dataArray.getJSONObject(0);

        // colleague_count is required and throws if absent, while leader_count defaults to 0.
        int colleagueCnt = firstObj.getInt("colleague_count");
        int leaderCount = firstObj.optInt("leader_count");
        map.put("colleague_count", colleagueCnt);
        map.put("leader_count", leaderCount);

        // The "colleague" array is required, and within each entry user_id, display_name and
        // avatar are required too; the remaining profile fields are optional.
        JSONArray colleagueList = firstObj.getJSONArray("colleague");
        int cnt = colleagueList.length();
        LogUtil.i(TAG, "parseWorkMateResponse->size of mateList: %d", cnt);
        List<Contacter> colleagues = new ArrayList<Contacter>(cnt);
        for (int i = 0; i < cnt; i++) {
            JSONObject jsonMate = colleagueList.getJSONObject(i);
            Contacter colleague = new Contacter();
            colleague.userID = jsonMate.getInt("user_id");
            colleague.realName = jsonMate.getString("display_name");
            colleague.avatarUrl = jsonMate.getString("avatar");
            colleague.cardVersion = jsonMate.optLong("card_version");
            colleague.position = jsonMate.optString("position");
            colleague.deptName = jsonMate.optString("department");
            colleague.personal_sign = StringUtil.urlDecode(jsonMate.optString("personal_sign"));
            colleagues.add(colleague);
        }
        map.put("colleague", colleagues);

        // 对leader字段进行处理
        JSONArray leaderList = firstObj.getJSONArray("leader");
        cnt = leaderList.length();
        LogUtil.i(TAG, "parseWorkMateListResponse->size of leaders: %d", cnt);
        List<Contacter> leaders = new ArrayList<Contacter>(cnt);
        JSONObject leaderObj;
        for (int i = 0; i < cnt; ++i) {
            leaderObj = leaderList.getJSONObject(i);
            Contacter leader = new Contacter();
            leader.userID = leaderObj.getInt("user_id");
            leader.realName = leaderObj.getString("display_name");
            leader.avatarUrl = leaderObj.getString("avatar");
            leader.cardVersion = leaderObj.optLong("card_version");
            leader.position = leaderObj.optString("position");
            leader.deptName = leaderObj.optString("department");
            leader.personal_sign = StringUtil.urlDecode(leaderObj.optString("personal_sign"));
            leaders.add(leader);
        }
        map.put("leader", leaders);
        return map;
    }

    /**
     * Parses one level of the organization tree from data[0]. The result map holds
     * "org_current_info" (the department being viewed), "need_cache_stafflist" (its members),
     * "need_cache_deptlist" (departments to cache) and "org_child_list" (mixed Contacter and
     * Department rows for display). Members are read only when isMemberList is true; otherwise the
     * staff list stays empty. Example order of org_child_list: the admin member, the other
     * members, then my_dept, then each sub-department.
     */
    public Map<String, Object> parseOrganizationListResponse(JSONObject dataJson, boolean isMemberList) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>(2);
        JSONArray jsonArr = dataJson.getJSONArray("data");
        JSONObject deptObj = jsonArr.getJSONObject(0);
        Department dept = new Department();
        // The department object sits in data[0] under "dept_list", and that object carries its own
        // nested "dept_list" array of child departments, read further down.
        JSONObject orgJsonObj = deptObj.getJSONObject("dept_list");
        dept.deptID = orgJsonObj.getInt("org_id");
        dept.deptName = orgJsonObj.getString("org_name");
        dept.parentID = orgJsonObj.getInt("parent_id");
        dept.totalNum = orgJsonObj.optInt("total");
        dept.staffNum = orgJsonObj.optInt("count");
        map.put("org_current_info", dept);

        List<Object> deptChildList = new ArrayList<Object>();
        List<Contacter> deptMemberList = new ArrayList<Contacter>(0);
        List<Object> deptCacheList = new ArrayList<Object>(0);

        // The current department is the first entry of the cache list, ahead of my_dept and the
        // children.
        deptCacheList.add(dept);

        // 解析部门联系人列表
        JSONArray orgMemberArr = orgJsonObj.optJSONArray("member_list");
        if (orgMemberArr != null && orgMemberArr.length() > 0) {
            if (isMemberList) {
                // Holds the member whose is_admin is 1. If several members carry is_admin 1, each
                // one overwrites the previous, so only the last of them is placed at the front;
                // the earlier ones are not added to either list.
                Contacter notLeader = null;
                int cnt = orgMemberArr.length();
                for (int i = 0; i < cnt; ++i) {
                    JSONObject memberJson = orgMemberArr.getJSONObject(i);
                    Contacter staff = new Contacter();
                    ContacterDetail detail = new ContacterDetail();
                    staff.userID = memberJson.getInt("user_id");
                    staff.cardVersion = memberJson.getLong("card_version");
                    staff.realName = memberJson.getString("display_name");
                    staff.realNameEn = memberJson.optString("name_pinyin");
                    staff.position = memberJson.optString("position");
                    detail.mobile = memberJson.optString("mobile");
                    detail.email = memberJson.optString("email");
                    staff.detail = detail;
                    staff.avatarUrl = memberJson.optString("avatar");
                    staff.contacterStatus.status = memberJson.optInt("status", Constants.CONTACTER_STATE_OFFLINE);
                    staff.contacterStatus.device = memberJson.optInt("device");
                    staff.userAccount = memberJson.optString("user_account");
                    staff.avatarUrl = memberJson.optString("avatar");
                    // Members carry no department ID of their own in this response, so they
                    // inherit the ID of the department being parsed.
                    staff.deptID = dept.deptID;

                    boolean isLeader = memberJson.optInt("is_admin") == 1;
                    // The admin is held back here instead of being added in place, so that it can
                    // be inserted at index 0 after the loop.
                    if (isLeader) {
                        notLeader = staff;
                    } else {
                        deptChildList.add(staff);
                        deptMemberList.add(staff);
                    }
                }
                // Inserting at 0 in both lists keeps the two member orders the same; for example,
                // members A, B(admin), C end up as B, A, C.
                if (notLeader != null) {
                    deptChildList.add(0, notLeader);
                    deptMemberList.add(0, notLeader); // 将领导放在第一位
                } else {
                    LogUtil.i(TAG, "the leader of this department isn't exist, dept_id: %d", dept.deptID);
                }
            }
        }
        // 解析部门列表
        JSONArray jsonOrgArr = orgJsonObj.getJSONArray("dept_list");

        // 保存我所在的部门的信息
        Department myDept = new Department();
        JSONArray myDepArr = deptObj.optJSONArray("my_dept");
        // Only the first my_dept entry is used. It is flagged isBoss and placed after the members
        // but before the sub-departments.
        if (myDepArr != null && myDepArr.length() > 0) {
            JSONObject jsonObj = myDepArr.getJSONObject(0);
            myDept.deptID = jsonObj.getInt("org_id");
            myDept.deptName = jsonObj.getString("org_name");
            myDept.parentID = jsonObj.getInt("parent_id");
            myDept.onlineNum = jsonObj.optInt("online");
            myDept.staffNum = jsonObj.optInt("count");
            myDept.isBoss = true;
            deptChildList.add(myDept);
            deptCacheList.add(myDept);
        }

        int count = jsonOrgArr.length();
        JSONObject jsonTmp;
        Department deptTmp;
        for (int i = 0; i < count; ++i) {
            jsonTmp = jsonOrgArr.getJSONObject(i);
            deptTmp = new Department();
            deptTmp.deptID = jsonTmp.getInt("org_id");
            deptTmp.deptName = jsonTmp.getString("org_name");
            deptTmp.parentID = jsonTmp.getInt("parent_id");
            // Unlike my_dept, child departments require "count", and a missing value throws.
            deptTmp.staffNum = jsonTmp.getInt("count");
            deptTmp.isMyDept = jsonTmp.optInt("is_mydept") == 1;
            deptChildList.add(deptTmp);
            deptCacheList.add(deptTmp);
        }

        map.put("need_cache_stafflist", deptMemberList);
        map.put("need_cache_deptlist", deptCacheList);
        map.put("org_child_list", deptChildList);
        return map;
    }

    /**
     * Returns the integer user IDs listed under data[0].member_ids, converted by
     * StringUtil.parseJsonArrayToIntArray. The logged count is the length of the resulting array.
     */
    public int[] parseStaffUseridsResponse(JSONObject json) throws JSONException {
        JSONArray dataArr = json.optJSONArray("data");
        JSONObject deptObj = dataArr.optJSONObject(0);
        JSONArray idsArr = deptObj.optJSONArray("member_ids");
        int[] memberIds = StringUtil.parseJsonArrayToIntArray(idsArr);
        LogUtil.i(TAG, "parseStaffUseridsResponse->size of userid: %d", memberIds.length);

        return memberIds;
    }

    /**
     * 解析生态圈列表
     */
    public Map<String, Object> parseEcosystemListResponse(JSONObject json) throws JSONException {
        // The map holds "org_current_info" and "org_child_list", like the organization parser, but
        // here "data" is a single object rather than an array.
        Map<String, Object> map = new HashMap<String, Object>(2);
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) {
            LogUtil.w(TAG, "get ecosystemList from server error, this data is null");
            // Returns null rather than an empty map when "data" is not an object, so callers must
            // check for null.
            return null;
        }
        Department dept = new Department();
        dept.deptID = dataJson.optInt("org_id");
        dept.deptName = dataJson.optString("org_name");
        dept.totalNum = dataJson.optInt("total");
        // No parent_id is read for the current node, so its parentID keeps the Department default.
        map.put("org_current_info", dept);

        List<Object> deptChildList = new ArrayList<Object>();
        // 放置生态联系人信息
        JSONArray orgMemberArr = dataJson.optJSONArray("member_list");
        if (orgMemberArr != null && orgMemberArr.length() > 0) {
            int cnt = orgMemberArr.length();
            JSONObject memberJson;
            Contacter contacter;
            for (int i = 0; i < cnt; i++) {
                memberJson = orgMemberArr.optJSONObject(i);
                contacter = new Contacter();
                contacter.userID = memberJson.optInt("user_id");
                contacter.cardVersion = memberJson.optLong("card_version");
                contacter.realName = memberJson.optString("display_name");
                contacter.realNameEn = memberJson.optString("name_pinyin");
                contacter.position = memberJson.optString("position");
                contacter.contacterStatus.status = memberJson.optInt("status", Constants.CONTACTER_STATE_OFFLINE);
                contacter.contacterStatus.device = memberJson.optInt("device");
                contacter.userAccount = memberJson.optString("user_account");
                // The department name comes from the camel-case key "organizationName", not
                // "department" as in the other parsers.
                contacter.deptName = memberJson.optString("organizationName");
                contacter.avatarUrl = memberJson.optString("avatar");
                deptChildList.add(contacter);
            }
        }
        // 放置部门信息
        JSONArray ecoArr = dataJson.optJSONArray("eco_list");
        Department eco;
        JSONObject ecoObj;
        int cnt = ecoArr.length();
        for (int i = 0; i < cnt; i++) {
            ecoObj = ecoArr.optJSONObject(i);
            eco = new Department();
            eco.deptID = ecoObj.optInt("org_id");
            eco.deptName = ecoObj.optString("org_name");
            eco.parentID = ecoObj.optInt("parent_id");
            // The child count goes into totalNum here, whereas the organization parser puts child
            // counts into staffNum.
            eco.totalNum = ecoObj.optInt("count");
            deptChildList.add(eco);
        }
        map.put("org_child_list", deptChildList);
        return map;
    }

    /**
     * 解析自定义标签
     *
     * @param jaTag - 标签数组
     * @param mine  - true-我的自定义标签
     */
    public List<CustomTag> parseCustomTags(JSONArray jaTag, boolean mine) {
        if (jaTag != null) {
            try {
                int cnt = jaTag.length();
                List<CustomTag> customTags = new ArrayList<CustomTag>();
                for (int i = 0; i < cnt; ++i) {
                    com.sellelor.calendarsdk.entity.CustomTag ct = new CustomTag();
                    JSONObject joTag = jaTag.getJSONObject(i);

                    ct.tagId = joTag.optInt("tag_id");
                    ct.tagName = joTag.optString("tag_name");
                    ct.tagValue = joTag.optString("tag_value");
                    // tag_scope from the server wins. Without it, the scope is 2 for the user's
                    // own tags and 0 otherwise; for example, mine=true with no tag_scope gives 2.
                    if (joTag.has("tag_scope")) {
                        ct.tagScope = joTag.optInt("tag_scope");
                    } else {
                        ct.tagScope = mine ? 2 : 0;
                    }

                    ct.tagType = joTag.optInt("tag_type");
                    ct.tagFlag = joTag.optInt("tag_flag");
                    // Unlike the tags embedded in user records, the owner here comes from each
                    // tag's own user_id.
                    ct.userId = joTag.optInt("user_id");
                    ct.value_length = joTag.optInt("tag_value_length");
                    ct.is_edit = joTag.optInt("is_edit");
                    ct.tag_order = joTag.optInt("tag_order");

                    customTags.add(ct);
                }
                return customTags;
            } catch (JSONException e) {
                LogUtil.e(TAG, "parseCustomTags->exception: %s", e.getLocalizedMessage());
            }
        } else {
            LogUtil.d(TAG, "parseCustomTags->custom tag array is null");
        }
        return null;
    }

    /**
     * Parses every element of "data" into a Contacter with detail, department path and tags. A
     * missing "data" array yields an empty list. This is the most complete contact parser: it also
     * fills realPinyin, description, birthday, role, isDelete, department_path, addTime and the
     * tag dialing fields.
     */
    public List<Contacter> parseContacterListResponse(JSONObject json) throws JSONException {
        JSONArray dataArr = json.optJSONArray("data");
        int cnt = dataArr == null ? 0 : dataArr.length();

        int siteID = MyApplication.getInstance().getCurSiteId();
        List<Contacter> contacters = new ArrayList<Contacter>(cnt);
        JSONObject jsonObj;
        Contacter contacter;
        String firstName;
        String displayName;
        String lastName;
        String middleName;
        for (int i = 0; i < cnt; i++) {
            jsonObj = dataArr.optJSONObject(i);
            // Each raw contact object is written to the debug log in full.
            LogUtil.d(TAG, jsonObj.toString());
            contacter = new Contacter();
            contacter.detail = new ContacterDetail();
            contacter.userID = jsonObj.optInt("user_id");
            contacter.userAccount = jsonObj.optString("user_account");

            // displayName为空时由姓、名、中间名拼接
            firstName = jsonObj.optString("first_name");
            middleName = jsonObj.optString("middle_name");
            lastName = jsonObj.optString("last_name");
            displayName = jsonObj.optString("display_name");

            // Without a display name the name parts are joined with no separator, last name first;
            // for example, last "Li", first "Ming" and middle "" give "LiMing".
            if (TextUtils.isEmpty(displayName)) {
                contacter.realName = (lastName + firstName + middleName);
                LogUtil.w(TAG, "displayName of this user[%d] is empty, new displayName is %s ", contacter.userID, contacter.realName);
            } else {
                contacter.realName = displayName;
            }
            contacter.realNameEn = jsonObj.optString("name_pinyin");
            // realPinyin is the upper-cased first letter of the pinyin name when it falls in A to
            // Z, and "#" otherwise; for example, "zhang" gives "Z", and "" or "3abc" gives "#".
            // This lets contacts be grouped by letter with a catch-all bucket.
            if (null == contacter.realNameEn || "".equals(contacter.realNameEn) || !contacter.realNameEn.substring(0, 1).toUpperCase().matches("[A-Z]")) {
                contacter.realPinyin = "#";
            } else {
                contacter.realPinyin = contacter.realNameEn.substring(0, 1).toUpperCase();
            }

            contacter.position = jsonObj.optString("position");
            contacter.deptID = jsonObj.optInt("department_id");
            contacter.deptName = jsonObj.optString("department");

            contacter.avatarUrl = jsonObj.optString("avatar");
            contacter.cardVersion = jsonObj.optLong("card_version");
            contacter.personal_sign = StringUtil.urlDecode(jsonObj.optString("personal_sign"));
            contacter.description = jsonObj.optString("description");
            // When the server omits the site ID, the contact is assigned to the site currently
            // selected in the app.
            contacter.siteID = jsonObj.optInt("site_id", siteID);// 服务器未返回站点ID时，默认为当前站点ID

            contacter.detail.email = jsonObj.optString("email");
            contacter.detail.sex = jsonObj.optInt("sex");
            contacter.detail.mobile = jsonObj.optString("mobile");
            contacter.detail.workPhone = jsonObj.optString("fix_tel");
            contacter.detail.superiorID = jsonObj.optInt("leader_id");
            contacter.detail.superiorName = jsonObj.optString("leader_name");
            contacter.detail.superiorAvatarUrl = jsonObj.optString("leader_avatar");
            contacter.detail.fellowNum = jsonObj.optInt("colleague_num");
            contacter.detail.birthday = jsonObj.optLong("birthday");
            contacter.detail.employedDate = jsonObj.optLong("entry_date");
            contacter.detail.isLDAP = jsonObj.optInt("is_ldap") != 0;
            contacter.detail.todoTaskStatus = jsonObj.optInt("todotask_status");
            // The value of is_ecology_user is stored as the contact's role.
            contacter.detail.role = jsonObj.optInt("is_ecology_user");
            contacter.detail.pbxNumber = jsonObj.optString("pbx_code");
            contacter.detail.pbxStatus = jsonObj.optInt("pbx_status");

            contacter.contacterStatus.status = jsonObj.optInt("status", Constants.CONTACTER_STATE_OFFLINE);
            contacter.contacterStatus.device = jsonObj.optInt("device");
            contacter.isDelete = jsonObj.optInt("is_delete");

            // department_path is an array of paths, and each path is an array of objects with
            // "name". Each path becomes one string joined by " - "; for example,
            // [[{name:"HQ"},{name:"Sales"}]] gives ["HQ - Sales"]. When the array is absent or
            // empty, department_path is not assigned.
            JSONArray department_path_array = jsonObj.optJSONArray("department_path");
            if (department_path_array != null && department_path_array.length() > 0) {
                contacter.department_path = new String[department_path_array.length()];
                StringBuilder path = new StringBuilder();
                for (int j = 0; j < department_path_array.length(); ++j) {
                    JSONArray every_member_path = department_path_array.getJSONArray(j);
                    for (int k = 0; k < every_member_path.length(); k++) {
                        JSONObject every_path_json = every_member_path.getJSONObject(k);
                        path.append(every_path_json.getString("name"));
                        if (k != every_member_path.length() - 1) {
                            path.append(" - ");
                        }
                    }
                    contacter.department_path[j] = path.toString();
                    // The builder is reused for the next path, so it must be cleared here, or the
                    // paths would run together.
                    path.setLength(0);
                }
            }

            contacter.addTime = jsonObj.optLong("add_time");

            JSONArray jaTag = jsonObj.optJSONArray("user_tags");
            if (jaTag != null) {
                // The list is sized to the raw array length, although entries that are not objects
                // are skipped.
                List<CustomTag> customTags = new ArrayList<>(jaTag.length());
                for (int j = 0; j < jaTag.length(); ++j) {
                    JSONObject joTag = jaTag.optJSONObject(j);
                    if (joTag != null) {
                        com.sellelor.calendarsdk.entity.CustomTag ct = new com.sellelor.calendarsdk.entity.CustomTag();
                        ct.tagId = joTag.optInt("tag_id");
                        ct.tagName = joTag.optString("tag_name");
                        ct.tagValue = joTag.optString("tag_value");
                        ct.is_edit = joTag.optInt("is_edit");
                        ct.tag_order = joTag.optInt("tag_order");
                        ct.value_length = joTag.optInt("tag_value_length");
                        ct.tag_code = joTag.optString("tag_code");
                        // These tags also carry tag_code and dialout_able, which the other
                        // embedded-tag parsers do not read.
                        ct.dialout_able = joTag.optBoolean("dialout_able");
                        ct.userId = contacter.userID;
                        customTags.add(ct);
                    }
                }
                contacter.detail.user_tags = customTags;
            }

            contacters.add(contacter);
        }
        LogUtil.i(TAG, "parseContacterListResponse->size of contacters: %d", cnt);
        return contacters;
    }

    /**
     * Reads "data" as a single object, which is required, and fills it through parseUserInfo.
     */
    public Contacter parseContacterInfoResponse(JSONObject json) throws JSONException {
        JSONObject dataJson = json.getJSONObject("data");
        return parseUserInfo(dataJson);
    }

    /**
     * 解析联系人用户信息
     */
    private Contacter parseUserInfo(JSONObject joUser) throws JSONException {
        // Used as the fallback when the record lacks "site_id".
        int siteID = MyApplication.getInstance().getCurSiteId();

        Contacter contacter = new Contacter();
        contacter.detail = new ContacterDetail();
        contacter.userID = joUser.optInt("user_id");
        contacter.userAccount = joUser.optString("user_account");

        contacter.realName = joUser.optString("display_name");
        contacter.realNameEn = joUser.optString("name_pinyin");
        contacter.position = joUser.optString("position");
        contacter.deptID = joUser.optInt("department_id");
        contacter.deptName = joUser.optString("department");
        contacter.avatarUrl = joUser.optString("avatar");
        contacter.cardVersion = joUser.optLong("card_version");
        contacter.personal_sign = StringUtil.urlDecode(joUser.optString("personal_sign"));
        contacter.siteID = joUser.optInt("site_id", siteID);

        contacter.detail.email = joUser.optString("email");
        contacter.detail.sex = joUser.optInt("sex");
        contacter.detail.mobile = joUser.optString("mobile");
        contacter.detail.workPhone = joUser.optString("fix_tel");
        contacter.detail.superiorID = joUser.optInt("leader_id");
        contacter.detail.superiorName = joUser.optString("leader_name");
        contacter.detail.superiorAvatarUrl = joUser.optString("leader_avatar");
        contacter.detail.fellowNum = joUser.optInt("colleague_num");
        contacter.detail.employedDate = joUser.optLong("entry_date");
        contacter.detail.isLDAP = joUser.optInt("is_ldap") != 0;
        contacter.detail.todoTaskStatus = joUser.optInt("todotask_status");
        contacter.detail.pbxNumber = joUser.optString("pbx_code");
        contacter.detail.pbxStatus = joUser.optInt("pbx_status");

        JSONArray jaTag = joUser.optJSONArray("user_tags");
        // Tag objects are read leniently: entries that are not objects are skipped, and each tag
        // is stamped with this contact's user_id.
        if (jaTag != null) {
            List<CustomTag> customTags = new ArrayList<>(5);
            for (int i = 0; i < jaTag.length(); ++i) {
                JSONObject joTag = jaTag.optJSONObject(i);
                if (joTag != null) {
                    CustomTag ct = new CustomTag();
                    ct.tagId = joTag.optInt("tag_id");
                    ct.tagName = joTag.optString("tag_name");
                    ct.tagValue = joTag.optString("tag_value");
                    ct.is_edit = joTag.optInt("is_edit");
                    ct.tag_order = joTag.optInt("tag_order");
                    ct.value_length = joTag.optInt("tag_value_length");
                    ct.userId = contacter.userID;
                    customTags.add(ct);
                }
            }
            contacter.detail.user_tags = customTags;
        }

        // As in the other parsers, a missing status counts as offline.
        contacter.contacterStatus.status = joUser.optInt("status", Constants.CONTACTER_STATE_OFFLINE);
        contacter.contacterStatus.device = joUser.optInt("device");

        return contacter;
    }

    /**
     * 解析标签数据
     */
    public List<HighLevelTag> parseTag(JSONObject json) throws JSONException {
        JSONArray datas = json.getJSONArray("data");
        if (datas != null) {
            List<HighLevelTag> list = new ArrayList<HighLevelTag>(datas.length());
            JSONObject jsonObj;
            HighLevelTag highLevelTag;
            for (int i = 0; i < datas.length(); i++) {
                jsonObj = datas.getJSONObject(i);
                highLevelTag = new HighLevelTag();
                highLevelTag.id = jsonObj.getInt("tag_id");
                highLevelTag.name = jsonObj.getString("tag_name");
                highLevelTag.code_name = jsonObj.getString("tag_code_name");
                JSONArray tvArray = jsonObj.getJSONArray("tag_value_list");
                // valueList is only created when there is at least one value; for an empty
                // tag_value_list it keeps whatever the HighLevelTag constructor set.
                if (tvArray != null && tvArray.length() > 0) {
                    highLevelTag.valueList = new ArrayList<HighLevelTag.Value>(tvArray.length());
                    for (int j = 0; j < tvArray.length(); j++) {
                        // Value is an inner class, so each instance is created through its owning
                        // tag.
                        HighLevelTag.Value value = highLevelTag.new Value();
                        JSONObject tvItem = tvArray.getJSONObject(j);
                        value.id = tvItem.getInt("tag_value_id");
                        value.value = tvItem.getString("tag_value");
                        highLevelTag.valueList.add(value);
                    }
                }
                list.add(highLevelTag);
            }
            return list;
        }
        return null;
    }

    // 解析成员列表
    public List<Contacter> parseMembers(JSONObject jsonData) throws JSONException {
        JSONArray arrays = jsonData.getJSONArray("data");
        if (arrays != null && arrays.length() > 0) {
            JSONArray members = arrays.getJSONObject(0).getJSONArray("member_list");
            if (members != null && members.length() > 0) {
                JSONObject jsonObj;
                List<Contacter> users = new ArrayList<Contacter>(members.length());
                for (int i = 0; i < members.length(); i++) {
                    jsonObj = members.getJSONObject(i);
                    Contacter user = new Contacter();
                    user.userID = jsonObj.getInt("user_id");
                    user.realName = jsonObj.getString("user_name");
                    // Marks that this Contacter carries only an ID and a name, not a full profile.
                    user.onlyId = true;
                    users.add(user);
                }
                return users;
            }
        }
        return null;
    }

    /**
     * Builds a Discussion from data[0] of a group-creation response, then derives the member ID
     * list, the current user's own settings, the avatar and the cloud mount from it. It throws
     * JSONException when "data" is empty.
     */
    public Discussion parseCreateGroupResponse(JSONObject jsonRes) throws JSONException {
        JSONArray dataArray = jsonRes.getJSONArray("data");
        if (null != dataArray && dataArray.length() > 0) {
            JSONObject jsonDis = dataArray.getJSONObject(0);
            Discussion discussion = new Discussion();
            discussion.ID = jsonDis.getInt("group_id");
            discussion.name = jsonDis.optString("group_name", null);
            discussion.createTime = jsonDis.optLong("created", 0);
            discussion.is_display = jsonDis.optInt("is_display");
            discussion.namePinyin = jsonDis.optString("group_pinyin");
            discussion.siteID = jsonDis.optInt("site_id", 0);
            // name_flag is narrowed to a byte, so only its low 8 bits are kept.
            discussion.nameFlag = (byte) jsonDis.optInt("name_flag", 0);
            discussion.state = jsonDis.optInt("group_status");
            // This server-side count is replaced below by the number of members whose join_state
            // is 0.
            discussion.count = jsonDis.optInt("member_count");
            discussion.onlyAdminInvite = jsonDis.optInt("onlyAdminInvite");
            discussion.reachCountLimit = jsonDis.optInt("reachCountLimit");
            discussion.external_type = jsonDis.optInt("external_type");
            JSONArray tagInfo = jsonDis.optJSONArray("tag_info");
            if (null != tagInfo && tagInfo.length() > 0) {
                // The tag info is kept as raw JSON text, and only when the array is not empty.
                discussion.tag_info = tagInfo.toString();
            }

            JSONArray membersArray = jsonDis.optJSONArray("member_list");
            discussion.memberList = parseDisMemberList(membersArray);

            int[] userIDs = new int[discussion.memberList.size()];
            int j = 0;
            int myUserID = MyApplication.getInstance().getLoginUserId();
            // One pass over the members does three things: it collects active members (join_state
            // 0), copies the current user's own settings onto the discussion, and records whether
            // the owner has quit (join_state 1).
            for (MemberInfo user : discussion.memberList) {
                if (user.joinState == 0) {
                    userIDs[j] = user.userID;
                    ++j;
                }

                if (user.userID == myUserID) {
                    discussion.rule = user.rule;
                    discussion.remindTime = user.remindtime;
                    discussion.msgNotDisturb = user.isDisturb;
                    discussion.joinState = user.joinState == 0;
                    discussion.alert_switch = user.isRemind;
                    discussion.isTop = user.isTop;
                }
                if (user.userID == discussion.ownerId) {
                    discussion.isOwnerQuit = user.joinState == 1;
                }
            }

            // Trims the ID buffer to the active members. For example, members with states 0, 1, 0
            // give userIDs [a, c, 0] with j = 2, so memberIds becomes [a, c] and count becomes 2.
            discussion.memberIds = ArrayUtils.subarray(userIDs, 0, j);
            discussion.count = j;
            // The owner is set to the logged-in user, since this response describes a group the
            // current user has just created.
            discussion.ownerId = MyApplication.getInstance().getLoginUserId();
            // For multi-chat groups a server logo is used when present; otherwise a logo is built
            // from the members, which is why this comes after memberIds and count are filled in.
            // Other groups take group_logo as is.
            if (discussion.isMultiChatGroup()) {
                String logo = jsonDis.optString("group_chat_logo");
                if (!TextUtils.isEmpty(logo)) {
                    discussion.avatarUrl = logo;
                } else {
                    discussion.avatarUrl = AvatarUtil.getNewLogoFromMembers(discussion);
                }
            } else {
                discussion.avatarUrl = jsonDis.optString("group_logo");
            }
            // 解析群聊网盘信息
            JSONObject jsonCloud = jsonDis.optJSONObject("cloud_library_info");
            // A mount_id inside cloud_library_info takes precedence over a top-level mount_id.
            if (jsonCloud != null) {
                discussion.mountId = jsonCloud.optInt("mount_id");
            } else {
                discussion.mountId = jsonDis.optInt("mount_id");
            }

            return discussion;
        }
        throw new JSONException("no group info response");
    }

    /**
     * Converts a member array into MemberInfo objects, keeping their order. user_id, join_time and
     * join_state are required, and one incomplete member aborts the whole group parse. The
     * remaining flags default to 0.
     */
    private List<MemberInfo> parseDisMemberList(JSONArray array) throws JSONException {
        int len = array.length();
        List<MemberInfo> memberList = new ArrayList<MemberInfo>(len);
        for (int i = 0; i < len; i++) {
            JSONObject mJson = array.getJSONObject(i);
            MemberInfo mInfo = new MemberInfo();
            mInfo.userID = mJson.getInt("user_id");
            mInfo.joinTime = mJson.getInt("join_time");
            mInfo.joinState = mJson.getInt("join_state");
            mInfo.rule = mJson.optInt("rule");
            mInfo.remindtime = mJson.optInt("remindtime");
            mInfo.isDisturb = mJson.optInt("is_disturb");
            mInfo.isTop = mJson.optInt("is_top");
            mInfo.isRemind = mJson.optInt("remind");
            mInfo.display_scope = mJson.optInt("display_scope");
            mInfo.member_status = mJson.optInt("member_status");

            memberList.add(mInfo);
        }
        return memberList;
    }
}
