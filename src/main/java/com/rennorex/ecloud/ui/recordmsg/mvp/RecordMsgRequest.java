/*
 * Builds a Volley GET request for message records and turns the JSON reply into a list of
 * RecordResultBean. newInstance appends a query string built from a RecordRequestBean to the
 * record URL taken from the app profile. Each time the headers are requested, an id header and a
 * time-based MD5 token are computed from the current login. parseResponse unwraps a success flag
 * and a doubly nested "data" field, and yields an empty list when the reply is not successful.
 */
package com.rennorex.ecloud.ui.recordmsg.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.utils.Md5;
import com.rennorex.ecloud.ui.recordmsg.bean.RecordRequestBean;
import com.rennorex.ecloud.ui.recordmsg.bean.RecordResultBean;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.profile.AppProfileManager;
import com.rennorex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordMsgRequest extends BaseJsonRequest<List<RecordResultBean>> {

    private static final String TAG = RecordMsgRequest.class.getSimpleName();

    public RecordMsgRequest(String url, Response.Listener<List<RecordResultBean>> listener, Response.ErrorListener errorListener) {
        // No body is passed because this is a GET request; every parameter travels in the URL
        // built by formatUrlSuffix.
        super(Method.GET, url, null, listener, errorListener);
    }

    public static RecordMsgRequest newInstance(RecordRequestBean requestBody, Response.Listener<List<RecordResultBean>> listener
            , Response.ErrorListener errorListener) {
        // The suffix begins with "?", so the profile URL is expected to carry no query string of
        // its own.
        String url = AppProfileManager.profile().getRecordMsgUrl() + formatUrlSuffix(requestBody);
        return new RecordMsgRequest(url, listener, errorListener);
    }


    /**
     * Example: pageSize 20, sessionType 1, srcuserid 5, an empty groupid, destuserid 7 and
     * beginTime T give "?pageSize=20&sessionType=1&srcuserid=5&destuserid=7&beginTime=T". Values
     * are appended as they are, without encoding.
     */
    private static String formatUrlSuffix(RecordRequestBean recordRequestBody) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append(RecordRequestBean.PAGE_SIZE);
        sb.append("=");
        sb.append(recordRequestBody.getPageSize());
        sb.append("&");
        sb.append(RecordRequestBean.SESSION_TYPE);
        sb.append("=");
        sb.append(recordRequestBody.getSessionType());
        sb.append("&");
        sb.append(RecordRequestBean.SRCUSER_ID);
        sb.append("=");
        sb.append(recordRequestBody.getSrcuserid());
        sb.append("&");
        // A non-empty groupid takes precedence, so destuserid is dropped whenever a group is set.
        // If there is no group and destuserid is 0 or less, neither key appears. Each branch adds
        // its own trailing "&" so that beginTime follows directly.
        if (!TextUtils.isEmpty(recordRequestBody.getGroupid())) {
            sb.append(RecordRequestBean.GROUP_ID);
            sb.append("=");
            sb.append(recordRequestBody.getGroupid());
            sb.append("&");
        } else {
            if (recordRequestBody.getDestuserid() > 0) {
                sb.append(RecordRequestBean.DESTUSER_ID);
                sb.append("=");
                sb.append(recordRequestBody.getDestuserid());
                sb.append("&");
            }
        }
        sb.append(RecordRequestBean.BEGIN_TIME);
        sb.append("=");
        sb.append(recordRequestBody.getBeginTime());

        Log.e(TAG, "formatUrlSuffix: "+sb.toString());
        return sb.toString();

    }

    /**
     * A new map is built on every call. The token is md5 of the user id, followed by md5 of the
     * lowercased user code, followed by the current epoch seconds. For example, uid 42, hash h and
     * second s give md5("42" + h + s), so the token changes every second and is not cached.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        LoginInfo loginInfo = ECloudApp.i().getLoginInfo();
        // The user code is lowercased so that case variants produce the same hash. A login must
        // already exist, because getLoginInfo is dereferenced directly.
        String userCode = loginInfo.getUsercode().toLowerCase();
        int uid = loginInfo.getUserid();
        String token = Md5.md5(uid + Md5.md5(userCode) + System.currentTimeMillis()/1000L);
        headerMap.put("Extension-Verify-Id", String.valueOf(uid));
        headerMap.put("Extension-Token", token);
        return headerMap;
    }

    @Override
    protected List<RecordResultBean> parseResponse(String response) throws Exception {

        List<RecordResultBean> resultList = new ArrayList<>();

        String dataStr = "";
        String resultListStr = "";

        boolean isSuccess = JsonUtils.jsonToBoolean(response, "success");
        if (isSuccess) {
            dataStr = JsonUtils.jsonToString(response, "data");
            resultListStr = JsonUtils.jsonToString(dataStr, "data");
            resultList = JsonUtils.jsonToList(resultListStr , RecordResultBean.class);

        }
        return resultList;
    }


}
