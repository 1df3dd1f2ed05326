/*
 * Sends the SDK's HTTP traffic through one shared Apache HttpClient and turns request outcomes
 * into JSON objects whose "code" field holds either the server's own code or a local error code.
 * getHttpPost and getHttpGet build requests with the user id, session id and saved cookie string
 * taken from the application singleton. sendCommonRequest checks the network, stamps a request
 * time header, sends through sendRequestForResponse and converts the reply with parseResponse. The
 * UCRequest overload adds session recovery: on 10101 it asks UserMgr to log in again and resends.
 * saveLoginCookies has to run after a login reply so that later requests carry the Cookie header;
 * file upload uses a separate HttpURLConnection with a hand-built multipart body.
 */
package com.sellelor.calendarsdk.http;

import android.net.Proxy;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.JobHandler;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.JSONUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************
 * Description : http请求处理管理类
 * Function List : 0.getInstance
 * Function List : 1.sendFileRequest
 * Function List : 2.sendRequestForResponse
 * Function List : 3.downloadFile
 **************************************************
 */
@NBSInstrumented
public class HttpManager {
	/**
	 * Also used as the lock object in getInstance.
	 */
	private static final String TAG = HttpManager.class.getSimpleName();

	String sessionId = "";
	/**
	 * Created lazily by getInstance.
	 */
	private static HttpManager instance = null;
	/**
	 * Installed on the client by getHttpClient; field initializers run before the constructor
	 * body, so this handler is already set when the constructor calls getHttpClient.
	 */
	private HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

		@Override
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			// executionCount is the number of attempts already made, so the request is sent at
			// most three times: a failure at count 1 or 2 is retried, and a failure at count 3 is
			// given up.
			if (executionCount >= 3) {// 执行次数超过3次，放弃重试
				LogUtil.i(TAG, "retryRequest->cur executionCount: %d", executionCount);
				return false;
			}
			// 几类异常也重试。网络中断，网络不可用，读取response超时，文件读取IO异常等
			boolean isRetry = (exception instanceof NoHttpResponseException)
					|| (exception instanceof ClientProtocolException) || (exception instanceof SocketTimeoutException)
					|| (exception instanceof ConnectTimeoutException) || (exception instanceof IOException);

