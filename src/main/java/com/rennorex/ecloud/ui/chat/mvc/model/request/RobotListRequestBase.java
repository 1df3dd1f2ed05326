/*
 * Fetches the virtual-group list as ChatRobotInfo items. newInstance posts public parameters to
 * queryVirtualgroup, and handleResponse turns the reply body into a list with
 * JsonUtils.jsonToList.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotInfo;
import com.rennorex.net.volley.BaseCustomerServiceRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RobotListRequestBase extends BaseCustomerServiceRequest<List<ChatRobotInfo>> {

    private RobotListRequestBase(int method, String url, String requestBody, Response.Listener<List<ChatRobotInfo>> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static RobotListRequestBase newInstance(Response.Listener<List<ChatRobotInfo>> listener, Response.ErrorListener errorListener){
        Gson gson = new Gson();
        // newInstance takes no user id, so an empty string is passed where the other
        // customer-service requests pass one.
        Map<String, Object> params = buildPublicParams("");
        return new RobotListRequestBase(
                Request.Method.POST,
                "/virtualgroup/queryVirtualgroup",
                gson.toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected List<ChatRobotInfo> handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        List<ChatRobotInfo> list = new ArrayList<>();
        // A body that ValidUtils rejects gives the empty list made above instead of null or an
        // error, so on that path listeners can iterate the result without a null check.
        if(ValidUtils.isValid(responseData)){
            return JsonUtils.jsonToList(responseData, ChatRobotInfo.class);
        }
        return list;
    }

}
