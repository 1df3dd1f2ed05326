/*
 * Lists five audio chat message types numbered 1 to 5, from the default, discussion and group
 * types to the two call-record types; getValue yields the wire integer and findByValue maps it
 * back, returning null for any other number such as 0 or 6.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AudioChatMessageType implements TEnum {
  DefaultType(1),
  DiscussionType(2),
  GroupType(3),
  AudioCallRecord(4),
  AudioUnfamiliarCallRecord(5);

  private final int value;

  private AudioChatMessageType(int value) {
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
  public static AudioChatMessageType findByValue(int value) { 
    switch (value) {
      case 1:
        return DefaultType;
      case 2:
        return DiscussionType;
      case 3:
        return GroupType;
      case 4:
        return AudioCallRecord;
      case 5:
        return AudioUnfamiliarCallRecord;
      default:
        return null;
    }
  }
}
