/*
 * Lists the time news message ids as Thrift integers, and only WB_ATTENTION, encoded as 1, exists.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum TimeNewsMessageId implements TEnum {
  WB_ATTENTION(1);

  private final int value;

  private TimeNewsMessageId(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static TimeNewsMessageId findByValue(int value) { 
    // Every value except 1 decodes to null, so callers reading this from a message must handle
    // null.
    switch (value) {
      case 1:
        return WB_ATTENTION;
      default:
        return null;
    }
  }
}
