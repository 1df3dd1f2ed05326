/*
 * Enumerates seven share message ids with fixed wire integers 1 to 7, named after creating and
 * cancelling a share, grantor and grantee disable and leave events, and grantee transfer. getValue
 * supplies the integer to write and findByValue maps a received integer back to a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ConfShareMessageId implements TEnum {
  ConfShareCreate(1),
  ConfShareCancel(2),
  ConfShareGrantorDisable(3),
  ConfShareGranteeDisable(4),
  ConfShareGrantorLeave(5),
  ConfShareGranteeLeave(6),
  ConfShareGranteeTransfer(7);

  private final int value;

  private ConfShareMessageId(int value) {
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
  public static ConfShareMessageId findByValue(int value) { 
    // Any integer outside 1 to 7 returns null rather than throwing, so a caller reading an
    // unlisted id must handle null itself.
    switch (value) {
      case 1:
        return ConfShareCreate;
      case 2:
        return ConfShareCancel;
      case 3:
        return ConfShareGrantorDisable;
      case 4:
        return ConfShareGranteeDisable;
      case 5:
        return ConfShareGrantorLeave;
      case 6:
        return ConfShareGranteeLeave;
      case 7:
        return ConfShareGranteeTransfer;
      default:
        return null;
    }
  }
}
