/*
 * Calls one remote endpoint, named by the get_yun_token_url resource, to fetch a token, look up a
 * preview URL, save a file and upload a file as multipart. It also opens a browser on the
 * get_yun_code_url resource for authorization. Every request carries a state value from
 * buildStateParams: a JSON object with timestamp, user id, nonce, action fields and an MD5 sign,
 * Base64-encoded. The two getters return a string and yield "" on most failures. Save and upload
 * report through the YunOperatorListener passed to the constructor. Each call blocks the calling
 * thread and reads only the first line of the response.
 */
package com.rennorex.ecloud.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.Encript;
import com.rennorex.ecloud.R;
import com.rennorex.utils.ActivityToActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于调用对接系统API的操作的Util类
 */
@NBSInstrumented
public class YunOperatorUtil {
    /**
     * Receives the outcome of saveFileToCloud and upLoadFileToYun; it is dereferenced without a
     * null check, so it must be non-null before either runs.
     */
    private YunOperatorListener listener;
    /**
     * Used only by yunOauth, to reach the app's SharedPreferences and resources.
     */
    private ECloudApp          app;
    /**
     * 获取对接系统的token
     */
    public static final int    GET_YUN_TOKEN     = 0;
    /**
     * 对接系统的授权
     */
    public static final int    YUN_OAUTH         = 1;
    /**
     * 上传文件到对接系统
     */
    public static final int    UPLOAD_YUN_FILE   = 2;

    /**
     * 获取预览地址
     */
    public static final int    GET_PREVIEW_URL   = 3;

    /**
     * 保存对接系统返回的文件到对接系统
     */
    public static final int    SAVE_CLOUD_FILE   = 4;

    private int                order             = -1;

    private String             code              = "";

    private Context            mContext;

    /**
     * Success maps carry "_id", "file_name" and "file_id", and "state" for an unfinished save;
     * onOperatorFail receives UPLOAD_YUN_FILE or SAVE_CLOUD_FILE so one listener can tell the
     * calls apart.
     */
    public interface YunOperatorListener {
        void onOperatorSuccess(Map<String, String> data);

        void onOperatorFail(int order);

    }

    /**
     * Caches the application singleton; no network work happens until a method is called.
     */
    public YunOperatorUtil(YunOperatorListener listener) {
        this.listener = listener;
        this.app = ECloudApp.getInstance();
    }

