package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ClientGuideMessageId implements TEnum {
    /**
     * 移动客户端引导消息
     */
    MobileClientGuide(1),
    /**
     * PC客户端引导消息
     */
    PCClientGuide(2);

    private final int value;

    private ClientGuideMessageId(int value) {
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
    public static ClientGuideMessageId findByValue(int value) { 
            // Only 1 (mobile) and 2 (PC) are recognised. Every other int, including 0, returns
            // null and must be checked before use.
            switch (value) {
            case 1:
                    return MobileClientGuide;
            case 2:
                    return PCClientGuide;
            default:
                    return null;
            }
    }
}
