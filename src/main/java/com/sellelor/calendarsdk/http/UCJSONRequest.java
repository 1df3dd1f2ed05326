/*
 * A request whose parameters are one JSON object, sent only as a POST. setCommonParams adds the
 * current user's userId and sessionId unless notSetSessionId is true, and clearSessionParam
 * removes exactly those two keys. The object is serialized by getParamsStr, which the base class
 * uses to build the body bytes and the GET query string. paramType 1 is what makes isJSONParamType
 * true for this class.
 */
package com.sellelor.calendarsdk.http;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UCJSONRequest extends UCRequest {
	private static final String TAG = "UCJSONRequest";
	protected JSONObject params;
	/**
	 * When true, setCommonParams leaves out userId and sessionId; it defaults to false.
	 */
	private boolean notSetSessionId;
	
	public UCJSONRequest(String url, JSONObject params, String method){
		this.params = params;
		this.url = url;
		this.method = method;
		// Setting 1 here makes isJSONParamType true and isFormParamType false.
		paramType = 1;
	}
	
	@Override
	public HttpUriRequest getHttpRequest() {
		HttpUriRequest httpResponse = null;
		// Only POST produces a request; any other method, GET included, logs a warning and returns
		// null.
		if ("POST".equalsIgnoreCase(this.method)) {
			httpResponse = HttpManager.getInstance().getHttpPost(url,params);
		} else {
			LogUtil.w(TAG, "getHttpRequest->Unsupported method: %s \n url=%s",
					method,url);
		}
		return httpResponse;
	}
	
	public JSONObject getParams() {
		return params;
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	@Override
	public boolean containsParam(String name) {
		if(params == null) {
			return false;
		}
		if(name == null) {
			return false;
		}
		return params.has(name);
	}

	@Override
	public void clearSessionParam() {
		if(params == null) {
			return;
		}
		// Removes only the two keys that setCommonParams adds; all other parameters stay.
		params.remove("userId");
		params.remove("sessionId");
	}

	@Override
	public String getParamsStr() {
		String paramsStr = "";
		if(this.params != null) {
			paramsStr = this.params instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(params) : params.toString();
		}
		return paramsStr;
	}

	@Override
	public void setCommonParams() {
		// A null params becomes an empty object before the user check, so params is non-null even
		// on the early return; e.g. null params and no user leaves {}.
		if (params == null) {
			params = new JSONObject();
		}
		UserInfo user = MyApplication.getInstance().getUser();
		if (user == null) {
			LogUtil.w(TAG, "setCommonParams->invalid current user null");
			return;
		}
		try {
			if(!notSetSessionId){
				params.put("userId", user.userID);
				params.put("sessionId", user.loginSessionID);
			}
		} catch (JSONException e) {
			LogUtil.i(TAG, "setCommonParams->json exception: %s",
					e.getMessage());
		}
	}

	@Override
	public String toString() {
		String paramsStr = null;
		if (this.params != null) {
			paramsStr = this.params instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(params) : params.toString();
		}
		return "UCJSONRequest{" +
				"url=" + url + "\n" +
				" method=" + method + "," +
				" resendTimes = " + resendTimes + "\n" +
				" params:" + paramsStr + "}";
	}

	public boolean isNotSetSessionId() {
		return notSetSessionId;
	}

	public void setNotSetSessionId(boolean notSetSessionId) {
		this.notSetSessionId = notSetSessionId;
	}
}
