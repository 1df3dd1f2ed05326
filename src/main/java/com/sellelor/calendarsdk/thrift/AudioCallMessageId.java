/*
 * Names message ids 6, 7 and 8 with the same names and numbers as the last three constants of
 * AudioChatMessageId; getValue gives the integer sent on the wire and findByValue maps it back,
 * returning null for any other number such as 5.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AudioCallMessageId implements TEnum {
  AudioBlockCall(6),
  AudioRecentCall(7),
  AudioRejectCall(8);

  private final int value;

  private AudioCallMessageId(int value) {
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
  public static AudioCallMessageId findByValue(int value) { 
    switch (value) {
      case 6:
        return AudioBlockCall;
      case 7:
        return AudioRecentCall;
      case 8:
        return AudioRejectCall;
      default:
        return null;
    }
  }
}
