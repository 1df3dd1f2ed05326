/*
 * Fetches the punch points near the given coordinates and city, and stores two reply values in
 * preferences. The constructor opens a private SharedPreferences file named by the packagename
 * string resource and tags the request with the city name. handleResponse throws NetException
 * carrying ResponseMessage unless ResponseCode is 1. Otherwise it parses the list field into
 * MapPoint objects, saves F1 and F2 as upTime and downTime, and copies F1, F2 and F3 onto every
 * point.
 */
package com.xc.platform.innerea.activity.mvp.model.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.net.NetException;
import com.rennorex.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xc.platform.innerea.R;
import com.xc.platform.innerea.bean.MapPoint;
import com.xc.platform.innerea.net.volley.BaseAttendanceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class GPSPointRequest extends BaseAttendanceRequest<List<MapPoint>> {
    /**
     * Opened in the constructor and used only in handleResponse to store the two values from the
     * reply.
     */
    private SharedPreferences sp;

    public static GPSPointRequest newInstance(
            String longitude,
            String latitude,
            String cityName,
            Response.Listener<List<MapPoint>> listener,
            Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", BaseApplication.getApplication().getLoginInfo().getLoginName());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("cityName", cityName);
        return new GPSPointRequest(
                Request.Method.POST,
                "/eoop-api/r/sys/punchcardV2/GetAllPointV2",
                NBSGsonInstrumentation.toJson(new Gson(), map),
                cityName,
                listener,
                errorListener);
    }

    private GPSPointRequest(int method, String requestURL, String requestBody, String cityName,
                            Response.Listener<List<MapPoint>> listener, Response.ErrorListener errorListener) {
        super(method, requestURL, requestBody, listener, errorListener);
        Context context = BaseApplication.getApplication();
        sp = context.getSharedPreferences(context.getString(R.string.packagename), Context.MODE_PRIVATE);
        // Volley lets a queue cancel pending requests by tag, so requests can be cancelled per
        // city name.
        setTag(cityName);
    }

    @Override
    protected List<MapPoint> handleResponse(String response) throws Exception {
        if (1 != JsonUtils.jsonToInt(response, "ResponseCode")) {
            // Any code other than 1, for example 0, stops parsing here, so nothing is written to
            // preferences and no points are returned.
            throw new NetException(JsonUtils.jsonToString(response, "ResponseMessage"));
        }
        // The list field is read back as a JSON string and then parsed a second time into MapPoint
        // objects.
        String listString = JsonUtils.jsonToString(response, "list");
        List<MapPoint> points = JsonUtils.jsonToList(listString, MapPoint.class);
        String upTime = JsonUtils.jsonToString(response, "F1");
        String downTime = JsonUtils.jsonToString(response, "F2");
        String roundRange = JsonUtils.jsonToString(response, "F3");
        // apply queues the write in the background; the values are in the in-memory preferences
        // before the points are returned.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("upTime", upTime);
        editor.putString("downTime", downTime);
        editor.apply();

        // The reply carries one set of values for all points. With three points, each gets the
        // same F3 range and the same F1 and F2 values.
        for (MapPoint point : points) {
            point.setRoundRange(roundRange);
            point.setUpTime(upTime);
            point.setDownTime(downTime);
        }
        return points;
    }
}
