package com.rennorex.communication.utils;

/**
 * Base of the date helpers (com.rennorex.utils.DateUtils).
 */
public class TimeUtil {
}
