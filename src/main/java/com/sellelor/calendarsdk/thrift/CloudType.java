package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * 云文件服务类型
 */
public enum CloudType implements TEnum {
    FS(0),
    GoKuai(1),
    AnZhen(2);

    private final int value;

    private CloudType(int value) {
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
    public static CloudType findByValue(int value) { 
            // Unlike the other enums here, this one starts at 0, so a zero int decodes to FS
            // rather than null. Only negatives or values above 2 return null.
            switch (value) {
            case 0:
                    return FS;
            case 1:
                    return GoKuai;
            case 2:
                    return AnZhen;
            default:
                    return null;
            }
    }
}
