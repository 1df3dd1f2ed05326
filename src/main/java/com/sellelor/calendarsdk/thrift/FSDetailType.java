/*
 * Thrift enum whose integers, 0 for Document and 1 for Code, are what travel on the wire;
 * findByValue turns a received integer back into a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum FSDetailType implements TEnum {
  Document(0),
  Code(1);

  private final int value;

  private FSDetailType(int value) {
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
  public static FSDetailType findByValue(int value) { 
    // Maps only 0 and 1; any other integer, such as 2 or -1, yields null, so callers must check
    // before using the result.
    switch (value) {
      case 0:
        return Document;
      case 1:
        return Code;
      default:
        return null;
    }
  }
}
