/*
 * Three input kinds, each tied to the integer code 1, 2 or 3 that stands for it in serialized
 * data.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum InputType implements TEnum {
  Text(1),
  Number(2),
  Date(3);

  private final int value;

  private InputType(int value) {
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
  public static InputType findByValue(int value) { 
    // Maps a code back to its constant. Any code other than 1 to 3 gives null, so callers must
    // handle an unknown value.
    switch (value) {
      case 1:
        return Text;
      case 2:
        return Number;
      case 3:
        return Date;
      default:
        return null;
    }
  }
}
