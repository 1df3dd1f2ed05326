/*
 * notifyChanged may be called from any thread; it stores the latest state and wakes run. run takes
 * the state under the lock and calls the screen outside it, on this worker thread, so
 * notifyChanged is never blocked by the screen.
 */
package com.rennorex.communication.service;

import com.rennorex.communication.ui.ChatScreen;

/**
 * Worker that hands each new state of the chat's voice-message mode to the screen as its
 * background, until stopYhby.
 */
public class YhbyChangeBg extends Thread {
	private final ChatScreen screen;
	private Integer state;
	private boolean running = true;

	public YhbyChangeBg(ChatScreen screen) {
		this.screen = screen;
	}

	public synchronized void notifyChanged(int state) {
		this.state = state;
		notifyAll();
	}

	public synchronized void stopYhby() {
		running = false;
		notifyAll();
	}

	@Override
	public void run() {
		while (true) {
			int bg;
			synchronized (this) {
				while (running && state == null) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Stopping wins over a pending state, which is then dropped.
				if (!running) {
					return;
				}
				bg = state;
				// Clearing the state makes updates coalesce: if 1 and then 2 arrive before the
				// worker wakes, the screen receives only 2.
				state = null;
			}
			screen.YhbyChangedBg(bg);
		}
	}
}
