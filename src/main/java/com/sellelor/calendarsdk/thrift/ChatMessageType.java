package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ChatMessageType implements TEnum {
    /**
     * 正常聊天（点对点）
     */
    NormalChat(1),
    /**
     * 讨论组聊天
     */
    DiscussionChat(2),
    /**
     * 群聊
     */
    GroupChat(3),
    /**
     * 云文件聊天
     */
    CloudFileChat(4);

    private final int value;

    private ChatMessageType(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    public int getValue() {
            return value;
    }

    /**
     * Find the enum type by its integer value, as defined in the Thrift IDL.
     * @return null if the value is not found.
     */
    public static ChatMessageType findByValue(int value) { 
            // Maps 1 to 4. 0 is not a chat type and returns null, as does any value outside this
            // set, so callers must handle null.
            switch (value) {
            case 1:
                    return NormalChat;
            case 2:
                    return DiscussionChat;
            case 3:
                    return GroupChat;
            case 4:
                    return CloudFileChat;
            default:
                    return null;
            }
    }
}
