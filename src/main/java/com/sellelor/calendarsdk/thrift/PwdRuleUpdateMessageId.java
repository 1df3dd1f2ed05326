/*
 * Maps the wire integers 1 and 2 to enum constants under the Thrift TEnum contract. getValue gives
 * the number that is written out, and findByValue turns a number that was read back into a
 * constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum PwdRuleUpdateMessageId implements TEnum {
  ComplexType(1),
  OutOfDateType(2);

  private final int value;

  private PwdRuleUpdateMessageId(int value) {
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
  public static PwdRuleUpdateMessageId findByValue(int value) { 
    switch (value) {
      case 1:
        return ComplexType;
      case 2:
        return OutOfDateType;
      // Any other number, such as 0 or 3, yields null, so a caller reading an unknown value must
      // check for null.
      default:
        return null;
    }
  }
}
