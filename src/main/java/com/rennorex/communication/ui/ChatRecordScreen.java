/*
 * Extends Screen and adds no members, so only getUiScreen needs implementing.
 */
package com.rennorex.communication.ui;

public interface ChatRecordScreen extends Screen {
}
