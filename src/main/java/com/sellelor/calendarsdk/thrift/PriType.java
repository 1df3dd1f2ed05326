/*
 * Maps three constants to the wire integers 1, 2 and 16. findByValue returns null for every other
 * integer, so 3 through 15 decode as null, not as a nearby constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum PriType implements TEnum {
  thrift_type(1),
  direct_type(2),
  group_type(16);

  private final int value;

  private PriType(int value) {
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
  public static PriType findByValue(int value) { 
    switch (value) {
      case 1:
        return thrift_type;
      case 2:
        return direct_type;
      case 16:
        return group_type;
      default:
        return null;
    }
  }
}
