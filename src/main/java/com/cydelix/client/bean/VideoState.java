/*
 * Plain constants whose ordinals run from OFF 0 to SYNC 3.
 */
package com.cydelix.client.bean;

/**
 * How a participant's video shows in the meeting: off, shared but not shown, shown, or shown by
 * sync.
 */
public enum VideoState {
    OFF, HIDE, SHOW, SYNC
}
