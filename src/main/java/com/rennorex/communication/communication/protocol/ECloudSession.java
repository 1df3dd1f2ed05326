/*
 * Wraps a socket session and pairs each reply with the request that caused it. Outgoing messages
 * that support transaction ids get a fresh id from the counter before being written; when the
 * session reports them sent, they are parked in outgoingChain under that id. An incoming message
 * with a matching id takes its request out of the chain, and then handles itself with this
 * session. Errors and disconnects are passed on to the messenger. After destroy, start reports
 * false.
 */
package com.rennorex.communication.communication.protocol;

import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.net.MessageRecognizer;
import com.rennorex.communication.communication.net.Session;
import com.rennorex.communication.communication.net.SessionListener;
import com.rennorex.communication.communication.net.SocketSession;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ECloudSession {

	private Session session;
	/**
	 * One counter per session, so ids are unique only within this session.
	 */
	private final TransactionId trId = new TransactionId();
	
	private ECloudMessenger messenger;
	// 异步发送的消息数据对象, 收到应答时取出
	private final Map<Integer, OutgoingMessage> outgoingChain = Collections.synchronizedMap(new HashMap<Integer, OutgoingMessage>(20));
	
	public ECloudSession(ECloudMessenger messenger) {
		super();
		this.messenger = messenger;
		this.session = new SocketSession();
		init();
	}
	
	/**
	 * Runs once from the constructor; the recognizer and listener must be set before start opens
	 * the connection.
	 */
	private void init() {
		session.setMessagerecognizer(MessageRecognizer.getInstance());
		session.setSessionListener(new SessionListener(){

			/**error**/
			@Override
			public void exceptionCaught(MessageNotSendException messageNotSendException) throws Exception {
				messenger.fireExceptionCaught(messageNotSendException);
			}

			/**收到消息对象**/
			@Override
			public void messageReceived(Session session, IncomingMessage message) throws Exception {
				int trId = message.getTransactionId();
				// Removing, not reading, means each request is matched to at most one reply; a
				// reply whose id is not in the chain still gets handled, with no request attached.
				OutgoingMessage msgReq = outgoingChain.remove(trId); 
				if(msgReq != null) {
					message.setOutgoingMessage(msgReq);
				}
				message.messageReceived(ECloudSession.this);
			}

			@Override
			public void messageSent(OutgoingMessage message) throws Exception {
				// Only messages that took an id in sendAsynchronousMessage are stored, so no entry
				// is ever keyed by an unset id.
				if(message.isSupportTransactionId()) {
					outgoingChain.put(message.getTransactionId(), message);
				}
			}

			@Override
			public void disconnected() {
				messenger.onDisconnected();
			}
			
		});
	}
	
	public ECloudMessenger getMessenger() {
		return messenger;
	}

	public boolean start(String host, int port) {
		if(null == session) {
			DBLog.writeLoseMesage("ECloudSession null == session 企云失败");
			return false;
		}
		boolean bb = session.start(host, port);
		L.test("ECloudSession企云启动:" + bb);
		DBLog.writeLoseMesage("ECloudSession 企云启动:" + bb);
		return bb;
	}
	
	public void close() {
		session.close();
		// Pending requests are dropped, so replies arriving after a restart cannot be paired with
		// requests from the old connection.
		outgoingChain.clear();
		DBLog.writeLoseMesage("ECloudSession 企云停止");
		L.test("ECloudSession企云停止");
	}
	
	public void destroy() {
		DBLog.writeLoseMesage("ECloudSession destroy() 企云销毁");
		session = null;
		messenger = null;
	}
	
	public void setSessionId(int sessionId) {
		session.setSessionId(sessionId);
	}
	
	public void sendAsynchronousMessage(OutgoingMessage msgReq){
		if(msgReq.isSupportTransactionId()) {
			// The id is set before the write because messageSent later stores the message under
			// that id.
			msgReq.setTransactionId(trId.nextTransactionId());
		}
		session.write(msgReq);
	}
	
}
