/*
 * Enumerates the fourteen conference message kinds, each tied to a fixed wire integer from 1 to
 * 14. getValue turns a constant into the integer sent through Thrift, and findByValue turns a
 * received integer back into a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ConfMessageType implements TEnum {
  ConfInviteMsg(1),
  ConfUpdateMsg(2),
  ConfForwardMsg(3),
  ConfCancelMsg(4),
  ConfAlertMsg(5),
  NormalInstantConfInviteMsg(6),
  DiscussionInstantConfInviteMsg(7),
  ConfChatMsg(8),
  ConfSummaryMsg(9),
  ConfShareMsg(10),
  ConfStateMsg(11),
  ConfUploadMsg(12),
  ConfDelDocMsg(13),
  ConfReportMsg(14);

  /**
   * Set from the constructor argument, not taken from the ordinal, so reordering the constants
   * keeps each wire value unchanged.
   */
  private final int value;

  private ConfMessageType(int value) {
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
  public static ConfMessageType findByValue(int value) { 
    // Any integer outside 1 to 14 returns null instead of throwing, so an id not listed here reads
    // as null and must be handled by the caller.
    switch (value) {
      case 1:
        return ConfInviteMsg;
      case 2:
        return ConfUpdateMsg;
      case 3:
        return ConfForwardMsg;
      case 4:
        return ConfCancelMsg;
      case 5:
        return ConfAlertMsg;
      case 6:
        return NormalInstantConfInviteMsg;
      case 7:
        return DiscussionInstantConfInviteMsg;
      case 8:
        return ConfChatMsg;
      case 9:
        return ConfSummaryMsg;
      case 10:
        return ConfShareMsg;
      case 11:
        return ConfStateMsg;
      case 12:
        return ConfUploadMsg;
      case 13:
        return ConfDelDocMsg;
      case 14:
        return ConfReportMsg;
      default:
        return null;
    }
  }
}
