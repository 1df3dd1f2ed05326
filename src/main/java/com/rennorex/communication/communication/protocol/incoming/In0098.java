/*
 * Turns the whole body into an XML string. When the message is handled, the string is parsed into
 * a list of Platform entries with Platform.parse.
 */
package com.rennorex.communication.communication.protocol.incoming;

import android.text.TextUtils;

import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.ec.model.Platform;

import java.util.ArrayList;

/**
 * 终端同步功能应答
 */
public class In0098 extends IncomingMessage {

    private String xml;

    @Override
    public void messageReceived(ECloudSession session) {
        ECloudMessenger eCloudMessenger = session.getMessenger();
        // Null or empty XML is skipped entirely. onPlatformSync is reached only when parse returns
        // a nonzero code, and it receives that code together with the list that parse filled.
        if (!TextUtils.isEmpty(this.xml)) {
            ArrayList<Platform> list = new ArrayList<Platform>();
            int errorCode = Platform.parse(this.xml, list);
            if (errorCode != 0) {
                eCloudMessenger.onPlatformSync(errorCode, list);
            }
        }
    }

    @Override
    public void decode(byte[] body) {
        super.decode(body);
        if (this.body != null) {
            this.xml = new String(this.body).trim();
        }


    }
}
