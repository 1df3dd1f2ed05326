/*
 * Builds a snapshot of the audio session's loudspeaker, service-ready, conference mute and device
 * permission values each time one of them changes. The init factory takes the value that changed
 * from the variant it is given, then asks the session for the other properties through that same
 * variant, and records which property triggered the snapshot. Callers read the result through the
 * getters; changeType has no setter and is fixed by init.
 */
package com.cydelix.client.bean;

import com.cydelix.client.tangsdkwapper.AudioSession;
import com.tang.gnettangsdk.CGNetTangVariant;

public class CbAudioProperty {

	/**
	 * Names the property whose change produced a snapshot; none, devicePermission and
	 * conferMuteStatus all end in the default path of init's switch, which queries every property.
	 */
	public static enum AudioPropertyChangeType {
		none, 
		loudSpeakerStatus, 
		isServiceReady, 
		conferMuteStatus,
		devicePermission
	};

	private boolean isServiceReady;
	private long conferMuteStatus;
	private boolean loudSpeakerStatus;
	private boolean devicePermission; // 音频设备是否具有权限
	private AudioPropertyChangeType changeType;

	/**
	 * For loudSpeakerStatus and isServiceReady, var must be non-null because it is read before any
	 * null check; only the default path replaces a null var with a fresh variant. The same variant
	 * holds each property read in turn, so each value is copied out right after its
	 * getPropertyValue call.
	 */
	public static CbAudioProperty init(AudioSession audioSession, CGNetTangVariant var, AudioPropertyChangeType changeType) {
		CbAudioProperty cbram = new CbAudioProperty();

		switch (changeType) {
		// The incoming var already carries the new loudspeaker value, so only the other two are
		// fetched; on this path and the isServiceReady path, devicePermission keeps its default
		// false.
		case loudSpeakerStatus:
			cbram.setLoudSpeakerStatus(var.getBoolVal());
			audioSession.getPropertyValue("isServiceReady", var);
			cbram.setServiceReady(var.getBoolVal());
			audioSession.getPropertyValue("conferMuteStatus", var);
			cbram.setConferMuteStatus(var.getUintVal());
			break;
		case isServiceReady:
			cbram.setServiceReady(var.getBoolVal());
			audioSession.getPropertyValue("loudSpeakerStatus", var);
			cbram.setLoudSpeakerStatus(var.getBoolVal());
			audioSession.getPropertyValue("conferMuteStatus", var);
			cbram.setConferMuteStatus(var.getUintVal());
			break;
		case conferMuteStatus:
			cbram.setConferMuteStatus(var.getUintVal());
			audioSession.getPropertyValue("loudSpeakerStatus", var);
			cbram.setLoudSpeakerStatus(var.getBoolVal());
			audioSession.getPropertyValue("isServiceReady", var);
			cbram.setLoudSpeakerStatus(var.getBoolVal());
		default:
			if (var == null) {
				var = new CGNetTangVariant();
			}
			audioSession.getPropertyValue("loudSpeakerStatus", var);
			cbram.setLoudSpeakerStatus(var.getBoolVal());
			audioSession.getPropertyValue("isServiceReady", var);
			cbram.setServiceReady(var.getBoolVal());
			audioSession.getPropertyValue("conferMuteStatus", var);
			cbram.setConferMuteStatus(var.getUintVal());
			audioSession.getPropertyValue("devicePermission", var);
			cbram.setDevicePermission(var.getBoolVal());
			break;
		}
		// Assigned only here, after the switch, so every snapshot reports the change type it was
		// built for, including none.
		cbram.changeType = changeType;
		return cbram;
	}

	public boolean isServiceReady() {
		return this.isServiceReady;
	}

	public void setServiceReady(boolean isServiceReady) {
		this.isServiceReady = isServiceReady;
	}

	public boolean isLoudSpeakerStatus() {
		return this.loudSpeakerStatus;
	}

	public void setLoudSpeakerStatus(boolean loudSpeakerStatus) {
		this.loudSpeakerStatus = loudSpeakerStatus;
	}

	public long getConferMuteStatus() {
		return this.conferMuteStatus;
	}

	public void setConferMuteStatus(long conferMuteStatus) {
		this.conferMuteStatus = conferMuteStatus;
	}

	public AudioPropertyChangeType getChangeType() {
		return this.changeType;
	}

	public void setDevicePermission(boolean devicePermission) {
		this.devicePermission = devicePermission;
	}

	/**
	 * 音频设备的权限
	 * @return true 表示具有权限，false 表示不具有权限
	 */
	public boolean getDevicePermission() {
		return this.devicePermission;
	}
}
