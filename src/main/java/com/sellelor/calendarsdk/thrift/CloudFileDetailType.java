package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum CloudFileDetailType implements TEnum {
    /**
     * GoKuai共享云文件明细类型
     */
    GoKuaiCreate(1);

    private final int value;

    private CloudFileDetailType(int value) {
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
    public static CloudFileDetailType findByValue(int value) { 
            // 1 is the only recognised detail type. 0 and every other value return null, which
            // callers must check before dereferencing.
            switch (value) {
            case 1:
                    return GoKuaiCreate;
            default:
                    return null;
            }
    }
}