			// Every listed type is a subclass of IOException, so below the limit any failure that
			// reaches this handler is retried.
			LogUtil.i(TAG, "retryRequest->canRetry[%b], exception: %s", isRetry, exception.getMessage());
			return isRetry;
		}
	};

	/**
	 * Shared by every request and changed at run time by the 407 branch of sendRequestForResponse.
	 */
	private DefaultHttpClient httpClient; //HttpClient实例

	protected HttpManager() {
		// The field is still null here, so this call creates the client and attaches the retry
		// handler.
		httpClient = getHttpClient();
	}

	/**
	 * Double-checked creation under the TAG lock; the first caller also pays for building the HTTP
	 * client.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}

	public boolean isAlreadyLogout(){
		// A global login flag value of 0 counts as logged out.
		return Constants.USER_LOGIN_STATE == 0;
	}

	/**
	 * 下载文件
	 * @param downloadUrl 下载路径
	 * @param savePath 本地保存路径
	 * @return
	 */
	public JSONObject downloadFile(String downloadUrl, String savePath) {
		JSONObject respJson;
		// Built directly, so it lacks the user id, session id and saved Cookie header that
		// getHttpGet would add.
		HttpUriRequest request = new HttpGet(downloadUrl);
		try {
			// 发起HTTP请求
			HttpResponse response = sendRequestForResponse(request);
			int code = response.getStatusLine().getStatusCode();
			// sendRequestForResponse returns a response for any status, so only 200 is saved here
			// and any other status gives 178.
			if (code == 200) {
				InputStream content = null; //获取通信的数据流
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					content = entity.getContent();
				}

				if (null != content) {
					// 获取数据流成功
					long downloadFileSize = FileUtil.saveFile(content, savePath);

					// A size of zero or less is reported with 173, the same code as a missing
					// stream.
					if (downloadFileSize > 0) {
						respJson = getSimpleRespJson(0);
						respJson.put("downloadFileSize", downloadFileSize);
					} else {
						respJson = getSimpleRespJson(173);
					}
				} else {
					// 获取数据流失败
					respJson = getSimpleRespJson(173);
				}
			} else {
				LogUtil.w(TAG, "downloadFile->invalid responseCode = %d", code);
				respJson = getSimpleRespJson(178);
			}
		} catch (JSONException e) {
			LogUtil.e(TAG, "downloadFile->exception", e);
			respJson = getSimpleRespJson(174);
		} catch (ConnectTimeoutException e) {
			LogUtil.e(TAG, "downloadFile->exception", e);
			respJson = getSimpleRespJson(172);
		} catch (IOException e) {
			LogUtil.e(TAG, "downloadFile->exception", e);
			respJson = getSimpleRespJson(171);
		} finally {
			// Runs on every path and releases the connection, whether or not the body was read.
			request.abort();
		}
		return respJson;
	}


	/**
	 * Sends a POST with the common params and returns the raw body on 200. Any other status or any
	 * exception gives null.
	 */
	public byte[] sendRequestForBinary(String url, List<NameValuePair> pairs) {
		byte[] data = null;
		HttpPost httpPost = getHttpPost(url, pairs);
		try {
			HttpResponse response = sendRequestForResponse(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				data = EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "downloadFile->exception", e);
		} finally {
			httpPost.abort();
		}
		return data;
	}

	/**
	 * 封装向server服务器端发起请求操作，完成http请求和respJson基本校验工作。
	 * 该方法会返回所有的respJson错误码。<b>返回的respJson为JSONObject实例，绝对不可能为null</b>
	 *
	 * @param ucRequest http请求实例
	 * @return 请求respJson-总是一个可用的非null的JSONObject实例
	 */
	public JSONObject sendCommonRequest(UCRequest ucRequest) {
		// The HttpUriRequest overload has already mapped null, network and transport failures to
		// local codes, so only the server codes 10100 and 10101 are reworked below.
		JSONObject respJson = sendCommonRequest(ucRequest.getHttpRequest());

		int errorCode = respJson.optInt("code");
		// A no-permission reply to a request that carried no session_id is rewritten to the
		// session-timeout code, so it enters the re-login path below.
		if (errorCode == 10100
				&& !ucRequest.containsParam("session_id")) {
			//如果当前请求要求session检测，但未带入session，服务端则统一返回为无权限，本地修改为会话超时便于用户处理
			try {
				respJson.put("code", 10101);
				LogUtil.i(TAG, "sendCommonRequest->not found session_id param, return session timeout 10101");
			} catch (JSONException e) {
				LogUtil.w(TAG, "sendCommonRequest->exception, %s", e.getMessage());
			}
		}

		// Read again because the block above may have changed it.
		errorCode = respJson.optInt("code");
		if (errorCode == 10101) {
			LogUtil.i(TAG, "sendCommonRequest->errorCode=" + errorCode);
			// Logout requests are excluded, so logging out never triggers an automatic re-login.
			if(!ucRequest.getUrl().contains("/user/logout")){
				//session超时后，后台尝试再次重新登录
				boolean isReLogin = UserMgr.getInstance().processSessionTimeout(MyApplication.getInstance().getContext());
				// The request is resent only when UserMgr reports a successful re-login; otherwise
				// the 10101 reply is returned as it is.
				if (isReLogin) {
					//session 重新登录后，尝试最多5次重发
					if (ucRequest.getResendTimes() < 5) {
						//取消超时后，该请求继续
						ucRequest.increatResendTimes();
						// The old session parameter is dropped before resending through this same
						// method, so a fresh 10101 repeats the cycle. For example, at counter 4
						// the counter goes to 5 and the request is resent; a further timeout then
						// only logs and returns.
						ucRequest.clearSessionParam();
						return sendCommonRequest(ucRequest);
					} else {
						LogUtil.i(TAG, "sendCommonRequest->request resend times over 5, %s", ucRequest);
					}
				}
			}
		}
		return respJson;
	}

	/**
	 * @param request Http请求实例
	 * @return 请求respJson
	 */
	public JSONObject sendCommonRequest(HttpUriRequest request) {
		JSONObject respJson;
		// Callers pass the result of getHttpPost or getHttpGet directly, and those return null on
		// a bad URI or body; this case gets 101.
		if (request == null) {
			//请求不合法
			LogUtil.e(TAG, "sendCommonRequest->request is null");
			respJson = getSimpleRespJson(101);
			return respJson;
		}

		// cmd进行网络请求时判断是否有网络
		if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getContext())) {
			// Checked before the client is touched, so an offline device gets 170 at once.
			LogUtil.w(TAG, "sendCommonRequest->network not available");
			respJson = getSimpleRespJson(170);
			return respJson;
		}
		//若请求未带"common_request_time"头，则设置当前时间为请求时间
		if(!request.containsHeader("common_request_time")) {
			// Set only when absent, so a request that is sent again keeps its first timestamp,
			// which canRetry measures against.
			request.setHeader("common_request_time", String.valueOf(System.currentTimeMillis()));
		}
		// Both timeout types extend IOException; their catches come first so they map to 172
		// instead of 171.
		try {
			HttpResponse response = sendRequestForResponse(request);
			// parseResponse catches JSON errors on 200 bodies itself, so a JSONException here can
			// only come from adding uc_cluster_url.
			respJson = parseResponse(response);
		} catch (JSONException e) {
			//respJson数据格式非法
			LogUtil.e(TAG, "sendCommonRequest->json exception", e);
			respJson = getSimpleRespJson(174);
		} catch (SocketTimeoutException e) {
			//网络超时
			LogUtil.e(TAG, "sendCommonRequest->socket timeout exception", e);
			respJson = getSimpleRespJson(172);
		} catch (ConnectTimeoutException e) {
			//连接超时
			LogUtil.e(TAG, "sendCommonRequest->conn timeout exception", e);
			respJson = getSimpleRespJson(172);
		} catch (IOException e) {
			//网络未连接，服务无响应
			LogUtil.e(TAG, "sendCommonRequest->io exception", e);
			respJson = getSimpleRespJson(171);
		} finally {
			// The body has already been read by parseResponse, so aborting only frees the
			// connection.
			request.abort();
		}
		return respJson;
	}

	/***
	 * 判断网络请求是否可以重发。规则为：网络请求打时间并且距离现在在20s内就可以直接重发
	 */
	private static boolean canRetry(HttpUriRequest request) {
		// Returns true only when the header holds a positive time from the last 20 s. Example:
		// stamped 10,000 ms ago gives true; 25,000 ms gives false. A missing, unparsable or future
		// stamp gives false.
		Header timeHeader = request.getFirstHeader("common_request_time");
		if(timeHeader == null) {
			return false;
		}
		long requestTime = StringUtil.parseStringToLong(timeHeader.getValue(), 0L);
		if(requestTime <= 0L) {
			return false;
		}
		long elapseTime = System.currentTimeMillis() - requestTime;
		return (elapseTime > 0) && (elapseTime <= 20 * 1000);
	}

	public void saveLoginCookies() {

		// Reads the shared client's cookie store, so it reflects whatever the last login reply set
		// on this client.
		List<Cookie> cookies = getHttpClient().getCookieStore().getCookies();
		if(!cookies.isEmpty()) {
			StringBuilder cookieValue = new StringBuilder();
			int size = cookies.size();
			for (int i = 0; i < size; i++) {
				LogUtil.d(TAG, "cookieParamName=%s", cookies.get(i).getName());
				// For example, cookies JSESSIONID=abc and lang=en become "JSESSIONID=abc;lang=en",
				// with no separator after the last one.
				cookieValue.append(cookies.get(i).getName()).append("=").append(cookies.get(i).getValue());
				if (i != size - 1) {
					cookieValue.append(";");
				}
			}
			LogUtil.d(TAG, "login cookie saved, count=%d", size);
			// getHttpPost and getHttpGet copy this value into the Cookie header. An empty store
			// leaves any earlier value in place.
			MyApplication.getInstance().getGlobalParams().put("global_session_cookie", cookieValue.toString());
		} else {
			LogUtil.w(TAG, "saveLoginCookie->param of cookies is null");
		}
	}

	/**
	 * 通过post方式上传文件
	 * @param uploadUrl 上传路径
	 * @param list 参数集合
	 * @param uploadFile 要上次的文件
	 * @param handler 上传进度信息的回调
	 * @return 服务器返回的结果信息
	 */
	public JSONObject sendFileRequest(String uploadUrl, List<NameValuePair> list, File uploadFile, final JobHandler handler) {
		HttpURLConnection conn = null; //连接对象
		OutputStream out = null; //输出流
		// A fresh random boundary for each call. The Content-Type header and every part delimiter
		// below must use this same value.
		final String BOUNDARY = UUID.randomUUID().toString(); //边界标识
		final String PREFIX = "--";
		final String LINE_END = "\r\n";
		// Only the read timeout is set on the connection; the connect timeout is left at its
		// default.
		final int TIME_OUT = 5 * 1000; //超时时间
		final String CHARSET = "UTF-8"; //编码
		JSONObject result;

		LogUtil.d(TAG, "BOUNDARY====" + BOUNDARY);

		//创建上传请求的参数信息
		Map<String, Object> uploadInfoMap = new HashMap<>();
		// The "req" part carries this map serialized by JSONUtil, so it holds only user_id.
		uploadInfoMap.put("user_id", (long)MyApplication.getInstance().getLoginUserId());
		String uploadRequesrtInfo = JSONUtil.map2Json(uploadInfoMap);

		// Here the raw session id is the cookie value, not the cookie string saved by
		// saveLoginCookies.
		String cookie = MyApplication.getInstance().getLoginSessionID();
		LogUtil.d(TAG, "->setCookie上传给服务端的cookie");
		try {
			URL url = new URL(uploadUrl);
			// Opening does not connect yet, so the request properties below can still be set.
			conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			conn.setReadTimeout(TIME_OUT);
			conn.setDoInput(true); //允许输入流
			conn.setDoOutput(true); //允许输出流
			conn.setUseCaches(false); //不允许使用缓存
			conn.setRequestMethod("POST"); //请求方式
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
			conn.setRequestProperty("cookie", cookie);
		} catch (MalformedURLException e) {
			LogUtil.w(TAG, "sendFileRequest->create URL instance error, the pattern of url(%s) not valid!", uploadUrl);
			// Every setup failure maps to 176 before any bytes are sent.
			return getSimpleRespJson(176);
		} catch (ProtocolException e) {
			LogUtil.w(TAG, "sendFileRequest->set Request Method error", e);
			return getSimpleRespJson(176);
		} catch (IOException e) {
			LogUtil.w(TAG, "sendFileRequest->openConnection error", e);
			return getSimpleRespJson(176);
		}

		//wap网络下设置代理
		Properties properties;
		String proxyHost, proxyPost;
		int netType = DeviceUtil.checkApn(MyApplication.getInstance().getContext());
		// System properties are process-wide, so when checkApn returns NET_CMWAP or NET_CTWAP these
		// proxy settings apply to every URL connection in the process and stay in place after this call.
		if (netType == DeviceUtil.NET_CMWAP || netType == DeviceUtil.NET_CTWAP) {
			LogUtil.d(TAG, "uploadLog->上传时网络类型为wap，进行设置代理。apnType="+netType);
			properties = System.getProperties();
			proxyHost = Proxy.getHost(MyApplication.getInstance().getContext());
			if (VerifyUtil.isNotNull(proxyHost)) {
				properties.setProperty("http.proxyHost", proxyHost);
				proxyPost = String.valueOf(Proxy.getPort(MyApplication.getInstance().getContext()));
				properties.setProperty("http.proxyPort", proxyPost);
			}
		}

		//请求参数部分
		StringBuilder sb = new StringBuilder();
		// Each part starts with "--" plus the boundary, then its headers, then an empty line, then
		// the content and a CRLF.
		sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
		sb.append("Content-Disposition: form-data; name=\"req\"").append(LINE_END);
		sb.append("Content-Type: text/plain; charset=" + CHARSET).append(LINE_END);
		sb.append("Content-Transfer-Encoding: 8bit").append(LINE_END);
		sb.append(LINE_END);
		sb.append(uploadRequesrtInfo);
		sb.append(LINE_END);

		try {
			// 输出请求数据
			out = conn.getOutputStream();
			// Getting the output stream above starts the request, so all headers and the proxy
			// setting must already be in place.
			DataOutputStream dos = new DataOutputStream(out);
			dos.write(sb.toString().getBytes());

			// Without a file, only the "req" part and the closing delimiter are sent.
			if (uploadFile != null) {
				//读取本地文件数据，输出到输出流中
				StringBuilder filePartHeader = new StringBuilder();
				filePartHeader.append(PREFIX).append(BOUNDARY).append(LINE_END); //首先输出的为消息头
				//向当前消息头信息中添加消息数据提取方式的描述
				filePartHeader.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(uploadFile.getName())
						.append("\"").append(LINE_END);
				//向当面消息头信息中添加消息数据类型的描述
				filePartHeader.append("Content-Type: application/octet-stream; charset=" + CHARSET).append(LINE_END);
				filePartHeader.append(LINE_END);//结束消息头

				dos.write(filePartHeader.toString().getBytes());
				dos.flush();

				//提取文件中的内容
				InputStream in = new FileInputStream(uploadFile);
				// The file is streamed in 1 KB chunks, so it is never held in memory whole.
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
				}
				in.close();

				// The CRLF ends the file data before the next delimiter.
				dos.write(LINE_END.getBytes());

			}
			//消息体结束
			dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes()); //消息结束标识
			dos.flush();
			dos.close();

			// 从服务器获得回应的内容
			int responseCode = conn.getResponseCode();
			String headerFieldsInfo = conn.getHeaderFields().toString();
			LogUtil.d(TAG, "ResponseCode====" + responseCode + headerFieldsInfo);
			// Only a 200 body is read and parsed; any other status returns 178 without reading the
			// body.
			if (responseCode == 200) {
				StringBuffer responseText = new StringBuffer();
				String line = null;
				//将返回的输入流转换成字符串
				InputStream inputStream = conn.getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

				// Lines are joined back with "\n", which the JSON parser treats as whitespace.
				while ((line = bufferedReader.readLine()) != null) {
					responseText.append(line);
					responseText.append("\n");
				}
				bufferedReader.close();
				String response = responseText.toString();
				String responseMsg = conn.getResponseMessage();
				LogUtil.d(TAG, "upload response=%s, json = %s", responseMsg, response);
				// A body that is not a JSON object throws JSONException and gives 174.
				result = NBSJSONObjectInstrumentation.init(response);
			} else {
				String responseMsg = conn.getResponseMessage();
				LogUtil.d(TAG, "upload log error. msg=%s", responseMsg);
				result = getSimpleRespJson(178);
			}
		} catch (JSONException e) {
			LogUtil.e(TAG, "sendFileRequest->exception", e);
			result = getSimpleRespJson(174);
		} catch (FileNotFoundException e) {
			// Caught before IOException so that a missing upload file maps to 103 and not 171.
			LogUtil.w(TAG, "sendFileRequest->upload file not found, file path:%s", uploadFile.getAbsolutePath());
			e.printStackTrace();
			return getSimpleRespJson(103);
		} catch (UnsupportedEncodingException e) {
			LogUtil.w(TAG, "sendFileRequest->create InputStreamReader error, unsupported encoding: %s", CHARSET);
			return getSimpleRespJson(176);
		} catch (IOException e) {
			// Failures while writing the body, reading the status or reading the reply all map to
			// 171.
			LogUtil.w(TAG, "sendFileRequest->file read/write error, io exception", e);
			return getSimpleRespJson(171);
		}
		return result;
	}

	/**
	 * Appends without checking for existing entries, so a list that already holds session_id gets
	 * a second one. user_id is added only for a positive id, and session_id only when it is
	 * non-empty.
	 */
	protected void setCommonParams(List<NameValuePair> paramsList) {
		UserInfo userInfo = MyApplication.getInstance().getUser();
		if (userInfo != null && userInfo.userID > 0) {
			paramsList.add(new BasicNameValuePair("user_id", String.valueOf(userInfo.userID)));
		}

		String jsessionId = MyApplication.getInstance().getLoginSessionID();
		if (!TextUtils.isEmpty(jsessionId)) {
			paramsList.add(new BasicNameValuePair("session_id", String.valueOf(jsessionId)));
		}
	}

	/**
	 * The JSON body form uses camelCase keys, and put replaces any value the caller already set.
	 */
	private void setCommonParams(JSONObject param) throws JSONException{
		UserInfo userInfo = MyApplication.getInstance().getUser();
		if (userInfo != null && userInfo.userID > 0) {
			param.put("userId", userInfo.userID);
		}

		String jsessionId = MyApplication.getInstance().getLoginSessionID();
		if (!TextUtils.isEmpty(jsessionId)) {
			param.put("sessionId", jsessionId);
		}
	}

	/**
	 * Returns null when the URI is invalid. A null list becomes a new one, and a list that is
	 * passed in is changed by setCommonParams.
	 */
	public HttpPost getHttpPost(String uri, List<NameValuePair> list) {
		HttpPost httpPost = null;
		if(list == null) {
			list = new ArrayList<>();
		}
		setCommonParams(list);

		LogUtil.i(TAG, "getHttpPost->Requirement: %s", uri);
		// Each parameter is logged except those whose names isPrivateInfomation flags.
		for (NameValuePair pair : list) {
			//不输出安全隐私信息
			if (isPrivateInfomation(pair.getName())) {
				continue;
			}
			LogUtil.i(TAG, "%s, %s", pair.getName(), pair.getValue());
		}
		try {
			// The form body is URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
			httpPost = new HttpPost(uri);
			httpPost.setEntity(entity);
			// This is the string saved by saveLoginCookies.
			String cookie = MyApplication.getInstance().getGlobalParams().getAsString("global_session_cookie");
			if(!TextUtils.isEmpty(cookie)) {
				httpPost.setHeader("Cookie", cookie);
			}
		} catch (UnsupportedEncodingException e) {
			// 参数编码异常？不认为这段代码有可能会出现这个错误
			LogUtil.e(TAG, "getHttpPost->param of charset invalid.");
		} catch (IllegalArgumentException e) {
			//uri格式非法
			LogUtil.e(TAG, "getHttpPost->url invalid,create HttpPost object failure.", e);
		}
		return httpPost;
	}

	/**
	 * Returns null if adding the common fields, building the entity or parsing the URI fails.
	 */
	public HttpPost getHttpPost(String uri, JSONObject param) {
		HttpPost httpPost = null;
		if(param == null) {
			param = new JSONObject();
		}

		try {
			setCommonParams(param);
			String jsonStr = param instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(param) : param.toString();
			LogUtil.i(TAG, "getHttpPost->Requirement: %s", uri);
			LogUtil.i(TAG, "%s\n", jsonStr);
			StringEntity entity = new StringEntity(jsonStr, "UTF-8");
			httpPost = new HttpPost(uri);
			httpPost.setEntity(entity);
			String cookie = MyApplication.getInstance().getGlobalParams().getAsString("global_session_cookie");
			if(!TextUtils.isEmpty(cookie)) {
				httpPost.setHeader("Cookie", cookie);
			}
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			// 参数编码异常？不认为这段代码有可能会出现这个错误
			LogUtil.e(TAG, "getHttpPost->param of charset invalid.");
		} catch (JSONException e) {
			LogUtil.e(TAG, "getHttpPost->put param json exception", e);
		} catch (IllegalArgumentException e) {
			//uri格式非法
			LogUtil.e(TAG, "getHttpPost->url invalid,create HttpPost object failure.", e);
		}
		return httpPost;
	}

	public HttpGet getHttpGet(String uri, List<NameValuePair> list){
		HttpGet httpGet = null;
		if (list == null) {
			list = new ArrayList<>();
		}
		setCommonParams(list);
		StringBuilder url = new StringBuilder(uri);
		url.append('?');

		LogUtil.i(TAG, "getHttpGet->request url = %s", uri);
		for (NameValuePair pair : list) {
			url.append(encodeQueryPart(pair.getName()));
			url.append("=");
			url.append(encodeQueryPart(pair.getValue()));
			url.append('&');
			//不输出安全隐私信息
			if (isPrivateInfomation(pair.getName())) {
				continue;
			}
			LogUtil.i(TAG, "param key = %s, value = %s", pair.getName(), pair.getValue());
		}
		String str_url = url.toString();
		try {
			httpGet = new HttpGet(str_url);
			String cookie = MyApplication.getInstance().getGlobalParams().getAsString("global_session_cookie");
			if(!TextUtils.isEmpty(cookie)) {
				httpGet.setHeader("Cookie", cookie);
			}
		} catch (IllegalArgumentException e) {
			LogUtil.e(TAG, "getHttpGet->url invalid", e);
		}
		return httpGet;
	}

	/**
	 * Form-encodes as UTF-8, so a space becomes '+' and '&' becomes "%26". null is returned
	 * unchanged, and the raw string is used if the charset is rejected.
	 */
	private static String encodeQueryPart(String s) {
		if (s == null) {
			return s;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Builds {"code": code}. It returns null only if put throws.
	 */
	private JSONObject getSimpleRespJson(int code){
		JSONObject respJson;
		try {
			respJson = new JSONObject().put("code", code);
		} catch (JSONException e) {
			//绝对不会出现此异常
			LogUtil.e(TAG, "getSimpleRespJson->unthinkable exception!!!!");
			respJson = null;
		}
		return respJson;
	}

	/**
	 * 200 bodies are parsed as JSON, 301 and 302 carry their target URL, any other status becomes
	 * 178, and a missing response becomes 171.
	 */
	private JSONObject parseResponse(HttpResponse response) throws JSONException {
		//此处针对不同错误code解决方案不同
		JSONObject respJson;
		if (response != null) {
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {//success
				String content = null;
				try {
					// Reads the whole entity as UTF-8. Any failure other than bad JSON, such as a
					// read error, gives 173.
					content = EntityUtils.toString(response.getEntity(), "UTF-8");
					respJson = NBSJSONObjectInstrumentation.init(content);
				} catch (JSONException e) {
					LogUtil.e(TAG, "parseResponse->json exception, content = %s", content);
					respJson = getSimpleRespJson(174);
				} catch (Exception e) {
					LogUtil.e(TAG, "parseResponse->exception", e);
					respJson = getSimpleRespJson(173);
				}
			} else if (code == 302 || code == 301) {//redirect cluster
				//返回重定向后的集群地址
				respJson = getSimpleRespJson(code);
				// Redirects arrive here because createHttpClient turns off redirect handling. The
				// Location value is stored under uc_cluster_url next to code 301 or 302.
				String clusterUrl = getResponseHeader(response, "Location");
				if (!TextUtils.isEmpty(clusterUrl)) {
					respJson.put("uc_cluster_url", clusterUrl);
				}
			} else {//unknown error
				LogUtil.i(TAG, "parseResponse->error response code = %d", code);
				respJson = getSimpleRespJson(178);
			}
		} else {//没有response，服务端未回复-服务器停机之类的
			LogUtil.w(TAG, "parseResponse->response null");
			respJson = getSimpleRespJson(171);
		}
		// optString yields "" when the reply has no request_id.
		String requestId = respJson.optString("request_id");

		String json;
		if (!(respJson instanceof JSONObject)) {
			json = respJson.toString();
		} else {
			json = NBSJSONObjectInstrumentation.toString(respJson);
		}
		// Only the first 10000 characters are logged.
		String printJson = StringUtil.subString(json, 0, 10000);
		LogUtil.i(TAG, "parseResponse->respJson = %s, requestId = %s", printJson, requestId);
		return respJson;
	}

	public HttpResponse sendRequestForResponse(HttpUriRequest request) throws SocketException, IOException {
		// Turns off Expect: 100-continue on the shared client's params on every send, as
		// createHttpClient also does.
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(),false);
		DefaultHttpClient client = getHttpClient();

		HttpResponse response;
		// DefaultHttpClient implements HttpClient, so sending goes through the instrumentation
		// wrapper's execute.
		if (!(client instanceof HttpClient)) {
			response = client.execute(request);
		} else {
			response = NBSInstrumentation.execute((HttpClient)client, request);
		}
		// Stays 0 when execute returned no response.
		int code = 0;
		if (response != null) {
			code = response.getStatusLine().getStatusCode();
		}
		// No branch changes the result: the response is returned for every status, and callers
		// check the code themselves.
		switch (code) {
			case 200: //正常
				break;
			case 305://请求的文档需要一个指定的代理进行访问，该响应中给出代理服务器的位置
				LogUtil.i(TAG, "sendRequestForResponse->network need proxy");
				break;
			// Registers credentials for the platform's default proxy host and port and sets that
			// proxy as the default route of the shared client. This affects all later requests,
			// and the current 407 reply is still returned without a resend.
			case 407: //客户端还需进行认证，代理服务器可设置用户密码等信息
				// 客户端用户密码设置
				LogUtil.i(TAG, "sendRequestForResponse->proxy need authentication");
				CredentialsProvider credsProvider = new BasicCredentialsProvider();
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				credsProvider.setCredentials(new AuthScope(proxyHost, proxyPort),
						new UsernamePasswordCredentials("username", "password"));
				getHttpClient().setCredentialsProvider(credsProvider);
				//http是代理服务器的Schema
				HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");
				getHttpClient().getParams().setParameter("http.route.default-proxy", proxy);
				break;
		}
		LogUtil.d(TAG, "sendRequestForResponse->errorcode==" + code);
		return response;
	}

	/**
	 * Returns the first value of the named header, or null when the header is missing.
	 */
	public static String getResponseHeader(HttpResponse response, String name) {
		Header[] hs = response.getHeaders(name);
		String value = null;
		if (hs.length > 0) {
			value = hs[0].getValue();
		}
		return value;
	}

	public static int getResponseHeaderInt(HttpResponse resp, String headerName) {
		Header header = resp.getFirstHeader(headerName);
		// A missing header gives 0; parsing a present value is left to StringUtil.
		return header == null ? 0 : StringUtil.parseStringToInt(header.getValue());
	}

	public static long getResponseHeaderLong(HttpResponse resp, String headerName) {
		Header header = resp.getFirstHeader(headerName);
		return header == null ? 0 : StringUtil.parseStringToLong(header.getValue(), 0);
	}

	/**
	 * A case-sensitive substring match: "session_id" and "new_password" match, but "Password" does
	 * not.
	 */
	private static boolean isPrivateInfomation(String param) {
		if (param == null)
			return false;
		if (param.contains("password") || param.contains("session"))
			return true;
		return false;
	}

	/**
	 * Called on every send; after the first call it returns the same instance.
	 */
	public DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = createHttpClient();
			httpClient.setHttpRequestRetryHandler(retryHandler);
			LogUtil.d(TAG, "getHttpClient->create a new HttpClient instance");
		}
		return httpClient;
	}

	/**
	 * On the two WAP network types, requests are routed through the platform default proxy when a
	 * host is set; on every other type the default route is cleared.
	 */
	private void setHttpProxy(HttpClient client) {
		HttpParams params = client.getParams(); //The base interface for parameter collections.
		int netType = DeviceUtil.checkApn(MyApplication.getInstance().getContext());
		LogUtil.d(TAG, "setHttpProxy->netType==" + netType);
		if (netType == DeviceUtil.NET_CMWAP || netType == DeviceUtil.NET_CTWAP) {
			LogUtil.d(TAG, "setHttpProxy->Network type is wap，set proxy for network。apnType="+netType);
			String proxyHost = Proxy.getDefaultHost(); //获取设置的默认代理主机
			if (VerifyUtil.isNotNull(proxyHost)) //检查输入字符串是否为null或空字符
				params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, Proxy.getDefaultPort()));
		} else {
			params.setParameter("http.route.default-proxy", null);
		}
	}

	/**
	 * The https scheme uses SSLSocketFactoryEx with browser-compatible hostname checks, and any
	 * failure while building it falls back to the library's default SSL factory.
	 */
	private DefaultHttpClient createHttpClient() {
		SSLSocketFactory sf;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			LogUtil.w(TAG, "createHttpClient->exception throwed, will use default SSLSocketFactory");
			sf = SSLSocketFactory.getSocketFactory();
		}

		HttpParams params = new BasicHttpParams();
		// Redirects are not followed, so 301 and 302 reach parseResponse with their Location
		// header.
		params.setParameter("http.protocol.handle-redirects",false);//设置302不重定向，涉及到集群重定向问题

		HttpProtocolParams.setUserAgent(params,//参数
				"Mozilla/5.0(Linux;U;Android 4.1;en-us;Nexus One Build/FRG83) AppleWebKit/533.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");//ua（用户代理）

		// 1.设置连接超时和请求超时时间
		ConnManagerParams.setTimeout(params, 2000); //设置从连接池获取连接的超时时间
		HttpConnectionParams.setConnectionTimeout(params, 20000); //设置连接超时。

		HttpConnectionParams.setSoTimeout(params, 30000); //设置读取数据超时。
		// With 5 connections per route, a sixth concurrent request to one host waits up to 2 s for
		// a free connection. If none frees up it fails with ConnectionPoolTimeoutException, a
		// ConnectTimeoutException subclass that sendCommonRequest maps to 172.
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(5)); //设置每个HOST的最大连接数
		ConnManagerParams.setMaxTotalConnections(params, 10); //设置总连接数
		HttpProtocolParams.setUseExpectContinue(params, false); //不使用expect-continue

		// Pooled connections are reused without a stale check. A dead one shows up as an
		// IOException, which the retry handler accepts.
		HttpConnectionParams.setStaleCheckingEnabled(params, false); //关闭stale check
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);//设置http协议版本
		HttpProtocolParams.setContentCharset(params, "UTF-8");//设置contentCharset
		HttpConnectionParams.setTcpNoDelay(params, true);//禁用Nagle算法
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// 注册http和https协议
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sf, 443));

		// 线程安全的连接管理器
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		// The thread-safe manager lets the singleton client serve requests from several threads.
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * Sockets come from its own TLS context, set up with the platform's default trust managers.
	 * Layered sockets are checked against the hostname verifier set by createHttpClient.
	 */
	public static class SSLSocketFactoryEx extends SSLSocketFactory {
		/**
		 * Initialized after super(truststore) and before the constructor body; its
		 * NoSuchAlgorithmException is covered by the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException,
				KeyManagementException,
				KeyStoreException,
				UnrecoverableKeyException {
			super(truststore);
			// 使用系统默认的证书校验
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			tmf.init((KeyStore) null);
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException,
				UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// verify throws an IOException on a hostname mismatch, so the socket is never returned
			// in that case.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket; connecting and the handshake happen later in the
			// connection layer.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
