/*
 * Lists the audio chat message ids 1 through 8, from invite, receive, reject and stop to cancel,
 * block, recent and reject-call. getValue gives the number sent on the wire and findByValue maps
 * it back, returning null for anything outside 1 to 8, e.g. 0 or 9. Ids 6 to 8 share their names
 * and numbers with AudioCallMessageId.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AudioChatMessageId implements TEnum {
  AudioInvite(1),
  AudioReceive(2),
  AudioReject(3),
  AudioStop(4),
  AudioCancelCall(5),
  AudioBlockCall(6),
  AudioRecentCall(7),
  AudioRejectCall(8);

  private final int value;

  private AudioChatMessageId(int value) {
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
  public static AudioChatMessageId findByValue(int value) { 
    switch (value) {
      case 1:
        return AudioInvite;
      case 2:
        return AudioReceive;
      case 3:
        return AudioReject;
      case 4:
        return AudioStop;
      case 5:
        return AudioCancelCall;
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
