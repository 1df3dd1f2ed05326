package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum CaseMessageType implements TEnum {
    /**
     * 议案类消息类型，无子类型
     */
    DefaultType(1);

    private final int value;

    private CaseMessageType(int value) {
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
    public static CaseMessageType findByValue(int value) { 
            // Only 1 maps to a constant. A 0 or any other value returns null rather than
            // DefaultType.
            switch (value) {
            case 1:
                    return DefaultType;
            default:
                    return null;
            }
    }
}
