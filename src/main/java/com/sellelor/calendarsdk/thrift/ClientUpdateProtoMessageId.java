package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ClientUpdateProtoMessageId implements TEnum {
    /**
     * ios客户端升级协议
     */
    IphoneType(1),
    /**
     * android客户端升级协议
     */
    AndroidType(2),
    /**
     * PC客户端升级协议
     */
    PCType(3);

    private final int value;

    private ClientUpdateProtoMessageId(int value) {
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
    public static ClientUpdateProtoMessageId findByValue(int value) { 
            // Only these ints identify the platform, so changing a number breaks agreement with
            // peers. Any int outside 1 to 3 returns null.
            switch (value) {
            case 1:
                    return IphoneType;
            case 2:
                    return AndroidType;
            case 3:
                    return PCType;
            default:
                    return null;
            }
    }
}
