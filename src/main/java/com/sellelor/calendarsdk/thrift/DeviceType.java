/*
 * Maps four device kinds to the fixed integers 1 through 4 used on the wire, and back again.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum DeviceType implements TEnum {
  PC(1),
  Android(2),
  IOS(3),
  Web(4);

  private final int value;

  private DeviceType(int value) {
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
  public static DeviceType findByValue(int value) { 
    // Any value outside 1 to 4 returns null, so callers must handle an unknown device.
    switch (value) {
      case 1:
        return PC;
      case 2:
        return Android;
      case 3:
        return IOS;
      case 4:
        return Web;
      default:
        return null;
    }
  }
}
