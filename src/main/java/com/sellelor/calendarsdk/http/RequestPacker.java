/*
 * Builds the form parameters for the HTTP API calls. Each pack method returns a fresh list of
 * name/value pairs, often with a JSON object or array serialized into a single "data" field.
 * Several methods read the logged-in user from the application singleton, so a user must be set
 * before packUpdAvatarParam, packUserUpdateParam or packSubmitCommentParam runs, since these use
 * it without a null check. Most methods that catch JSONException log it and return null, so
 * callers must handle a null list. packDocumentSendParams, packDocumentSendParamsP2P and
 * packGetLastCallParam declare the exception instead. Only packJsonParam is static, and the other
 * methods share no state besides the log tag.
 */
package com.sellelor.calendarsdk.http;

import android.content.Context;

import com.sellelor.calendarsdk.activity.search.SearchScope;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.msgmgr.DocumentInfo;
import com.sellelor.calendarsdk.thrift.CloudType;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.JSONUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RequestPacker {
    /**
     * Log tag taken from the simple class name and used by the error logs in the catch blocks.
     */
    final String TAG = RequestPacker.class.getSimpleName();
    
    /** 
     * @Title: packLoginRequestParam 
     * @param context
     * @param user
     * @param pwd
     * @param notify
     * @param deviceName
     * @param mUrl
     * @param bEncrypt
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packLoginRequestParam(Context context, String user, String pwd, int notify, String deviceName,
            String mUrl, boolean bEncrypt) {
        // client_type is fixed at 2. The password is added as a plain pair named "password", which
        // ParameterUtil.getParamsStr leaves out of its string.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_type", String.valueOf(2)));
        params.add(new BasicNameValuePair("user_account", user));
        params.add(new BasicNameValuePair("password", pwd));
        params.add(new BasicNameValuePair("notify", notify + ""));
        params.add(new BasicNameValuePair("device_name", deviceName));
        params.add(new BasicNameValuePair("site_url", mUrl));
        // encrypt=1 is added only when requested. Otherwise the key is absent rather than sent as
        // 0.
        if (bEncrypt) {
            params.add(new BasicNameValuePair("encrypt", "1"));
        }
        String clientId;
        // Device details are gathered into one JSON object and sent as the client_info string. If
        // building that object throws JSONException, the whole login list is dropped and null is
        // returned.
        JSONObject jsonObj = new JSONObject();
        try {
        	clientId = DeviceUtil.getClientID();
        	jsonObj.put("mobile_number", DeviceUtil.getPhoneNumber(context)).put("pin_number", DeviceUtil.getIMEI(context))
                    .put("client_id", clientId).put("version", DeviceUtil.getClientVersionName(context));
        } catch (JSONException e) {
            LogUtil.e(TAG, "packLoginRequestParam->json exception: %s", e.getMessage());
            return null;
        }
        
        params.add(new BasicNameValuePair("client_info", NBSJSONObjectInstrumentation.toString(jsonObj)));
        
        return params;
    }
    
    /** 
     * @Title: packSearchParam 
     * @param query
     * @param scope
     * @param page
     * @param count
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packSearchParam(String query, SearchScope scope, int page, int count) {
        // A capacity of 8 covers the at most five pairs this method adds.
        final int SIZE = 8;
        List<NameValuePair> params = new ArrayList<NameValuePair>(SIZE);
        params.add(new BasicNameValuePair("query", query));
        // The scope is sent as the text of a JSON array built from the scope's int array.
        JSONArray array = StringUtil.parseIntArrayToJsonArray(scope.getScopeIntArray());
        params.add(new BasicNameValuePair("scope", NBSJSONArrayInstrumentation.toString(array)));
        // page and count are left out entirely when they are zero or negative.
        if (page > 0) {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }
        
        if (count > 0) {
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }
        // customer_code is added only when a user is logged in.
        UserInfo user = MyApplication.getInstance().getUser();
        if(user != null) {
            params.add(new BasicNameValuePair("customer_code", user.customCode));
        }
        
        return params;
    }
    
    /**
     * Works like the four-argument overload, plus to_user_id when groupUserId is positive and
     * group_type when groupType is zero or more. A groupType of -1 therefore leaves group_type
     * out.
     */
    public List<NameValuePair> packSearchParam(String query, SearchScope scope, int page, int count, int groupUserId, int groupType) {
        final int SIZE = 8;
        List<NameValuePair> params = new ArrayList<NameValuePair>(SIZE);
        params.add(new BasicNameValuePair("query", query));
        JSONArray array = StringUtil.parseIntArrayToJsonArray(scope.getScopeIntArray());
        params.add(new BasicNameValuePair("scope", NBSJSONArrayInstrumentation.toString(array)));
        if (groupUserId > 0) {
            params.add(new BasicNameValuePair("to_user_id", String.valueOf(groupUserId)));
        }
        if (groupType >= 0) {
            params.add(new BasicNameValuePair("group_type", String.valueOf(groupType)));
        }
        if (page > 0) {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }
        
        if (count > 0) {
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }
        UserInfo user = MyApplication.getInstance().getUser();
        if(user != null) {
            params.add(new BasicNameValuePair("customer_code", user.customCode));
        }
        // count is added here without any condition, after the guarded add above. A count of 20
        // ends up in the list twice, while a count of 0 appears once as "0".
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        
        return params;
    }
    
    /**
     * Each tag becomes one JSON object holding id, name, value, type and scope, and these are
     * collected into the array sent as "data". An empty collection sends "[]". If a put throws,
     * the error is logged and the array built so far is still sent, instead of returning null.
     */
    public List<NameValuePair> packCompleteInfoParam(Collection<CustomTag> data) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        JSONObject jo = null;
        JSONArray array = new JSONArray();
        
        try {
            for (CustomTag tag : data) {
                jo = new JSONObject();
                jo.put("tag_id", tag.tagId);
                jo.put("tag_name", tag.tagName);
                jo.put("tag_value", tag.tagValue);
                jo.put("tag_type", tag.tagType);
                jo.put("tag_scope", tag.tagScope);
                array.put(jo);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "packCompleteInfoParam->exception:", e);
        }        
        
        params.add(new BasicNameValuePair("data", NBSJSONArrayInstrumentation.toString(array)));
        
        return params;
    }
    
    /**
     * @Title: packUpdUserInfoParam
     * @param email
     *            用户邮箱
     * @param mobile
     *            用户手机号码
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packUpdUserInfoParam(String email, String mobile) {
        // data is assembled by string concatenation. For example, mobile "123" gives
        // {"mobile":"123"}, and a null mobile gives {"mobile":"null"}.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 添加邮箱
        params.add(new BasicNameValuePair("email", email));
        // 添加data字段，手机号
        String data = "{\"mobile\":\"" + mobile + "\"}";
        params.add(new BasicNameValuePair("data", data));
        return params;
    }
    
    /**
     * @Title: packUpdAvatarParam
     * @param imgUrl
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packUpdAvatarParam(String imgUrl) {
        // 获取当前登录用户邮箱
        String email = MyApplication.getInstance().getUser().userAccount;
        // The email is the current user's account, read from the application singleton. data is
        // concatenated as {"avatar":"<imgUrl>"}.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 添加邮箱
        params.add(new BasicNameValuePair("email", email));
        // 添加图片地址
        String data = "{\"avatar\":\"" + imgUrl + "\"}";
        params.add(new BasicNameValuePair("data", data));
        return params;
    }
    
    /**
     * Sends one caller-chosen key/value pair as the data object built by JSONObject. For example,
     * ("nickname","Li") gives {"nickname":"Li"}. A JSONException from the put returns null.
     */
    public List<NameValuePair> packUserUpdateParam(String key, String value) {
        // 获取当前登录用户邮箱
        String email = MyApplication.getInstance().getUser().userAccount;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 添加邮箱
        params.add(new BasicNameValuePair("email", email));
        // 添加要更新的字段
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
            LogUtil.e(TAG, "packUserUpdateParam->json exception: %s", e.getMessage());
            return null;
        }
        params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jsonObj)));
        
        return params;
    }
    
    /**
     * @Title: packUpdCallRequestParam
     * @param allowJoinInvite
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packUpdCallRequestParam(boolean allowJoinInvite) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Builds the nested object by hand. true gives {"conf":{"allow_join_invite":"1"}}, with
        // the flag as a quoted string rather than a number.
        String data = "{\"" + "conf" + "\":" + "{\"" + "allow_join_invite" + "\":\""
                + (allowJoinInvite ? "1" : "0") + "\"}}";
        params.add(new BasicNameValuePair("data", data));
        return params;
        
    }
    
    /**
     * @Title: packUpdSettingLoginNotifyRequestParam
     * @param loginNotify
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packUpdSettingLoginNotifyRequestParam(boolean loginNotify) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // true produces {"general":{"login_notify":1}}, with the flag as a number. On
        // JSONException the stack trace is printed, and whatever jo holds is still sent, possibly
        // {}.
        JSONObject jo = new JSONObject();
        try {
            JSONObject general = new JSONObject();
            general.put("login_notify", loginNotify ? 1 : 0);
            jo.put("general", general);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));

        return params;
    }
    

    /** 
     * @Title: packCreateGroupParam 
     * @param groupName 群名
     * @param members 群成员
     * @param nameFlag 群名是否固定
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packCreateGroupParam(String groupName, List<Contacter> members,
            int nameFlag, int displayType, String logoUrl, int mountId, boolean isTemp, String extraData) {
        // logo_url goes through String.valueOf, so a null URL is sent as the text "null". tag_data
        // is included only when extraData is non-null.
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        params.add(new BasicNameValuePair("group_name", groupName));
        params.add(new BasicNameValuePair("name_flag", String.valueOf(nameFlag)));
        params.add(new BasicNameValuePair("is_display", String.valueOf(displayType)));
        params.add(new BasicNameValuePair("logo_url", String.valueOf(logoUrl)));
        if (extraData != null) {
            params.add(new BasicNameValuePair("tag_data", extraData));
        }
        // 临时群状态为4，普通群为0
        int groupStatus = (isTemp ? 4 : 0);
        params.add(new BasicNameValuePair("group_status", String.valueOf(groupStatus)));
        JSONObject jo = new JSONObject();
         
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObj;
            // Each member becomes an object with user_id, name_pinyin and is_admin. A null
            // realNameEn is sent as "". A member's own admin flag is kept only when displayType is
            // 3, and is 0 otherwise.
            for (Contacter contacter : members) { 
                jsonObj = new JSONObject();
                jsonObj.put("user_id", contacter.userID)
                       .put("name_pinyin", (contacter.realNameEn != null ? contacter.realNameEn : ""))
                       .put("is_admin", displayType == 3 ? contacter.isAdmin : 0);
                jsonArray.put(jsonObj);
            }
            jo.put("member", jsonArray);
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
            // The mount id travels in its own cloud_library_info pair; for example, 7 gives
            // {"mount_id":7}. Any JSONException in this block drops the whole list and returns
            // null.
            JSONObject jo3 = new JSONObject();
            jo3.put("mount_id", mountId);
            params.add(new BasicNameValuePair("cloud_library_info", NBSJSONObjectInstrumentation.toString(jo3)));
        } catch (JSONException e) {
            LogUtil.e(TAG, "exception", e);
            return null;
        }
        
        return params;
    }

    /** 
     * @Title: packGroupMemberAddParam 
     * @param groupId 群id
     * @param members 添加的群成员集合
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packGroupMemberAddParam(int groupId, List<Contacter> members) {
        // group_id is always written into data. The member array is added only for a non-empty
        // list. Null contacts are skipped, and is_admin keeps each contact's own flag whatever the
        // group type. Clearing jo in finally does not affect the returned list, which already
        // holds the serialized string.
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        JSONObject jo = new JSONObject();
        try {
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;
            jo.put("group_id", groupId);
            if (members != null && members.size() > 0) {
                jsonArray = new JSONArray();            
                for (Contacter contacter : members) {
                    if(contacter != null) {
                        jsonObj = new JSONObject();
                        jsonObj.put("user_id", contacter.userID)
                               .put("name_pinyin", (contacter.realNameEn != null ? contacter.realNameEn : ""))
                               .put("is_admin", contacter.isAdmin);
                        jsonArray.put(jsonObj);
                    }
                }
                jo.put("member", jsonArray);
            }
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
                
        } catch (JSONException e) {
            LogUtil.e(TAG, "packMemberAdd->exception", e);
            return null;
        } finally{
            jo = null;
        }
        
        return params;
    }
    
    /**
     * @param groupId 群组ID
     * @param members 群成员ID集合
     * @param userId 用户ID
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packDeleteMembersParam(int groupId, List<Integer> members, int userId) {
        // group_id is a top-level pair. member_ids and user_id go into data only when members
        // passes the VerifyUtil.isNullOrEmpty check. Otherwise data is sent as {}.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject jo = new JSONObject();
        try {
            params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
            if (!VerifyUtil.isNullOrEmpty(members)) {
                JSONArray jsonArray = new JSONArray();
                for (Integer userID : members) {
                    // Ids of zero or below are dropped; for example, [5,0,8] gives [5,8].
                    if (userID > 0) {
                        jsonArray.put(userID.intValue());
                    }
                }
                jo.put("member_ids", jsonArray);
                // user_id is written as a string, while the member ids are numbers.
                jo.put("user_id", String.valueOf(userId));
            }
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
        } catch (JSONException e) {
            LogUtil.e(TAG, "packGroupNameUpdate->exception", e);
            return null;
        } finally {
            jo = null;
        }
        return params;
    
    }

    /** 
     * @Title: packGroupNameUpdateParam 
     * @param groupId 群id
     * @param groupName 群名
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packGroupNameUpdateParam(int groupId, String groupName) {
        // data is {"group_id":<id>,"group_name":<name>}. null is returned if building the JSON
        // throws.
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        JSONObject jo = new JSONObject();
        try {
            jo.put("group_id", groupId);
            jo.put("group_name", groupName);
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
        } catch (JSONException e) {
            LogUtil.e(TAG, "packGroupNameUpdate->exception", e);
            return null;
        } finally{
            jo = null;
        }
        
        return params;
    }

    /** 
     * @Title: packRequestMsgListByIdParam 
     * @param fromId
     * @param toId
     * @param type
     * @param startTime
     * @param endTime
     * @param maxMsgId 未使用
     * @param count
     * @param orderFlag
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packRequestMsgListByIdParam(int fromId, int toId, int type, 
            long startTime, long endTime, int maxMsgId, int count, int orderFlag) {
        // start_time and count are always sent. end_time is sent only when positive. reverse=1 is
        // sent only when orderFlag is exactly 1, and any other orderFlag adds nothing.
        List<NameValuePair> params = new ArrayList<NameValuePair>(8);
        params.add(new BasicNameValuePair("from_user_id", String.valueOf(fromId)));
        params.add(new BasicNameValuePair("to_user_id", String.valueOf(toId)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        if(endTime > 0) {
            params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
        }
        if(orderFlag == 1) {
            params.add(new BasicNameValuePair("reverse", String.valueOf(orderFlag)));
        }
        
        return params;
    }
     
    /**
     * @Title: packSubmitCommentParam 
     * @param groupId
     * @param fileId
     * @param contentType
     * @param content
     * @param title
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packSubmitCommentParam(int groupId, long fileId,
            int contentType, String content, String title) {
        // group_id stays a top-level pair. file_id is put into data only when fileId is zero or
        // more, and both ids are sent as strings.
        List<NameValuePair> params = new ArrayList<NameValuePair>(0);
        JSONObject jo = new JSONObject();
        params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
        try {
            if (fileId >= 0) {
                jo.put("file_id", String.valueOf(fileId));
            }
            
            // content is URL-encoded before it goes into the JSON, user_name is the logged-in
            // user's realName, and to_user_id is always 0.
            jo.put("content_type", String.valueOf(contentType))
              .put("content", StringUtil.urlEncode(content))
              .put("user_name", MyApplication.getInstance().getUser().realName)
              .put("to_user_id", 0)
              .put("title", title);
            
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
        } catch (JSONException e) {
            LogUtil.e(TAG, "packSubmitCommentParam->exception", e);
            return null;
        } finally {
            jo = null;
        }
        return params;
    }

    /**
     * 上传文件信息到服务器
     * @param groupId
     * @param operation
     * @param documentInfo
     * @param needSendMsg
     * @return List<NameValuePair>
     * @throws JSONException 
     */
    public List<NameValuePair> packDocumentSendParams(
            int groupId, int operation, DocumentInfo documentInfo, int needSendMsg) throws JSONException {
        // content_type is a top-level pair only when the document's cloud type is FS. detail_type
        // inside data carries the same value for every cloud type.
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
        if (documentInfo.cloudType == CloudType.FS.getValue()) {
            params.add(new BasicNameValuePair("content_type", String.valueOf(documentInfo.contentType)));
        }
        params.add(new BasicNameValuePair("operation", String.valueOf(operation)));
        params.add(new BasicNameValuePair("need_send_msg", String.valueOf(needSendMsg)));
        // A JSONException from any put here propagates to the caller instead of being caught.
        JSONObject jo = new JSONObject();
        jo.put("group_id", groupId);
        jo.put("user_id", documentInfo.uploadUserId);
        jo.put("user_name", documentInfo.uploadUserName);
        jo.put("file_url", documentInfo.url);
        jo.put("title", documentInfo.title);
        jo.put("format", documentInfo.format);
        jo.put("total_lines", documentInfo.lines);
        jo.put("thumbnail", documentInfo.contentThumb);
        jo.put("description", documentInfo.desciption);
        jo.put("size", documentInfo.size);
        jo.put("cloud_type", documentInfo.cloudType);
        jo.put("detail_type", documentInfo.contentType);
        jo.put("detail_content", documentInfo.detailContent);
        // hash_code and mount_id are pulled out of the detailContent JSON text by key through
        // JSONUtil, rather than taken from separate DocumentInfo fields.
        String value = JSONUtil.getValueByKey(documentInfo.detailContent, "hash");
        jo.put("hash_code", value);
        value = JSONUtil.getValueByKey(documentInfo.detailContent, "mount_id");
        jo.put("mount_id", value);

        params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
        
        return params;
    }
    
    public List<NameValuePair> packDocumentSendParamsP2P(
            int userId, int operation, DocumentInfo documentInfo) throws JSONException {
        // Unlike the group variant, this reads hash and mountId straight from DocumentInfo fields
        // and takes detail_type from getDocType(). mount_id is sent as a string, so 12 becomes
        // "12".
        List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        params.add(new BasicNameValuePair("to_user_id", String.valueOf(userId)));
        params.add(new BasicNameValuePair("op_type", String.valueOf(operation)));
        JSONObject jo = new JSONObject();
        jo.put("doc_name", documentInfo.title);
        jo.put("down_url", documentInfo.url);
        jo.put("size", documentInfo.size);
        jo.put("doc_id", documentInfo.id);
        jo.put("format", documentInfo.format);
        jo.put("file_counts", documentInfo.fileCount);
        jo.put("is_dir", documentInfo.isDir);
        jo.put("cloud_type", documentInfo.cloudType);
        jo.put("hash_code", documentInfo.hash);
        jo.put("mount_id", documentInfo.mountId + "");
        jo.put("detail_type", documentInfo.getDocType());
        jo.put("detail_content", documentInfo.detailContent);

        params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jo)));
        
        return params;
    }

    
    /**
     * @param fileId 文件ID
     * @param mountId 挂载ID
     * @param hashCode 文件Hash值
     * @param groupId 群组ID
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packFileInfoParams(long fileId, int mountId, String hashCode,
            int groupId) {
        // A positive fileId is enough on its own. Otherwise the file is identified by mount id and
        // hash, plus group_id when positive. That JSON is URL-encoded before being added, so the
        // cloud_file_info value is escaped text rather than raw JSON.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (fileId > 0) {
            params.add(new BasicNameValuePair("file_id", String.valueOf(fileId)));
        } else {
            JSONObject jsonObj;
            jsonObj = new JSONObject();
            try {
                jsonObj.put("mount_id", mountId).put("hash_code", hashCode);
                if (groupId > 0) {
                    jsonObj.put("group_id", groupId);
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "packFileInfoParams->exception: %s", e.getMessage());
                return null;
            }
            params.add(new BasicNameValuePair("cloud_file_info",
                    StringUtil.urlEncode(NBSJSONObjectInstrumentation.toString(jsonObj))));
        }
        return params;
    }

    /** 
     * @Title: packFsDelParams 
     * @param a
     * @param u
     * @param k
     * @param fid
     * @return List<NameValuePair>
     */
    public List<NameValuePair> packFsDelParams(int a, long u, String k, String fid) {
        // Each argument is sent under its own name as text. String.valueOf turns a null k or fid
        // into "null".
        List<NameValuePair> params = new ArrayList<NameValuePair>(6);
        params.add(new BasicNameValuePair("a", String.valueOf(a)));
        params.add(new BasicNameValuePair("u", String.valueOf(u)));
        params.add(new BasicNameValuePair("k", String.valueOf(k)));
        params.add(new BasicNameValuePair("fid", String.valueOf(fid)));
        return params;
    }

    /**
     * "user_id":1, "session_id":1, "data":[int、int、int、int……]
     * @param sessionId
     * @param userId
     * @param conversations
     * @return List<NameValuePair>，conversations为空时返回null
     */
    public List<NameValuePair> packReqOaMsgStatusParam(String sessionId, int userId,
            JSONArray conversations) {
        // A null or empty array logs a warning and returns null, so callers must skip the request.
        // Otherwise the array's text is sent as data, alongside the session and user ids.
        if (conversations != null && conversations.length() > 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("session_id", sessionId));
            params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
            
            params.add(new BasicNameValuePair("data", NBSJSONArrayInstrumentation.toString(conversations)));
            
            return params;
        } else {
            LogUtil.w(TAG, "packReqOaMsgStatusParam->invalid params of conversations empty");
            return null;
        }
    }
    
    /** 
     * "user_id":1, "session_id":1, "data":[int、int、int、int……]
     * @param sessionId
     * @param userId
     * @param conversations
     * @return List<NameValuePair>，conversations为空时返回null
     */
    public List<NameValuePair> packUpdateOaMsgStatusParam(String sessionId, int userId,
            JSONArray conversations) {
        // Builds the same three pairs as packReqOaMsgStatusParam, with the same null return on
        // empty input; only the warning text differs.
        if (conversations != null && conversations.length() > 0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("session_id", sessionId));
            params.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
            
            params.add(new BasicNameValuePair("data", NBSJSONArrayInstrumentation.toString(conversations)));
            
            return params;
        } else {
            LogUtil.w(TAG, "packUpdateOaMsgStatusParam->invalid params of conversations empty");
            return null;
        }
    }

    public List<NameValuePair> packGetTokenParam(String user, String pwd, String grantType,
            int siteId, boolean encrypt) {
        // site_id is sent as text, and encrypt=1 is added only when encrypt is true. The pair is
        // named "password", so ParameterUtil.getParamsStr leaves it out.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("user_account", user));
        params.add(new BasicNameValuePair("password", pwd));
        params.add(new BasicNameValuePair("site_id", String.valueOf(siteId)));
        params.add(new BasicNameValuePair("grant_type", grantType));
        if (encrypt) {
            params.add(new BasicNameValuePair("encrypt", "1"));
        }

        return params;
    }

    public List<NameValuePair> packRefreshTokenParam(String refreshToken, String grantType) {
        // A null refresh token gives a pair with a null value, which ParameterUtil.format writes
        // as the bare name "refresh_token".
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("refresh_token", refreshToken));
        params.add(new BasicNameValuePair("grant_type", grantType));

        return params;
    }

    /**
     * 拉取群/会话的最后一条会话记录参数
     * @param targetId
     * @return List<NameValuePair>
     * @throws JSONException
     */
    public List<NameValuePair> packGetLastCallParam(int targetId) throws JSONException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // targetId is sent as decimal text; for example, 42 becomes target_id=42.
        params.add(new BasicNameValuePair("target_id", targetId + ""));
        return params;
    }

    /**
     * Copies every map entry into a new JSONObject in the map's iteration order. Any JSONException
     * from put propagates to the caller.
     */
    public static JSONObject packJsonParam(Map<String, Object> param) throws JSONException {
        Iterator<Map.Entry<String, Object>> iterator = param.entrySet().iterator();
        JSONObject object = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            object.put(entry.getKey(), entry.getValue());
        }
        return object;
    }
}
