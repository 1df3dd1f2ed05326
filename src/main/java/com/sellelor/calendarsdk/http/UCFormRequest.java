/*
 * Holds a form-style request as a list of name/value pairs that also carries the session
 * parameters. UCConnection calls setCommonParams to append user_id and session_id before sending.
 * It calls containsParam to look for session_id after a session-timeout code, and
 * clearSessionParam before a resend so that fresh values can be appended again. getParamsStr
 * formats the pairs with UTF-8, and toString prints them for logs.
 */
package com.sellelor.calendarsdk.http;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 普通表单形式请求
 */
@SuppressWarnings("unused")
public class UCFormRequest  extends UCRequest
{
    protected static final String TAG = "UCFormRequest";

    protected List<NameValuePair> params;

    /**
     * 构造函数
     * @param url 地址
     * @param paramsMap 参数列表
     * @param method 方法
     */
    public UCFormRequest(String url, List<NameValuePair> paramsMap, String method)
    {
        // The list is stored by reference, not copied, so setCommonParams and clearSessionParam
        // change the caller's list.
        this.params = paramsMap;
        this.url = url;
        this.method = method;
        // Every instance gets paramType 0, whatever the method.
        paramType = 0;
    }

    /**
     * 获取http对象
     * @return http request
     */
    @Override
    public HttpUriRequest getHttpRequest()
    {
        HttpUriRequest httpRequest;
        // The method match is case-insensitive; anything other than GET or POST returns null after
        // a warning.
        if("GET".equalsIgnoreCase(method))
        {
            httpRequest = HttpManager.getInstance().getHttpGet(url, params);
        }
        else if("POST".equalsIgnoreCase(method))
        {
            httpRequest = HttpManager.getInstance().getHttpPost(url, params);
        }
        else
        {
            httpRequest = null;
            LogUtil.w(TAG, "getHttpRequest->Unsupported method name: %s \n url=%s", method, url);
        }

        return httpRequest;
    }

    /**
     * 获取参数值
     *
     * @return 参数列表
     */
    public List<NameValuePair> getParams()
    {
        return params;
    }

    public void setParams(List<NameValuePair> params)
    {
        this.params = params;
    }

    /**
     * 是否含有某个参数
     *
     * @param name 参数名
     * @return 是否含有
     */
    @Override
    public boolean containsParam(String name)
    {
        // A null list and a null name both count as absent.
        if(this.params == null)
        {
            return false;
        }
        if(name == null)
        {
            return false;
        }

        boolean result = false;
        if(ParameterUtil.contains(params,name))
        {
            result = true;
        }
        return result;
    }

    /**
     * 清空用户和sessionID
     */
    @Override
    public void clearSessionParam()
    {
        if (null == params)
        {
            return;
        }

        // Removal goes through the iterator so the list can shrink while it is walked; every
        // user_id or session_id entry is removed, not just the first.
        Iterator<NameValuePair> iterator = params.iterator();
        while (iterator.hasNext())
        {
            NameValuePair param = iterator.next();
            if ("user_id".equals(param.getName()) || "session_id".equals(param.getName()))
            {
                iterator.remove();
            }
        }
    }

    /**
     * 返回请求内容
     *
     * @return 请求内容
     */
    @Override
    public String getParamsStr()
    {
        return ParameterUtil.format(params, "UTF-8");
    }

    @Override
    public String toString()
    {
        String logString = ParameterUtil.getParamsStr(params);
        return "UCFormRequest{" +
                "url=" + url + "\n method=" + method + ", resendTimes = " + resendTimes + "\n params:" + logString +
                '}';
    }

    /**
     *设置公共参数
     */
    @Override
    public void setCommonParams()
    {
        // 添加uid和sessionID
        if(params == null)
        {
            // A null list is replaced with a new one so that the appends below have a target.
            params = new ArrayList<>(2);
        }

        // 添加公共参数
        UserInfo userInfo = MyApplication.getInstance().getUser();
        // Without a current user nothing is appended, so the request goes out with no user_id or
        // session_id.
        if(userInfo == null)
        {
            LogUtil.w(TAG, "setCommonParams->invalid current user null");
            return;
        }
        // Entries are appended, never replaced, so calling this twice without clearSessionParam in
        // between leaves duplicate pairs.
        params.add(new BasicNameValuePair("user_id", String.valueOf(userInfo.userID)));
        params.add(new BasicNameValuePair("session_id", String.valueOf(userInfo.loginSessionID)));
    }
}
