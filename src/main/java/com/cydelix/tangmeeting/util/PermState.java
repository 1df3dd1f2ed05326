/*
 * The three-way result of a run-time permission check.
 */
package com.cydelix.tangmeeting.util;

/** A run-time permission: granted, denied, or not asked yet. */
public enum PermState {
    GRANTED, DENIED, DEFAULT
}
