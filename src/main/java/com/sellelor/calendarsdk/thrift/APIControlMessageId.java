/*
 * Maps the three control message kinds to the fixed integer codes 1, 2 and 3 that travel on the
 * wire, and turns a received code back into its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum APIControlMessageId implements TEnum {
  AppChangeNotify(1),
  AppEventChangeNotify(2),
  OAStatusChange(3);

  private final int value;

  private APIControlMessageId(int value) {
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
  public static APIControlMessageId findByValue(int value) { 
    switch (value) {
      case 1:
        return AppChangeNotify;
      case 2:
        return AppEventChangeNotify;
      case 3:
        return OAStatusChange;
      default:
        // Unknown codes, such as 0 or 4, give null, so callers must check the result before using
        // it.
        return null;
    }
  }
}
