/*
 * Maps four acknowledgement kinds to the fixed integers 1 to 4 used on the Thrift wire. getValue
 * gives a constant's integer, and findByValue turns an integer back into a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AckMessageID implements TEnum {
  AckSent(1),
  AckReceived(2),
  AckRead(3),
  AckPlay(4);

  private final int value;

  private AckMessageID(int value) {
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
  public static AckMessageID findByValue(int value) { 
    // Any integer outside 1 to 4, including 0, gives null, so code that decodes wire data must
    // handle a missing constant.
    switch (value) {
      case 1:
        return AckSent;
      case 2:
        return AckReceived;
      case 3:
        return AckRead;
      case 4:
        return AckPlay;
      default:
        return null;
    }
  }
}
