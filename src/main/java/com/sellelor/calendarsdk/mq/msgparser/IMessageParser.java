/*
 * The field is implicitly public static final, so every implementation shares one binary protocol
 * factory for the frames.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;

/**
 * The thrift protocol of the message frames.
 */
public interface IMessageParser {
    TProtocolFactory factory = new TBinaryProtocol.Factory();
}
