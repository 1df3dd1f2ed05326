/*
 * Three message kinds, IQInvite, IQReceive and IQReject, each tied to the integer code 1, 2 or 3
 * that represents it in serialized data instead of the name.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum InstantConfInviteMessageId implements TEnum {
  IQInvite(1),
  IQReceive(2),
  IQReject(3);

  private final int value;

  private InstantConfInviteMessageId(int value) {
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
  public static InstantConfInviteMessageId findByValue(int value) { 
    // Decodes a code; values outside 1 to 3, such as 0 or 4, return null instead of throwing.
    switch (value) {
      case 1:
        return IQInvite;
      case 2:
        return IQReceive;
      case 3:
        return IQReject;
      default:
        return null;
    }
  }
}
