/*
 * Builds request parameters for the contact endpoints: most methods return a list of name/value
 * pairs, and one returns a slash-joined path string that starts with the logged-in user's ID. No
 * method reads or changes shared state apart from the log tag, so one instance can serve every
 * call. ID arrays are sent as JSON array text, and group member lists become arrays of JSON
 * objects through a private helper used only by the group tag update.
 */
package com.sellelor.calendarsdk.rest.contacter;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ContacterRequestPacker {
	
	private String TAG = ContacterRequestPacker.class.getSimpleName();
	
	public ContacterRequestPacker(){}

	/**
	 * Each optional value is added only inside its range: page from 0, count above 0,
	 * contactVersion from 0. filter_type is always sent; for example (0, 0, -1, 2) yields only
	 * page=0 and filter_type=2.
	 */
	public List<NameValuePair> packContacterListParam(int page, int count, long contactVersion, int filterType){
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(8);
		if(page >= 0){
			paramsList.add(new BasicNameValuePair("page", String.valueOf(page)));
		}
		if(count > 0){
			paramsList.add(new BasicNameValuePair("count", String.valueOf(count)));
		}
		if(contactVersion >= 0){
			paramsList.add(new BasicNameValuePair("last_contact_time", String.valueOf(contactVersion)));
		}
		paramsList.add(new BasicNameValuePair("filter_type", String.valueOf(filterType) + ""));
		return paramsList;
	}
	
	/**
	 * 关心的人，特别关注列表请求
	 * @param page 页码
	 * @param count 单页数据大小
	 * @param publishTime 上次更新时间 
	 * @return 以登录用户ID开头的路径参数串
	 */
	public String packConcernedListParam(int page, int count, long publishTime){
		int loginUserId = MyApplication.getInstance().getLoginUserId();
		StringBuilder sbf = new StringBuilder();
		// A skipped value drops its whole segment, so later values shift left. For user 42, page
		// -1, count 20 and publishTime 5 give "/42/20/5", the same string as page 20, count 5 and
		// publishTime -1.
		sbf.append("/" + loginUserId);
		if(page >= 0 ){
			sbf.append("/" + page);
		}
		if(count > 0 ){
			sbf.append("/" + count);
		}
		if(publishTime >= 0 ){
			sbf.append("/" + publishTime);
		}
		
		return sbf.toString();
	}
	
	public List<NameValuePair> packTagListParam(int[] tagIDArray, long lastModifyTime){
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(5);
		if(tagIDArray != null && tagIDArray.length > 0){
			JSONArray jsonArray = new JSONArray();
			for(int element : tagIDArray){
				jsonArray.put(element);
			}
			// jsonArray is a non-null JSONArray here, so the instrumented toString branch is the
			// one taken. A null or empty tag array omits contact_ids, while last_contact_time is
			// always sent.
			paramsList.add(new BasicNameValuePair("contact_ids", !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray)));
		}
		
		paramsList.add(new BasicNameValuePair("last_contact_time", String.valueOf(lastModifyTime)));
		
		return paramsList;
	}
	
	public List<NameValuePair> packRequestContacterInfo(int[] idArray){
		return packRequestContacterInfo(idArray, 0, 0);
	}
	
	/**
	 * A null or empty idArray returns an empty list, so detail_info and need_check_visable are not
	 * sent either. IDs of 0 or less are dropped, yet an array with no IDs left still sends
	 * user_ids as the encoded text of "[]".
	 */
	public List<NameValuePair> packRequestContacterInfo(int[] idArray, int needDetail, int needCheckVisable){
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(5);
		if(idArray != null && idArray.length > 0){
			JSONArray jsonArray = new JSONArray();
			for(int element: idArray){
				if(element > 0){
					jsonArray.put(element);
				}
			}
			String jsonString = !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray);
			try {
				// The JSON text is URL-encoded here; for example {5, 0, 9} becomes "[5,9]" and
				// then "%5B5%2C9%5D". The fallback uses the single-argument encode, which applies
				// the platform default encoding.
				jsonString = URLEncoder.encode(jsonString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(TAG, "packRequestContacters->exception", e);
				jsonString = URLEncoder.encode(jsonString);
			}
			paramsList.add(new BasicNameValuePair("user_ids", jsonString));
			paramsList.add(new BasicNameValuePair("detail_info", String.valueOf(needDetail) + ""));
			paramsList.add(new BasicNameValuePair("need_check_visable", String.valueOf(needCheckVisable) + ""));
		}
		return paramsList;
	}
	
	/**
	 * Returns null for a null or empty list and on any JSONException, which also discards members
	 * already added. Null entries are skipped, so a list holding only nulls yields an empty array
	 * rather than null, and a null realNameEn is sent as an empty name_pinyin.
	 */
	private JSONArray packGroupMemberAddParam(List<Contacter> addMembers){
		JSONArray jsonMembers = null;
		try {
			if(addMembers != null && addMembers.size() > 0){
				jsonMembers = new JSONArray();
				for(Contacter contacter : addMembers){
					if(contacter != null){
						JSONObject jsonContacter = new JSONObject();
						jsonContacter.put("user_id", contacter.userID);
						String realNameEn = (contacter.realNameEn != null ? contacter.realNameEn : "");
						jsonContacter.put("name_pinyin", realNameEn);
						jsonContacter.put("is_admin", contacter.isAdmin);
						jsonMembers.put(jsonContacter);
					}
				}
			}
		}catch (JSONException e) {
			LogUtil.e(TAG, "packMemberAdd->exception", e);
			jsonMembers = null;
		}

		return jsonMembers;
	}
	
	public List<NameValuePair> packGroupTagUpdate(int dataversion, String strTagIds, List<Contacter> addMembers){
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(3);
		// The dataversion argument is the value sent as group_id. member_info is added only when
		// the helper returns an array.
		paramsList.add(new BasicNameValuePair("group_id", dataversion+""));
		if (strTagIds != null){
			paramsList.add(new BasicNameValuePair("data", strTagIds+""));
		}
		
		JSONArray jsonMembers = packGroupMemberAddParam(addMembers);
		if(jsonMembers != null){
            paramsList.add(new BasicNameValuePair("member_info", !(jsonMembers instanceof JSONArray) ? jsonMembers.toString() : NBSJSONArrayInstrumentation.toString(jsonMembers)));
		}
		
		return paramsList;
	}
}
