/*
 * Maps two acknowledgement message types to the integers 1 and 2 for Thrift encoding. getValue and
 * findByValue convert between a constant and its integer.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AckMessageType implements TEnum {
  DefaultType(1),
  BatchAckType(2);

  private final int value;

  private AckMessageType(int value) {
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
  public static AckMessageType findByValue(int value) { 
    // An unknown integer such as 0 or 3 gives null rather than an exception.
    switch (value) {
      case 1:
        return DefaultType;
      case 2:
        return BatchAckType;
      default:
        return null;
    }
  }
}
