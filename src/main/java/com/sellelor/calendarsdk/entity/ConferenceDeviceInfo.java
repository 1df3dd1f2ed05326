/*
 * Describes either a meeting-room device or an equipment resource, with bEquipment choosing which
 * id, status and busy/free fields apply; equals and hashCode are keyed on that chosen id. A
 * static, lock-guarded cache holds the whole device list together with the time it was set, and
 * getAllDevice serves it only for five minutes after setAllDevice. Static helpers turn
 * comma-separated id strings into id lists or semicolon-separated request strings.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConferenceDeviceInfo {
	/** A. 设备状态 */
	public static final int DEVICE_STATUS_DELETED = 0;
	public static final int DEVICE_STATUS_COMMON = 1;
	public static final int DEVICE_STATUS_DISABLE = 2;

	/** B. 设备忙闲状态 */
	public static final int DEVICE_BF_STATUS_FREE = 0;
	public static final int DEVICE_BF_STATUS_BUSY = 1;

	/* 是否为设备资源 */
	public boolean bEquipment = false;
	/* 设备id */
	public long deviceID;
	/* 设备名字 */
	public String deviceName;
	/* 设备描述 */
	public String deviceDes;
	/* 设备状态 */
	public int deviceStatus;
	/* 设备容量 */
	public int roomCapacity;
	/* 设备忙闲状态 */
	public int deviceBFStatus;
	/* 设备资源id */
	public long equipId;
	/* 设备资源名字 */
	public String equipName;
	/* 设备资源描述 */
	public String equipNote;
	/* 设备资源状态 */
	public int equipStatus;
	/* 设备资源忙闲状态 */
	public int equipBFStatus;

	/** 所有设备集合 */
	private static List<ConferenceDeviceInfo> allDeviceInfos = new ArrayList<ConferenceDeviceInfo>();
	/** 获取所有设备集合的时间戳 */
	private static long lastAllDeviceTimeStamp;

	/**
	 * Guards both allDeviceInfos and lastAllDeviceTimeStamp so that readers see a list and a time
	 * that were set together.
	 */
	private static Lock lock = new ReentrantLock();

	/**
	 * 缓存deviceInfo
	 * 
	 * @param infos
	 */
	public static void setAllDevice(List<ConferenceDeviceInfo> infos) {
		// Stores the caller's list itself, not a copy, and restarts the five-minute window; a
		// later clearAllDevice empties that same list.
		lock.lock();

		lastAllDeviceTimeStamp = System.currentTimeMillis();
		allDeviceInfos = infos;

		lock.unlock();
	}

	/**
	 * 清空缓存的deviceInfo
	 */
	public static void clearAllDevice() {
		lock.lock();
		// Leaves the timestamp alone; getAllDevice returns null for an empty list anyway.
		allDeviceInfos.clear();
		lock.unlock();
	}

	/**
	 * 获取缓存的所有设备集合
	 * 
	 * @return
	 */
	public static List<ConferenceDeviceInfo> getAllDevice() {
		// Returns null when nothing is cached or when the list is 300000 ms (5 minutes) old or
		// more. Otherwise it returns a new list holding the same element objects: a list set at t
		// and read at t+299999 ms gives a copy.
		lock.lock();

		long currentTs = System.currentTimeMillis();
		// 如果上次请求到的设备列表是有效范围内，使用上次请求到的设备列表
		if (allDeviceInfos == null || allDeviceInfos.size() <= 0) {
			lock.unlock();
			return null;
		}
		if (currentTs - lastAllDeviceTimeStamp < 5 * 60 * 1000) {
			List<ConferenceDeviceInfo> copy = new ArrayList<ConferenceDeviceInfo>(allDeviceInfos);
			lock.unlock();
			return copy;
		} else {
			lock.unlock();
			return null;
		}
	}

	/**
	 * 恢复设备忙碌状态
	 * 
	 * @param devices
	 * @return
	 */
	public static List<ConferenceDeviceInfo> resetBFStatus(List<ConferenceDeviceInfo> devices) {
		// Mutates every element in place and returns the same list, with both busy flags set to
		// free.
		for (int i = 0; i < devices.size(); i++) {
			ConferenceDeviceInfo d = devices.get(i);
			d.equipBFStatus = DEVICE_BF_STATUS_FREE;
			d.deviceBFStatus = DEVICE_BF_STATUS_FREE;
		}

		return devices;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		ConferenceDeviceInfo other = (ConferenceDeviceInfo) object;

		// A device and an equipment resource are never equal, even with matching numeric ids.
		if (bEquipment && other.bEquipment) {
			if (equipId != other.equipId) {
				return false;
			}
		} else if (!bEquipment && !other.bEquipment) {
			if (deviceID != other.deviceID) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the chosen 64-bit id into an int, multiplies by 31 and adds 1 for equipment,
		// matching the cases equals separates.
		long id = bEquipment ? equipId : deviceID;
		return (int) (id ^ (id >>> 32)) * 31 + (bEquipment ? 1 : 0);
	}

	public static List<Long> getDeviceIdList(String deviceIds) {
		if (StringUtil.isEmpty(deviceIds)) {
			return new ArrayList<>();
		}
		// "1965700852,2065660537,1899914866,2009358432"
		List<Long> deviueIds = new ArrayList<>();
		String[] ids = deviceIds.split(",");
		if (ids == null || ids.length <= 0) {
			return deviueIds;
		}

		for (int i = 0; i < ids.length; i++) {
			// Entries that yield a negative value, including the -1L fallback passed in, are
			// skipped, so the result can be shorter than the split array.
			long deviceId = StringUtil.parseStringToLong(ids[i], -1L);
			if (deviceId >= 0) {
				deviueIds.add(deviceId);
			}
		}

		return deviueIds;
	}

	public static String getDeviceRequestString(String device) {
		// Empty input gives ""; otherwise each comma becomes a semicolon, so "1,2" becomes "1;2".
		if (StringUtil.isEmpty(device)) {
			return "";
		}
		// "1965700852;2065660537;1899914866;2009358432"
		return device.replaceAll(",", ";");
	}
}
