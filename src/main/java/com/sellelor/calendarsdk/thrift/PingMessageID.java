/*
 * Maps the single constant DefaultId to and from the wire integer 1. Any other integer given to
 * findByValue returns null rather than throwing, so callers must null-check decoded values.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum PingMessageID implements TEnum {
  DefaultId(1);

  private final int value;

  private PingMessageID(int value) {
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
  public static PingMessageID findByValue(int value) { 
    switch (value) {
      case 1:
        return DefaultId;
      default:
        return null;
    }
  }
}
