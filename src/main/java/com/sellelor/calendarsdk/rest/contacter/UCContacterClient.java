/*
 * Sends contact, organization and tag requests to the server and wraps each outcome in a
 * ReturnMessage. Every request method takes the same path: it builds name/value parameters, either
 * inline or through ContacterRequestPacker, resolves the action path with
 * Constants.getUccServerUrl, sends a UCFormRequest through the shared UCConnection, and then reads
 * the integer "code" from the JSON reply. A successful reply is handed to the matching
 * ContacterResponseParser method and stored in body. A null reply sets code 173 and a JSON read
 * failure sets 174. One lazily created instance holds the connection, packer and parser for all
 * calls.
 */
package com.sellelor.calendarsdk.rest.contacter;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UCConnection;
import com.sellelor.calendarsdk.http.UCFormRequest;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UCContacterClient {
	
	private static final String TAG = UCContacterClient.class.getSimpleName();
	
	/*---------------------------------------与联系人相关操作URL地址----------------------------------------------*/
	//组织架构的用户信息
	public final static String URL_USERINFO_ACTION = "/user/profile"; // GET
	public final static String URL_GET_COLLEAGUE_ACTION = "/user/colleague";
	public final static String URL_PROFILE_BY_PBXNUMBER = "/user/profilebynumber";

	public final static String URL_ADDR_ORGANIZE_LIST_ACTION = "/org/list"; //获取指定组织架构的用户列表,领导层级组织架构
	public final static String URL_ADDR_ECOLOGY_LIST_ACTION = "/org/ecology"; //获取合作用户列表,支持搜索
	public final static String URL_ADDR_ORG_STAFF_LIST_ACTION = "/org/allMembers";//根据组织ID获取下面所有组织员工ID

	public final static String URL_ADDR_CONTACTERLIST_ACTION = "/contact/inclist"; //请求指定版本以来的联系人信息，返回信息包括删除列表
	public final static String URL_ADDR_CONTACTER_ADD_ACTION = "/contact/add"; //单个、批量添加联系人
	public final static String URL_ADDR_CONTACTER_DEL_ACTION = "/contact/delete"; //单个、批量删除联系人
	public final static String URL_ADDR_PERSONAL_ADD_ATTENTION_ACTION = "/personal/addattention"; //批量添加特别关心的人
	public final static String URL_ADDR_PERSONAL_CANCEL_ATTENTION_ACTION = "/personal/cancelattention"; //批量取消特别关心的人
	public final static String URL_ADDR_PERSONAL_ATTENTION_ACTION = "/personal/aattention"; //查询我的特别关心
	
	public final static String URL_ADDR_CUSTOM_TAGLIST_ACTION = "/contact/tags"; //同步自定义分组数据
	public final static String URL_ADDR_CONTACTER_VERSION_ACTION = "/contact/cardVersion";//获取更新联系人信息后的最大版本
	
	//高层的行政组织架构使用的接口
	public final static String URL_HIGH_LEVEL_TAG_MEMBERS = "/tag/members";
	public final static String URL_HIGH_LEVEL_TAG_BATCHVALUE = "/tag/batchvalue";
	public final static String URL_HIGH_LEVEL_TAG_ALL = "/tag/all";
	public final static String URL_HIGH_LEVEL_TAG_UPDATE= "/group/tagupdate";
	/**
	 * This path equals URL_ADDR_CONTACTER_ADD_ACTION, and the delete path below equals
	 * URL_ADDR_CONTACTER_DEL_ACTION, so the star add and delete requests go to the plain contact
	 * add and delete endpoints.
	 */
	public final static String URL_ADD_STAR_CONTACTER_ACTION = "/contact/add";
	public final static String URL_DEL_STAR_CONTACTER_ACTION = "/contact/delete";
	
	/**
	 * Created on the first getInstance call and then returned to every caller.
	 */
	private static UCContacterClient instance = null;
	
	/**
	 * The connection, packer and parser are set once in the private constructor and reused by
	 * every request method.
	 */
	private UCConnection httpMgr;
	private ContacterRequestPacker reqPacker;
	private ContacterResponseParser respParser;
	
	/**
	 * The unlocked null check skips the class lock once an instance exists. The second check
	 * inside the lock stops two threads that both saw null from each constructing a client.
	 */
	public static UCContacterClient getInstance(){
		if(instance == null){
			synchronized (UCContacterClient.class) {
				if(instance == null){
					instance = new UCContacterClient();
				}
			}
		}
		return instance;
	}
	
	private UCContacterClient(){
		this.httpMgr = UCConnection.getInstance();
		this.reqPacker = new ContacterRequestPacker();
		this.respParser = new ContacterResponseParser();
	}
	
	/**
	 * Uses filterType 0.
	 */
	public ReturnMessage requestContacterList(int page, int count, long contactVersion){
		return requestContacterList(page, count, contactVersion, 0);
	}
	
	public ReturnMessage requestContacterList(int page, int count, long contactVersion, int filterType){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = reqPacker.packContacterListParam(page, count, contactVersion, filterType);	//构建URL参数
		String url = Constants.getUccServerUrl(URL_ADDR_CONTACTERLIST_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4：解析返回数据
					retMsg.body = respParser.parseContacterListResponse(jsonObj);
					// On success errorMessage holds the reply's timestamp string rather than error
					// text.
					retMsg.errorMessage = jsonObj.optString("timestamp");
				}
			} catch (Exception e) {
				// This catches any Exception, so a failure inside the parser is also reported as
				// 174.
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestUserInfo->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestUserInfo->response of jsonObj is null!");
			// 173 marks that the connection returned no JSON reply.
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	public ReturnMessage requestSyncTagList(int[] tagIDArray, long lastModifyTime){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = reqPacker.packTagListParam(tagIDArray, lastModifyTime);
		String url = Constants.getUccServerUrl(URL_ADDR_CUSTOM_TAGLIST_ACTION, true);
		// Sent as POST, while the list and info queries use GET.
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "POST");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4：解析返回数据
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					retMsg.body = respParser.parseCustomTags(jsonArray, false);
					retMsg.errorMessage = jsonObj.optString("timestamp");
				}
			} catch (Exception e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestSyncTagList->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestSyncTagList->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	/**
	 * Uses needDetail 0 through the next overload, which then uses needCheckVisable 0.
	 */
	public ReturnMessage requestContacterInfo(int[] userIds){
		return requestContacterInfo(userIds, 0);
	}
	
	public ReturnMessage requestContacterInfo(int[] userIds, int needDetail){
		return requestContacterInfo(userIds, needDetail, 0);
	}
	
	public ReturnMessage requestContacterInfo(int[] userIds, int needDetail, int needCheckVisable){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = reqPacker.packRequestContacterInfo(userIds, needDetail, needCheckVisable);
		String url = Constants.getUccServerUrl(URL_USERINFO_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				// The URL and parameters match requestUserInfo when both flags are 0, but this
				// reply is parsed as a contact list rather than as user info.
				if(retMsg.errorCode == 0){
					//4：解析返回数据
					retMsg.body = respParser.parseContacterListResponse(jsonObj);
				}
			}catch (Exception e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestContacterStatusList->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestContacterStatusList->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	/**
	 * 请求同事列表
	 * @param targetUserId 目标用户ID
	 * @param page 页码
	 * @param count 单页数据大小
	 * @return 请求结果
	 */
	public ReturnMessage requestWorkmateList(int targetUserId, int page, int count){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// All three values are sent as given, with no range checks.
		paramsList.add(new BasicNameValuePair("target_user_id", String.valueOf(targetUserId)));
		paramsList.add(new BasicNameValuePair("page", String.valueOf(page)));
		paramsList.add(new BasicNameValuePair("count", String.valueOf(count)));
		String url = Constants.getUccServerUrl(URL_GET_COLLEAGUE_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				// Success is judged by ReturnMessage.isSuccessFul here, not by comparing the code
				// with 0.
				if(retMsg.isSuccessFul()){
					//4:解析返回数据
					retMsg.body = respParser.parseWorkmateResponse(jsonObj);
				}
			} catch (JSONException e) {
				// Only JSONException maps to 174 here; any other exception from the parser reaches
				// the caller.
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestWorkmateList--->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestOrganizationList->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	/**
	 * isExtended is not sent and only steers parseOrganizationListResponse. isAll goes out as
	 * filter_type, and customer_code comes from the logged-in user.
	 */
	public ReturnMessage requestOrganizationList(int organizationId, boolean isExtended, int isAll){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("org_id", String.valueOf(organizationId)));
		paramsList.add(new BasicNameValuePair("customer_code", MyApplication.getInstance().getUser().customCode));
		paramsList.add(new BasicNameValuePair("filter_type", isAll + ""));
		String url = Constants.getUccServerUrl(URL_ADDR_ORGANIZE_LIST_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4:解析返回数据
					retMsg.body = respParser.parseOrganizationListResponse(jsonObj, isExtended);
				}
			} catch (JSONException e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestOrganizationList->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestOrganizationList->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
		
	}
	
	public ReturnMessage requestStaffUserIds(int organizationId, int limitCount, int filterType){
		ReturnMessage retMsg = new ReturnMessage();
		
		// 1：构建请求的URL和参数
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("org_id", String.valueOf(organizationId)));
		// limitCount and filterType are sent unchecked. As in the other methods that catch only
		// JSONException, other parser exceptions propagate.
		paramsList.add(new BasicNameValuePair("limit_count", String.valueOf(limitCount)));
		paramsList.add(new BasicNameValuePair("filter_type", String.valueOf(filterType)));
		String url = Constants.getUccServerUrl(URL_ADDR_ORG_STAFF_LIST_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");

		// 2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4:解析返回数据
					retMsg.body = respParser.parseStaffUseridsResponse(jsonObj);
				}
			} catch (JSONException e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestStaffUserIds->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestStaffUserIds->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	public ReturnMessage requestEcoSystemList(int organizationId, int pageNo) {
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("org_id", String.valueOf(organizationId)));
		// Paging applies only to a positive organizationId, with page set to pageNo and count
		// fixed at 20. Otherwise only org_id is sent; for example org 0 sends org_id=0 alone.
		if (organizationId > 0){
			paramsList.add(new BasicNameValuePair("page", String.valueOf(pageNo)));
			paramsList.add(new BasicNameValuePair("count", String.valueOf(20)));
		}
		String url = Constants.getUccServerUrl(URL_ADDR_ECOLOGY_LIST_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3:解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4:解析返回数据
					retMsg.body = respParser.parseEcosystemListResponse(jsonObj);
				}
			} catch (JSONException e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestOrganizationList->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestOrganizationList->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	public ReturnMessage requestDelContacter(int contacterID){
		// IDs of 0 or less return code 101 without any network call.
		if(contacterID <= 0){
			LogUtil.w(TAG, "requestDelContacter->param error, contacterID = %d", contacterID);
			return new ReturnMessage(101);
		}
		
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_ADDR_CONTACTER_DEL_ACTION, true);		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(5);
		paramsList.add(new BasicNameValuePair("contact_id", String.valueOf(contacterID)));
		
		//2：发送HTTP请求
		UCFormRequest formReq = new UCFormRequest(url, paramsList, "POST");
		JSONObject jsonRsp = this.httpMgr.sendCommonRequest(formReq);
		if(jsonRsp != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonRsp.getInt("code");
			} catch (JSONException e) {
				LogUtil.e(TAG, "requestDelContacter->json exception", e);
				retMsg.errorCode = 174;
			}
		}else{
			LogUtil.e(TAG, "requestDelContacter->jsonObj is null");
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	/**
	 * Sends the same request as requestContacterInfo(userIds), with needDetail and
	 * needCheckVisable both 0, but reads the reply with parseUserInfoResponse.
	 */
	public ReturnMessage requestUserInfo(int[] userIds){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1：构建请求的URL和参数
		List<NameValuePair> paramsList = reqPacker.packRequestContacterInfo(userIds);
		String url = Constants.getUccServerUrl(URL_USERINFO_ACTION, true);
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "GET");
		
		//2：发送HTTP请求
		JSONObject jsonObj = this.httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if(retMsg.errorCode == 0){
					//4：解析返回数据
					retMsg.body = respParser.parseUserInfoResponse(jsonObj);
				}
			} catch (Exception e) {
				retMsg.errorCode = 174;
				LogUtil.e(TAG, "requestUserInfo->json exception", e);
			}
		}else{
			LogUtil.e(TAG, "requestUserInfo->response of jsonObj is null!");
			retMsg.errorCode = 173;
		}
		return retMsg;
	}
	
	/**添加特别关注的联系人
	 * @param contactID 联系人ID
	 * @return 请求结果
	 */
	public ReturnMessage addStarContacter(int contactID){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_ADD_STAR_CONTACTER_ACTION, true);		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
		// contactID is sent without the range check that requestDelContacter applies.
		paramsList.add(new BasicNameValuePair("contact_id", String.valueOf(contactID)));
		
		//2：发送HTTP请求
		UCFormRequest formReq = new UCFormRequest(url, paramsList, "POST");
		JSONObject jsonRsp = this.httpMgr.sendCommonRequest(formReq);
		if(jsonRsp != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonRsp.getInt("code");
			} catch (JSONException e) {
				LogUtil.e(TAG, "addStarContacter->json exception", e);
				retMsg.errorCode = 174;
			}
		}else{
			LogUtil.e(TAG, "addStarContacter->jsonObj is null");
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	/**取消特别关注的联系人
	 * @param contactID 联系人ID
	 * @return 请求结果
	 */
	public ReturnMessage delStarContacter(int contactID){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_DEL_STAR_CONTACTER_ACTION, true);		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
		// For a positive ID this builds the same request as requestDelContacter: the same path,
		// the same POST and the same contact_id key.
		paramsList.add(new BasicNameValuePair("contact_id", String.valueOf(contactID)));
		
		//2：发送HTTP请求
		UCFormRequest formReq = new UCFormRequest(url, paramsList, "POST");
		JSONObject jsonRsp = this.httpMgr.sendCommonRequest(formReq);
		if(jsonRsp != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonRsp.getInt("code");
			} catch (JSONException e) {
				LogUtil.e(TAG, "addStarContacter->json exception", e);
				retMsg.errorCode = 174;
			}
		}else{
			LogUtil.e(TAG, "addStarContacter->jsonObj is null");
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	
	
	/**
	 * 
	 * 功能描述: 根据PBX号码查询UC号码
	 * 参数类型: @param number PBX号码
	 **/
	public ReturnMessage requestContacterByNumber(String number) 
	{
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_PROFILE_BY_PBXNUMBER, true);
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
		// String.valueOf turns a null number into the text "null", and that text is sent as the
		// number.
		paramsList.add(new BasicNameValuePair("number", String.valueOf(number)));
		
		//2：发送HTTP请求
		UCFormRequest formReq = new UCFormRequest(url, paramsList, "GET");
		JSONObject jsonRsp = this.httpMgr.sendCommonRequest(formReq);
		if(jsonRsp != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonRsp.getInt("code");
				if(retMsg.isSuccessFul()){
					retMsg.body = respParser.parseContacterInfoResponse(jsonRsp);
				}else{
					// On a non-success code body is not assigned; only the code is logged.
					LogUtil.e(TAG, "requestContacterByNumber->invalid errorCode:%d", retMsg.errorCode);
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, "requestContacterByNumber->json exception", e);
				retMsg.errorCode = 174;
			}
		}else{
			LogUtil.e(TAG, "requestContacterByNumber->jsonObj is null");
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	/**
	 * 获取当前客户下的所有标签
	 * @return 请求结果
	 */
	public ReturnMessage queryAllTag(){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_HIGH_LEVEL_TAG_ALL, true);		
		UCFormRequest reqObj = new UCFormRequest(url, null, "GET");
	
		JSONObject jsonObj = httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if (retMsg.isSuccessFul()) {
					//4:解析返回数据
					retMsg.body = respParser.parseTag(jsonObj);
				}
			}catch (JSONException e) {
				// Errors here and in the next two tag queries are not logged; only the code
				// records them.
				retMsg.errorCode = 174;
			}
		} else {
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	/**
	 * 根据标签查标签下所有成员
	 * @param tagName 标签数据
	 * @return 请求结果
	 */
	public ReturnMessage queryMembersFromTag(String tagName){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_HIGH_LEVEL_TAG_MEMBERS, true);		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
		// tagName is posted unchanged under the key "data".
		paramsList.add(new BasicNameValuePair("data", tagName));
		
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "POST");
	
		JSONObject jsonObj = httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				if (retMsg.isSuccessFul()) {
					//4:解析返回数据
					retMsg.body = respParser.parseMembers(jsonObj);
				}
			}catch (JSONException e) {
				retMsg.errorCode = 174;
			}
		} else {
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
	
	/**
	 * 批量查询标签值
	 * @param data 请求数据
	 * @return 请求结果
	 */
	public ReturnMessage queryTagsById(String data){
		ReturnMessage retMsg = new ReturnMessage();
		
		//1: 构建URL地址和参数
		String url = Constants.getUccServerUrl(URL_HIGH_LEVEL_TAG_BATCHVALUE, true);		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
		paramsList.add(new BasicNameValuePair("data", data));
		UCFormRequest reqObj = new UCFormRequest(url, paramsList, "POST");
	
		JSONObject jsonObj = httpMgr.sendCommonRequest(reqObj);
		if(jsonObj != null){
			try {
				//3：解析返回码
				retMsg.errorCode = jsonObj.getInt("code");
				// The reply is read with the same parseTag used by queryAllTag.
				if (retMsg.isSuccessFul()) {
					//4:解析返回数据
					retMsg.body = respParser.parseTag(jsonObj);
				}
			}catch (JSONException e) {
				retMsg.errorCode = 174;
			}
		} else {
			retMsg.errorCode = 173;
		}
		
		return retMsg;
	}
}
