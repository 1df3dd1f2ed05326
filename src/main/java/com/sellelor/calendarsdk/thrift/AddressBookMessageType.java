/*
 * Maps the two address book message kinds to the integer codes 1 and 2 used on the wire, and back
 * again.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AddressBookMessageType implements TEnum {
  ContacterRelationUpdateMsg(1),
  CardUpdateMsg(2);

  private final int value;

  private AddressBookMessageType(int value) {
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
  public static AddressBookMessageType findByValue(int value) { 
    // Any code other than 1 or 2 gives null rather than an exception, so callers decoding received
    // values must check for null.
    switch (value) {
      case 1:
        return ContacterRelationUpdateMsg;
      case 2:
        return CardUpdateMsg;
      default:
        return null;
    }
  }
}
