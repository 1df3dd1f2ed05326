package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * Wire values 1 to 4 are contiguous. Only the int travels, so renumbering a constant changes what
 * peers using the same IDL read.
 */
public enum CaseMessageId implements TEnum {
    /**
     * 议案发布消息
     */
    WB_CASE_PUBLISH(1),
    /**
     * 议案评论消息
     */
    WB_CASE_COMMENT(2),
    /**
     * 议案转发消息
     */
    WB_CASE_FORWARD(3),
    /**
     * 议案赞消息
     */
    WB_CASE_PRAISE(4);

    private final int value;

    private CaseMessageId(int value) {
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
    public static CaseMessageId findByValue(int value) { 
            switch (value) {
            case 1:
                    return WB_CASE_PUBLISH;
            case 2:
                    return WB_CASE_COMMENT;
            case 3:
                    return WB_CASE_FORWARD;
            case 4:
                    return WB_CASE_PRAISE;
            default:
                    // Values outside 1 to 4, including 0, yield null, so callers must check before
                    // switching on the result.
                    return null;
            }
    }
}
