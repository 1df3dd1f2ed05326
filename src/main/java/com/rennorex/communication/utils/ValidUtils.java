/*
 * Static forwarders only: the null and index rules are those of the delegate class, so any change
 * in behaviour belongs there.
 */
package com.rennorex.communication.utils;

import java.util.List;

/**
 * The same checks as com.rennorex.utils.ValidUtils, which does the work.
 */
public class ValidUtils {

	public static boolean isValid(Object object) {
		return com.rennorex.utils.ValidUtils.isValid(object);
	}

	public static boolean positionValid(List<?> list, int position) {
		return com.rennorex.utils.ValidUtils.positionValid(list, position);
	}
}
