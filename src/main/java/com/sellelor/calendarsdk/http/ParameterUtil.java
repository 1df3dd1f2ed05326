/*
 * Turns request parameter lists into strings. format builds a URL-encoded query string for
 * sending. getParamsStr builds unencoded strings that leave out any pair whose name contains
 * "password". The contains overloads test whether a key is present in a pair list or a JSON
 * object. Every method is static and keeps no state, and the private constructor stops the class
 * from being instantiated.
 */
package com.sellelor.calendarsdk.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

@NBSInstrumented
public class ParameterUtil {
    private static final String TAG = ParameterUtil.class.getSimpleName();
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private ParameterUtil() {
        
    }
    /**
     * name=value&name=value... 形式
     * @param parameters
     * @param charset 默认utf-8
     * @return
     */
    @SuppressWarnings("deprecation")
    public static String format(final Iterable<? extends NameValuePair> parameters, String charset) {
        // The separator goes before every pair except the first, decided by whether anything has
        // been appended yet. For example, pairs (a,1),(b,null) give "a=1&b".
        final StringBuilder sbResult = new StringBuilder();
        for (final NameValuePair pair : parameters) {
            final String encodedName = encodeFormFields(pair.getName(), charset);
            final String encodedValue = encodeFormFields(pair.getValue(), charset);
            if (sbResult.length() > 0) {
                sbResult.append(PARAMETER_SEPARATOR);
            }
            sbResult.append(encodedName);
            // A null value leaves the bare name with no '=', so a missing value is sent
            // differently from an empty one, which gives "name=".
            if (encodedValue != null) {
                sbResult.append(NAME_VALUE_SEPARATOR);
                sbResult.append(encodedValue);
            }
        }
    
        return sbResult.toString();
    }
    /**
     * Null stays null, so format can tell a missing value from an empty one. A null charset falls
     * back to UTF-8. A charset name the platform does not support falls back to the deprecated
     * one-argument encode, which uses the platform default.
     */
    private static String encodeFormFields (final String content, String charset) {
        if (content == null) {
            return null;
        }
        String encoded = "";
        
        try {
            encoded = URLEncoder.encode(content, charset != null ? charset : "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            encoded = URLEncoder.encode(content);
        }
        
        return encoded;
    }
    
    
    /**
     * @Title: isPrivateInfomation
     * @param content 参数名
     * @return boolean 是否包含密码信息
     */
    public static boolean isPrivateInfomation(String content) {
        // This is a case-sensitive substring test, so "user_password" matches but "Password" does
        // not. A null name counts as not private.
        if (content == null) {
            return false;
        }
        if (content.contains("password")) {
            return true;
        }
        return false;
    }
    
    /**
     * 拼接参数字符串，跳过包含密码的参数
     * @Title: getParamsStr
     * @param list
     * @return String
     */
    public static String getParamsStr(List<NameValuePair> list) {
        // A null list yields an empty string. Values are appended unencoded, and every kept pair
        // is followed by '&'. For example, (a,1),(password,x),(b,2) give "a=1&b=2&".
        String result = "";
        if(list == null) {
            return result;
        }
        StringBuilder sb = new StringBuilder(32);
        
        for(NameValuePair nvp : list) {
            if (isPrivateInfomation(nvp.getName())) {
                continue;
            }
            sb.append(nvp.getName());
            sb.append("=");
            sb.append(nvp.getValue());
            sb.append('&');
        }
        
        return sb.toString();
        
    }
    
    /**
     * @Title: contains
     * @param list
     * @param key 不区分大小写
     * @return boolean
     */
    @SuppressWarnings("rawtypes")
    public static boolean contains(List<NameValuePair> list, String key) {
        if (list == null) {
            return false;
        }
        for (NameValuePair nvp : list) {
            // key is the receiver, so matching ignores case, and a pair with a null name never
            // matches.
            if (key.equalsIgnoreCase(nvp.getName())) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * @Title: contains
     * @param jo
     * @param key
     * @return boolean
     */
    public static boolean contains(JSONObject jo, String key) {
        // A null object is reported as not containing the key. Otherwise the check is delegated to
        // JSONObject.has.
        if (jo == null) {
            return false;
        }
        
        return jo.has(key);
        
    }
    
    /**
     * @Title: getParamsStr
     * @param jo
     * @return String
     */
    public static String getParamsStr(JSONObject jo) {
        // Serializes through the instrumentation wrapper rather than calling toString directly. A
        // null object gives an empty string.
        return jo != null ? NBSJSONObjectInstrumentation.toString(jo) : "";
    }
}
