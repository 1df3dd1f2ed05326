/*
 * Abstract base holding a request's URL, method, parameter type and resend count, while subclasses
 * build the HTTP request and manage parameters. The body bytes and the full URL are both derived
 * from the subclass's getParamsStr. A POST uses the bare URL, and any other method appends the
 * parameters as a query string. canRetry caps resends at three, counted through
 * increatResendTimes.
 */
package com.sellelor.calendarsdk.http;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class UCRequest {
	protected static final String TAG = UCRequest.class.getSimpleName();
	public static final String HTTP_METHOD_POST = "POST";
	public static final String HTTP_METHOD_GET = "GET";
	protected String url;
	protected String method;
	protected int paramType;
	/**
	 * Counts resends; increatResendTimes raises it and canRetry compares it to 3.
	 */
	protected int resendTimes;
	
	public UCRequest(){
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getParamType() {
		return paramType;
	}

	public void setParamType(int paramType) {
		this.paramType = paramType;
	}

	public int getResendTimes() {
		return resendTimes;
	}

	public void increatResendTimes(){
		this.resendTimes++;
	}

	@Override
	public String toString() {
		return "UCRequest [url=" + url + ", method=" + method + ", paramType="
				+ paramType + ", resendTimes=" + resendTimes + "]";
	}


	public abstract HttpUriRequest getHttpRequest();
	
	public abstract boolean containsParam(String name);
	
	public abstract void clearSessionParam();
	
	public abstract String getParamsStr();
	
	public abstract void setCommonParams();
	
	/**
	 * A null parameter string yields an empty array; String.getBytes uses the platform default
	 * charset.
	 */
	public byte[] getParameterBytes() {
		String paramsStr = getParamsStr();
		if(paramsStr != null) {
			return paramsStr.getBytes();
		}
		return new byte[0];
	}
	
	public boolean isPostMethod() {
		return HTTP_METHOD_POST.equalsIgnoreCase(method);
	}
	
	/**
	 * Example: starting at 0, after three increments resendTimes is 3 and 3 < 3 is false, so three
	 * resends are allowed.
	 */
	public boolean canRetry(){
		int MAX_RESEND_TIMES = 3;
		return resendTimes < MAX_RESEND_TIMES;
	}
	
	/**
	 * Non-POST example: url "u" and params "a=1" give "u?a=1"; the parameter string is appended
	 * without further encoding.
	 */
	public URL getURL() throws MalformedURLException{
		if (isPostMethod()) {
			return new URL(getUrl());
		}else{
			return new URL(getUrl() + "?" + getParamsStr());
		}
	}
	
	/**
	 * 0 means form and 1 means JSON; any other value makes both checks false.
	 */
	public boolean isFormParamType(){
		return paramType == 0;
	}
	
	public boolean isJSONParamType(){
		return paramType == 1;
	}
}