    /**
     * 获取对接系统token
     * @param url
     * @return
     */
    public String getYunToken(Context context, String url) {

        // Stays "" unless the reply is 200 and its first line is JSON with a "token" field; IO and
        // JSON errors are printed and also end in "".
        String token = "";
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            // Passing null is allowed only here, because the GET_YUN_TOKEN branch never reads the
            // map.
            String params = buildStateParams(GET_YUN_TOKEN, null);
            // The signed state travels in the query string; nothing is written to the POST body.
            String myurl = context.getResources().getString(R.string.get_yun_token_url) + "?" + params;
            URL msgUrl = new URL(myurl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(msgUrl.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST"); //HttpUrl_connection maybe redirect and lose postbody. With method Post(default is get).
            conn.setRequestProperty("Accept", "*"); //Accept:*/* is optional
            conn.setRequestProperty("Charset", "UTF-8");

            // http.keepAlive is a JVM-wide system property, so this affects every later
            // HttpURLConnection in the process, not just this one.
            System.setProperty("http.keepAlive", "false");
            conn.connect();
            String res = "";
            // Any other status leaves res as "", so the parse below is skipped.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                InputStreamReader readerInput = new InputStreamReader(is);
                // Only the first line is kept, so a reply spread over several lines reaches the
                // parser cut short and fails.
                res = new BufferedReader(readerInput).readLine(); //获得
            }
            if (!TextUtils.isEmpty(res)) {
                JSONObject obj = NBSJSONObjectInstrumentation.init(res);
                // getString throws JSONException when "token" is absent; the catch below leaves
                // token as "".
                token = obj.getString("token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both references are null-checked because an exception before connect or before a 200
            // reply leaves them unset.
            try {
                if (is != null) {
                    is.close(); //close the inputstream
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return token;

    }

    /**
     * 获取预览地址
     * @param context
     * @param fileID
     * @return
     */
    public String getPreviewYunUrl(Context context, long fileID) {
        // Ends as "" on a non-200 status or a non-zero errcode.
        String fileurl = "";
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            Map<String, String> data = new HashMap<String, String>();
            // The id is sent as a decimal string and parsed back to long in buildStateParams, e.g.
            // 42 becomes "42" and then 42 again.
            data.put("file_id", fileID + "");
            String params = buildStateParams(GET_PREVIEW_URL, data);
            String myurl = context.getResources().getString(R.string.get_yun_token_url) + "?" + params;
            URL msgUrl = new URL(myurl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(msgUrl.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST"); //HttpUrl_connection maybe redirect and lose postbody. With method Post(default is get).
            conn.setRequestProperty("Accept", "*"); //Accept:*/* is optional
            conn.setRequestProperty("Charset", "UTF-8");

            System.setProperty("http.keepAlive", "false");
            conn.connect();
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                InputStreamReader readerinput = new InputStreamReader(is);
                // 解析失败时返回原始响应内容
                fileurl = new BufferedReader(readerinput).readLine();
                JSONObject obj = NBSJSONObjectInstrumentation.init(fileurl);
                // A reply without "errcode" throws JSONException here, before fileurl is
                // overwritten.
                int errcode = obj.getInt("errcode");
                if (errcode == 0) {// 成功
                    fileurl = obj.getString("url");
                }
                else {
                    // The class name and errmsg are joined with no separator, e.g. "denied" is
                    // logged as "YunOperatorUtildenied".
                    DBLog.writeLoseMesage("YunOperatorUtil" + obj.getString("errmsg"));
                    fileurl = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close(); //close the inputstream
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileurl;

    }

    /**
     * 调用接口保存文件
     * @param map
     */
    public void saveFileToCloud(Context context, Map<String, String> map) {
        // Expects keys "fileurl", "filename" and "id"; a missing key yields null, which ends up as
        // the text "null" in the signed string.
        String fileurl = map.get("fileurl");
        String filename = map.get("filename");
        String _id = map.get("id");
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            Map<String, String> data = new HashMap<String, String>();
            // The "fileurl" entry is sent to the server as the "token" parameter.
            data.put("token", fileurl);
            data.put("filename", filename);
            String params = buildStateParams(SAVE_CLOUD_FILE, data);
            String myurl = context.getResources().getString(R.string.get_yun_token_url) + "?" + params;
            URL msgUrl = new URL(myurl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(msgUrl.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST"); //HttpUrl_connection maybe redirect and lose postbody. With method Post(default is get).
            conn.setRequestProperty("Accept", "*"); //Accept:*/* is optional
            conn.setRequestProperty("Charset", "UTF-8");

            System.setProperty("http.keepAlive", "false");
            conn.connect();
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                InputStreamReader readerinput = new InputStreamReader(is);
                String res = new BufferedReader(readerinput).readLine();
                JSONObject obj = NBSJSONObjectInstrumentation.init(res);
                int errcode = obj.getInt("errcode");
                if (errcode == 0) {// 成功
                    Map<String, String> result = new HashMap<String, String>();
                    String status = obj.getString("status");
                    // Any status other than "finished" is still reported as success, with state
                    // "saving" and an empty file_id, so callers must check those before using the
                    // id; a missing "status" throws and becomes a failure.
                    if (!status.equals("finished")) {
                        result.put("state", "saving");
                        result.put("file_id", "");
                    }
                    else {
                        // 保存并获取到
                        JSONArray fileinfo = obj.getJSONArray("fileinfo");
                        // Only the first entry is used; an empty array makes get(0) throw
                        // JSONException, which is reported as failure.
                        JSONObject fileObj = (JSONObject) fileinfo.get(0);
                        long file_id = fileObj.getLong("file_id");
                        result.put("file_id", file_id + "");
                    }
                    // The caller's id is echoed back so the callback can be matched to its
                    // request.
                    result.put("_id", _id);
                    result.put("file_name", filename);
                    listener.onOperatorSuccess(result);

                }
                else {
                    listener.onOperatorFail(SAVE_CLOUD_FILE);
                }
            }
            else {
                // A non-200 status is reported as a failure without reading the body.
                listener.onOperatorFail(SAVE_CLOUD_FILE);
            }
        } catch (IOException e) {
            // Each error path calls onOperatorFail once and then prints the trace.
            listener.onOperatorFail(SAVE_CLOUD_FILE);
            e.printStackTrace();
        } catch (JSONException e) {
            listener.onOperatorFail(SAVE_CLOUD_FILE);
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close(); //close the inputstream
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用接口上传文件
     * @param context
     * @param map
     */
    public void upLoadFileToYun(Context context, Map<String, String> map) {
        // "attachment" must be a local file path; it becomes the single file part named "f".
        String localurl = map.get("attachment");
        String filename = map.get("filename");
        String _id = map.get("id");
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            // The same BOUNDARY text must appear in the Content-Type header and in every delimiter
            // written below.
            String BOUNDARY = "*******";
            Map<String, String> stateParams = new HashMap<String, String>();
            // "2" is parsed to an int in buildStateParams and becomes part of the signed string.
            stateParams.put("method", "2");
            // For UPLOAD_YUN_FILE buildStateParams returns bare Base64 without the "state=" prefix
            // or URL encoding, because the value goes in a form field, not a query string.
            String state = buildStateParams(UPLOAD_YUN_FILE, stateParams);
            Map<String, String> textmap = new HashMap<String, String>();
            textmap.put("state", state);
            Map<String, String> filemap = new HashMap<String, String>();
            filemap.put("f", localurl);

            // No query string here; the state goes in the multipart body instead.
            String myurl = context.getResources().getString(R.string.get_yun_token_url);
            URL url = new URL(myurl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // The connect timeout is 5 seconds, against 30 seconds in the other calls.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);// 允许提交数据
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod("POST");// 请求方式
            // 设置通用的请求属性
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("User-Agent",
                                    "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                                                    + BOUNDARY);
            // getOutputStream opens the connection itself, so no explicit connect call is needed.
            OutputStream out = conn.getOutputStream();
            DataOutputStream ds = new DataOutputStream(out);
            // 参数
            if (textmap != null) {
                StringBuffer strBuf = new StringBuffer();
                Iterator iter = textmap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String inputName = (String) entry.getKey();
                    String inputValue = (String) entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    // Each part begins with CRLF, "--", the boundary and CRLF; the CRLF before the
                    // first boundary falls in the preamble.
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append(
                            "\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\""
                                  + inputName + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                }
                // getBytes with no argument uses the platform default charset for the headers and
                // the state value.
                ds.write(strBuf.toString().getBytes());
            }
            if (filemap != null) {
                FileInputStream fStream;
                Iterator iter = filemap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String inputName = (String) entry.getKey();
                    String inputValue = (String) entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    // Only the last path segment is sent as the filename, e.g.
                    // "/sdcard/a/report.pdf" is sent as "report.pdf".
                    File file = new File(inputValue);
                    String partFilename = file.getName();
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append(
                            "\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\""
                                  + inputName + "\"; filename=\"" + partFilename + "\"\r\n");
                    strBuf.append("Content-Type:" + "application/octet-stream"
                                  + "\r\n\r\n");
                    ds.write(strBuf.toString().getBytes());
                    // A missing file throws FileNotFoundException, an IOException, which reaches
                    // the failure callback.
                    fStream = new FileInputStream(file);
                    DataInputStream in = new DataInputStream(fStream);
                    int bytes;
                    // The file is streamed in 1024-byte chunks, so it never has to fit in memory
                    // whole.
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        ds.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }
            // The trailing "--" after the boundary marks the end of the multipart body.
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            ds.write(endData);
            ds.flush();
            // The body must be complete and closed before getResponseCode, which sends the request
            // and waits for the reply.
            ds.close();

            String res = "";
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                InputStreamReader readerinput = new InputStreamReader(is);
                res = new BufferedReader(readerinput).readLine();
            }
            else {
                // 空响应随后解析失败，会再次回调失败
                listener.onOperatorFail(UPLOAD_YUN_FILE);
            }
            // Parsing runs whatever the status was, so a non-200 reply leads to a JSONException on
            // "".
            JSONObject obj = NBSJSONObjectInstrumentation.init(res);
            int errcode = obj.getInt("errcode");
            if (errcode == 0) {
                // As in saveFileToCloud, only the first fileinfo entry is used, and an empty array
                // becomes a failure.
                JSONArray fileinfo = obj.getJSONArray("fileinfo");
                JSONObject fileObj = (JSONObject) fileinfo.get(0);
                long file_id = fileObj.getLong("file_id");
                Map<String, String> result = new HashMap<String, String>();
                result.put("_id", _id);
                result.put("file_name", filename);
                result.put("file_id", file_id + "");
                listener.onOperatorSuccess(result);
            }
            else {
                listener.onOperatorFail(UPLOAD_YUN_FILE);
            }
        } catch (IOException e) {
            listener.onOperatorFail(UPLOAD_YUN_FILE);
            e.printStackTrace();
        } catch (JSONException e) {
            listener.onOperatorFail(UPLOAD_YUN_FILE);
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close(); //close the inputstream
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-zero contentLen reads exactly that many bytes. Zero reads until byte 10 (newline) or
     * 101 bytes, since the loop stops once count passes 100. A -1 from read() is cast and stored
     * as 0xFF like any other byte. Decoding uses the platform default charset.
     */
    private String readLine(InputStream is, int contentLen) throws IOException {
        List readTemp = new ArrayList();
        int count = 0;
        if (contentLen != 0) {
            count = 0;
            do {
                int readByte = is.read();
                readTemp.add(Byte.valueOf((byte) readByte));
                count++;
            } while (count < contentLen);
        }
        else {
            do {
                int readByte = is.read();
                readTemp.add(Byte.valueOf((byte) readByte));
                count++;
            } while ((count <= 100) && (((Byte) readTemp.get(count - 1)).byteValue() != 10));
        }
        byte[] bs = new byte[readTemp.size()];

        for (int i = 0; i < readTemp.size(); i++) {
            bs[i] = ((Byte) readTemp.get(i)).byteValue();
        }

        readTemp.clear();
        return new String(bs);
    }

    /**
     * A UUID string has 36 characters; removing its 4 hyphens leaves 32 hex characters, used as
     * the nonce.
     */
    public String getRandomString() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * Gives a 14-digit timestamp in the device's default time zone; the single static instance is
     * shared by every call.
     */
    private static SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Signs with the lowercase MD5 of an "action=...&...&key=secret" string. Its fields are in
     * alphabetical order with key last, and the same values go into the JSON. The JSON is then
     * UTF-8 encoded and Base64-encoded. Returns bare Base64 for UPLOAD_YUN_FILE, "state=" plus the
     * URL-encoded value otherwise, and "" on an encoding or JSON exception. An unknown type gets
     * no action and an empty sign.
     */
    public String buildStateParams(int type, Map<String, String> params) {
        int method;
        String timestamp = "";
        String userid = "";
        String nonceStr = "";
        String sign = "";
        String encoded = "";
        String secret = "YOUR_SIGN_KEY";
        // Requires a logged-in user; getLoginInfo() is dereferenced with no null check.
        userid = ECloudApp.getInstance().getLoginInfo().getUserid() + "";
        Date date = new Date(System.currentTimeMillis());
        timestamp = sdf.format(date);
        nonceStr = getRandomString();
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", timestamp);
            json.put("user_id", userid);
            json.put("nonce_str", nonceStr);
            // The server checks the sign, so a field added to the JSON must also be added to its
            // signed string, keeping alphabetical order and key last.
            switch (type) {
                case GET_YUN_TOKEN:
                    json.put("action", "gettoken");
                    String tokenState = "action=gettoken&nonce_str=" + nonceStr + "&timestamp=" + timestamp + "&user_id=" + userid + "&key=" + secret;
                    sign = Encript.md5(tokenState).toLowerCase();
                    break;
                case YUN_OAUTH:
                    // Every type except GET_YUN_TOKEN reads params, so a null map throws
                    // NullPointerException, which is not caught here.
                    String token = params.get("custom_token");
                    String oauth_token = "action=oauth&backurl=" + "http://callback.example:18080/cloud/callback" + "&custom_token=" + token + "&nonce_str=" + nonceStr +
                                         "&timestamp=" + timestamp + "&user_id=" + userid + "&key=" + secret;
                    json.put("action", "oauth");
                    json.put("backurl", "http://callback.example:18080/cloud/callback");
                    json.put("custom_token", token);
                    sign = Encript.md5(oauth_token).toLowerCase();
                    break;
                case UPLOAD_YUN_FILE:
                    // A non-numeric "method" throws NumberFormatException, which is not caught by
                    // this method.
                    method = Integer.valueOf(params.get("method"));
                    json.put("action", "uploadfile");
                    json.put("method", method);
                    String uploadState = "action=uploadfile&method=" + method + "&nonce_str=" + nonceStr + "&timestamp=" + timestamp + "&user_id=" + userid + "&key=" + secret;
                    sign = Encript.md5(uploadState).toLowerCase();
                    break;
                case GET_PREVIEW_URL:// 获取预览地址
                    // Long.valueOf fails the same way on a missing or non-numeric "file_id".
                    long file_id = Long.valueOf(params.get("file_id"));
                    json.put("action", "preview");
                    json.put("file_id", file_id);
                    String previewState = "action=preview&file_id=" + file_id + "&nonce_str=" + nonceStr + "&timestamp=" + timestamp + "&user_id=" + userid + "&key=" + secret;
                    sign = Encript.md5(previewState).toLowerCase();
                    break;
                case SAVE_CLOUD_FILE:// 保存文件到云端
                    String push_token = params.get("token");
                    String filename = params.get("filename");
                    json.put("action", "saveas");
                    json.put("token", push_token);
                    json.put("filename", filename);
                    // filename and token go into the signed string unencoded, exactly as they are
                    // put in the JSON.
                    String saveTocloud = "action=saveas&filename=" + filename + "&nonce_str=" + nonceStr + "&timestamp=" + timestamp +
                                         "&token=" + push_token + "&user_id=" + userid + "&key=" + secret;
                    sign = Encript.md5(saveTocloud).toLowerCase();
                    break;

            }

            json.put("sign", sign);


            byte[] temp = (json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString()).getBytes("UTF-8");
            // Base64 output can contain '+', '/' and '=', which are URL-encoded for the query
            // string, e.g. '+' becomes "%2B".
            encoded = new String(Base64.encodeBase64(temp), "UTF-8");
            if (type == UPLOAD_YUN_FILE) {
                return encoded;
            }
            return "state=" + URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void yunOauth(Context context) {
        // Mode 0 is MODE_PRIVATE; the preferences file is named by the packagename resource, and a
        // missing "token" falls back to "".
        SharedPreferences shared = app.getSharedPreferences(app.getResources().getString(R.string.packagename), 0);
        String token = shared.getString("token", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("custom_token", token);
        String params = buildStateParams(YUN_OAUTH, map);
        String news_url = context.getResources().getString(R.string.get_yun_code_url) + "?" + params;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        ActivityToActivity.toBrowser((Activity) context, news_url);

    }

}
