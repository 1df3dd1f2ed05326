/*
 * Groups int constants used across the chat code: two numeric limits, a set of chat info item
 * types and a set of share card jump types.
 */
package com.rennorex.ecloud.ui.chat.helper;

public interface ChatConfig {

    int MAX_ONE_LINE = 4;
    int MAX_NORMAL_MEMBER = 12;

    public interface ChatInfoItemType {
        int NORMAL = 0;
        int ADD = 1;
        int EMPTY = 3;
        int OPEN = 4;
        int RETRACT = 5;
        int REMOVE = 2;
    }

    public interface ShareCardJumpType {
        int NORMAl = 0;
        int TODO = 1;
    }
}
