/*
 * Callbacks a Session invokes for received and sent messages, send failures and disconnection.
 * Session catches any exception these throw, and disconnected declares none.
 */
package com.rennorex.communication.communication.net;

import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.OutgoingMessage;

public interface SessionListener {

	/**
	 * 收到消息时
	 */
	void messageReceived(Session session, IncomingMessage serverResponse) throws Exception;
	
	/**
	 * 消息发送后
	 */
	void messageSent(OutgoingMessage request) throws Exception;
	
	/**
	 * 出现异常
	 */
	void exceptionCaught(MessageNotSendException cause) throws Exception;

	/**
	 * 断开连接
	 */
	void disconnected();
}
