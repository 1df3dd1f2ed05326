/*
 * A single no-argument method, so implementors get the signal but no data.
 */
package com.rennorex.communication.service;

/**
 * Told when an organisation sync worker has stored all it received.
 */
public interface SynsCompleteCallback {
	void onSynsComplete();
}
