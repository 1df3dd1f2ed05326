/*
 * Keeps the body as a JSON string and, when handling it, routes it by its MsgType field.
 * "schedule" messages go as raw text to onPlatformScheduleMessageNotice, and everything else is
 * parsed into a PlatformMessage for onPlatformMessageNotice.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.text.TextUtils;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.ec.model.PlatformMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

/**
 * 平台简讯通知上线
 */
@NBSInstrumented
public class In0101 extends IncomingMessage {

    private String json;

    private long messageid;//简讯编号

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        if (!TextUtils.isEmpty(this.json)) {
            try {
                // A body that is not a JSON object, or that lacks MsgType, throws here. The catch
                // below prints the stack trace and drops the message without notifying anything.
                if ("schedule".equals(NBSJSONObjectInstrumentation.init(this.json).getString("MsgType"))) {
                    eCloudMessenger.onPlatformScheduleMessageNotice(this.json);
                } else {
                    PlatformMessage pm = PlatformMessage.parseJson(this.json);
                    // A null parse result is ignored.
                    if (pm != null) {
                        eCloudMessenger.onPlatformMessageNotice(pm);
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        if (this.body != null) {
            // Unlike the XML text in In0098, this text is not trimmed, so it reaches the JSON
            // parser exactly as received.
            this.json = new String(this.body);
        }
    }
}
