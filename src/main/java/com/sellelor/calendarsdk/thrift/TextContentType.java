/*
 * Maps the three text content kinds to the fixed integers they carry in an encoded Thrift message,
 * and back again.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum TextContentType implements TEnum {
  PlainText(1),
  HybridText(2),
  OAText(3);

  private final int value;

  private TextContentType(int value) {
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
  public static TextContentType findByValue(int value) { 
    // Decoding lookup: any integer other than 1, 2 or 3 yields null instead of throwing, so
    // callers must check the result.
    switch (value) {
      case 1:
        return PlainText;
      case 2:
        return HybridText;
      case 3:
        return OAText;
      default:
        return null;
    }
  }
}
