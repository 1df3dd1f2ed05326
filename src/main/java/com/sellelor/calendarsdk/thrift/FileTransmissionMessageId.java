/*
 * Thrift enum of four message kinds whose integers 1 to 4 are sent on the wire; findByValue maps a
 * received integer back to its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum FileTransmissionMessageId implements TEnum {
  TransInvite(1),
  TransReceive(2),
  TransReject(3),
  TransStop(4);

  private final int value;

  private FileTransmissionMessageId(int value) {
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
  public static FileTransmissionMessageId findByValue(int value) { 
    // Numbering starts at 1, so 0 is not a valid id: it and anything above 4, such as 5, fall to
    // default and return null.
    switch (value) {
      case 1:
        return TransInvite;
      case 2:
        return TransReceive;
      case 3:
        return TransReject;
      case 4:
        return TransStop;
      default:
        return null;
    }
  }
}
