/*
 * Holds one calendar binding record and answers whether it belongs to this device and which label
 * describes it. Device ownership is decided by comparing deviceId with the client ID from
 * DeviceUtil. The three getters each re-parse the accountIdentify JSON text and return one field
 * from it. A parse failure prints the stack trace and returns null. isLocalBind additionally
 * requires the bind flag passed to the constructor.
 */
package com.sellelor.calendarsdk.activity.common;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CalendarBindInfo
{
    /**
     * Starts at -1 until a caller assigns a calendar id.
     */
    public long calId=-1;
    public long uid;
    public String deviceId;
    public String type;
    public String accountIdentify;

    private boolean isBind = false;

    public CalendarBindInfo(boolean isBind)
    {
        this.isBind = isBind;
    }

    public boolean isLocal()
    {
        // A null deviceId is treated as remote rather than failing.
        return deviceId!=null && deviceId.equals(DeviceUtil.getClientID());
    }

    /**
     * Picks the local or remote binding label from isLocal(), independent of the isBind flag.
     */
    public int getDescResId()
    {
        if(isLocal())
            return R.string.setting_base_calendar_setting_local_bind;
        else
            return R.string.setting_base_calendar_setting_remote_bind;
    }

    public String  getBindTitle()
    {
        try
        {
            // Parsed again on every call; optString returns an empty string, not null, when the
            // key is absent, so null only signals unparsable text.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(accountIdentify);
            return jsonObject.optString("title");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String  getBindSrcId()
    {
        try
        {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(accountIdentify);
            return jsonObject.optString("sourceId");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getBindCalId()
    {
        try
        {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(accountIdentify);
            return jsonObject.optString("calendarId");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLocalBind()
    {
        // True only when the record was built as bound and its deviceId matches this client.
        return isBind && isLocal();
    }
}
