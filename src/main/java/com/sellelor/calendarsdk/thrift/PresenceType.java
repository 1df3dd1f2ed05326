/*
 * Converts eight presence states to and from the wire integers 1 through 8. getValue supplies the
 * integer that is written, and findByValue reverses it, returning null for 0, 9 or any other value
 * outside that range.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum PresenceType implements TEnum {
  Online(1),
  Busy(2),
  Away(3),
  Meeting(4),
  Offline(5),
  Call(6),
  Meeting_Ctrl(7),
  Meeting_Phone(8);

  private final int value;

  private PresenceType(int value) {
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
  public static PresenceType findByValue(int value) { 
    // Constants are matched by their explicit value, not by ordinal, so reordering the
    // declarations above keeps the wire numbers intact.
    switch (value) {
      case 1:
        return Online;
      case 2:
        return Busy;
      case 3:
        return Away;
      case 4:
        return Meeting;
      case 5:
        return Offline;
      case 6:
        return Call;
      case 7:
        return Meeting_Ctrl;
      case 8:
        return Meeting_Phone;
      default:
        return null;
    }
  }
}
