/*
 * Repeatedly calls keepAlive on the given service, waiting
 * CommunicationService.KEEP_ALIVE_INTERVAL milliseconds between calls, until stopAlive runs; both
 * methods lock one monitor, so the stop signal wakes the wait immediately.
 */
package com.rennorex.communication;

import com.rennorex.communication.service.CommunicationService;

/**
 * service耗时方法并开一个线程去调用 有休眠时间
 */
public class AliveThread extends Thread {

	private CommunicationService communicationService;
	private boolean isRunning = true;
	private Object object = new Object();

	public AliveThread(CommunicationService communicationService) {
		this.communicationService = communicationService;
	}

	@Override
	public void run() {
		while (isRunning) {
			synchronized (object) {
				try {
					object.wait(CommunicationService.KEEP_ALIVE_INTERVAL);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Rechecked after waking so that a stopAlive notify ends the loop without one last
				// keepAlive.
				if (isRunning) {
					communicationService.keepAlive();
				}
			}
		}
	}

	public void stopAlive() {
		synchronized (object) {
			isRunning = false;
			object.notify();
		}
	}
}
