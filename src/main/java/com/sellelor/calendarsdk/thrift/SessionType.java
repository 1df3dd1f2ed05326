/*
 * Maps each session kind to a fixed integer code that Thrift uses on the wire. getValue gives the
 * code when writing, and findByValue turns a code read back into a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum SessionType implements TEnum {
  SingleChat(1),
  DiscussionChat(2),
  GroupChat(3),
  CloudFileChat(4),
  ConferenceType(5),
  OrganizationType(6),
  APIType(7),
  TodoTaskType(8),
  SystemType(9);

  private final int value;

  private SessionType(int value) {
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
  public static SessionType findByValue(int value) { 
    // Codes run 1 to 9 and must match the constructor arguments above. Any other code, such as 0
    // or 10, falls to default and yields null instead of throwing, so callers must handle an
    // unknown kind.
    switch (value) {
      case 1:
        return SingleChat;
      case 2:
        return DiscussionChat;
      case 3:
        return GroupChat;
      case 4:
        return CloudFileChat;
      case 5:
        return ConferenceType;
      case 6:
        return OrganizationType;
      case 7:
        return APIType;
      case 8:
        return TodoTaskType;
      case 9:
        return SystemType;
      default:
        return null;
    }
  }
}
