/*
 * Declares a reply type with no fields or overrides of its own, relying wholly on IncomingMessage.
 */
package com.rennorex.communication.communication.protocol.incoming;

import com.rennorex.communication.communication.protocol.IncomingMessage;

public final class In0039 extends IncomingMessage {

    public In0039() {}

}
