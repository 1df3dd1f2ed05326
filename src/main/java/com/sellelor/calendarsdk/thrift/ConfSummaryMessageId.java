/*
 * Maps the two summary message kinds to the fixed integers they carry on the wire, and maps a
 * received integer back to its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ConfSummaryMessageId implements TEnum {
  SummaryCreate(1),
  SummaryUpdate(2);

  private final int value;

  private ConfSummaryMessageId(int value) {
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
  public static ConfSummaryMessageId findByValue(int value) { 
    // Only 1 and 2 are known; any other number yields null, so a caller must check the result
    // before using it.
    switch (value) {
      case 1:
        return SummaryCreate;
      case 2:
        return SummaryUpdate;
      default:
        return null;
    }
  }
}
