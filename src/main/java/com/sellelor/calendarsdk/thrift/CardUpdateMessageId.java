package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * Single-member enum: the only wire value recognised is 1, and any other int passed to findByValue
 * becomes null.
 */
public enum CardUpdateMessageId implements TEnum {
    /**
     * 名片更新类消息，无子类型
     */
    DefaultId(1);

    private final int value;

    private CardUpdateMessageId(int value) {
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
    public static CardUpdateMessageId findByValue(int value) { 
            switch (value) {
            case 1:
                    return DefaultId;
            default:
                    return null;
            }
    }
}
