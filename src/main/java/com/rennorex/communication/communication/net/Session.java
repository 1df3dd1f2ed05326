/*
 * Base for a connection that turns raw received bytes into IncomingMessage objects and hands them
 * to a SessionListener on a separate dispatcher thread. Subclasses supply start, write and close.
 * They must also set messagerecognizer, sessionListener and msgDispatcher before data arrives,
 * because all three start unset and are used without null checks. recognizeMessageAndDispatch
 * splits the bytes into packets, recognizeMessage identifies and decodes each one, and
 * MsgDispatcher queues them for fireMessageReceived.
 */
package com.rennorex.communication.communication.net;

import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.utils.L;

import java.util.Vector;

public abstract class Session {
	
	/**监听*/
	protected SessionListener sessionListener;
	
	/**用来识别消息*/
	protected MessageRecognizer messagerecognizer = null;
	
	/**消息分发线程*/
	protected MsgDispatcher msgDispatcher = null;
	
	protected boolean isAvailable = false;
	
	protected int sessionid = 0;
	
	public void setSessionId(int id)
	{
		this.sessionid = id;
	}
	
	public void setSessionListener(SessionListener sessionListener)
	{
		this.sessionListener = sessionListener;
	}
	
	public void setMessagerecognizer(MessageRecognizer messagerecognizer) {
		this.messagerecognizer = messagerecognizer;
	}
	
	public boolean isAvailable()
	{
		return this.isAvailable;
	}
	
	public abstract boolean start(String host, int port) ;
	
	/**
	 * 发送消息
	 */
	public abstract void write(OutgoingMessage obj) ;
	
	/**
	 * 关闭连接
	 */
	public abstract void close();
	
	/**
	 * 提取消息
	 */
	protected void recognizeMessageAndDispatch(byte[] reportData) 
	{
		if (reportData==null || reportData.length == 0) {
			return;
		}
		
		int orgLength = reportData.length;
		
		// orgLength counts the bytes not yet consumed, so reportData.length - orgLength is the
		// offset of the next packet. Example: 10 bytes whose first two give 6 yield one packet at
		// offsets 0 to 5, leave orgLength at 4, and the next header is read at offset 6.
		while (orgLength > 0) {
			if (orgLength < 2) {
				break;
			}
			//包头，用来放包长度
			byte[] info=new byte[2];
			System.arraycopy(reportData, reportData.length - orgLength, info, 0, info.length);
			//包的总长度
			int packetLength = ByteBufferUtils.bytes2ToInt(info);
			
			L.test("Session" + "packetContent.length" + "=" + packetLength);
			
			// A zero length would never advance the loop, and a length beyond the remaining bytes
			// means an incomplete packet. Both stop parsing, and the rest of this array is not
			// processed.
			if (packetLength <= 0 || packetLength > orgLength) {
				break;
			}
			
			//取出这一段消息
			byte[] packetContent = new byte[packetLength];
			System.arraycopy(reportData, reportData.length - orgLength, packetContent, 0, packetContent.length);
			
			IncomingMessage result = recognizeMessage(packetContent);
			// Unrecognized or undecodable packets are skipped, but their length is still consumed
			// below.
			if(result!=null)
				msgDispatcher.dispacthMsg(result);
			
			orgLength -= packetLength;
		}
		
	}
	
	/**
	 * 消息识别
	 */
	protected IncomingMessage recognizeMessage(byte[] msgBytes) {
		
		//识别消息类型
		IncomingMessage msg = messagerecognizer.recognize(msgBytes);
		if (msg == null)
			return null ;
		
		// A decode failure is printed and turned into null, so one bad packet does not stop the
		// packets after it.
		try {
			msg.decode(msgBytes) ;
		} catch (Exception e) {
			e.printStackTrace();
			return null ;
		}
		return msg;
	}
	
	protected void fireMessageReceived(IncomingMessage request) {
		// Listener exceptions are caught here so the dispatcher thread that calls this keeps
		// running.
		try {
			sessionListener.messageReceived(this, request);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void fireMessageSent(OutgoingMessage request) {
		try {
			sessionListener.messageSent(request);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void fireExceptionCaught(MessageNotSendException cause)
	{
		try
		{
			sessionListener.exceptionCaught(cause);
		}
		catch (Exception ex)
		{
		}
	}
	
	protected void fireDisconnected()
	{
		// The flag makes disconnected fire at most once until a subclass sets isAvailable to true
		// again.
		if (isAvailable)
		{
			isAvailable = false;
			try
			{
				sessionListener.disconnected();
			}
			catch (Exception ex)
			{
			}
		}
	}

	
	protected class MsgDispatcher extends Thread {
		
		/**
		 * Shared between the thread that adds messages and this thread that removes them; waits
		 * and notifies synchronize on the queue itself.
		 */
		Vector<IncomingMessage> queue = new Vector<IncomingMessage>();
		
		
		boolean isRunning = true;

		public void stopDispatcher() {

			L.test("MsgDispatcher----消息分发线程停止");

			isRunning = false;
			
			// The interrupt breaks run out of queue.wait. Leftover messages are then delivered on
			// the caller's thread, not the dispatcher's.
			this.interrupt();
			
			//分发队列中剩余的消息
			while (queue.isEmpty() == false) {
				IncomingMessage data = queue.remove(0);
				fireMessageReceived(data);
			}
			
			synchronized (queue) {
				queue.notifyAll();
			}

			L.test("消息分发停止");
		}

		public void run() {

			L.test("MsgDispatcher-----消息分发线程启动");

			while (isRunning) {
				IncomingMessage data = null;
				synchronized (queue) {
					if (queue.isEmpty()) {
						try {
							queue.wait();
						} catch (InterruptedException e1) {
							break;
						}
					}
					// Checked again because the wait can end on a notify with nothing queued, for
					// example from stopDispatcher after draining; continue then rechecks
					// isRunning.
					if (queue.isEmpty()) {
						continue;
					} else
						data = queue.remove(0);

				}

				L.test("MsgDispatcher"
						+ String.format("消息触发开始 msg.NO = %d", data.getFunctionNo()));

				fireMessageReceived(data);

				L.test("MsgDispatcher"
						+ String.format("消息触发结束 msg.NO = %d", data.getFunctionNo()));

			}
		}

		void dispacthMsg(IncomingMessage msg) {

			synchronized (queue) {
				queue.add(msg);
				queue.notifyAll();
			}
		}
	}
}
